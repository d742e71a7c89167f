/*
 * Stand-in for Realm's io.realm.Realm (its core is a native library built only for Android devices).
 * An in-memory database, one per app files dir: each model class holds its objects by primary key.
 * Live RealmResults and their listeners are refreshed on the main looper after every transaction.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static String storePath;
    private static final Map<Class<?>, Map<Object, Object>> store = new LinkedHashMap<>();
    private static final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<>();
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Opens (or starts empty) the database kept for this app's files dir. */
    public static synchronized void init(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + "/default.realm";
        if (!path.equals(storePath)) {
            storePath = path;
            store.clear();
            liveResults.clear();
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (Realm.class) {
            if (storePath == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
        }
        return new Realm();
    }

    /** Closes this instance; it can't be queried or written after that. */
    public void close() {
        closed = true;
    }

    public void checkIfValid() {
        synchronized (Realm.class) {
            if (closed || storePath == null) {
                throw new IllegalStateException("This Realm instance has already been closed.");
            }
        }
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Unlike Realm, writes done before an exception here are kept; Realm cancels the transaction.
     */
    public void executeTransaction(Transaction transaction) {
        checkIfValid();
        synchronized (Realm.class) {
            transaction.execute(this);
        }
        new Handler(Looper.getMainLooper()).post(Realm::notifyLiveResults);
    }

    /** Stores the object, replacing the stored one with the same primary key. */
    public void insertOrUpdate(Object object) {
        // Works outside a transaction too, where Realm throws; the object itself is stored, not a
        // copy.
        synchronized (Realm.class) {
            store.computeIfAbsent(object.getClass(), k -> new LinkedHashMap<>()).put(primaryKey(object), object);
        }
    }

    static synchronized List<Object> objects(Class<?> clazz) {
        Map<Object, Object> table = store.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table.values());
    }

    static synchronized void track(RealmResults<?> results) {
        liveResults.add(new WeakReference<>(results));
    }

    private static void notifyLiveResults() {
        List<RealmResults<?>> results = new ArrayList<>();
        synchronized (Realm.class) {
            for (WeakReference<RealmResults<?>> ref : liveResults) {
                if (ref.get() != null) {
                    results.add(ref.get());
                }
            }
        }
        for (RealmResults<?> result : results) {
            result.refresh();
        }
    }

    private static Object primaryKey(Object object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return RealmQuery.value(object, field.getName());
            }
        }
        throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key.");
    }
}

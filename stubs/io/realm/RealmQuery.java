/* Stand-in for Realm's io.realm.RealmQuery: filters and sorts on the model's field names. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Class<E> clazz;
    private final List<Object[]> filters = new ArrayList<>();
    private String sortField;
    private Sort sortOrder = Sort.ASCENDING;

    /**
     * The Realm is dropped, so queries still run after it is closed, where Realm throws
     * IllegalStateException.
     */
    RealmQuery(Realm realm, Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        // Field names are checked only when the query runs, not at once as in Realm.
        filters.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(this);
        Realm.track(results);
        return results;
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    List<E> run() {
        List<E> rows = new ArrayList<>();
        for (Object object : Realm.objects(clazz)) {
            boolean matches = true;
            for (Object[] filter : filters) {
                matches &= Objects.equals(value(object, (String) filter[0]), filter[1]);
            }
            if (matches) {
                rows.add(clazz.cast(object));
            }
        }
        if (sortField != null) {
            Comparator<E> order = Comparator.comparing(row -> (Comparable) value(row, sortField));
            rows.sort(sortOrder == Sort.ASCENDING ? order : order.reversed());
        }
        return rows;
    }

    static Object value(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'", e);
        }
    }
}

/*
 * Stand-in for Firebase Remote Config. fetchAndActivate reads a flat key/value JSON object from the URL in
 * the system property "musicbeats.remote_config_url" (the start and the tests point it at the content-server
 * stand-in); with no property or an unreachable URL the task fails. Values younger than the minimum fetch
 * interval are reused. getString gives "" for a key it lacks.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FirebaseRemoteConfig {
    public static final String URL_PROPERTY = "musicbeats.remote_config_url";
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile long lastFetchMillis;
    private volatile String lastFetchUrl;

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.call(executor, () -> {
            this.settings = settings;
            return null;
        });
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            String url = System.getProperty(URL_PROPERTY);
            if (url == null) {
                throw new IOException("No remote config URL is set (" + URL_PROPERTY + ").");
            }
            long now = System.currentTimeMillis();
            if (url.equals(lastFetchUrl) && now - lastFetchMillis < settings.minimumFetchIntervalInSeconds * 1000L) {
                return false;
            }
            JSONObject fetched = new JSONObject(read(new URL(url)));
            values.clear();
            for (Iterator<String> keys = fetched.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, fetched.getString(key));
            }
            lastFetchUrl = url;
            lastFetchMillis = now;
            // True after every fetch here, even when nothing changed; the library gives false when
            // the fetched values were already active.
            return true;
        });
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}

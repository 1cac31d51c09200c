// Stand-in for Firebase Remote Config: the "server" is one JSON file (a flat object, key -> string
// value), by default stubs/remote_config.json, or the path in the system property
// "remoteconfig.file". fetchAndActivate reads it and activates its values; before that, getters
// return the SDK's static defaults ("", false, 0).
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }

    /**
     * Ignores the minimum fetch interval in settings and always gives true on success; the SDK
     * throttles by that interval and gives false when nothing new was activated.
     */
    public Task<Boolean> fetchAndActivate() {
        Task<Boolean> task = new Task<>();
        File file = new File(System.getProperty("remoteconfig.file", "stubs/remote_config.json"));
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            Map<String, String> fetched = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, json.optString(key));
            }
            synchronized (active) {
                active.clear();
                active.putAll(fetched);
            }
            Log.d(TAG, "fetchAndActivate: " + fetched.size() + " values from " + file);
            task.setResult(true);
        } catch (Exception e) {
            Log.w(TAG, "fetchAndActivate failed: " + file, e);
            task.setException(e);
        }
        return task;
    }

    public String getString(String key) {
        synchronized (active) {
            String value = active.get(key);
            return value != null ? value : DEFAULT_VALUE_FOR_STRING;
        }
    }

    public boolean getBoolean(String key) {
        String value = getString(key).trim();
        // Only "true" (any case) or "1" is true; the SDK also takes "t", "yes", "y" and "on".
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }
}

/*
 * Runs once at process start to set up Firebase Remote Config. It registers local defaults for
 * three force-update keys, then starts a fetch and activates the fetched values only when that
 * fetch succeeds. Until activation, and whenever the fetch fails, reads of those keys return the
 * defaults set here.
 */
package com.zenvitra;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class App extends Application {

    private static final String TAG = "App";

    @Override
    public void onCreate() {
        super.onCreate();

        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaults = new HashMap<>();

        defaults.put("force_update_required", true);

        defaults.put("force_update_current_version", "1.51");

        defaults.put("force_update_store_url", "https://play.google.com/store/apps/details?id=com.zenvitra");

        firebaseRemoteConfig.setDefaults(defaults);

        // Cache expiration in seconds: values cached less than 60 seconds ago are reused instead
        // of fetched again.
        long expireTime = 60L;
        firebaseRemoteConfig.fetch(expireTime)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "remote config is fetched.");
                            firebaseRemoteConfig.activateFetched();
                        }
                    }
                });
    }
}

/*
 * Seeds Firebase Remote Config with built-in defaults when the process starts, then fetches remote
 * values and activates them only if the fetch succeeds. Until that activation, any reader of the
 * config singleton gets the defaults set here. It also increments the stored launch counter once
 * per process start.
 */
package songs.rajkumar.com.rajkumarsongs;

import android.app.Application;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

import songs.rajkumar.com.rajkumarsongs.utils.Defaults;
import songs.rajkumar.com.rajkumarsongs.utils.EngagementUtils;

public class MyApplication extends Application {
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        final Map<String, Object> defaultConfigMap = new HashMap<>();
        // Each key is a fallback read later through the same singleton, and a key missing from the
        // fetched config keeps returning this value.
        defaultConfigMap.put("videoData", Defaults.getDefaultVideoDataString());
        defaultConfigMap.put("categoryData", Defaults.getDefaultCategoryDataString());
        defaultConfigMap.put("disclaimer", Defaults.getDisclaimerText());
        defaultConfigMap.put("movies", Defaults.getDefaultMovies());
        defaultConfigMap.put("dialogs", Defaults.getDefaultDialogs());
        defaultConfigMap.put("moreApps", EngagementUtils.getDefaultEngagementConfig());
        // The banner ad stays hidden unless the remote config sets this key to false.
        defaultConfigMap.put("hide_youtube_ad", true);
        mFirebaseRemoteConfig.setDefaults(defaultConfigMap);
        syncConfig();

        EngagementUtils.incrementNumberOfLaunchCount(getApplicationContext());
    }

    /**
     * The fetch runs asynchronously, so onCreate returns before new values arrive, and only reads
     * made after activation see them.
     */
    private void syncConfig() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // cache expiration of 0 always fetches fresh values
        mFirebaseRemoteConfig.fetch(0L)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // A failed fetch is dropped, keeping the previously active or default
                            // values.
                            mFirebaseRemoteConfig.activateFetched();
                        }
                    }
                });
    }
}

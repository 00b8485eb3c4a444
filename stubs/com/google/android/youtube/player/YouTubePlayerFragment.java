// Stand-in for the YouTube Android Player API's fragment, which no registry here serves. It shows
// nothing and hands its listener a ListPlayer on the main thread after initialize returns.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    /**
     * Ignores the key and never calls onInitializationFailure, unlike the real fragment.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    listener.onInitializationSuccess(YouTubePlayerFragment.this, new ListPlayer(), false);
                }
            }
        });
    }
}

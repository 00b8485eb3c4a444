// Stand-in for the YouTube Android Player API's player interface, which no registry here serves.
package com.google.android.youtube.player;

import java.util.List;

public interface YouTubePlayer {

    /**
     * Declares no methods here. The real Provider declares initialize with a developer key and a
     * listener.
     */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    enum PlayerStyle {
        /**
         * Only DEFAULT here. The real enum also has MINIMAL and CHROMELESS.
         */
        DEFAULT
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface PlaylistEventListener {
        void onPrevious();

        void onNext();

        void onPlaylistEnded();
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean buffering);

        void onSeekTo(int millis);
    }

    void loadVideos(List<String> videoIds);

    void cueVideos(List<String> videoIds);

    boolean hasNext();

    boolean hasPrevious();

    void next();

    void previous();

    boolean isPlaying();

    void play();

    void pause();

    void release();

    void setPlayerStyle(PlayerStyle style);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlaylistEventListener(PlaylistEventListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);
}

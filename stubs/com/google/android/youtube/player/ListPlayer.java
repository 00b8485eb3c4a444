// Stand-in for the YouTube Android Player API's player, which no registry here serves. It renders
// nothing, but keeps the list, the position and the playing state as a real player does, and posts
// its events to the main thread after each call.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

class ListPlayer implements YouTubePlayer {

    private static final int NEXT = 0;
    private static final int PREVIOUS = 1;
    private static final int PLAYING = 2;
    private static final int PAUSED = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> videoIds = new ArrayList<>();
    private int index;
    private boolean playing;
    private boolean released;
    private PlaylistEventListener playlistListener;
    private PlaybackEventListener playbackListener;

    @Override
    public void loadVideos(List<String> videoIds) {
        cueVideos(videoIds);
        play();
    }

    @Override
    public void cueVideos(List<String> videoIds) {
        this.videoIds = new ArrayList<>(videoIds);
        index = 0;
        playing = false;
    }

    @Override
    public boolean hasNext() {
        return index < videoIds.size() - 1;
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public void next() {
        if (hasNext()) {
            index++;
            report(NEXT);
        }
    }

    @Override
    public void previous() {
        if (hasPrevious()) {
            index--;
            report(PREVIOUS);
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void play() {
        if (videoIds.isEmpty()) {
            return;
        }
        playing = true;
        report(PLAYING);
    }

    @Override
    public void pause() {
        playing = false;
        report(PAUSED);
    }

    @Override
    public void release() {
        released = true;
        playing = false;
    }

    /**
     * Only onNext, onPrevious, onPlaying and onPaused are ever reported. The real player also
     * reports playlist end, stops, buffering and seeks.
     */
    private void report(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (event == NEXT && playlistListener != null) playlistListener.onNext();
                if (event == PREVIOUS && playlistListener != null) playlistListener.onPrevious();
                if (event == PLAYING && playbackListener != null) playbackListener.onPlaying();
                if (event == PAUSED && playbackListener != null) playbackListener.onPaused();
            }
        });
    }

    /**
     * Ignored here, while the real player applies the style to its controls.
     */
    @Override
    public void setPlayerStyle(PlayerStyle style) {
    }

    /**
     * The listener is dropped, so onFullscreen never fires, unlike in the real player.
     */
    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
    }

    @Override
    public void setPlaylistEventListener(PlaylistEventListener listener) {
        playlistListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }
}

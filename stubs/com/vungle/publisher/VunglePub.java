package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for Vungle's video ads. init caches an ad; playAd plays it later on the main thread
 * for the listeners set by then. Leaving the app (onPause) while it plays cuts the view short.
 */
public class VunglePub {
    private static final int VIDEO_MILLIS = 15000;
    private static final VunglePub instance = new VunglePub();
    private EventListener[] listeners = {};
    private boolean cached;
    private boolean playing;
    private boolean viewed;

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        cached = true;
        Log.d("VunglePub", "init " + appId + ": ad cached");
    }

    public boolean isAdPlayable() {
        return cached;
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners = eventListeners;
    }

    public void playAd() {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            Log.d("VunglePub", "playAd");
            playing = viewed = true;
            for (EventListener listener : listeners) listener.onAdStart();
            main.postDelayed(() -> {
                playing = false;
                Log.d("VunglePub", "ad end, viewed " + viewed);
                for (EventListener listener : listeners) {
                    listener.onVideoView(viewed, VIDEO_MILLIS, VIDEO_MILLIS);
                    listener.onAdEnd(viewed, false);
                }
            }, VIDEO_MILLIS);
        });
    }

    public void onResume() {
    }

    public void onPause() {
        viewed &= !playing;
    }
}

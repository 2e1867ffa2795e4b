package com.vungle.publisher;

/**
 * Stand-in for Vungle's ad event listener, which VunglePub calls while it plays an ad.
 */
public interface EventListener {
    void onAdStart();

    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

    void onAdEnd(boolean isView, boolean action);

    void onAdUnavailable(String reason);

    void onAdPlayableChanged(boolean isAdPlayable);
}

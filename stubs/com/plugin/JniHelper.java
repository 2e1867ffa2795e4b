package com.plugin;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the game's house ads. With no config server the config is ads off at 0 percent,
 * until a caller changes it.
 */
public class JniHelper {
    private static final ConfigInfo configInfo = new ConfigInfo();
    private static Activity activity;

    public static void init(Activity gameActivity) {
        activity = gameActivity;
    }

    public static ConfigInfo getConfigInfo() {
        return configInfo;
    }

    public static void showBannerAd() {
        Log.d("JniHelper", "house banner shown on " + activity.getLocalClassName());
    }

    public static void dismissBannerAd() {
        Log.d("JniHelper", "house banner dismissed");
    }

    public static void showInterstitialAd() {
        Log.d("JniHelper", "house interstitial shown on " + activity.getLocalClassName());
    }
}

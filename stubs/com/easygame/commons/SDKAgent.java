/*
 * Whether ads are available depends only on whether onCreate has run: hasVideo, hasNative and
 * hasIcon answer false before it and true after, and hasNative ignores its style. showVideo
 * reports a reward at once to the listener given to setAdListener, so setAdListener must be called
 * before showVideo.
 */
package com.easygame.commons;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.easygame.commons.ads.listener.ExitListener;
import com.easygame.commons.data.AdBase;
import com.easygame.commons.listener.TaskActiveListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad SDK. It keeps the listeners and settings it is given, starts Umeng's game
 * analytics in onCreate when asked to, loads its ad inventory there, and logs every ad it shows.
 * The exit dialog is a real dialog.
 */
public final class SDKAgent {
    private static final String TAG = "SDKAgent";
    private static final Set<String> inventory = new HashSet<>();
    private static int umengAnalyticsType;
    private static boolean facebookAnalytics;
    private static TaskActiveListener taskActiveListener;
    private static AdListener adListener;

    public static void setUmengAnalyticsType(int type) {
        umengAnalyticsType = type;
    }

    public static void setFacebookAnalytics(boolean enabled) {
        facebookAnalytics = enabled;
    }

    public static void setTaskActivedListener(TaskActiveListener listener) {
        taskActiveListener = listener;
    }

    public static void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public static void onCreate(Activity activity) {
        if (umengAnalyticsType == 1) {
            MobclickAgent.setScenarioType(activity, MobclickAgent.EScenarioType.E_UM_GAME);
            UMConfigure.init(activity, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMGameAgent.init(activity);
        }
        inventory.addAll(Arrays.asList("video", "native", "icon"));
        Log.d(TAG, "onCreate: loaded " + inventory + ", facebook analytics " + facebookAnalytics);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public static void showInterstitial(Activity activity, String placement) {
        Log.d(TAG, "showInterstitial " + placement);
    }

    public static void showInterstitial(boolean pop, int order, String placement) {
        Log.d(TAG, "showInterstitial " + placement + " order " + order);
    }

    public static void showInterstitialGift(String placement) {
        Log.d(TAG, "showInterstitialGift " + placement);
    }

    public static void showBanner(Activity activity) {
        Log.d(TAG, "showBanner");
    }

    public static void hideBanner(Activity activity) {
        Log.d(TAG, "hideBanner");
    }

    public static void showMore(Activity activity) {
        Log.d(TAG, "showMore: more games page");
    }

    public static void showExit(Activity activity, final ExitListener listener) {
        Log.d(TAG, "showExit");
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.onExit())
                .setNegativeButton("No", (dialog, which) -> listener.onNo())
                .show();
    }

    public static void exit(Activity activity) {
        Log.d(TAG, "exit");
        activity.finish();
    }

    public static boolean hasVideo() {
        return inventory.contains("video");
    }

    public static void showVideo() {
        Log.d(TAG, "showVideo: played to the end");
        adListener.onRewarded(new AdBase());
    }

    public static boolean hasNative(int style) {
        return inventory.contains("native");
    }

    public static void showNative(Activity activity, int width, int height, int x, int y) {
        Log.d(TAG, "showNative " + width + "x" + height + " at " + x + "," + y);
    }

    public static void hideNative(Activity activity) {
        Log.d(TAG, "hideNative");
    }

    public static boolean hasIcon() {
        return inventory.contains("icon");
    }

    public static void iconClick() {
        Log.d(TAG, "iconClick: new game page");
    }
}

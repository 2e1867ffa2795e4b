package com.easygame.commons;

import android.util.Log;

import com.easygame.commons.data.AdBase;

/**
 * Stand-in for the ad SDK's ad listener, which SDKAgent calls about the ads it shows.
 */
public abstract class AdListener {
    public void onRewarded(AdBase adBase) {
        Log.d("AdListener", "onRewarded");
    }

    public abstract void onAdNoFound(AdBase adBase);

    public abstract void onAdLoadSucceeded(AdBase adBase);

    public abstract void onAdError(AdBase adBase, String action, Exception e);
}

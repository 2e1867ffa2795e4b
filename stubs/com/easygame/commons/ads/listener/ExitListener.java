package com.easygame.commons.ads.listener;

/**
 * Stand-in for the ad SDK's exit-dialog listener: one call for each of the dialog's choices.
 */
public interface ExitListener {
    void onExit();

    void onNo();
}

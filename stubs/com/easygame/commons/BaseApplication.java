package com.easygame.commons;

import android.app.Application;

/**
 * Stand-in for the ad SDK's application base class; the SDK here needs no set-up of its own.
 */
public class BaseApplication extends Application {
}

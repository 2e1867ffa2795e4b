/*
 * Installs MultiDex once the base context is attached, so classes beyond the main dex can load.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.easygame.commons.BaseApplication;

public class GameApplication extends BaseApplication {
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}

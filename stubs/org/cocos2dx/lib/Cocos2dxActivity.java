package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the cocos2d-x engine's activity: it loads the game's native library, as the engine
 * does, and runs the game's callbacks on the calling thread in place of the GL thread.
 */
public class Cocos2dxActivity extends Activity {
    static {
        System.loadLibrary("cocos2dcpp");
    }

    public void runOnGLThread(Runnable runnable) {
        Log.d("Cocos2dxActivity", "runOnGLThread");
        runnable.run();
    }
}

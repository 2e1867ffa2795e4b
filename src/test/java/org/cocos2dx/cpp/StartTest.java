/*
 * Launches AppActivity through its full lifecycle and checks what a start sets up: the application
 * class, the static activity reference, the Facebook SDK, the launch interstitial and a cached
 * Vungle ad. It then pauses, stops and destroys the activity and checks that the ad SDK was told
 * of the pause and the destroy.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsTheGameWithItsSdks() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertSame(game.get(), AppActivity._activity);
        assertTrue(FacebookSdk.isInitialized());
        assertTrue(Logs.has("SDKAgent", "showInterstitial home"));
        // True only after VunglePub.init has cached an ad, so starting the activity must have
        // called init.
        assertTrue(AppActivity.vunglePub.isAdPlayable());

        game.pause().stop().destroy();
        assertTrue(Logs.has("SDKAgent", "onPause"));
        assertTrue(Logs.has("SDKAgent", "onDestroy"));
    }
}

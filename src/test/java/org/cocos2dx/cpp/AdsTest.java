/*
 * Calls AppActivity's static ad entry points inside Robolectric and judges each call by what
 * reaches the SDKAgent, JniHelper and game log tags, read through Logs. Each test gets its own
 * activity from the field below, but the house-ad config held by JniHelper and AppActivity's two
 * ad flags are static, so they outlive a test; the @After method puts them back and tests that
 * want house ads call adsOn first. The video tests step the main looper's clock, because VunglePub
 * plays its ad through posted and delayed main-thread work.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.plugin.ConfigInfo;
import com.plugin.JniHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * JUnit makes a new AdsTest for every test, so each test starts from an activity already taken
     * through setup (create, start, resume, visible).
     */
    private final ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();

    @After
    public void adsOff() {
        // JniHelper hands out one shared ConfigInfo, so without this reset a test that ran adsOn
        // would leave house ads on at 100 percent for the next one.
        JniHelper.getConfigInfo().setIsShowAds(false);
        JniHelper.getConfigInfo().setAdsPercent(0);
        AppActivity.isShowBanner = false;
        AppActivity.isSDKShowPopADS = false;
    }

    /**
     * Turns house ads on with a 100 percent share; the tests that call it expect the house
     * interstitial and the Vungle video in place of the SDK's.
     */
    private static void adsOn() {
        ConfigInfo info = JniHelper.getConfigInfo();
        info.setIsShowAds(true);
        info.setAdsPercent(100);
    }

    @Test
    public void exitDialogFinishesOnlyOnExit() {
        // The back press must raise the exit dialog; choosing "No" leaves the activity running.
        // The looper is idled after each click so that work posted by the click has run before the
        // check.
        game.get().onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.get().isFinishing());

        // exit() raises a fresh dialog, which is now the latest one, and only its "Exit" choice
        // may finish the activity.
        AppActivity.exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void bannerMoreNativeAndNewGameIcon() {
        AppActivity.more();
        // With isShowBanner false the banner must come from the SDK; the flag is then set so that
        // hideBaner is checked on the house-banner path.
        AppActivity.showBaner();
        assertTrue(Logs.has("SDKAgent", "showBanner"));
        AppActivity.isShowBanner = true;
        AppActivity.showBaner();
        AppActivity.hideBaner();
        assertTrue(Logs.has("JniHelper", "house banner dismissed"));

        // True only once SDKAgent.onCreate has run during setup, as hasNative and hasIcon read the
        // inventory it loads.
        assertTrue(AppActivity.isNativeADLoaded());
        AppActivity.showNativeAD(300, 200, 10, 20);
        AppActivity.hideNativeAD();
        assertTrue(AppActivity.isNewGameIconShow());
        AppActivity.showNewGame();
        // SDKAgent logs each call with its arguments, so "300x200 at 10,20" shows the width,
        // height, x and y passed through unchanged.
        for (String shown : new String[] {"showMore: more games page", "showNative 300x200 at 10,20",
                "hideNative", "iconClick: new game page"}) {
            assertTrue(shown, Logs.has("SDKAgent", shown));
        }
    }

    @Test
    public void popUpsWithHouseAdsOffGoToTheSdkByType() {
        // Types 0 to 4 with house ads off; the second argument does not appear in any expected
        // message.
        AppActivity.showGameAd(0, 22);
        AppActivity.showGameAd(1, 99);
        AppActivity.showGameAd(2, 1);
        AppActivity.showGameAd(3, 4);
        AppActivity.showGameAd(4, 7);
        for (String shown : new String[] {"showInterstitial success order 1", "showInterstitial fail order 2",
                "showInterstitial pause order 3", "showInterstitialGift gift"}) {
            assertTrue(shown, Logs.has("SDKAgent", shown));
        }
        // Worked count: setup already logged "showInterstitial home", and types 1, 2 and 3 plus
        // the gift of type 4 add four more, making 5, so type 0 must add no interstitial while
        // house ads are off.
        assertEquals(5, ShadowLog.getLogsForTag("SDKAgent").stream()
                .filter(log -> log.msg.startsWith("showInterstitial")).count());
    }

    @Test
    public void popUpsWithHouseAdsOn() {
        adsOn();
        AppActivity.showGameAd(0, 22);
        // getLocalClassName keeps the full class name here because AppActivity lies outside the
        // app's package.
        assertTrue(Logs.has("JniHelper", "house interstitial shown on org.cocos2dx.cpp.AppActivity"));

        // With isSDKShowPopADS set, type 2 must still reach the SDK under the same "fail order 2"
        // despite house ads being on.
        AppActivity.isSDKShowPopADS = true;
        AppActivity.showGameAd(1, 99);
        AppActivity.showGameAd(2, 1);
        assertTrue(Logs.has("SDKAgent", "showInterstitial fail order 2"));
        assertFalse(Logs.has("SDKAgent", "showInterstitial pause order 3"));
    }

    @Test
    public void sdkVideoRewardsTheGame() {
        assertTrue(AppActivity.isCanShowVideoAd());
        AppActivity.showVideoAd();
        // With house ads off, SDKAgent.showVideo rewards at once; the reward counts only if the
        // game got it from a runnable handed to runOnGLThread.
        assertTrue(Logs.onGLThread("onVideoCompleteCallBack 150gems 0"));
    }

    @Test
    public void vungleVideoRewardsOnlyAWatchedView() {
        adsOn();
        assertTrue(AppActivity.isCanShowVideoAd());
        AppActivity.showVideoAd();
        // Runs just the posted play, so the ad is still playing when the pause arrives and
        // VunglePub marks the view as not watched.
        shadowOf(Looper.getMainLooper()).idle();
        game.pause();
        // 15 seconds is VunglePub's fixed video length, so the ad-end post fires here, reporting
        // viewed false, and no reward may follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(Logs.has("game", "onVideoCompleteCallBack 150gems 0"));

        game.resume();
        AppActivity.showVideoAd();
        // One idleFor runs both the play post and the end it schedules 15 000 ms later, this time
        // with no pause between them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(Logs.onGLThread("onVideoCompleteCallBack 150gems 0"));
    }
}

/*
 * Checks that Facebook login results and Play Games leaderboard calls made through AppActivity's
 * static methods reach the game, read from its log and from the intents Robolectric records as
 * started. Sign-in needs no user, since GoogleApiClient.connect signs in at once and
 * BaseGameActivity connects in onStart; the last test stops before onStart to see what happens
 * while signed out.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.AccessToken;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoginAndLeaderboardTest {
    @Test
    public void loginResultsReachTheGameThroughTheMainActivity() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        FacebookHelperActivity.logIn();
        IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // The login is started for a result, so its reply comes back through the activity's
        // onActivityResult.
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());

        // A cancelled reply must reach the game as "2 cancel"; an OK reply with no data as "1
        // failed", which sets no token, so isLoggedIn stays false.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(Logs.has("game", "loginCallBack 2 cancel"));
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(Logs.has("game", "loginCallBack 1 failed"));
        assertFalse(FacebookHelperActivity.isLoggedIn());
    }

    @Test
    public void loggedInFollowsTheAccessToken() {
        Robolectric.setupActivity(AppActivity.class);
        AccessToken.setCurrentAccessToken(new AccessToken("token", "0", "player",
                Collections.emptyList(), null, null, null, null, null));
        // As after a restart with a cached token: the token is there before any change is reported.
        assertTrue(FacebookHelperActivity.isLoggedIn());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FacebookHelperActivity.isLoggedIn());

        FacebookHelperActivity.logOut();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FacebookHelperActivity.isLoggedIn());
    }

    @Test
    public void signedInPlayerSeesBoardsAndSubmitsScores() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        // Setup ran onStart, which connected and signed in, and the game is expected to have been
        // told to update its boards.
        assertTrue(Logs.has("game", "updateLeaderBoard"));

        AppActivity.showLeaderBoard();
        // The all-boards view is started plainly, while a single board is started for a result.
        assertEquals(Games.Leaderboards.ACTION_SHOW, shadowOf(activity).getNextStartedActivity().getAction());
        AppActivity.showLeaderBoardById("waves");
        IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("waves", board.intent.getStringExtra("leaderboardId"));
        shadowOf(activity).receiveResult(board.intent, Activity.RESULT_OK, null);
        // That board's result comes back with request code 5001 and is passed on to the billing
        // helper, which leaves it alone.
        assertTrue(Logs.has("BillingActivity", "onActivityResult 5001: not a purchase, left alone"));

        AppActivity.comitLeaderBoardScoreById("waves", 70);
        AppActivity.comitLeaderBoardScoreById("waves", 40);
        // Scores of 70 then 40 leave 70 as the best, as submitScore keeps the larger with
        // Math::max.
        assertTrue(Logs.has("Games", "submitScore waves 40, best 70"));
    }

    @Test
    public void signedOutPlayerIsAskedToSignInFirst() {
        // Only created, so onStart has not connected and the player is not signed in yet.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
        AppActivity.comitLeaderBoardScoreById("waves", 10);
        AppActivity.showLeaderBoardById("waves");

        // Neither call may start a board or submit a score while signed out; instead the player
        // ends up signed in and the game is told to update its boards.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(Logs.has("Games", "submitScore waves 10, best 10"));
        assertTrue(activity.isSignedIn());
        assertTrue(Logs.has("game", "updateLeaderBoard"));
    }

}

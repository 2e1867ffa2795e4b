package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Games' leaderboards (play-services-games is not served): the intents name the
 * board to show, and submitScore keeps the best score per board.
 */
public final class Games {
    public static final LeaderboardsClient Leaderboards = new LeaderboardsClient();

    public static final class LeaderboardsClient {
        public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD";
        private final Map<String, Long> best = new HashMap<>();

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            Log.d("Games", "show all leaderboards");
            return new Intent(ACTION_SHOW);
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            Log.d("Games", "show leaderboard " + leaderboardId);
            return new Intent(ACTION_SHOW).putExtra("leaderboardId", leaderboardId);
        }

        /**
         * Keeps the best score per board in a local map and logs it; the Play Games client sends
         * scores to its servers instead.
         */
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            long kept = best.merge(leaderboardId, score, Math::max);
            Log.d("Games", "submitScore " + leaderboardId + " " + score + ", best " + kept);
        }
    }
}

// Stand-in for the Play Games API (com.google.android.gms.games): its server can't be reached here,
// so the leaderboards keep the player's best score per leaderboard in this process, and the screens
// are Intents for the Play Games app.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.f_2;

import java.util.HashMap;
import java.util.Map;

public class a {
    /** Leaderboards. */
    public static final Leaderboards i = new Leaderboards();
    /** Achievements. */
    public static final Achievements h = new Achievements();

    public static class Leaderboards {
        private final Map<String, Long> bestScores = new HashMap<>();

        public void a(f_2 client, String leaderboardId, long score) {
            checkConnected(client);
            // The best score is kept only in this map for the life of the process, where Play
            // Games would submit each score to its server.
            Long best = bestScores.get(leaderboardId);
            if (best == null || score > best) {
                bestScores.put(leaderboardId, score);
            }
        }

        /** The leaderboards screen, with each leaderboard's best score as an extra under its ID. */
        public Intent a(f_2 client) {
            checkConnected(client);
            Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
            for (Map.Entry<String, Long> entry : bestScores.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue().longValue());
            }
            return intent;
        }
    }

    public static class Achievements {
        public Intent a(f_2 client) {
            checkConnected(client);
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    private static void checkConnected(f_2 client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("The API client is not connected");
        }
    }
}

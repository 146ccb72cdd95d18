package com.galnoza.GooglePlayServices;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last leaderboard score, with the ID of its leaderboard, in memory and in shared
 * preferences. Any negative value means there is no score to send.
 */
public class DefaultOutbox {
	private long		leaderboard_world_ranking = -1;
	private String		leaderboard_id = null;
	
	private static final String PREFERENCES_NAME = "DefaultOutbox";
	private static final String LEADERBOARD_WORLD_RANKING_NAME = "leaderboard_world_ranking";
	private static final String LEADERBOARD_ID_NAME = "leaderboard_id";


	/**
	 * Passed by the no-argument saveLocal to mean "write nothing".
	 */
	private static final long NODATA = -998;
	/**
	 * Default when nothing is stored yet. It is at least the lowest value saveLocal accepts.
	 */
	private static final long RESET = -999;


	public long getLeaderboard_world_ranking() {
		return leaderboard_world_ranking;
	}

	public String getLeaderboard_id() {
		return leaderboard_id;
	}

	boolean isEmpty() {
		return (leaderboard_world_ranking < 0);
	}

	public void loadLocal(Context context) {
		// Using Shared Preferences
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		leaderboard_world_ranking = sp.getLong(LEADERBOARD_WORLD_RANKING_NAME, RESET);
		leaderboard_id = sp.getString(LEADERBOARD_ID_NAME, null);
	}
	public void saveLocal(Context context) {
		saveLocal(context, NODATA);
	}
	public void setLeaderboard_world_ranking(long leaderboard_world_ranking) {
		this.leaderboard_world_ranking = leaderboard_world_ranking;
	}
	public void setLeaderboard_id(String leaderboard_id) {
		this.leaderboard_id = leaderboard_id;
	}

	public void saveLocal(Context context, long leaderboard_world_ranking ) {
		if (leaderboard_world_ranking == NODATA) {
			// No data doesn't need to send
		} else	if (leaderboard_world_ranking >= RESET) {
			// Update with the last value
			this.leaderboard_world_ranking = leaderboard_world_ranking;

			SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor spe = sp.edit();
			spe.putLong(LEADERBOARD_WORLD_RANKING_NAME, leaderboard_world_ranking);
			spe.putString(LEADERBOARD_ID_NAME, leaderboard_id);
			// commit() writes synchronously, so the value is on disk before this returns.
			spe.commit();
		}
	}
}

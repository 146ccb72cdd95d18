/*
 * Static facade that owns one GameHelper and one DefaultOutbox for the whole process. checkInit
 * creates them lazily and doOnDestroy drops them. Activity lifecycle calls arrive through
 * doOnStart, doOnStop, doOnActivityResult and doOnDestroy, and the game calls the static actions
 * to push scores or open screens. Each pushed score is first written to the outbox, so a value
 * pushed while signed out is kept in shared preferences and handed on when the helper's listener
 * reports a successful sign-in. A single static listener receives every sign-in outcome.
 */
package com.galnoza.GooglePlayServices;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.f_2;
import com.google.android.gms.games.a;

import java.util.EventListener;

public class GooglePlayServicesManager {
	private static final String TAG = "PlayServicesManager";

	private static boolean mDebugLog = true;

	public interface GooglePlayServicesManagerListener extends EventListener {
		public void isSignedIn(boolean signedIn);
	}

	/**
	 * Shared by every helper listener built in getGameHelperListener; while it is null, sign-in
	 * outcomes are only logged.
	 */
	private static GooglePlayServicesManagerListener listener;

	private static GameHelper mHelper;
	private static DefaultOutbox mOutbox;

	// Requested clients
	private static final int mRequestedClients = 1;

	// Request code to use when launching the resolution activity
	public static int requestCode = 9001;

	
	public static void beginUserInitiatedSignIn() {
		if (mHelper != null)
			mHelper.beginUserInitiatedSignIn();
	}

	/**
	 * Creates whichever of the helper and outbox is missing, setting up the helper with the
	 * sign-in listener and filling the outbox from shared preferences.
	 */
	public static boolean checkInit(Activity activity) {
		boolean ret = true;

		if (mHelper == null) {
			mHelper = new GameHelper(activity, mRequestedClients);
            mHelper.enableDebugLog(mDebugLog);

			ret = false;

            mHelper.setup(getGameHelperListener());
		}
		
		
		// Local Storage of Fail data
		if (mOutbox == null) {
			mOutbox = new DefaultOutbox();
			mOutbox.loadLocal(activity);
			ret = false;
		}

		// True only when both the helper and the outbox already existed
		return ret;
	}



    public static void doOnActivityResult(int request, int response, Intent data) {
		if (mHelper != null)
			mHelper.onActivityResult(request, response, data);
	}
	public static void doOnDestroy(Activity activity) {
		// Dropping both means the next doOnStart builds a new helper and reloads the outbox from
		// shared preferences, so the last stored score outlives the activity.
		mHelper = null;
		mOutbox = null;
	}
	public static void doOnStart(Activity activity) {
		// Called for its side effect of creating the helper and outbox on the first start; its
		// result is ignored.
		checkInit(activity);
		
		if (mHelper != null) {
	        mHelper.onStart(activity);
		}
	}
	public static void doOnStop(Activity activity) {
		// On the first stop after a destroy, checkInit only creates the objects and returns false,
		// so onStop and the save are skipped.
		if (checkInit(activity)) {
	        mHelper.onStop();
			// This overload passes the outbox's no-data marker, which leaves memory and
			// preferences unchanged; scores are written in pushAcomplishements.
			mOutbox.saveLocal(activity);
		}
	}

	private static f_2 getApiClient() {
        return mHelper.getApiClient();
    }
    
    private static GameHelper.GameHelperListener getGameHelperListener() {
    	return new GameHelper.GameHelperListener() {
			@Override
			public void onSignInFailed() {
				Log.i(TAG, "Something didn't work, go to cry in 3, 2, 1,...");
				if (listener != null)
					listener.isSignedIn(false);
			}

			@Override
			public void onSignInSucceeded() {
				// A stored value is passed on only when it is zero or more and a leaderboard ID
				// was kept; nothing clears the outbox afterwards, so the same value is passed
				// again on each later successful sign-in.
				Log.v(TAG, "The sign in fuction worked!");
				// Sends the score that was stored while signed out.
				if (!mOutbox.isEmpty() && mOutbox.getLeaderboard_id() != null)
					a.i.a(getApiClient(), mOutbox.getLeaderboard_id(), mOutbox.getLeaderboard_world_ranking());
				if (listener != null)
					listener.isSignedIn(true);
			}
		};
    }


    public static GooglePlayServicesManagerListener getGooglePlayServicesManagerListener() {
        return listener;
    }

    public static String getInvitationId() {

        return mHelper.getInvitationId();
    }

    public static GameHelper.SignInFailureReason getSignInError() {
        return mHelper.getSignInError();
    }

    public static boolean hasSignInError() {
        return mHelper.hasSignInError();

    }

    /**
     * False before checkInit has created a helper or after doOnDestroy.
     */
    public static boolean isSignedIn() {
        if( mHelper == null)
            return false;

        return mHelper.isSignedIn();
    }
	
	/**
	 * The ID is set on the outbox before the sign-in check, so both branches store it with the
	 * score. For example, a score of 1500 pushed while signed out is saved with the ID and handed
	 * on at the next sign-in, while -5 is saved but marks the outbox empty. Requires checkInit to
	 * have created the outbox.
	 */
	public static void pushAcomplishements(Activity activity, String leaderboardID, long score) {
		mOutbox.setLeaderboard_id(leaderboardID);
		if (!isSignedIn()) {
			// Not logged in
			Log.v(TAG, "Not signed in ");
			// The score is stored, and sent at the next sign-in.
			mOutbox.saveLocal(activity, score);
			return;
		}
		try {

			// Saving first keeps the score in the outbox even if the call below throws.
			mOutbox.saveLocal(activity, score);


			// isEmpty checks the in-memory value that saveLocal just set, so a negative score
			// stored above stops here.
			if (!mOutbox.isEmpty())
				a.i.a(getApiClient(), leaderboardID, score);
			
		} catch (Exception e){
			// The exception is logged and swallowed; the score stays in the outbox for the next
			// successful sign-in.
			Log.w(TAG, "Probably not really signed in");
			e.printStackTrace();
		}
	}
	
	public static void reconnectClient() {
		mHelper.reconnectClient();
	}

	public static void setGooglePlayServicesManagerListener(GooglePlayServicesManagerListener listener_) {
		listener = listener_;
	}
	
	public static void showAchievements(Activity activity) {
		if (isSignedIn()) {

			activity.startActivityForResult(a.h.a(getApiClient()), requestCode);


		} else {
			// getIdentifier looks the string up by name at runtime and returns 0 when the app
			// defines no such resource, in which case no alert is shown.
			int resId = activity.getResources().getIdentifier("achievements_not_available", "string", activity.getPackageName());
			if (resId != 0) {
				showAlert(activity.getString(resId));
			}
		}
	}
	/**
	 * Dialogs need the helper, so alerts are dropped silently before checkInit or after
	 * doOnDestroy.
	 */
	public static void showAlert(String message) {
		if (mHelper != null)
			mHelper.makeSimpleDialog(message).show();
	}

	public static void showLeaderboards(Activity activity) {
		if (isSignedIn()) {
			try {


				activity.startActivityForResult(a.i.a(getApiClient()), requestCode);


			} catch (Exception e) {
				// If opening the screen throws, the helper's sign-in flow is started instead, the
				// same as when not signed in.
				Log.w(TAG, "Really not signed in");
				e.printStackTrace();
				beginUserInitiatedSignIn();
			}
		} else {
			beginUserInitiatedSignIn();
		}
	}
	public static void signOut() {
		if (mHelper != null)
			mHelper.signOut();
	}
	public static void showAlert(String title, String message) {
		if (mHelper != null)
			mHelper.makeSimpleDialog(title, message).show();
	}
}

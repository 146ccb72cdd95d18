/*
 * Drives one client connection through the activity's lifecycle and reports each outcome to the
 * listener as success or failure. setup must run before onStart because it creates the client that
 * onStart, onStop and the other calls use. onStart connects while mConnectOnStart holds, and the
 * client's callbacks then report success, start a resolution for result, or give up.
 * onActivityResult finishes a started resolution: RESULT_OK connects again, and any other result
 * turns the automatic sign-in off and reports the failure. signOut also turns the automatic
 * sign-in off, and beginUserInitiatedSignIn turns it back on.
 */
package com.galnoza.GooglePlayServices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.f_2;

/**
 * Signs the player in to Play Games through the API client: automatically at each start, unless
 * the player signed out or gave up signing in, and interactively on beginUserInitiatedSignIn, where
 * a failure with a resolution starts that resolution.
 */
public class GameHelper {
	private static final String TAG = "GameHelper";

	/** The launching intent's extra that holds an accepted invitation's id. */
	static final String EXTRA_INVITATION_ID = "invitation_id";

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/** Why the sign-in failed: the client's error code, and the resolution's result code if any. */
	public static class SignInFailureReason {
		public static final int NO_ACTIVITY_RESULT_CODE = -100;

		private final int mServiceErrorCode;
		private final int mActivityResultCode;

		SignInFailureReason(int serviceErrorCode, int activityResultCode) {
			mServiceErrorCode = serviceErrorCode;
			mActivityResultCode = activityResultCode;
		}

		public int getServiceErrorCode() {
			return mServiceErrorCode;
		}

		public int getActivityResultCode() {
			return mActivityResultCode;
		}

		@Override
		public String toString() {
			return "SignInFailureReason(serviceErrorCode:" + mServiceErrorCode + ", activityResultCode:" + mActivityResultCode + ")";
		}
	}

	private Activity mActivity;
	private f_2 mClient;
	private GameHelperListener mListener;
	private boolean mDebugLog = false;

	/**
	 * Cleared by signOut and by a refused resolution, and set again by beginUserInitiatedSignIn;
	 * onStart connects only while it holds.
	 */
	private boolean mConnectOnStart = true;
	/**
	 * True from beginUserInitiatedSignIn until the next success or give-up; it decides whether a
	 * failure with a resolution starts that resolution or ends the sign-in.
	 */
	private boolean mUserInitiatedSignIn = false;
	/**
	 * Set only when a resolution is started, so onActivityResult ignores other results that arrive
	 * under the same request code.
	 */
	private boolean mExpectingResolution = false;
	/**
	 * The last failure's error code, kept so giveUp can put it in the failure reason.
	 */
	private int mConnectionErrorCode;
	private SignInFailureReason mSignInFailureReason;
	private String mInvitationId;

	/**
	 * clients names the requested API clients; the games client is the only one here.
	 */
	public GameHelper(Activity activity, int clients) {
		mActivity = activity;
	}

	public void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
	}

	private void debugLog(String message) {
		if (mDebugLog)
			Log.d(TAG, message);
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		mClient = new f_2(mActivity, new f_2.Callbacks() {
			@Override
			public void onConnected(Bundle connectionHint) {
				debugLog("Connected");
				// A success ends any user-initiated sign-in and drops the previous failure, so
				// hasSignInError turns false.
				mUserInitiatedSignIn = false;
				mSignInFailureReason = null;
				// Read again on each success; null when the hint is null or lacks the extra.
				mInvitationId = connectionHint == null ? null : connectionHint.getString(EXTRA_INVITATION_ID);
				mListener.onSignInSucceeded();
			}

			@Override
			public void onConnectionFailed(int errorCode, Intent resolution) {
				debugLog("Connection failed, error " + errorCode);
				mConnectionErrorCode = errorCode;
				// Only a sign-in the player asked for may show a resolution. An automatic attempt,
				// or any failure without a resolution, fails at once with NO_ACTIVITY_RESULT_CODE.
				if (mUserInitiatedSignIn && resolution != null) {
					debugLog("Starting the resolution");
					mExpectingResolution = true;
					mActivity.startActivityForResult(resolution, GooglePlayServicesManager.requestCode);
				} else {
					giveUp(SignInFailureReason.NO_ACTIVITY_RESULT_CODE);
				}
			}
		});
	}

	/**
	 * mConnectOnStart is left as it is, so after a plain automatic failure the next onStart tries
	 * to connect again.
	 */
	private void giveUp(int activityResultCode) {
		mUserInitiatedSignIn = false;
		mSignInFailureReason = new SignInFailureReason(mConnectionErrorCode, activityResultCode);
		debugLog("Sign-in failed: " + mSignInFailureReason);
		mListener.onSignInFailed();
	}

	public f_2 getApiClient() {
		return mClient;
	}

	public void onStart(Activity activity) {
		// The activity is replaced on each start, so resolutions and dialogs use the current
		// instance.
		mActivity = activity;
		if (mConnectOnStart) {
			debugLog("Connecting (automatic sign-in)");
			mClient.connect();
		}
	}

	public void onStop() {
		debugLog("Disconnecting");
		mClient.disconnect();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results under other request codes, or arriving when no resolution is outstanding, are
		// left alone.
		if (requestCode != GooglePlayServicesManager.requestCode || !mExpectingResolution)
			return;
		mExpectingResolution = false;
		debugLog("Resolution result " + resultCode);
		if (resultCode == Activity.RESULT_OK) {
			// mUserInitiatedSignIn is still true here, so if this connect fails again with a
			// resolution, that resolution starts too.
			mClient.connect();
		} else {
			// A cancelled resolution, for example RESULT_CANCELED (0), also stops later automatic
			// sign-ins, and that result code ends up in the failure reason.
			mConnectOnStart = false;
			giveUp(resultCode);
		}
	}

	public void beginUserInitiatedSignIn() {
		if (mClient.isConnected()) {
			// When already connected, success is reported at once and no new connect is made.
			mListener.onSignInSucceeded();
			return;
		}
		debugLog("Connecting (user-initiated sign-in)");
		mConnectOnStart = true;
		mUserInitiatedSignIn = true;
		mClient.connect();
	}

	public boolean isSignedIn() {
		return mClient.isConnected();
	}

	public void signOut() {
		debugLog("Signing out");
		// Disconnecting alone would be undone by the next onStart, so the automatic sign-in is
		// switched off as well.
		mConnectOnStart = false;
		mClient.disconnect();
	}

	public void reconnectClient() {
		mClient.reconnect();
	}

	public boolean hasSignInError() {
		return mSignInFailureReason != null;
	}

	public SignInFailureReason getSignInError() {
		return mSignInFailureReason;
	}

	public String getInvitationId() {
		return mInvitationId;
	}

	public Dialog makeSimpleDialog(String text) {
		// Builds the dialog but does not show it; the OK button has no listener, so pressing it
		// only dismisses the dialog.
		return new AlertDialog.Builder(mActivity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
	}

	public Dialog makeSimpleDialog(String title, String text) {
		Dialog dialog = makeSimpleDialog(text);
		dialog.setTitle(title);
		return dialog;
	}
}

// Stand-in for the Play services API client (com.google.android.gms.common.api): the sign-in
// service can't be reached here, so connect() signs the player in when the device has a Google
// account and otherwise fails with the add-account screen as its resolution.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public class f_2 {
    public static final int SIGN_IN_REQUIRED = 4;
    private static final String ACCOUNT_TYPE = "com.google";

    /** How the client reports a connection; callbacks come on the main looper. */
    public interface Callbacks {
        /** connectionHint holds the launching intent's extras, where an accepted invitation comes. */
        void onConnected(Bundle connectionHint);

        /** resolution is the screen that can solve the failure, or null. */
        void onConnectionFailed(int errorCode, Intent resolution);
    }

    private final Activity activity;
    private final Callbacks callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected = false;

    public f_2(Activity activity, Callbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }

    public void connect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This stub counts the player as signed in whenever the device holds any Google
                // account, and it never contacts Google Play services as the real client does.
                if (AccountManager.get(activity).getAccountsByType(ACCOUNT_TYPE).length > 0) {
                    connected = true;
                    callbacks.onConnected(activity.getIntent().getExtras());
                } else {
                    Intent addAccount = new Intent(Settings.ACTION_ADD_ACCOUNT);
                    addAccount.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] {ACCOUNT_TYPE});
                    callbacks.onConnectionFailed(SIGN_IN_REQUIRED, addAccount);
                }
            }
        });
    }

    /** Also drops a connection that has not been reported yet. */
    public void disconnect() {
        handler.removeCallbacksAndMessages(null);
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void reconnect() {
        disconnect();
        connect();
    }
}

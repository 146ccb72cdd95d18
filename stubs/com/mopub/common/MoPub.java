// Stand-in for the MoPub SDK's entry point (com.mopub.common): no ad server can be reached here, so
// initialization finishes at once, on the main looper, and the lifecycle calls do nothing.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPub {
    public static void initializeSdk(Context context, final SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        // This stub finishes initialization on the next main-looper turn without contacting any
        // MoPub server.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("MoPub", "SDK initialized for ad unit " + configuration.adUnitId + ", log level " + configuration.logLevel);
                listener.onInitializationFinished();
            }
        });
    }

    public static void onBackPressed(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }
}

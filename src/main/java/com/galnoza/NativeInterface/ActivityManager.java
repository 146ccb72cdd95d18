/*
 * Receives Android activity lifecycle callbacks and calls from the game, and forwards them to the
 * MoPub helper and the Play services manager. onCreate must run first, because it stores the
 * activity that the game-facing calls dereference. Game-facing calls are posted to the UI thread
 * with runOnUiThread.
 */
package com.galnoza.NativeInterface;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.k;
import com.galnoza.GooglePlayServices.GooglePlayServicesManager;
import com.galnoza.NativeInterface.Ads.Mopub.MopubHelper;
import com.galnoza.NativeInterface.Analytics.GameAnalytics.GameAnalyticsHelper;
import com.galnoza.NativeInterface.Device.DeviceHelper;

/**
 * A helper class to manage android activity lifecycle events.
 */
public class ActivityManager {
  /**
   * Set only by onCreate and never cleared, so it holds the last created activity.
   */
  private static Activity mActivity;

  public static void doInitNativeOnGameStart() {
    // Copied into a final local so the posted task uses the activity that was current when the
    // call was made.
    final Activity activity = mActivity;
    mActivity.runOnUiThread(new Runnable() {
      @Override public void run() {
        // MopubHelper reads the banner ad unit ID from MopubAds when it starts SDK setup, so that
        // ID must be set before this call.
        MopubHelper.doOnCreate(activity);
        DeviceHelper.doOnCreate(activity);
        GameAnalyticsHelper.doOnCreate(activity);
      }
    });
  }

  public static void doOnActivityResult(int requestCode, int resultCode, Intent data) {
    GooglePlayServicesManager.doOnActivityResult(requestCode, resultCode, data);
  }

  /**
   * The int score widens to long for pushAcomplishements.
   */
  public static void leaderboard_reportScore(String leaderboard_id, int score) {
    final Activity activity = mActivity;
    mActivity.runOnUiThread(new Runnable() {
      @Override public void run() {
        GooglePlayServicesManager.pushAcomplishements(activity, leaderboard_id, score);
      }
    });
  }

  public static void leaderboard_showLeaderBoard() {
    final Activity activity = mActivity;
    mActivity.runOnUiThread(new Runnable() {
      @Override public void run() {
        GooglePlayServicesManager.showLeaderboards(activity);
      }
    });
  }

  public static void onBackPressed(Activity activity) {
    MopubHelper.doOnBackPressed(activity);
  }

  public static void onCreate(Activity activity) {
    mActivity = activity;
    k.a(activity);
  }

  public static void onDestroy(Activity activity) {
    MopubHelper.doOnDestroy(activity);
    // After this, the Play services helper and outbox are rebuilt by the next onStart.
    GooglePlayServicesManager.doOnDestroy(activity);
  }

  public static void onPause(Activity activity) {
    MopubHelper.doOnPause(activity);
  }

  public static void onRestart(Activity activity) {
    MopubHelper.doOnRestart(activity);
  }

  public static void onResume(Activity activity) {
    MopubHelper.doOnResume(activity);
  }

  public static void onStart(Activity activity) {
    MopubHelper.doOnStart(activity);
    GooglePlayServicesManager.doOnStart(activity);
  }

  public static void onStop(Activity activity) {
    MopubHelper.doOnStop(activity);
    GooglePlayServicesManager.doOnStop(activity);
  }
}

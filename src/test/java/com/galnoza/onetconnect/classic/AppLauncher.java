/*
 * Runs the app's startup once with the log printed to standard output, so lifecycle hooks, ad
 * callbacks and analytics messages can be read as they happen.
 */
package com.galnoza.onetconnect.classic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnoza.NativeInterface.ActivityManager;
import com.galnoza.NativeInterface.Ads.Mopub.MopubAds;
import com.galnoza.NativeInterface.Analytics.GameAnalytics.GameAnalyticsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts AppActivity in its host, Robolectric, and prints the log, with the scripts that the game
 * would receive. The README's start command runs it; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void run() {
        // Sending ShadowLog to System.out prints each log line as it is written, including the
        // script calls.
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create().start().resume();

        // The engine script's part at game start
        MopubAds.setMopubBannerAdUnitID("sample-banner-unit");
        MopubAds.setMopubInterstitialAdUnitID("sample-interstitial-unit");
        MopubAds.setMopubRewardedVideoAdUnitID("sample-rewarded-unit");
        MopubAds.setAutoShowBanner(true);
        GameAnalyticsHelper.setGameKey("sample-game-key");
        GameAnalyticsHelper.setSerectKey("sample-secret-key");
        // The settings are made first, then the game-start hook runs, in the order the game's
        // script uses at start.
        ActivityManager.doInitNativeOnGameStart();

        // Runs queued work, such as the ad loads, before the teardown.
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying at the end runs the shutdown hooks as well, so they also appear in the
        // printed log.
        controller.pause().stop().destroy();
    }
}

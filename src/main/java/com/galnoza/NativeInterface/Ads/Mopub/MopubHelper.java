/*
 * Drives the MoPub SDK for one activity. doOnCreate starts SDK initialization, and the banner,
 * interstitial and rewarded video executors are created only when the SDK reports it has finished.
 * Until then, and after doOnDestroy clears them, each ad call returns false or does nothing
 * because it checks its executor for null. The lifecycle methods forward directly to MoPub. Load
 * calls skip an ad that is already ready, and show calls skip one that is not.
 */
package com.galnoza.NativeInterface.Ads.Mopub;

import android.app.Activity;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubConversionTracker;
import com.galnoza.NativeInterface.Ads.Mopub.banner.BannerExecutor;
import com.galnoza.NativeInterface.Ads.Mopub.interstitial.InterstitialExecutor;
import com.galnoza.NativeInterface.Ads.Mopub.rewardvideo.RewardVideoExecutor;

import e.f.a.a;

public class MopubHelper {
  private static BannerExecutor bannerExecutor;
  private static InterstitialExecutor interstitialExecutor;
  private static RewardVideoExecutor rewardVideoExecutor;

  public static void doOnBackPressed(Activity activity) {
    MoPub.onBackPressed(activity);
  }

  public static void doOnCreate(Activity activity) {
    initMopubSDK(activity);
  }

  public static void doOnDestroy(Activity activity) {
    // The interstitial is destroyed and the banner removed before MoPub.onDestroy; the rewarded
    // video executor is only dropped.
    if (interstitialExecutor != null) {
      interstitialExecutor.destroy();
      interstitialExecutor = null;
    }

    if (bannerExecutor != null) {
      bannerExecutor.removeAd();
      bannerExecutor = null;
    }

    if (rewardVideoExecutor != null) {
      rewardVideoExecutor = null;
    }

    MoPub.onDestroy(activity);
  }

  public static void doOnPause(Activity activity) {
    MoPub.onPause(activity);
  }

  public static void doOnRestart(Activity activity) {
    MoPub.onRestart(activity);
  }

  public static void doOnResume(Activity activity) {
    MoPub.onResume(activity);
  }

  public static void doOnStart(Activity activity) {
    MoPub.onStart(activity);
  }

  public static void doOnStop(Activity activity) {
    MoPub.onStop(activity);
  }

  public static void initMopubSDK(final Activity activity) {
    // The SDK is configured with the banner ad unit ID, so MopubAds must hold that ID before this
    // runs; an ID set later is not used here.
    SdkConfiguration.Builder builder = new SdkConfiguration.Builder(MopubAds.getMopubBannerAdUnitID());
    builder.withLogLevel(MoPubLog.LogLevel.INFO);
    MoPub.initializeSdk(activity, builder.build(), new SdkInitializationListener() {
      @Override
      public void onInitializationFinished() {
        // The app-open report and all three executors use the activity passed to initMopubSDK.
        new MoPubConversionTracker(activity).reportAppOpen();
        bannerExecutor = new BannerExecutor(activity);
        interstitialExecutor = new InterstitialExecutor(activity);
        rewardVideoExecutor = new RewardVideoExecutor(activity);
      }
    });
  }

  /**
   * Reads the executor's bannerVisible flag directly; false while no banner executor exists.
   */
  public static boolean isBannerVisible() {
    if (bannerExecutor != null)
      return bannerExecutor.bannerVisible;
    return false;
  }

  public static boolean isRewardedVideoReady() {
    if (rewardVideoExecutor == null) {
      return false;
    }
    return rewardVideoExecutor.isReady();
  }

  public static void loadInterstitialAd() {
    // Loading is skipped when an ad is already ready, so repeated calls do not replace a loaded
    // ad.
    if (interstitialExecutor != null && !interstitialExecutor.isReady()) {
      a.a("MopubHelper", "loadInterstitialAd");
      interstitialExecutor.loadAd();
    }
  }

  public static void loadRewardedVideoAd() {
    if (rewardVideoExecutor != null && !rewardVideoExecutor.isReady()) {
      a.a("MopubHelper", "loadRewardedVideoAd");
      rewardVideoExecutor.loadAd();
    }
  }

  public static void setBannerPosition(int position) {
    if (bannerExecutor != null) {
      a.a("MopubHelper", "setBannerAdPosition");
      bannerExecutor.setBannerPosition(position);
    }
  }

  public static void setBannerVisible(boolean visible) {
    // showAd runs only when the requested visibility differs from the current flag; for example,
    // setBannerVisible(true) while the banner is already visible does nothing.
    if (bannerExecutor != null && bannerExecutor.bannerVisible != visible) {
      a.a("MopubHelper", "setBannerVisible");
      bannerExecutor.showAd(visible);
    }
  }

  public static void showInterstitialAd() {
    // Showing needs a ready ad; otherwise the call is ignored and no load is started.
    if (interstitialExecutor != null && interstitialExecutor.isReady()) {
      a.a("MopubHelper", "showInterstitialAd");
      interstitialExecutor.showAd();
    }
  }

  public static void showRewardedVideoAd() {
    if (rewardVideoExecutor != null && rewardVideoExecutor.isReady()) {
      a.a("MopubHelper", "showRewardedVideoAd");
      rewardVideoExecutor.showAd();
    }
  }
}

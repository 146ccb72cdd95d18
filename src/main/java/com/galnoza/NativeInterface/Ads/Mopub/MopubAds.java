/*
 * Holds MoPub ad unit IDs and banner options in static fields that other code sets and reads. It
 * also reports rewarded video readiness to the game's script layer through the Cocos2d-x
 * JavaScript bridge. The native getters are implemented outside Java.
 */
package com.galnoza.NativeInterface.Ads.Mopub;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MopubAds {

    /**
     * Empty until a setter runs; MopubHelper reads the banner ID when it initializes the SDK.
     */
    private static String MOPUB_BANNER_UNIT_ID = "";
    private static String MOPUB_INTERSTITIAL_UNIT_ID = "";
    private static String MOPUB_REWARDED_UNIT_ID = "";

    /**
     * Public and not final, so other code can reassign these values.
     */
    public static int MOPUB_BANNER_AT_TOP = 0;
    public static int MOPUB_BANNER_AT_BOTTOM = 1;

    private static boolean _isAutoShowBanner = false;
    private static boolean _isBannerAtTop = false;

    public static String getMopubBannerAdUnitID() {
        return MOPUB_BANNER_UNIT_ID;
    }

    public static String getMopubInterstitialAdUnitID() {
        return MOPUB_INTERSTITIAL_UNIT_ID;
    }

    public static String getMopubRewardedVideoAdUnitID() {
        return MOPUB_REWARDED_UNIT_ID;
    }

    public static boolean isAutoShowBanner() {
        return _isAutoShowBanner;
    }

    public static boolean isBannerAtTop() {
        return _isBannerAtTop;
    }

    public static void setAutoShowBanner(boolean isAutoShowBanner) {
        _isAutoShowBanner = isAutoShowBanner;
    }

    public static void setBannerAtTop(boolean isBannerAtTop) {
        _isBannerAtTop = isBannerAtTop;
    }

    public static void setMopubBannerAdUnitID(String bannerAdUnitID) {
        MOPUB_BANNER_UNIT_ID = bannerAdUnitID;
    }

    public static void setMopubInterstitialAdUnitID(String interstitialAdUnitID) {
        MOPUB_INTERSTITIAL_UNIT_ID = interstitialAdUnitID;
    }

    public static void setMopubRewardedVideoAdUnitID(String rewardedVideoAdUnitID) {
        MOPUB_REWARDED_UNIT_ID = rewardedVideoAdUnitID;
    }

    /**
     * Each call evaluates a fixed JavaScript statement in the game's script engine, so the script
     * side learns the new state.
     */
    public static void setRewardedVideoAvaiable(boolean isAvaiable) {
        if (isAvaiable) {
            Cocos2dxJavascriptJavaBridge.evalString("Native.Mopub.setRewardedVideoIsReady();");
        } else {
            Cocos2dxJavascriptJavaBridge.evalString("Native.Mopub.setRewardedVideoNotReady();");
        }
    }

    /**
     * Calling any of these native methods before the library that implements it is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native boolean nativeGetIsAutoShowBanner();

    public static native boolean nativeGetIsBannerAtTop();

    public static native String nativeGetMopubBannerAdUnitID();

    public static native String nativeGetMopubInterstitialAdUnitID();

    public static native String nativeGetMopubRwardedVideoAdUnitID();
}

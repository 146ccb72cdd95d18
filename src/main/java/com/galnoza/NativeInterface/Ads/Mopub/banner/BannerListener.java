/*
 * Receives the MoPub callbacks for one BannerExecutor's banner, logs most of them through Tracker,
 * and passes each one to JavaScript by evaluating a Native.Mopub call on the Cocos2d-x GL thread.
 * A completed load can also make the executor show the banner when auto show is enabled. Collapse
 * is the only event that goes to JavaScript without being tracked.
 */
package com.galnoza.NativeInterface.Ads.Mopub.banner;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import e.c.a.Action;
import e.c.a.AdType;
import e.c.a.Tracker;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Created by BannerExecutor.prepareAd, which gives it the same activity the executor holds.
 */
class BannerListener implements MoPubView.BannerAdListener{
    private final BannerExecutor executor;
    private final Cocos2dxActivity mActivity;

    BannerListener(BannerExecutor executor, Activity activity)
    {
        this.executor = executor;
        this.mActivity = (Cocos2dxActivity)activity;
    }

    @Override
    public void onBannerClicked(MoPubView adView) {
        Tracker.track(Action.Clicked, AdType.Banner, "Mopub", adView.getAdUnitId());
        // The JavaScript call is queued on the GL thread, because the bridge evaluates script on
        // the engine's thread rather than the UI thread that delivers these callbacks.
        if (mActivity !=null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("Native.Mopub.onBannerAdClicked();");
                }
            });
        }
    }

    @Override
    public void onBannerCollapsed(MoPubView adView) {
        if (mActivity !=null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("Native.Mopub.onBannerAdClosed();");
                }
            });
        }
    }

    @Override
    public void onBannerExpanded(MoPubView adView) {
        // An expanded banner is tracked as a Show action.
        Tracker.track(Action.Show, AdType.Banner, "Mopub", adView.getAdUnitId());
        if (mActivity !=null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("Native.Mopub.onBannerAdOpened();");
                }
            });
        }
    }

    @Override
    public void onBannerFailed(MoPubView adView, MoPubErrorCode errorCode) {
        // Tracked as FailedShow, although JavaScript is told the ad failed to load.
        Tracker.track(Action.FailedShow, AdType.Banner, "Mopub", adView.getAdUnitId());
        // The int code is read here so the runnable captures a final primitive; a code n produces
        // the script Native.Mopub.onBannerAdFailedToLoad(n).
        final int errorCodeIntValue = errorCode.getIntCode();
        if (mActivity !=null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(String.format("Native.Mopub.onBannerAdFailedToLoad(%d)",errorCodeIntValue));
                }
            });
        }
    }

    @Override
    public void onBannerLoaded(MoPubView adView) {
        Tracker.track(Action.Loaded, AdType.Banner, "Mopub", adView.getAdUnitId());
        // Auto show applies only to a hidden banner; showAd posts its work, so bannerVisible
        // changes later on the UI thread.
        if (executor.shouldAutoShow()&&!executor.bannerVisible) {
            executor.showAd(true);
        }
        if (mActivity !=null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("Native.Mopub.onBannerAdLoaded();");
                }
            });
        }
    }

    public static native void nativeOnBannerClicked();
    public static native void nativeOnBannerCollapsed();
    public static native void nativeOnBannerExpanded();
    public static native void nativeOnBannerFailed(int errorCode, String errorMessage);
    public static native void nativeOnBannerLoaded();
}

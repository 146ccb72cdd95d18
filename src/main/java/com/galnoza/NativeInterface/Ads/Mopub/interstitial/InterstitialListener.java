/*
 * Passes MoPub interstitial callbacks to Tracker and to JavaScript through Native.Mopub calls run
 * on the GL thread, and keeps the executor's isLoading flag in step with the ad's state. Loaded,
 * failed, shown and clicked clear the flag, so a new load can follow. Dismissal starts the next
 * load at once, so a fresh ad is requested each time one closes.
 */
package com.galnoza.NativeInterface.Ads.Mopub.interstitial;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import e.c.a.Action;
import e.c.a.AdType;
import e.c.a.Tracker;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {

    private Cocos2dxActivity mActivity;
    private InterstitialExecutor executor;

    InterstitialListener(InterstitialExecutor executor, Activity activity)
    {
        this.executor = executor;
        this.mActivity = (Cocos2dxActivity)activity;
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial adView) {
        Tracker.track(Action.Clicked,AdType.Interstitial,"Mopub",executor.getAdUnitID());
        // A click also clears isLoading, so a later loadAd is not blocked.
        executor.isLoading = false;
        if (mActivity !=null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("Native.Mopub.onInterstitialAdClicked();");
                }
            });
        }
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial adView) {
        if (mActivity !=null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("Native.Mopub.onInterstitialAdClosed();");
                }
            });
        }
        // Called directly because this callback runs on the UI thread. onInterstitialShown has
        // already cleared isLoading, so this request goes through unless another load is in
        // flight. The close event is only queued for JavaScript, so the load can start before the
        // script handler runs.
        executor.loadAdNoneRunOnUIThread();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial adView, MoPubErrorCode errorCode) {
        // Tracked as FailedShow, while JavaScript receives onInterstitialAdFailedToLoad with the
        // numeric code.
        Tracker.track(Action.FailedShow, AdType.Interstitial, "Mopub", executor.getAdUnitID());
        // Clearing the flag lets the next loadAd call retry.
        executor.isLoading = false;
        final int errorCodeIntValue = errorCode.getIntCode();
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("Native.Mopub.onInterstitialAdFailedToLoad(%d)",errorCodeIntValue));
            }
        });
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial adView) {
        Tracker.track(Action.Loaded,AdType.Interstitial,"Mopub",executor.getAdUnitID());
        // The ad is ready, so the loading guard is released.
        executor.isLoading = false;
        if (mActivity !=null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("Native.Mopub.onInterstitialAdLoaded();");
                }
            });
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial adView) {
        Tracker.track(Action.Show,AdType.Interstitial,"Mopub",executor.getAdUnitID());
        executor.isLoading = false;
        if (mActivity !=null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("Native.Mopub.onInterstitialAdOpened();");
                }
            });
        }
    }

    public static native void nativeOnInterstitialClicked();
    public static native void nativeOnInterstitialDismissed();
    public static native void nativeOnInterstitialFailed(int errorCode, String errorMessage);
    public static native void nativeOnInterstitialLoaded();
    public static native void nativeOnInterstitialShown();
}

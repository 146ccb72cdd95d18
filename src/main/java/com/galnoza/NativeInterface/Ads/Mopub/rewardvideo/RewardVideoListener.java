/*
 * Receives MoPub rewarded-video callbacks, records analytics for load, show and click, and
 * forwards each event to the game's JavaScript layer by evaluating a Native.Mopub call on the
 * Cocos2d-x GL thread. It clears the executor's isLoading flag on load success, load failure,
 * start, click, close and playback error, so the executor can request again. On close it
 * immediately asks the executor to load the next ad. Error codes and the reward's amount and label
 * are formatted into the evaluated script text.
 */
package com.galnoza.NativeInterface.Ads.Mopub.rewardvideo;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import e.c.a.Action;
import e.c.a.AdType;
import e.c.a.Analytics;

import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

class RewardVideoListener implements MoPubRewardedVideoListener {

    private final RewardVideoExecutor executor;
    private final Cocos2dxActivity mActivity;

    RewardVideoListener(RewardVideoExecutor executor, Activity activity) {
        this.executor = executor;
        mActivity = (Cocos2dxActivity) activity;
    }

    @Override
    public void onRewardedVideoStarted(@NonNull String adUnitId) {
        Analytics.trackEvent(Action.Show, AdType.RewardedVideo, "Mopub", adUnitId);
        if (mActivity != null) {
            // The script is posted to the GL thread, where the Cocos2d-x JavaScript engine runs,
            // instead of being evaluated on the SDK's callback thread.
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("Native.Mopub.onRewardedAdOpened();");
                }
            });
        }
        // Cleared once playback starts as well; a new load is still held back by isReady while the
        // shown ad counts as cached.
        executor.isLoading = false;
    }

    @Override
    public void onRewardedVideoPlaybackError(@NonNull final String adUnitId, @NonNull final MoPubErrorCode errorCode) {
        executor.isLoading = false;
        // Converted before posting so the Runnable formats a plain int; with %d a code of 3
        // becomes onRewardedAdFailedToShow(3);.
        final int errorCodeIntValue = errorCode.getIntCode();
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("Native.Mopub.onRewardedAdFailedToShow(%d);", errorCodeIntValue));
            }
        });
    }

    @Override
    public void onRewardedVideoClicked(@NonNull String adUnitId) {
        Analytics.trackEvent(Action.Clicked, AdType.RewardedVideo, "Mopub", adUnitId);
        executor.isLoading = false;
        if (mActivity != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("Native.Mopub.onRewardedVideoClicked();");
                }
            });
        }
    }

    @Override
    public void onRewardedVideoClosed(@NonNull String adUnitId) {
        // Must come before the reload: loadAdNoneRunOnUIThread returns early while isLoading is
        // true, so the next ad would not be requested otherwise.
        executor.isLoading = false;
        // Runs directly on this callback thread, not posted to the UI thread as loadAd does.
        executor.loadAdNoneRunOnUIThread();
        if (mActivity != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("Native.Mopub.onRewardedAdClosed();");
                }
            });
        }
    }

    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds,
                                         @NonNull MoPubReward reward) {
        // One reward covers every unit ID in adUnitIds; only its amount and label are passed on,
        // and isLoading is left unchanged here.
        final int amount = reward.getAmount();
        final String rawLabel = reward.getLabel();
        // Escape the label so it stays inside the quoted JS string literal
        final String label = rawLabel == null ? null : rawLabel.replace("\\", "\\\\").replace("'", "\\'");

        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Example: amount 5 and label Coin's give
                // Native.Mopub.onUserEarnedReward(5,'Coin\'s');. A null label is written by %s as
                // the text null inside the quotes.
                Cocos2dxJavascriptJavaBridge.evalString(String.format("Native.Mopub.onUserEarnedReward(%d,'%s');",amount, label));
            }
        });
    }

    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
        Analytics.trackEvent(Action.Loaded, AdType.RewardedVideo, "Mopub", adUnitId);
        // After this the executor's guard rests on isReady, which now reports the cached ad.
        executor.isLoading = false;
        if (mActivity != null) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("Native.Mopub.onRewardedAdLoaded();");
                }
            });
        }
    }

    @Override
    public void onRewardedVideoLoadFailure(@NonNull String adUnitId,
                                           @NonNull final MoPubErrorCode errorCode) {
        executor.isLoading = false;
        // Formatted the same way as the playback error, e.g. code 2 gives
        // Native.Mopub.onRewardedAdFailedToLoad(2).
        final int errorCodeIntValue = errorCode.getIntCode();
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("Native.Mopub.onRewardedAdFailedToLoad(%d)", errorCodeIntValue));
            }
        });
    }

    public static native void nativeOnRewardedVideoClicked(final String adUnitId);
    public static native void nativeOnRewardedVideoClosed(final String adUnitId);
    public static native void nativeOnRewardedVideoCompleted(final String adUnitId, final String label, final int amount);
    public static native void nativeOnRewardedVideoLoadFailure(final String adUnitId,final int errorCode, final String errorInfo);
    public static native void nativeOnRewardedVideoLoadSuccess(final String adUnitId);
    public static native void nativeOnRewardedVideoPlaybackError(final String adUnitId,final int errorCode, final String errorInfo);
    public static native void nativeOnRewardedVideoStarted(final String adUnitId);
}

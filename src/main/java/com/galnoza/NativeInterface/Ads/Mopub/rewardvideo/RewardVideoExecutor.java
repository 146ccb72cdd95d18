/*
 * Wraps MoPub's static rewarded-video API for one ad unit. The constructor registers a
 * RewardVideoListener for rewarded-video callbacks, loadAd or loadAdNoneRunOnUIThread requests an
 * ad, and showAd plays it once MoPub reports one cached. The public isLoading flag is shared with
 * the listener, which clears it on its callbacks, so a second request is ignored while one is
 * pending.
 */
package com.galnoza.NativeInterface.Ads.Mopub.rewardvideo;

import android.app.Activity;

import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.galnoza.NativeInterface.Ads.Mopub.MopubAds;

import e.c.a.Action;
import e.c.a.AdType;
import e.c.a.Analytics;

import org.cocos2dx.lib.Cocos2dxActivity;

public class RewardVideoExecutor {
    private MoPubRewardedVideoListener mListener;
    private Cocos2dxActivity mActivity;
    public boolean isLoading = false;
    private String adUnitID = "";

    public RewardVideoExecutor(Activity activity) {
        mActivity = (Cocos2dxActivity) activity;
        mListener = new RewardVideoListener(this, activity);
        // The listener is set before any load is requested, so every callback from this point
        // reaches it.
        MoPubRewardedVideos.setRewardedVideoListener(mListener);
        // Read once here and used only for the analytics events; the SDK calls read the unit ID
        // from MopubAds each time.
        adUnitID = MopubAds.getMopubRewardedVideoAdUnitID();
    }

    public Cocos2dxActivity getActivity() {
        return mActivity;
    }

    public boolean isReady(){
        return MoPubRewardedVideos.hasRewardedVideo(MopubAds.getMopubRewardedVideoAdUnitID());
    }

    public void loadAd(){
        // Skips the request when one is already pending or an ad is already cached, so repeated
        // calls never stack loads.
        if(isLoading || isReady())
            return;
        // Set before posting, so a second call made before the Runnable runs is also rejected.
        isLoading = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Analytics.trackEvent(Action.Request, AdType.RewardedVideo, "Mopub", adUnitID);
                MoPubRewardedVideos.loadRewardedVideo(MopubAds.getMopubRewardedVideoAdUnitID());
            }
        });
    }

    /**
     * Same as loadAd but issues the request on the calling thread; the listener calls it from
     * onRewardedVideoClosed to fetch the next ad.
     */
    public void loadAdNoneRunOnUIThread(){
        if(isLoading || isReady())
            return;
        isLoading = true;
        Analytics.trackEvent(Action.Request, AdType.RewardedVideo, "Mopub", adUnitID);
        MoPubRewardedVideos.loadRewardedVideo(MopubAds.getMopubRewardedVideoAdUnitID());
    }

    public void showAd(){
        // When no ad is cached nothing happens, and no callback reaches the caller.
        if(isReady()){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MoPubRewardedVideos.showRewardedVideo(MopubAds.getMopubRewardedVideoAdUnitID());
                }
            });
        }
    }
}

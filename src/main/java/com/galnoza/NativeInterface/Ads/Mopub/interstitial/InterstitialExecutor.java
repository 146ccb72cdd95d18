/*
 * Owns one MoPub interstitial for the configured unit id, together with the InterstitialListener
 * that receives its events. isLoading blocks overlapping loads: both load methods set it, and the
 * listener clears it on loaded, failed, shown and clicked. Construction prepares the ad but does
 * not load it, so a caller must call loadAd first. After each dismissal the listener requests the
 * next ad itself.
 */
package com.galnoza.NativeInterface.Ads.Mopub.interstitial;

import android.app.Activity;

import com.mopub.mobileads.MoPubInterstitial;
import com.galnoza.NativeInterface.Ads.Mopub.MopubAds;

import e.c.a.Action;
import e.c.a.AdType;
import e.c.a.Tracker;

import org.cocos2dx.lib.Cocos2dxActivity;

public class InterstitialExecutor {
    private Cocos2dxActivity mActivity;
    private MoPubInterstitial interstitialAd = null;
    private InterstitialListener listener;
    public boolean isLoading = false;
    /**
     * Read once in the constructor and used only for tracking; prepareAd reads the id again for
     * the ad itself.
     */
    private String adUnitID = "";

    public InterstitialExecutor(Activity activity){
        mActivity = (Cocos2dxActivity)activity;
        listener = new InterstitialListener(this, mActivity);
        adUnitID = MopubAds.getMopubInterstitialAdUnitID();
        prepareAd();
    }

    /**
     * Detaching the listener before dropping the reference means the old ad sends no further
     * events to this executor.
     */
    public void destroy(){
        if (interstitialAd != null) {
            interstitialAd.setInterstitialAdListener(null);
            interstitialAd = null;
        }
    }

    public Cocos2dxActivity getActivity(){
        return mActivity;
    }

    public String getAdUnitID(){
        return adUnitID;
    }

    public boolean isReady(){
        return (interstitialAd!=null && interstitialAd.isReady());
    }

    /**
     * isLoading is set before posting, so a second call made before the runnable runs is ignored.
     */
    public void loadAd(){
        if(!isLoading && interstitialAd!=null && mActivity!=null){
            isLoading=true;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Tracker.track(Action.Request, AdType.Interstitial,"Mopub",adUnitID);
                    interstitialAd.load();
                }
            });
        }
    }

    /**
     * For callers already on the UI thread, such as the listener's dismissal callback.
     */
    public void loadAdNoneRunOnUIThread(){
        if(!isLoading && interstitialAd!=null) {
            isLoading=true;
            Tracker.track(Action.Request, AdType.Interstitial,"Mopub",adUnitID);
            interstitialAd.load();
        }
    }

    public void prepareAd(){
        destroy();
        interstitialAd = new MoPubInterstitial(mActivity, MopubAds.getMopubInterstitialAdUnitID());
        interstitialAd.setInterstitialAdListener(listener);
    }

    /**
     * Does nothing when no ad is ready; no event reaches JavaScript in that case.
     */
    public void showAd(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.isReady()) {
                    interstitialAd.show();
                }
            }
        });
    }
}

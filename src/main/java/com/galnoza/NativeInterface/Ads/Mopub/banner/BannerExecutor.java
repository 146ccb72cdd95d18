/*
 * Keeps one MoPub banner view, 50 high, for a Cocos2d-x activity. It loads the banner, places it
 * at the top or bottom edge of a RelativeLayout laid over the activity's content frame, and shows,
 * hides, moves or destroys it. bannerShow holds the requested state and bannerVisible the actual
 * one, and showAd and setBannerPosition compare the two on the UI thread. When a load completes
 * and auto show is on, BannerListener calls back into showAd. removeAd sets the view to null, so
 * prepareAd has to run again before showAd or setBannerPosition touch it.
 */
package com.galnoza.NativeInterface.Ads.Mopub.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubView;
import com.galnoza.NativeInterface.Ads.Mopub.MopubAds;

import e.f.a.Logger;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BannerExecutor {
    private Cocos2dxActivity mActivity;
    private MoPubView mMoPubView;
    /**
     * True only while the view is attached and set VISIBLE; BannerListener reads it to skip auto
     * show for a banner that is already on screen.
     */
    public boolean bannerVisible = false;
    /**
     * The edge used whenever the banner is attached; only setBannerPosition changes it.
     */
    public boolean bannerAtTop = false;
    /**
     * Container made on the first attach and added once to the content frame; later attaches reuse
     * it.
     */
    private RelativeLayout adViewLayout = null;
    /**
     * Last state asked for through showAd; it starts true, so setBannerPosition attaches the
     * banner even if showAd was never called.
     */
    private boolean bannerShow = true;

    /**
     * The cast throws ClassCastException unless the activity is a Cocos2dxActivity; the first
     * banner load starts here, during construction.
     */
    public BannerExecutor(Activity activity){
        mActivity = (Cocos2dxActivity)activity;
        prepareAd();
    }

    public Cocos2dxActivity getActivity(){
        return mActivity;
    }

    /**
     * Creates the view and its listener only when none exists, so calling this again reloads the
     * same view rather than building a new one.
     */
    public void prepareAd() {
        if (mMoPubView == null) {
            mMoPubView = new MoPubView(mActivity);
            mMoPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
            mMoPubView.setAdUnitId(MopubAds.getMopubBannerAdUnitID());

            mMoPubView.setBannerAdListener(new BannerListener(this,mActivity));
        }

        // The banner is detached and marked not visible before loading, so a fresh ad never
        // appears until showAd or auto show attaches it again.
        if (mMoPubView.getParent() != null) {
            ((ViewGroup) mMoPubView.getParent()).removeView(mMoPubView);
        }

        bannerVisible = false;
        mMoPubView.loadAd(MoPubView.MoPubAdSize.HEIGHT_50);
    }

    /**
     * Runs on the UI thread; once it has run, prepareAd builds a new view with a new listener.
     */
    public void removeAd(){
        Logger.log("BannerExecutor", "executeDestroyBannerView");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMoPubView != null) {
                    ViewGroup parent = (ViewGroup) mMoPubView.getParent();
                        if (parent != null) {
                            parent.removeView(mMoPubView);
                        }
                    mMoPubView.destroy();
                    mMoPubView = null;
                }
                bannerVisible = false;
            }
        });

    }

    public void setBannerPosition(int position){
        // Acts only when the request moves the banner to the other edge: with bannerAtTop false,
        // MOPUB_BANNER_AT_TOP passes, while MOPUB_BANNER_AT_BOTTOM or any other value does
        // nothing.
        if(!bannerAtTop && position == MopubAds.MOPUB_BANNER_AT_TOP || bannerAtTop && position == MopubAds.MOPUB_BANNER_AT_BOTTOM){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The new edge is read from MopubAds.isBannerAtTop(), not taken from
                    // position; a hidden banner takes it at its next show.
                    bannerAtTop = MopubAds.isBannerAtTop();
                    // A requested banner is attached again at that edge; one shown but no longer
                    // requested is hidden.
                    if(bannerShow || bannerVisible){
                        if(bannerShow){
                            if (mMoPubView.getParent() != null) {
                                ((ViewGroup) mMoPubView.getParent()).removeView(mMoPubView);
                            }

                            // Full width, content height, pinned to the parent edge chosen by
                            // bannerAtTop.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(bannerAtTop ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);

                            if(adViewLayout == null){
                                adViewLayout = new RelativeLayout(mActivity);
                                // Any exception from the lookup or add is ignored, and
                                // adViewLayout stays set, so later calls do not try to attach it
                                // again.
                                try {
                                    FrameLayout frameLayout = (FrameLayout) mActivity.findViewById(android.R.id.content);
                                    frameLayout.addView(adViewLayout);
                                }catch (Exception e){
                                }
                            }
                            adViewLayout.addView(mMoPubView, params);
                            // Keeps the container above its siblings in the content frame.
                            adViewLayout.bringToFront();
                            mMoPubView.setVisibility(View.VISIBLE);
                            bannerVisible = true;
                        }else{
                            mMoPubView.setVisibility(View.GONE);
                            bannerVisible = false;
                        }
                    }
                }
            });
        }
    }

    public boolean shouldAutoShow() {
        return MopubAds.isAutoShowBanner();
    }

    /**
     * bannerShow is written on the caller's thread before posting, so each queued runnable
     * compares against the newest request. Example: showAd(true) then showAd(false) in quick
     * succession: both runnables read false, the first hides the banner if it is visible and the
     * second finds nothing to change.
     */
    public void showAd(final boolean show){
        bannerShow = show;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No work is done when the banner is already in the requested state.
                if(bannerVisible != bannerShow){
                    if(bannerShow){
                        if (mMoPubView.getParent() != null) {
                            ((ViewGroup) mMoPubView.getParent()).removeView(mMoPubView);
                        }

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(bannerAtTop ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);

                        if(adViewLayout == null){
                            adViewLayout = new RelativeLayout(mActivity);
                            try{
                                FrameLayout frameLayout = (FrameLayout) mActivity.findViewById(android.R.id.content);
                                frameLayout.addView(adViewLayout);
                            }catch (Exception e){
                            }
                        }
                        adViewLayout.addView(mMoPubView, params);
                        adViewLayout.bringToFront();
                        mMoPubView.setVisibility(View.VISIBLE);
                        bannerVisible = true;
                    }else{
                        // GONE hides the view but leaves it attached; the next show detaches it
                        // and adds it again with fresh layout rules.
                        mMoPubView.setVisibility(View.GONE);
                        bannerVisible = false;
                    }
                }
            }
        });
    }
}

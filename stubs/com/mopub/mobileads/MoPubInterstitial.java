// Stand-in for the MoPub SDK's interstitial (com.mopub.mobileads): load asks the stand-in ad server
// (AdServer); show reports the ad shown, then closed by the player, and spends it.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready = false;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        AdServer.request(adUnitId, new AdServer.Answer() {
            @Override
            public void filled() {
                ready = true;
                if (listener != null) {
                    listener.onInterstitialLoaded(MoPubInterstitial.this);
                }
            }

            @Override
            public void failed(MoPubErrorCode errorCode) {
                if (listener != null) {
                    listener.onInterstitialFailed(MoPubInterstitial.this, errorCode);
                }
            }
        });
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        AdServer.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // No ad screen opens in this stub, so dismissed follows shown at once, where
                    // MoPub reports it only when the player closes the ad, and
                    // onInterstitialClicked is never called.
                    listener.onInterstitialShown(MoPubInterstitial.this);
                    listener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        });
    }
}

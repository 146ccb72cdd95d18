// Stand-in for the MoPub SDK's banner view (com.mopub.mobileads): an empty view of the banner's
// height, whose taps are clicks on the ad; loadAd asks the stand-in ad server (AdServer) and reports to the listener.
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

/**
 * MoPub's banner is a FrameLayout that shows the ad's content, but this stub is a plain View that
 * draws nothing and never reports expanded or collapsed.
 */
public class MoPubView extends View {
    public enum MoPubAdSize {
        HEIGHT_50(50);

        private final int heightDp;

        MoPubAdSize(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private String adUnitId;
    private BannerAdListener listener;

    /** A tap on the banner is a click on the ad. */
    public MoPubView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBannerClicked(MoPubView.this);
                }
            }
        });
    }

    public void setAdSize(MoPubAdSize adSize) {
        setMinimumHeight(Math.round(adSize.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MoPubAdSize adSize) {
        setAdSize(adSize);
        AdServer.request(adUnitId, new AdServer.Answer() {
            @Override
            public void filled() {
                if (listener != null) {
                    listener.onBannerLoaded(MoPubView.this);
                }
            }

            @Override
            public void failed(MoPubErrorCode errorCode) {
                if (listener != null) {
                    listener.onBannerFailed(MoPubView.this, errorCode);
                }
            }
        });
    }

    /** A destroyed banner reports nothing more. */
    public void destroy() {
        listener = null;
    }
}

/*
 * Tests the MoPub banner, interstitial and rewarded video through MopubHelper and MopubAds, by
 * what reaches the game and the analytics. Settings are made before each test, then startGame
 * launches the activity and runs the game-start hook. What the game receives is read back from the
 * log under the Cocos2dxJavascriptJavaBridge tag, one script per callback. Analytics events come
 * from the log under Analytics.TAG, so each test asserts the exact order of callbacks and events.
 * ShadowLog.clear drops what earlier steps logged.
 */
package com.galnoza.NativeInterface.Ads.Mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.galnoza.NativeInterface.Analytics.GameAnalytics.GameAnalyticsHelper;
import com.galnoza.onetconnect.classic.AppTestBase;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;

import e.c.a.Analytics;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdsTest extends AppTestBase {
    @Before
    public void gameScriptSettings() {
        // Defaults for every test; single tests change some of them before calling startGame.
        MopubAds.setMopubBannerAdUnitID("banner-unit");
        MopubAds.setMopubInterstitialAdUnitID("interstitial-unit");
        MopubAds.setAutoShowBanner(true);
        MopubAds.setBannerAtTop(false);
        GameAnalyticsHelper.setGameKey("game-key");
        GameAnalyticsHelper.setSerectKey("secret-key");
    }

    private static List<String> scripts() {
        return logged(Cocos2dxJavascriptJavaBridge.TAG);
    }

    private MoPubView banner() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The banner is the first child of the last view added to the content frame.
        return (MoPubView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    private int bannerEdge() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner().getLayoutParams();
        // Maps the banner's layout rule back to the MopubAds edge constant, so tests can compare
        // it with the edge they asked for.
        return params.getRule(RelativeLayout.ALIGN_PARENT_TOP) == RelativeLayout.TRUE ? MopubAds.MOPUB_BANNER_AT_TOP : MopubAds.MOPUB_BANNER_AT_BOTTOM;
    }

    @Test
    public void bannerLoadsShowsItselfAtTheBottomAndHidesOnRequest() {
        startGame();
        // With auto-show, a loaded banner gives the game one load callback and is shown at the
        // bottom.
        assertEquals(Arrays.asList("Native.Mopub.onBannerAdLoaded();"), scripts());
        assertTrue(MopubHelper.isBannerVisible());
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertEquals(MopubAds.MOPUB_BANNER_AT_BOTTOM, bannerEdge());

        MopubHelper.setBannerVisible(true);
        // Showing a banner that is already shown logs nothing under the MopubHelper tag.
        assertEquals(Collections.emptyList(), logged("MopubHelper"));

        MopubHelper.setBannerVisible(false);
        assertFalse(MopubHelper.isBannerVisible());
        assertEquals(View.GONE, banner().getVisibility());
        MopubHelper.setBannerVisible(true);
        assertTrue(MopubHelper.isBannerVisible());
        assertEquals(View.VISIBLE, banner().getVisibility());

        // The top flag changes together with each position, and the second move happens while the
        // banner is hidden; both moves still end on the requested edge.
        MopubAds.setBannerAtTop(true);
        MopubHelper.setBannerPosition(MopubAds.MOPUB_BANNER_AT_TOP);
        assertEquals(MopubAds.MOPUB_BANNER_AT_TOP, bannerEdge());
        MopubHelper.setBannerVisible(false);
        MopubAds.setBannerAtTop(false);
        MopubHelper.setBannerPosition(MopubAds.MOPUB_BANNER_AT_BOTTOM);
        MopubHelper.setBannerVisible(true);
        assertEquals(MopubAds.MOPUB_BANNER_AT_BOTTOM, bannerEdge());
    }

    @Test
    public void bannerWithoutAutoShowStaysHiddenUntilPlacedAtTheOtherEdge() {
        // Without auto-show the loaded banner stays hidden. Only setBannerPosition with the edge
        // that matches the top flag, here the top, shows it.
        MopubAds.setAutoShowBanner(false);
        MopubAds.setBannerAtTop(true);
        startGame();
        assertEquals(Arrays.asList("Native.Mopub.onBannerAdLoaded();"), scripts());
        assertFalse(MopubHelper.isBannerVisible());

        MopubHelper.setBannerPosition(MopubAds.MOPUB_BANNER_AT_BOTTOM);
        assertFalse(MopubHelper.isBannerVisible());
        MopubHelper.setBannerPosition(MopubAds.MOPUB_BANNER_AT_TOP);
        assertTrue(MopubHelper.isBannerVisible());
        assertEquals(MopubAds.MOPUB_BANNER_AT_TOP, bannerEdge());
    }

    @Test
    public void interstitialLoadsShowsClosesAndLoadsAgain() {
        startGame();
        ShadowLog.clear();
        // Showing before any load gives the game no callback.
        MopubHelper.showInterstitialAd();
        idle();
        assertEquals(Collections.emptyList(), scripts());

        MopubHelper.loadInterstitialAd();
        idle();
        assertEquals(Arrays.asList("Native.Mopub.onInterstitialAdLoaded();"), scripts());
        ShadowLog.clear();
        MopubHelper.showInterstitialAd();
        idle();
        // Showing a loaded interstitial opens and then closes it, and a new load follows without
        // another call.
        assertEquals(Arrays.asList("Native.Mopub.onInterstitialAdOpened();", "Native.Mopub.onInterstitialAdClosed();",
                "Native.Mopub.onInterstitialAdLoaded();"), scripts());
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsAndLoadsAgain() {
        MopubAds.setMopubRewardedVideoAdUnitID("rewarded-unit-shown");
        // The reward's label has a quote and a backslash, to check escaping in the script: it's a
        // \ coin reaches the game as 'it\'s a \\ coin', each character preceded by a backslash.
        MoPubRewardedVideos.selectReward("rewarded-unit-shown", new MoPubReward("it's a \\ coin", 5));
        startGame();
        ShadowLog.clear();
        MopubHelper.loadRewardedVideoAd();
        idle();
        assertEquals(Arrays.asList("Native.Mopub.onRewardedAdLoaded();"), scripts());
        assertTrue(MopubHelper.isRewardedVideoReady());

        ShadowLog.clear();
        MopubHelper.showRewardedVideoAd();
        idle();
        assertEquals(Arrays.asList("Native.Mopub.onRewardedAdOpened();", "Native.Mopub.onUserEarnedReward(5,'it\\'s a \\\\ coin');",
                "Native.Mopub.onRewardedAdClosed();", "Native.Mopub.onRewardedAdLoaded();"), scripts());

        ShadowLog.clear();
        // Each change in availability reaches the game as its own script: ready, then not ready.
        MopubAds.setRewardedVideoAvaiable(true);
        MopubAds.setRewardedVideoAvaiable(false);
        assertEquals(Arrays.asList("Native.Mopub.setRewardedVideoIsReady();", "Native.Mopub.setRewardedVideoNotReady();"), scripts());
    }

    @Test
    public void emptyAdUnitIdsFailToLoadAndLaterLoadsRetry() {
        MopubAds.setMopubBannerAdUnitID("");
        MopubAds.setMopubInterstitialAdUnitID("");
        MopubAds.setMopubRewardedVideoAdUnitID("");
        startGame();
        // Two rounds, to show that a failed load does not block the next one.
        for (int i = 0; i < 2; i++) {
            MopubHelper.loadInterstitialAd();
            MopubHelper.loadRewardedVideoAd();
            idle();
        }
        int code = MoPubErrorCode.MISSING_AD_UNIT_ID.getIntCode();
        // Every load with an empty unit id fails with MISSING_AD_UNIT_ID, passed to the game as
        // its int code; the banner fails once, during startGame.
        assertEquals(Arrays.asList("Native.Mopub.onBannerAdFailedToLoad(" + code + ")",
                "Native.Mopub.onInterstitialAdFailedToLoad(" + code + ")", "Native.Mopub.onRewardedAdFailedToLoad(" + code + ")",
                "Native.Mopub.onInterstitialAdFailedToLoad(" + code + ")", "Native.Mopub.onRewardedAdFailedToLoad(" + code + ")"), scripts());
        // With an empty unit id, each analytics message ends in an empty id after "Mopub ".
        assertEquals(Arrays.asList("initialized game key game-key secret key secret-key", "FailedShow Banner Mopub ",
                "Request Interstitial Mopub ", "Request RewardedVideo Mopub ", "FailedShow Interstitial Mopub ",
                "Request Interstitial Mopub ", "Request RewardedVideo Mopub ", "FailedShow Interstitial Mopub "), logged(Analytics.TAG));
    }

    @Test
    public void analyticsGetsTheKeysAndEachAdEvent() {
        MopubAds.setMopubRewardedVideoAdUnitID("rewarded-unit-tracked");
        startGame();
        // A click on the banner view reaches both the analytics and the game.
        banner().performClick();
        MopubHelper.loadInterstitialAd();
        MopubHelper.loadRewardedVideoAd();
        idle();
        MopubHelper.showInterstitialAd();
        MopubHelper.showRewardedVideoAd();
        idle();
        // Each show is followed at once by a new request, and every Loaded event comes only when
        // idle runs the main looper.
        assertEquals(Arrays.asList("initialized game key game-key secret key secret-key", "Loaded Banner Mopub banner-unit",
                "Clicked Banner Mopub banner-unit", "Request Interstitial Mopub interstitial-unit",
                "Request RewardedVideo Mopub rewarded-unit-tracked", "Loaded Interstitial Mopub interstitial-unit",
                "Loaded RewardedVideo Mopub rewarded-unit-tracked", "Show Interstitial Mopub interstitial-unit",
                "Request Interstitial Mopub interstitial-unit", "Show RewardedVideo Mopub rewarded-unit-tracked",
                "Request RewardedVideo Mopub rewarded-unit-tracked", "Loaded Interstitial Mopub interstitial-unit",
                "Loaded RewardedVideo Mopub rewarded-unit-tracked"), logged(Analytics.TAG));
        assertTrue(scripts().contains("Native.Mopub.onBannerAdClicked();"));
    }

    @Test
    public void loadsOnceWhileALoadIsPending() {
        MopubAds.setMopubRewardedVideoAdUnitID("rewarded-unit-pending");
        startGame();
        ShadowLog.clear();
        MopubHelper.loadInterstitialAd();
        // Loading again while a load is pending gives one loaded callback per ad type.
        MopubHelper.loadInterstitialAd();
        MopubHelper.loadRewardedVideoAd();
        MopubHelper.loadRewardedVideoAd();
        idle();
        assertEquals(Arrays.asList("Native.Mopub.onInterstitialAdLoaded();", "Native.Mopub.onRewardedAdLoaded();"), scripts());
    }

    @Test
    public void destroyRemovesTheBannerAndStopsTheAdsUntilTheNextGameStart() {
        MopubAds.setMopubRewardedVideoAdUnitID("rewarded-unit-teardown");
        startGame();
        MopubHelper.loadRewardedVideoAd();
        idle();
        MoPubView banner = banner();
        controller.pause().stop().destroy();
        // Destroying the activity detaches the banner from the layout.
        assertNull(banner.getParent());

        ShadowLog.clear();
        MopubHelper.loadInterstitialAd();
        MopubHelper.showRewardedVideoAd();
        MopubHelper.setBannerVisible(true);
        idle();
        // After destroy, loads, shows and banner changes give the game no callback, and both state
        // checks read false.
        assertEquals(Collections.emptyList(), scripts());
        assertFalse(MopubHelper.isBannerVisible());
        assertFalse(MopubHelper.isRewardedVideoReady());

        startGame();
        assertEquals(Arrays.asList("Native.Mopub.onBannerAdLoaded();"), scripts());
        // A new game start brings the banner back, and the rewarded video reads ready although the
        // test made no new load call.
        assertTrue(MopubHelper.isRewardedVideoReady());
    }
}

// Stand-in for the MoPub SDK's rewarded videos (com.mopub.mobileads): a load asks the stand-in ad
// server (AdServer); a loaded video is shown once, reports started, completed with the ad unit's
// reward and closed, and is spent.
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MoPubRewardedVideos {
    private static MoPubRewardedVideoListener listener;
    private static final Set<String> loadedAdUnitIds = new HashSet<>();
    private static final Map<String, MoPubReward> selectedRewards = new HashMap<>();

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    /** The reward that the ad unit's videos give; until one is selected they give amount 0, no label. */
    public static void selectReward(String adUnitId, MoPubReward reward) {
        selectedRewards.put(adUnitId, reward);
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loadedAdUnitIds.contains(adUnitId);
    }

    public static void loadRewardedVideo(final String adUnitId) {
        AdServer.request(adUnitId, new AdServer.Answer() {
            @Override
            public void filled() {
                loadedAdUnitIds.add(adUnitId);
                listener.onRewardedVideoLoadSuccess(adUnitId);
            }

            @Override
            public void failed(MoPubErrorCode errorCode) {
                listener.onRewardedVideoLoadFailure(adUnitId, errorCode);
            }
        });
    }

    public static void showRewardedVideo(final String adUnitId) {
        if (!loadedAdUnitIds.remove(adUnitId)) {
            return;
        }
        final MoPubReward reward = selectedRewards.getOrDefault(adUnitId, new MoPubReward("", 0));
        AdServer.post(new Runnable() {
            @Override
            public void run() {
                // No video plays in this stub, so started, completed and closed all come in one
                // main-looper turn, and clicks and playback errors are never reported.
                listener.onRewardedVideoStarted(adUnitId);
                listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), reward);
                listener.onRewardedVideoClosed(adUnitId);
            }
        });
    }
}

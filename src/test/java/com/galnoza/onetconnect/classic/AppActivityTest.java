/*
 * Tests that AppActivity launches with its app name and icon resources. It also tests that, once
 * the game-start hook runs, a banner with a unit id reports its load to the game script.
 */
package com.galnoza.onetconnect.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.BitmapFactory;

import com.galnoza.NativeInterface.ActivityManager;
import com.galnoza.NativeInterface.Ads.Mopub.MopubAds;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;

import java.util.Arrays;

public class AppActivityTest extends AppTestBase {
    @Test
    public void startsWithItsResourcesAndAnswersTheGameScripts() {
        MopubAds.setMopubBannerAdUnitID("banner-unit");
        launch(null);
        assertEquals("Puzzle Game", activity.getString(R.string.app_name));
        assertNotNull(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon));

        ActivityManager.doInitNativeOnGameStart();
        idle();
        // The log holds only this one script, so the launch by itself sent the game nothing; the
        // callback comes after the hook and idle.
        assertEquals(Arrays.asList("Native.Mopub.onBannerAdLoaded();"), logged(Cocos2dxJavascriptJavaBridge.TAG));
    }
}

/*
 * Tests call launch or startGame themselves, which sets controller and activity. destroyActivity
 * then tears the activity down after each test, unless the test already did. idle and logged let
 * tests run queued work and read back what was logged.
 */
package com.galnoza.onetconnect.classic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galnoza.NativeInterface.ActivityManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs AppActivity under Robolectric as the app starts it, and destroys it after each test, which
 * clears the helpers' static state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    protected void launch(Intent intent) {
        // create, start and resume run the same hooks as a real launch; tests pass null when they
        // need no extras.
        controller = Robolectric.buildActivity(AppActivity.class, intent).create().start().resume();
        activity = controller.get();
        // Runs queued main-looper work, such as the connection callbacks, before the test checks
        // any state.
        idle();
    }

    /** Launches AppActivity, then does what the engine script does at game start. */
    protected void startGame() {
        launch(null);
        ActivityManager.doInitNativeOnGameStart();
        idle();
    }

    @After
    public void destroyActivity() {
        // Skips tests that never launched and tests that already destroyed the activity
        // themselves.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    protected static void idle() {
        // Runs everything queued on the main looper, which under Robolectric waits until a test
        // asks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under tag, oldest first. */
    protected static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}

/*
 * Stores two keys in static fields and hands them to Analytics.initialize in doOnCreate, so
 * setGameKey and setSerectKey must run before doOnCreate for their values to be used.
 */
package com.galnoza.NativeInterface.Analytics.GameAnalytics;

import android.app.Activity;

import e.c.a.Analytics;

public class GameAnalyticsHelper {
    private static String GAME_KEY = "";
    private static String SERECT_KEY = "";

    public static void setGameKey(String key) {
        GAME_KEY = key;
    }

    public static void setSerectKey(String key) {
        SERECT_KEY = key;
    }

    public static void doOnCreate(Activity activity) {
        Analytics.initialize(activity, GAME_KEY, SERECT_KEY);
    }
}

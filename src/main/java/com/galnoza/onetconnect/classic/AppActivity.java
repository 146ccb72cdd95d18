/*
 * Passes each lifecycle event of the game's Cocos2d-x activity on to ActivityManager's static
 * hooks, with this activity as the argument.
 */
package com.galnoza.onetconnect.classic;

import android.content.Intent;
import android.os.Bundle;

import com.galnoza.NativeInterface.ActivityManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: hands each lifecycle event on to ActivityManager.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityManager.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityManager.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManager.onResume(this);
    }

    @Override
    protected void onPause() {
        // When the activity is going down, ActivityManager runs before the superclass. It
        // therefore acts before the activity is paused, stopped or destroyed, while on the way up
        // it runs after.
        ActivityManager.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        ActivityManager.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // ActivityManager's handler runs before the superclass's own back handling.
        ActivityManager.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to ActivityManager's static hook without the activity; tests call that
        // hook directly to deliver a resolution's result.
        ActivityManager.doOnActivityResult(requestCode, resultCode, data);
    }
}

// Stand-in for the Cocos2d-x engine's JavaScript bridge: no script engine runs here, so each script
// that the game's scripts would receive is logged under TAG.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "JavascriptBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}

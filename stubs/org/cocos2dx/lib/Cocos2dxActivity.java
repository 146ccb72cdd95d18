// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib): no engine or GL view runs here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    /** There is no GL thread here: the runnable is queued on the main looper. */
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

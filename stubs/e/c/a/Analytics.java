// Stand-in for the GameAnalytics SDK (e.c.a): its collector can't be reached here, so each ad event
// is logged under TAG once the SDK is initialized with both keys.
package e.c.a;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

public class Analytics {
    public static final String TAG = "GameAnalytics";
    private static boolean initialized = false;

    public static void initialize(Activity activity, String gameKey, String secretKey) {
        initialized = !TextUtils.isEmpty(gameKey) && !TextUtils.isEmpty(secretKey);
        Log.i(TAG, (initialized ? "initialized" : "not initialized") + " game key " + gameKey + " secret key " + secretKey);
    }

    public static void trackEvent(Action action, AdType adType, String sdk, String adUnitId) {
        if (initialized) {
            Log.i(TAG, action + " " + adType + " " + sdk + " " + adUnitId);
        }
    }
}

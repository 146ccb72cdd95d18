// Stand-in for the logging library (e.f.a): writes to android.util.Log.
package e.f.a;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}

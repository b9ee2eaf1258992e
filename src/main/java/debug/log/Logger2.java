/*
 * Writes the app's log lines to android.util.Log under a single tag: log writes at info level and
 * debug writes at debug level.
 */
package debug.log;

import android.util.Log;

/**
 * The app's one logger: every log line of the app goes to android.util.Log under one tag.
 */
public class Logger2 {

    private static final String TAG = "Cloud";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}

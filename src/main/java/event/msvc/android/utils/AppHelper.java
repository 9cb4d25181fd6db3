/*
 * Holds a debug log helper with a fixed tag and the platform version check used when building file
 * Uris.
 */
package event.msvc.android.utils;

import android.os.Build;
import android.util.Log;

public class AppHelper {

    private static final String TAG = "EventApp";

    public static void LogCat(String message) {
        // Concatenating with "" turns a null message into the text "null", since Log.d needs a
        // non-null message.
        Log.d(TAG, "" + message);
    }

    /** True on Android 7 (API 24) and later, where file:// Uris may not be handed to other apps. */
    public static boolean isAndroid7() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}

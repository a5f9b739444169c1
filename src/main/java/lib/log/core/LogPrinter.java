/*
 * Writes a message to Android's debug log under one fixed tag.
 */
package lib.log.core;

import android.util.Log;

public class LogPrinter {

    private static final String TAG = "LogPrinter";

    public static void print(String message) {
        Log.d(TAG, message);
    }
}

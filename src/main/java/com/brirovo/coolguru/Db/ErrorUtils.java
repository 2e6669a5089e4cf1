/*
 * Sends an exception, with its stack trace, to the error log under the fixed DbError tag.
 */
package com.brirovo.coolguru.Db;

import android.util.Log;

/**
 * Logs database errors under one tag.
 */
public class ErrorUtils {

    public static final String TAG = "DbError";

    public static void logError(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}

/*
 * Logs at debug level with the context's simple class name as tag.
 */
package com.ralvotor.whitelabel.other.helper;

import android.content.Context;
import android.util.Log;

public class Logger {
    public static void log(String message, Context context) {
        Log.d(context.getClass().getSimpleName(), message);
    }
}

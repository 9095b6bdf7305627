// Stand-in for the maker's base library: debug logging.
package com.jereibaselibrary.tools;

import android.util.Log;

public class JRLogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}

// Stand-in for Youbora's (NPAW) YouboraLog (not served): the plugin's log, written to logcat at or
// above the level set.
package com.npaw.youbora.lib6;

import android.util.Log;

public class YouboraLog {

    public enum Level { SILENT, ERROR, WARNING, NOTICE, DEBUG, VERBOSE }

    private static Level debugLevel = Level.ERROR;

    public static void setDebugLevel(Level level) {
        debugLevel = level;
    }

    public static Level debugLevel() {
        return debugLevel;
    }

    public static void debug(String message) {
        if (debugLevel.compareTo(Level.DEBUG) >= 0) Log.d("Youbora", message);
    }

    public static void error(String message) {
        if (debugLevel.compareTo(Level.ERROR) >= 0) Log.e("Youbora", message);
    }
}

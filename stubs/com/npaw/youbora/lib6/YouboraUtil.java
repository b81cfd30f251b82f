// Stand-in for Youbora's (NPAW) YouboraUtil (not served): the thread its requests run on and the
// map-to-JSON helper that offline events are saved with.
package com.npaw.youbora.lib6;

import android.os.HandlerThread;
import java.util.Map;
import org.json.JSONObject;

public class YouboraUtil {

    public static final HandlerThread requestThread = new HandlerThread("YouboraRequests");

    public static String stringifyMap(Map<String, ?> map) {
        return map == null ? null : new JSONObject(map).toString();
    }
}

// Stand-in for com.visx.sdk.JsonUtils of the VIS.X ad SDK, which no registry serves.
package com.visx.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON reads of the ad server's answer. jsonObject holds the last answer APIResponse parsed.
 */
public final class JsonUtils {
    public static final String TAG = "VISX_SDK JsonUtils";
    public static JSONObject jsonObject;

    private JsonUtils() {
    }

    public static boolean isValid(String json) {
        return parse(json) != null;
    }

    /** The key's value as text, or "" when the answer is malformed or lacks the key. */
    public static String getString(String json, String key) {
        JSONObject object = parse(json);
        return object == null ? "" : object.optString(key, "");
    }

    public static boolean checkKey(String json, String key) {
        JSONObject object = parse(json);
        return object != null && object.has(key);
    }

    private static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}

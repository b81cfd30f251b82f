// Stand-in for the feed-ad SDK's view-state JSON helper (com.zalnenor.android.min.ViewJson), which the tree lacks.
package com.zalnenor.android.min;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewJson {

    private ViewJson() {
    }

    /** A view's position on screen and size, as the viewability measurement reads it. */
    public static JSONObject createState(int x, int y, int width, int height) {
        JSONObject state = new JSONObject();
        try {
            state.put("x", x);
            state.put("y", y);
            state.put("width", width);
            state.put("height", height);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return state;
    }
}

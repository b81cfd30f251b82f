// Stand-in for com.zendelia.visx.sdk.mediation.backfilling.BackfillingResponseParser of the VIS.X ad SDK, which
// no registry serves.
package com.zendelia.visx.sdk.mediation.backfilling;

import com.zendelia.visx.sdk.mediation.adapter.model.BackfillingResponse;
import com.zendelia.visx.sdk.mediation.adapter.model.Mediation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a fallback answer: the objects of its "mediations" array. Malformed JSON throws, and the
 * caller treats it as an empty fallback.
 */
public final class BackfillingResponseParser {

    private BackfillingResponseParser() {
    }

    public static BackfillingResponse parse(String json) throws JSONException {
        JSONArray array = new JSONObject(json).optJSONArray("mediations");
        List<Mediation> mediations = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            mediations.add(new Mediation(array.getJSONObject(i)));
        }
        return new BackfillingResponse(mediations);
    }
}

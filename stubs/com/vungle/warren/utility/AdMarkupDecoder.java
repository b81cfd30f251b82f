// Stand-in for com.vungle.warren.utility.AdMarkupDecoder of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.utility;

import com.vungle.warren.model.admarkup.AdMarkup;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the event id of a bid's JSON markup; null when there is none or it does not parse. */
public class AdMarkupDecoder {
    public static AdMarkup decode(String markup) {
        if (markup == null || markup.isEmpty()) return null;
        try {
            JSONObject json = new JSONObject(markup);
            return new AdMarkup(json.optString("event_id", null));
        } catch (JSONException e) {
            return null;
        }
    }
}

// Stand-in for com.zendelia.visx.sdk.mediation.adapter.model.Mediation of the VIS.X ad SDK, which no registry
// serves.
package com.zendelia.visx.sdk.mediation.adapter.model;

import org.json.JSONObject;

/**
 * One mediation partner of a fallback answer, kept as the JSON it came in.
 */
public class Mediation {
    public final JSONObject json;

    public Mediation(JSONObject json) {
        this.json = json;
    }
}

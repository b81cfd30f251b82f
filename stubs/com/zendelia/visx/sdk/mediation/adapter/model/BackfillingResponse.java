// Stand-in for com.zendelia.visx.sdk.mediation.adapter.model.BackfillingResponse of the VIS.X ad SDK, which no
// registry serves.
package com.zendelia.visx.sdk.mediation.adapter.model;

import java.util.List;

/**
 * A parsed fallback answer: the mediation partners to try.
 */
public class BackfillingResponse {
    public final List<Mediation> mediations;

    public BackfillingResponse(List<Mediation> mediations) {
        this.mediations = mediations;
    }
}

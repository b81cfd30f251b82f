// Stand-in for a dispatch class of obfuscated SDK code that the Vungle PlayAdTask in the tree hands the will-play-ad answer to (com.facebook.soloader.g, renamed WillPlayAdCallback in the tree), which no registry serves.
package com.facebook.soloader;

import com.google.gson.JsonObject;
import com.vungle.warren.AdRequest;
import com.vungle.warren.PlayAdTask;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.network.Call;
import com.vungle.warren.network.Callback;
import com.vungle.warren.network.Response;

/** The will-play-ad answer: renders the ad when it was playable, else reports it could not play. */
public final class WillPlayAdCallback implements Callback<JsonObject> {
    private final PlayAdTask task;
    private final boolean unplayable;
    private final AdRequest request;
    private final Placement placement;
    private final Advertisement advertisement;

    public WillPlayAdCallback(PlayAdTask task, boolean unplayable, AdRequest request, Placement placement, Advertisement advertisement) {
        this.task = task;
        this.unplayable = unplayable;
        this.request = request;
        this.placement = placement;
        this.advertisement = advertisement;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        onFailure(call, null);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        if (unplayable) {
            Vungle.onPlayError(request.getPlacementId(), task.playCallback, new VungleException(1));
        } else {
            Vungle.renderAd(request, task.playCallback, placement, advertisement);
        }
    }
}

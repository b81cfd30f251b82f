// Stand-in for com.vungle.warren.VungleApiClient of the Vungle ad SDK, which no registry serves.
package com.vungle.warren;

import com.google.gson.JsonObject;
import com.vungle.warren.network.Call;
import com.vungle.warren.network.Callback;
import com.vungle.warren.network.Response;

/** No Vungle server here: will-play-ad is off, and a call answers with a failure. */
public class VungleApiClient {
    public interface VungleApi {
        Call<JsonObject> willPlayAd(String ua, String url, JsonObject body);
    }

    public boolean willPlayAdEnabled;
    public String willPlayAdEndpoint;
    public JsonObject appBody = new JsonObject();
    public final VungleApi api = (ua, url, body) -> new Call<JsonObject>() {
        @Override
        public void enqueue(Callback<JsonObject> callback) {
            callback.onFailure(this, new java.io.IOException("no Vungle server"));
        }
    };

    public static String getHeaderUa() {
        return "VungleDroid/stand-in";
    }

    public JsonObject getDeviceBody(boolean explicit) {
        JsonObject device = new JsonObject();
        device.addProperty("model", android.os.Build.MODEL);
        return device;
    }

    public JsonObject getUserBody() {
        return new JsonObject();
    }
}

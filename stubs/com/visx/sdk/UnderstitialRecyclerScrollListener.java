// Stand-in for com.visx.sdk.UnderstitialRecyclerScrollListener of the VIS.X ad SDK, which no registry serves.
package com.visx.sdk;

import androidx.recyclerview.widget.RecyclerView;

import com.zendelia.visx.sdk.adview.effect.UnderstitialHandler;

/**
 * The RecyclerView counterpart of app.ads.effects.UnderstitialScrollListener: every scroll moves the ad
 * view by the handler's understitial type.
 */
public final class UnderstitialRecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final UnderstitialHandler handler;

    public UnderstitialRecyclerScrollListener(UnderstitialHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        handler.updateForType(handler.type);
    }
}

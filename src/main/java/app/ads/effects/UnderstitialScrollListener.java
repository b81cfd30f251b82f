/*
 * On every scroll change of the view it is registered on, asks the handler to update for its
 * current type. The scroll coordinates themselves are ignored.
 */
package app.ads.effects;

import android.view.View;

import com.zendelia.visx.sdk.adview.effect.UnderstitialHandler;

public final class UnderstitialScrollListener implements View.OnScrollChangeListener {

    public final UnderstitialHandler handler;

    public UnderstitialScrollListener(UnderstitialHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onScrollChange(View scrollView, int x, int y, int oldX, int oldY) {
        UnderstitialHandler handler = this.handler;
        handler.updateForType(handler.type);
    }
}

// Stand-in for listeners.StickyCloseClickListener, a click listener of the VIS.X ad SDK, which no registry
// serves.
package listeners;

import android.view.View;

import com.zendelia.visx.sdk.adview.effect.StickyHandler;

/**
 * The close button of a sticky ad: a click takes the ad out of its sticky overlay and back into its
 * wrapper (StickyHandler.clearStickyEffect). kind is the SDK's case number (13 for the sticky ad).
 */
public final class StickyCloseClickListener implements View.OnClickListener {
    public final StickyHandler handler;
    public final int kind;

    public StickyCloseClickListener(StickyHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        handler.clearStickyEffect();
    }
}

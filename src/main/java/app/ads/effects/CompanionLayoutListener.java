/*
 * On each global layout pass, recomputes the companion's vertical offset from the container
 * height. It then slides the takeover layout away when the ad is resized or expanded, or animates
 * the takeover in when the handler was marked displayed.
 */
package app.ads.effects;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.zendelia.visx.sdk.adview.effect.CompanionHandler;
import com.zendelia.visx.sdk.mraid.properties.MraidProperties;

public final class CompanionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CompanionHandler handler;
    public final String action;

    public CompanionLayoutListener(CompanionHandler handler, String action) {
        this.handler = handler;
        this.action = action;
    }

    @Override
    public void onGlobalLayout() {
        CompanionHandler handler = this.handler;

        handler.baseY = handler.containerView.getMeasuredHeight();
        final float hv = Integer.parseInt(handler.heightValue);
        // offsetY is baseY minus height times scale: a 1000 px container, heightValue "250" and
        // scale 2 give 500. heightValue must parse as an integer.
        handler.offsetY = handler.baseY - hv * handler.sdkManager.getScale();

        // resized or expanded ads dismiss the companion
        if (handler.sdkManager.state.equals(MraidProperties.State.RESIZED) || handler.sdkManager.state.equals(MraidProperties.State.EXPANDED)) {
            Log.i("VISX_SDK --->", "CompanionHandler dismissed, state resize or expand");
            if (null != handler.takeoverLayout) {
                handler.animateView(handler.takeoverLayout, "rising-up");
            }
        } else if (handler.displayed) {
            handler.animateTakeoverIn(action);
        }

        // Clearing displayed means a later layout pass animates in again only after displayed is
        // set once more.
        handler.initialized = true;
        handler.displayed = false;
    }
}

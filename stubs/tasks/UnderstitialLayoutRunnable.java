// Stand-in for tasks.UnderstitialLayoutRunnable, a task of the VIS.X ad SDK, which no registry serves.
package tasks;

import android.view.ViewTreeObserver;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.adview.effect.UnderstitialHandler;

/**
 * Posted by UnderstitialHandler.registerLayoutListener: on the main thread it makes every layout of the
 * ad container move the ad view by the understitial type, as a scroll does. kind is the SDK's case
 * number (2 for this task).
 */
public final class UnderstitialLayoutRunnable implements Runnable {
    public final VisxAdSDKManager manager;
    public final int kind;

    public UnderstitialLayoutRunnable(VisxAdSDKManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        VisxAdViewContainer container = manager.getVisxAdViewContainer();
        if (container == null || container.getUnderstitialHandler() == null) {
            return;
        }
        UnderstitialHandler handler = container.getUnderstitialHandler();
        container.getViewTreeObserver().addOnGlobalLayoutListener(
                (ViewTreeObserver.OnGlobalLayoutListener) () -> handler.updateForType(handler.type));
    }
}

/*
 * The target's type must match the mode or the cast throws: a StickyHandler for mode 0, the expand
 * modal activity for any other mode.
 */
package app.ads.effects;

import android.view.ViewTreeObserver;

import com.zendelia.visx.sdk.adview.effect.StickyHandler;
import com.zendelia.visx.sdk.adview.modal.VisxExpandAdModalActivity;

/**
 * Forwards global layout changes to a sticky handler, or resets the position of the
 * expanded ad's first child.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Object target;
    public final int mode;

    public LayoutListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        switch (mode) {
            case 0: {
                ((StickyHandler) target).positionStickyAd();
                break;
            }
            default: {
                VisxExpandAdModalActivity modal = (VisxExpandAdModalActivity) target;
                // Resetting Y on every layout pass keeps the first child pinned to the container
                // top; an empty container is skipped.
                if (null != modal.container.getChildAt(0)) {
                    modal.container.getChildAt(0).setY(0);
                }
            }
        }
    }
}

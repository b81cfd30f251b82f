/*
 * Any mode but 0 builds a RelativeLayout overlay on the activity's decor view. The overlay is
 * sized and placed over the anchor view, or over the window less the system bars when there is no
 * anchor. The ad container is then reparented into it with a close button, and mode 0 reverses the
 * move. Both modes share the overlay, anchor and wrapper fields stored on the handler.
 * sdkManager.context must be an Activity for the casts to succeed.
 */
package app.ads.effects;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zendelia.visx.sdk.adview.effect.StickyHandler;
import com.zendelia.visx.sdk.util.display.DisplayUtil;
import com.zendelia.visx.sdk.util.display.SizeManager;

/**
 * Moves the ad container between its wrapper and a sticky overlay on the window's decor view.
 */
public final class StickyLayoutTask implements Runnable {

    public final StickyHandler handler;
    public final int mode;

    public StickyLayoutTask(StickyHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public void run() {
        switch (mode) {
            default: {
                final StickyHandler handler = this.handler;
                handler.anchorView = (ViewGroup) ((Activity)handler.sdkManager.context).getWindow().getDecorView();
                handler.anchorViewMirror = new RelativeLayout(handler.sdkManager.context);
                // The overlay height is the anchor's height, or else the decor height less the
                // system bar, e.g. 2000 - 150 = 1850 px.
                int mirrorH = (null != handler.sdkManager.anchorView)
                        ? handler.sdkManager.anchorView.getHeight()
                        : (handler.anchorView.getHeight() - DisplayUtil.getSystemBarSize((Activity)handler.sdkManager.context).getHeight());
                handler.anchorViewMirror.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mirrorH));
                handler.anchorView.addView(handler.anchorViewMirror);

                // The overlay's Y becomes the window y of the anchor view, or of the decor view
                // when there is no anchor, so the two line up vertically.
                int[] point = new int[2];
                if (null != handler.sdkManager.anchorView) {
                    handler.sdkManager.anchorView.getLocationInWindow(point);
                } else {
                    handler.anchorView.getLocationInWindow(point);
                }
                handler.anchorViewMirror.setY(point[1]);
                // The listener repositions the sticky ad on each layout pass. It is kept as the
                // overlay's tag so mode 0 can unregister the same instance.
                LayoutListener layoutListener = new LayoutListener(handler, 0);
                handler.anchorViewMirror.setTag(layoutListener);
                handler.anchorViewMirror.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

                // Setting up Ad View Container
                if (handler.containerWrapper != null && handler.adViewContainer != null && handler.anchorViewMirror != null && handler.adView != null) {
                    handler.containerWrapper.removeView(handler.adViewContainer);

                    // A view can have only one parent and addView throws if it already has one, so
                    // any remaining parent is detached first.
                    if (handler.adViewContainer.getParent() != null) {
                        ((ViewGroup) (handler.adViewContainer.getParent())).removeView(handler.adViewContainer);
                    }

                    handler.anchorViewMirror.addView(handler.adViewContainer);
                    handler.adViewContainer.addView(handler.createCloseButton());

                    SizeManager.resize(handler.adViewContainer, handler.topMargin, handler.bottomMargin);
                    SizeManager.resize(handler.adView, handler.rightMargin, handler.leftMargin);
                } else {
                    handler.logFailure("VisxAdViewContainer, AnchorViewMirror, VisxContainerWrapperView and/or VisxAdView null", "setupVisxAdViewContainer");
                }

                if (null != handler.sdkManager && null != handler.sdkManager.anchorView) {
                    // Moves the anchor's scroll position by one pixel so scroll-driven code sees a
                    // change with the overlay in place.
                    handler.sdkManager.anchorView.scrollTo(0, handler.sdkManager.anchorView.getScrollY() + 1);
                } else {
                    handler.logFailure("VisxAdSDMManager and/or AnchorView null", "updateCurrentScrollHeight");
                }
                break;
            }
            // Mode 0 returns the container to its wrapper and removes the overlay; anchorViewMirror
            // and containerWrapper are used unchecked, so the other mode must have run first.
            case 0: {
                handler.expanded = true;
                handler.anchorViewMirror.removeView(handler.adViewContainer);
                handler.anchorViewMirror.setVisibility(View.GONE);
                handler.anchorViewMirror.invalidate();
                // Unregistering the tagged listener stops the removed overlay from repositioning
                // the sticky ad.
                handler.anchorViewMirror.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) handler.anchorViewMirror.getTag());
                handler.anchorView.removeView(handler.anchorViewMirror);
                handler.containerWrapper.addView(handler.adViewContainer);
                handler.containerWrapper.invalidate();
            }
        }

    }
}

/*
 * Keeps an ad container pinned as a sticky element over an anchor view. The constructor takes the
 * ad view, container and wrapper from the SDK manager and converts the four margins once through
 * DisplayUtil.a with sdkManager.i(). applyStickyOnLayout posts a StickyLayoutTask with 1 through
 * the manager, while clearStickyEffect runs one with 0 on the UI thread of sdkManager.m.
 * positionStickyAd sets the container's Y from the anchor mirror's measured height and then
 * centers it horizontally. Failures are reported through remote logging at NOTICE level.
 */
package com.zendelia.visx.sdk.adview.effect;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import listeners.StickyCloseClickListener;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;
import com.zendelia.visx.sdk.mraid.close.CloseEventRegion;
import com.zendelia.visx.sdk.util.display.DisplayUtil;

import app.ads.effects.StickyLayoutTask;

public class StickyHandler {

    public final VisxAdView adView;
    public final VisxAdViewContainer adViewContainer;
    public final VisxContainerWrapperView containerWrapper;
    /**
     * When true, positionStickyAd ignores the margins and pins the container at Y 0.
     */
    public boolean expanded = false;
    public VisxAdSDKManager sdkManager;
    public int bottomMargin;
    public int topMargin;
    public int leftMargin;
    public int rightMargin;
    /**
     * When true, positionStickyAd subtracts only bottomMargin, whatever type sdkManager.p has.
     */
    public boolean inRecyclerView;

    // AnchorViewMirror when applicable
    public RelativeLayout anchorViewMirror;
    // Anchor view
    public ViewGroup anchorView;

    public StickyHandler(VisxAdSDKManager sdkManager, int bottomMargin, int topMargin, int leftMargin, int rightMargin, boolean inRecyclerView) {
        this.sdkManager = sdkManager;
        adView = sdkManager.l();
        adViewContainer = sdkManager.getVisxAdViewContainer();
        containerWrapper = sdkManager.m();


        // Each margin is stored already converted, so later arithmetic mixes it directly with
        // measured view sizes.
        this.bottomMargin = DisplayUtil.a(bottomMargin, sdkManager.i());
        this.topMargin = DisplayUtil.a(topMargin, sdkManager.i());
        this.leftMargin = DisplayUtil.a(leftMargin, sdkManager.i());
        this.rightMargin = DisplayUtil.a(rightMargin, sdkManager.i());

        this.inRecyclerView = inRecyclerView;


    }

    /**
     * The constructor leaves anchorViewMirror null, so it must be assigned before this call;
     * otherwise only the failure is logged.
     */
    public void clearStickyEffect() {
        if(sdkManager!=null && anchorViewMirror!=null && containerWrapper !=null && adViewContainer !=null) {
            ((Activity)sdkManager.m).runOnUiThread(new StickyLayoutTask(this, 0));
        }else{
            logFailure("VisxAdSDMManager, AnchorViewMirror, VisxContainerWrapperView and/or VisxAdViewContainer null", "clearStickyEffect");
        }
    }



    // STICKY CLOSE BUTTON
    public final Button createCloseButton() {
        Button button = CloseEventRegion.a(sdkManager, adView);
        button.setOnClickListener(new StickyCloseClickListener(this, 13));
        return button;
    }


    // Places the ad container at the bottom of the anchor view mirror (at the top when expanded),
    // applying the bottomMargin, and centers it horizontally in the anchor view.
    public final void positionStickyAd() {

        if(anchorViewMirror !=null && adViewContainer !=null) {
            VISXLog.a(LogType.REMOTE_LOGGING, "StickyHandler", "StickyEffectSucces", VisxLogLevel.DEBUG, "positionStickyAd", sdkManager);
            if (!expanded) {
                float preferredAdY;

               // Example: a mirror height of 1000, bottomMargin 30 and a DisplayUtil.c height of
               // 150 give Y 820 outside a RecyclerView, and 970 when either RecyclerView check
               // holds.
               int h = anchorViewMirror.getMeasuredHeight();
                preferredAdY =h;

               if(!inRecyclerView){
                   if(!(sdkManager.p instanceof RecyclerView)){
                       preferredAdY  -= bottomMargin + DisplayUtil.c(sdkManager.m).getHeight();
                       adViewContainer.setY(preferredAdY);
                   }else{
                       preferredAdY -= bottomMargin;
                       adViewContainer.setY(preferredAdY);
                   }

               }
               else{
                   preferredAdY -= bottomMargin;
                   adViewContainer.setY(preferredAdY);
               }



            } else {
                adViewContainer.setY(0);
            }

            if(anchorView!=null && adViewContainer !=null) {

                // Example: an anchor width of 1080 and a container width of 320 give X 380.
                // Integer division drops half a pixel on odd differences, and a container wider
                // than the anchor gets a negative X.
                int middle = (anchorView.getWidth()-adViewContainer.getWidth())/2;
                adViewContainer.setX(middle);
            }else{
                logFailure("VisxAdSDMManager and/or VisxAdViewContainer null", "positionAdContainerCenterHorizontal");
            }
        }else{
            logFailure( "AnchorViewMirror and/or VisxAdViewContainer null", "positionStickyAd");
        }

    }



    /**
     * Posts the sticky layout task through the SDK manager
     * when the manager, ad view, wrapper and container are set.
     */
    public final void applyStickyOnLayout() {
        // Unlike clearStickyEffect, a missing reference here is skipped silently with no failure
        // log.
        if (sdkManager!= null && adView !=null && containerWrapper !=null && adViewContainer !=null) {
            sdkManager.a(new StickyLayoutTask(this, 1));
        }
    }


    /**
     * The message is prefixed with "StickyEffectFailed : ", and methode is passed along as the
     * reported method name.
     */
    public final void logFailure(String failMessage, String methode){

        VISXLog.a(LogType.REMOTE_LOGGING, "StickyHandler", "StickyEffectFailed : " + failMessage, VisxLogLevel.NOTICE, methode, sdkManager);

    }

}

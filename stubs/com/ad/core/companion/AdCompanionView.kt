// Stand-in for the ad core SDK's companion view (com.ad.core.companion.AdCompanionView), which no registry
// serves: the view the player screen keeps for an ad's companion banner. No companion is rendered here, so
// it stays empty and its listener hears nothing.
package com.ad.core.companion

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout

class AdCompanionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** What the companion view tells its owner about the companion it shows. */
    interface Listener {
        fun didDisplayAd(adCompanionView: AdCompanionView)
        fun didEndDisplay(adCompanionView: AdCompanionView)
        fun didFailToDisplayAd(adCompanionView: AdCompanionView, error: Error)
        fun onRenderProcessGone(adCompanionView: AdCompanionView, didCrash: Boolean)
        fun shouldOverrideClickThrough(adCompanionView: AdCompanionView, uri: Uri): Boolean
        fun willLeaveApplication(adCompanionView: AdCompanionView)
        fun willLoadAd(adCompanionView: AdCompanionView)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }
}

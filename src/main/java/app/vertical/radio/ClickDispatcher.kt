/*
 * Routes clicks from many adapter rows, a snackbar action and ad views through one
 * View.OnClickListener, where the integer kind picks a branch. Each branch casts the untyped
 * target and payload to the types it expects, so the creator must pair every kind with matching
 * objects. A mismatch throws ClassCastException, and a null passed to a !! cast throws
 * NullPointerException. Most app branches read a deeplink or model from the item and pass it to a
 * lambda, doing nothing when the deeplink is null. Kinds 16 to 24, and every value outside 0 to
 * 24, forward target, payload and the clicked view to static helpers.
 */
package app.vertical.radio

import android.view.View
import com.jaltevo.app.extension.loge
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Thematic
import com.jaltevo.app.mobile.ThematicExplorer
import com.jaltevo.app.vertical.EventVerticaleViewItem
import com.jaltevo.app.vertical.InsertVerticalViewItem
import com.jaltevo.app.vertical.LiveVerticaleViewItem
import com.jaltevo.app.vertical.NextScheduleVerticaleViewItem
import com.jaltevo.app.vertical.ReplayGenericVerticaleViewItem
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.ThematicsSubscribedAdapter
import com.jaltevo.app.vertical.TimeReplayPodcastViewItem
import com.jaltevo.app.vertical.VerticaleBlockAdapter
import com.jaltevo.app.vertical.VerticaleViewItem
import com.jaltevo.app.vertical.WebRadioLastViewItem
import com.google.android.material.snackbar.Snackbar
import com.smaato.sdk.core.ad.AdStateMachine
import com.smaato.sdk.core.log.LogDomain
import com.smaato.sdk.image.ui.StaticImageAdContentView
import io.didomi.sdk.ag_2
import io.didomi.sdk.b9_2
import io.didomi.sdk.c5_2
import io.didomi.sdk.e8_2
import io.didomi.sdk.ec_2
import io.didomi.sdk.eg_2
import io.didomi.sdk.ic_2
import io.didomi.sdk.kc_2
import io.didomi.sdk.kg_2
import io.didomi.sdk.nd_2
import io.didomi.sdk.ne_2
import io.didomi.sdk.ra_2
import io.didomi.sdk.s8
import io.didomi.sdk.t7_2
import io.didomi.sdk.w8_2
import io.didomi.sdk.zd_2
import java.util.concurrent.atomic.AtomicReference
import net.pubnative.lite.sdk.views.PNAPIContentInfoView

// Shared click listener: [kind] selects the action run with [target] and [payload]
class ClickDispatcher(
        val kind: Int,
        val target: Any?,
        val payload: Any?
    ) : View.OnClickListener {

    /**
     * Fixes kind 2, with the listener as target and the view item as payload, which is the order
     * branch 2 casts them in.
     */
    constructor(viewItem: TimeReplayPodcastViewItem, listener: Function2<*, *, *>) :
        this(2, listener, viewItem)

    /**
     * Casts to function types only check the arity (Function2, Function3 and so on), because of
     * erasure. A lambda with the right arity but wrong parameter types passes the cast and fails
     * only when invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val action = target as (Any?, Any?) -> Any?
                val item = payload as SubItemCarouselItemAdapter.SubViewItem
                // Narrows the item a second time, so any other SubViewItem subtype throws
                // ClassCastException here.
                val viewItem = item as SubItemCarouselItemAdapter.SubContentViewItem
                action(viewItem.content, viewItem.peopleList)
            }
            1 -> {
                val holder = target!! as ThematicsSubscribedAdapter.ThematicSubscribedViewHolder
                val block = payload!! as Thematic
                // The position is read when the click happens, not when the row was bound. The
                // callback is optional, so a null onClickThematic makes the click a no-op.
                holder.onClickThematic?.invoke(block, holder.adapterPosition)
            }
            2 -> {
                val listener = target!! as (Any?, Any?) -> Any?
                val item = payload!! as TimeReplayPodcastViewItem
                // An item without a deeplink ignores the click, and the listener is never called.
                val deeplink = item.deeplink
                if (deeplink != null) {
                    listener(deeplink, item.blockType)
                }
            }
            3 -> {
                // This is a nullable cast. A null action, or any action other than Thematic,
                // ignores the click, but the payload must still be a non-null function because it
                // is cast first.
                val action = target as VerticaleViewItem.ButtonAction?
                val navigator = payload!! as () -> Any?
                if (action == VerticaleViewItem.ButtonAction.Thematic) {
                    navigator.invoke()
                }
            }
            4 -> {
                val item = target!! as EventVerticaleViewItem
                val navigator = payload!! as (Any?) -> Any?
                val deeplink = item.event.button?.deeplink
                if (deeplink != null) {
                    navigator.invoke(deeplink)
                }
            }
            5 -> {
                val item = target!! as InsertVerticalViewItem
                val navigator = payload!! as (Any?) -> Any?
                val deeplink = item.insert.button?.deeplink
                if (deeplink != null) {
                    navigator.invoke(deeplink)
                }
            }
            6 -> {
                val navigate = target!! as (Any?) -> Any?
                val item = payload!! as LiveVerticaleViewItem
                // The callback receives the radio inside the live display, not the view item
                // itself.
                navigate.invoke(item.liveRadioDisplay.radio)
            }
            7 -> {
                val item = target!! as NextScheduleVerticaleViewItem
                val navigator = payload!! as (Any?) -> Any?
                val deeplink = item.blockNextSchedule.button?.deeplink
                if (deeplink != null) {
                    navigator.invoke(deeplink)
                }
            }
            // Kinds 8, 9 and 10 all take a ReplayGenericVerticaleViewItem and differ only in the
            // callback's arity. Kind 8 also passes the radio, kind 9 leaves the radio out, and
            // kind 10 passes only the replay and the content.
            8 -> {
                val clickLister = target!! as (Any?, Any?, Any?, Any?) -> Any?
                val item = payload!! as ReplayGenericVerticaleViewItem
                clickLister.invoke(item.replayGeneric, item.content, item.radio, item.peopleList)
            }
            9 -> {
                val clickLister = target!! as (Any?, Any?, Any?) -> Any?
                val item = payload!! as ReplayGenericVerticaleViewItem
                clickLister.invoke(item.replayGeneric, item.content, item.peopleList)
            }
            10 -> {
                val clickLister = target!! as (Any?, Any?) -> Any?
                val item = payload!! as ReplayGenericVerticaleViewItem
                clickLister.invoke(item.replayGeneric, item.content)
            }
            11 -> {
                val holder = target!! as VerticaleBlockAdapter.ThemeTwoRowViewHolder
                val block = payload!! as Block.Button
                // The deeplink is logged before the null check, so a missing deeplink is logged as
                // the text null and then nothing is invoked.
                holder.loge("thematicButton", block.deeplink.toString())
                block.deeplink?.let { holder.listenerCommonButton.invoke(it) }
            }
            12 -> {
                val holder = target!! as VerticaleBlockAdapter.ThemeTwoRowViewHolder
                val block = payload!! as ThematicExplorer
                holder.listenerClickOnThematicExplorer.invoke(block)
            }
            13 -> {
                val item = target!! as WebRadioLastViewItem
                val navigator = payload!! as (Any?) -> Any?
                val button = item.button
                // These are the same two null checks as the safe-call chains of kinds 4, 5 and 7,
                // written out step by step.
                if (button != null) {
                    val deeplink = button.deeplink
                    if (deeplink != null) {
                        navigator.invoke(deeplink)
                    }
                }
            }
            14 -> {
                val snackbar = target!! as Snackbar
                val onClickListener = payload!! as View.OnClickListener
                // The caller's listener runs before the dismissal. Snackbar keeps its action
                // dismissal (DISMISS_EVENT_ACTION) to itself, so callbacks see a manual one.
                onClickListener.onClick(v)
                snackbar.dismiss()
            }
            15 -> {
                val adLoader = target!! as com.smaato.sdk.image.ad.StaticImageAdPresenter
                val contentViewReference = payload as AtomicReference<*>
                // The check returns before the progress indicator is shown, so a click made while
                // the app is in the background leaves no spinner on screen.
                if (adLoader.d.isAppInBackground) {
                    adLoader.a.info(LogDomain.AD, "skipping click event, because app is in background")
                    return
                }

                (v as StaticImageAdContentView).showProgressIndicator(true)
                // The view is read from the AtomicReference when the runnable runs, not from v. If
                // the reference holds null at that point, the runnable does nothing.
                val onFailure = Runnable { (contentViewReference.get() as StaticImageAdContentView?)?.showProgressIndicator(false) }
                // The invalid-URL path logs and hides the progress; the ad SDK's own listener call
                // that came between them (on a loader field that nothing holds) is not reached.
                val onSuccess = Runnable {
                    adLoader.a.error(LogDomain.AD, "The url seems to be invalid")
                    (contentViewReference.get() as StaticImageAdContentView?)?.showProgressIndicator(false)
                }

                // Both runnables hide the progress indicator shown just above, and the second one
                // also logs an invalid-URL error.
                adLoader.b.handleClickUrl(onFailure, onSuccess)
                // The CLICK event is sent on every click that passed the background check, right
                // after handleClickUrl returns.
                adLoader.b.onEvent(AdStateMachine.Event.CLICK)
            }
            16 -> StaticImageAdContentView.b(target as StaticImageAdContentView?, payload as View.OnClickListener?, v)
            // These branches only cast and forward. The casts are nullable, so a null target or
            // payload reaches the helper as null, while an object of the wrong type throws
            // ClassCastException.
            17 -> b9_2.d(target as b9_2?, payload as w8_2?, v)
            18 -> e8_2.b(target as s8?, payload as e8_2?, v)
            19 -> ec_2.C(target as c5_2?, payload as ec_2?, v)
            20 -> kc_2.h(target as kc_2?, payload as ic_2.b_2?, v)
            21 -> kg_2.d(target as eg_2.a_2?, payload as ag_2.c_2?, v)
            22 -> nd_2.f(target as nd_2?, payload as zd_2.d_2?, v)
            23 -> ne_2.B(target as c5_2?, payload as ne_2?, v)
            24 -> ra_2.c(target as ra_2?, payload as t7_2?, v)
            else -> PNAPIContentInfoView.a(target as PNAPIContentInfoView?, payload as String?, v)
        }
    }
}

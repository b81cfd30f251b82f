/*
 * Handles clicks for several unrelated widgets through one listener: kind picks a branch, and
 * primary, secondary, listener and extra are untyped slots that each branch casts to its own
 * types. The two secondary constructors fill the slots for kind 1, the newsletter switch, and kind
 * 2, the replay menu. Kind 0 and the track-selection branch need the primary constructor, with the
 * slots filled in the order each branch reads them. A slot holding the wrong type throws a
 * ClassCastException at click time.
 */
package app.listeners

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.jaltevo.app.account.Session
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.detail.program.viewholder.VideoSydaZoViewHolder
import com.jaltevo.app.download.KebabReplayDialog
import com.jaltevo.app.extension.logd
import com.jaltevo.app.mobile.BlockNewsletter
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.NewsletterVerticalViewItem
import com.jaltevo.app.vertical.NewsletterViewHolder
import com.jaltevo.app.vertical.ReplayGenericVerticaleViewItem
import com.jaltevo.app.vertical.ReplayKebabListener
import com.jaltevo.app.vertical.VerticaleBlockAdapter
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.ui.TrackSelectionAdapter
import com.google.android.exoplayer2.ui.TrackInformation
import com.google.common.collect.ImmutableList

class MultiActionClickListener(
    val kind: Int,
    val primary: Any,
    val secondary: Any,
    val listener: Any,
    val extra: Any
): View.OnClickListener {
    constructor(newsletter: BlockNewsletter, viewItem: NewsletterVerticalViewItem, holder: NewsletterViewHolder, newsletterListener: Function2<*, *, *>)
            : this(1, newsletter, viewItem, newsletterListener, holder)
    constructor(holder: VerticaleBlockAdapter.ReplayPodcastMediumViewHolder, clickReplayListener: Function2<*, *, *>, item: ReplayGenericVerticaleViewItem, playClickListener: Function3<*, *, *, *>)
            : this(2, holder, item, clickReplayListener, playClickListener)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (kind) {
            // Logs the replay's dailymotion field and then passes the replay and content to the
            // callback; the view holder in primary is only used as the receiver here.
            0 -> (this.primary as VideoSydaZoViewHolder).run {
                logd("--TestURL--", "url = ${(secondary as Replay).dailymotion}")
                (listener as Function2<Replay, Content, *>).invoke(secondary as Replay, extra as Content)
            }
            1 -> (this.primary as BlockNewsletter).run {
                // The callback runs only when the newsletter has a slug, and it receives that slug
                // together with the switch state read at click time.
                newsletter?.slug?.let { slug ->
                    (listener as Function2<String, Boolean, *>).invoke(
                        slug, (extra as NewsletterViewHolder).switchButton.isChecked
                    )
                }

                (secondary as NewsletterVerticalViewItem).isActivated = (extra as NewsletterViewHolder).switchButton.isChecked
                // For a signed-out user the switch is flipped back and the item state is synced
                // again, so the UI ends up unchanged even though the callback has already been
                // called with the earlier state.
                if(!Session.isLoggedIn()){
                    extra.switchButton.also { it.isChecked = !it.isChecked }
                    secondary.isActivated = extra.switchButton.isChecked
                }
            }
            // Returns without showing anything when the holder has no replay; otherwise the kebab
            // dialog gets a ReplayKebabListener that carries both callbacks and the view item.
            2 -> (this.primary as VerticaleBlockAdapter.ReplayPodcastMediumViewHolder).run {
                (this.replay ?: return).also { replay ->
                    KebabReplayDialog(
                        replay,
                        ReplayKebabListener(replay, this, listener as (Replay, Content?) -> Unit, secondary as ReplayGenericVerticaleViewItem, extra as (Replay, Content?, List<People>) -> Unit),
                        KebabReplayDialog.Companion.FromScreen.VERTICALE_BLOCK
                    ).show(itemView.findFragment<Fragment>().parentFragmentManager, "--KebabDownloadDialog--")

                    // The analytics event is sent only after the dialog has been shown, and it
                    // uses an empty title if the replay has become null by then.
                    ATIManager.trackATIEvent(
                        ATIManager.EventClick.TOUCH,
                        ATIManager.Click.Custom(this.replay?.title ?: ""),
                        ATIManager.Chapter1.MenuCardEpisode
                    )
                }
            }
            else -> (this.primary as TrackSelectionAdapter).run {
                (secondary as Player).apply {
                    // When the player does not allow setting track selection parameters, the click
                    // does nothing, and the adapter is not told that a track was selected.
                    if (isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                        // Overrides the group's track type to the chosen track index and
                        // re-enables that type, so picking a track also turns the type back on if
                        // it had been disabled.
                        trackSelectionParameters =
                            trackSelectionParameters.buildUpon()
                                .setOverrideForType(
                                    TrackSelectionOverride(listener as TrackGroup, ImmutableList.of((extra as TrackInformation).trackIndex)))
                                .setTrackTypeDisabled(extra.trackGroup.type, false)
                                .build()
                        // The adapter learns the new track name, and the settings window closes,
                        // only after the player parameters have been replaced.
                        this@run.onTrackSelection(extra.trackName)
                        this@run.controls.settingsWindow.dismiss()
                    }
                }
            }
        }
    }
}

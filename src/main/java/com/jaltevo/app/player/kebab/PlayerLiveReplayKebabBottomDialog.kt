/*
 * Shows a bottom sheet of actions for a live or replay item on the player. `newInstance` packs the
 * content, radio and two optional ids into the fragment arguments, and `onViewCreated` reads them
 * back under the same keys. It then wires each action row to a click listener and sets up the
 * read/not-read row for programs and podcasts. `changeState`, from `KebabReplayListener`, and
 * `markAsRead` keep that row's label in step with the playback state. The sheet closes itself when
 * the arguments, the content or the radio are missing.
 */
package com.jaltevo.app.player.kebab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf

import app.click.ClickDispatcher
import app.player.kebab.LiveReplayClickListener
import app.player.kebab.loadLocalRadioLabel

import com.jaltevo.app.R
import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.download.KebabReplayListener
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.extension.launchIo
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.mobile.Radio
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PlayerLiveReplayKebabBottomDialog : BottomSheetDialogFragment(), KebabReplayListener {
    /**
     * Set from arguments in `onViewCreated`; it is the key passed to `PlaybackManager.getPlayback`
     * to decide the initial read label.
     */
    var revoId: String? = null
    /**
     * Set from arguments; it is compared with each playback's `replayId` to find the playback
     * handed to click code 18.
     */
    var id: String? = null

    companion object {
        /**
         * The bundle keys here must match the ones read in `onViewCreated`. When `revoId` is left
         * null, the mark-as-read row gets no listener and no label update.
         */
        fun newInstance(
            content: Content,
            radio: Radio,
            revoId: String? = null,
            id: String? = null
        ) = PlayerLiveReplayKebabBottomDialog().apply {
            arguments =
                bundleOf("keyContent" to content, "keyRadio" to radio, "keyId" to id, "keyRevoId" to revoId)
        }
    }

    /**
     * Chooses the gesture-navigation sheet style when the device uses gesture navigation, and the
     * standard style otherwise.
     */
    override fun getTheme(): Int =
        if (requireContext().isGestureNavigationMode) R.style.BottomSheetDialogGestureTheme else R.style.BottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.bottom_dialog_more_player_live_replay, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = true

        // The elvis branch runs only when `arguments` is null; the `let` block itself always
        // returns `Unit`.
        arguments?.let {
            val content = it.getParcelable<Content>("keyContent")
            val radio = it.getParcelable<Radio>("keyRadio")
            this.revoId = it.getString("keyRevoId")
            this.id = it.getString("keyId")

            // Inside this lambda `it` is a playback, so `id` is the fragment field read just
            // above. It yields null when no playback matches.
            val playback = PlaybackManager.get().firstOrNull { it.replayId == id }

            // Both parcelables must unpack, or the sheet is dismissed before any row is wired.
            if (radio != null && content != null) {
                view.findViewById<LinearLayout>(R.id.navigateToKebabReplayPlayer)
                    .setOnClickListener(ClickDispatcher(17, content, this))
                view.findViewById<LinearLayout>(R.id.listenLocalRadioPlayer)
                    .setOnClickListener(LiveReplayClickListener(this, radio, 0))
                view.findViewById<LinearLayout>(R.id.navigateToSearchInReplayPlayer)
                    .setOnClickListener(LiveReplayClickListener(this, radio, 1))

                // Only these two content types get the read/not-read row logic.
                if (content.type == Content.Type.Program || content.type == Content.Type.Podcast) {
                    revoId?.let { revoId ->
                        val isRead =
                            PlaybackManager.getPlayback(revoId)?.state == Playback.State.READ.ordinal
                        // The label is set whether or not the user is logged in; login only
                        // controls visibility.
                        markAsRead(isRead)
                        // When logged out, the row and its separator keep whatever visibility the
                        // layout declares.
                        if (Session.isLoggedIn()) {
                            view.findViewById<LinearLayout>(R.id.markReplayPodcastAsRead).visibility = View.VISIBLE
                            view.findViewById<View>(R.id.markReplayPodcastAsReadSeparator).visibility = View.VISIBLE
                        }
                        view.findViewById<LinearLayout>(R.id.markReplayPodcastAsRead)
                            .setOnClickListener(ClickDispatcher(18, this, playback))
                    }
                }

                // Only the exact slug "rtl" hides the local-radio row. Every other radio loads its
                // label in a background coroutine.
                if (radio.slug != "rtl") {
                    launchIo { loadLocalRadioLabel(radio) }
                } else {
                    view.findViewById<LinearLayout>(R.id.listenLocalRadioPlayer).gone()
                }
            } else {
                dismiss()
            }
        } ?: dismiss()
    }

    /**
     * Maps an incoming state ordinal to a boolean, so any state other than `READ` shows the "mark
     * as read" text.
     */
    override fun changeState(state: Int) {
        markAsRead(state == Playback.State.READ.ordinal)
    }

    /**
     * `view!!` throws if this is called when the fragment has no view, for example after
     * `onDestroyView`.
     */
    fun markAsRead(read: Boolean) {
        view!!.findViewById<TextView>(R.id.markReplayPodcastAsReadTv).text =
            if (read) resources.getString(R.string.markAsNotRead) else resources.getString(R.string.markAsRead)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

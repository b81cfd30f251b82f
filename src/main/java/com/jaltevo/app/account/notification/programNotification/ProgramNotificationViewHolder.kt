/*
 * Binds one programme's notification settings into a recycled list row. The row has a content card
 * (image, title, people, subtitle) and two toggle rows, live and replay, each made of an icon,
 * text, switch and tappable background. bind fills the views, sets both switches from the
 * ProgramNotification, and wires taps so that the switch or its background writes both switch
 * states back into that same object before passing it to the caller's callback. updateToggleRows
 * and setNotificationEnabled only change alpha and enabled state. contentType keeps the last bound
 * type so setNotificationEnabled can later restore the matching rows.
 */
package com.jaltevo.app.account.notification.programNotification

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.ProgramNotification

class ProgramNotificationViewHolder (view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each field is looked up once in init, with ids from two R classes, so every id must be
     * present in the inflated item layout.
     */
    val contentCard: ConstraintLayout
    val contentImage: AppCompatImageView
    val title: AppCompatTextView
    val peoples: AppCompatTextView
    val detail: AppCompatTextView
    val separator: View
    val liveIcon: AppCompatImageView
    val liveText: AppCompatTextView
    val liveSwitch: SwitchCompat
    val liveBackground: View
    val replayIcon: AppCompatImageView
    val replayText: AppCompatTextView
    val replaySwitch: SwitchCompat
    val replayBackground: View

    /**
     * Holds the type from the latest bind and stays null until bind runs; setNotificationEnabled
     * treats null like a non-podcast.
     */
    var contentType: Content.Type? = null

    init {
        contentCard = view.findViewById(R.id.item_notification_content_background)
        contentImage = view.findViewById(R.id.item_notification_content_image)
        title = view.findViewById(R.id.item_notification_content_title)
        peoples = view.findViewById(R.id.item_notification_content_people)
        detail = view.findViewById(R.id.item_notification_content_detail)
        separator = view.findViewById(R.id.item_notification_separator)
        liveIcon = view.findViewById(com.tapptic.rtl2.R.id.notification_live_icon)
        liveText = view.findViewById(com.tapptic.rtl2.R.id.notification_live_title)
        liveSwitch = view.findViewById(com.tapptic.rtl2.R.id.notification_live_switch_button)
        liveBackground = view.findViewById(R.id.notification_live_background)
        replayIcon = view.findViewById(com.tapptic.rtl2.R.id.notification_replay_icon)
        replayText = view.findViewById(com.tapptic.rtl2.R.id.notification_replay_title)
        replaySwitch = view.findViewById(com.tapptic.rtl2.R.id.notification_replay_switch_button)
        replayBackground = view.findViewById(R.id.notification_replay_background)
    }

    /**
     * Maps a three-state flag onto the two rows: true dims and disables live but enables replay,
     * false enables both, and null disables both. Rows are dimmed to 0.3 alpha, never hidden.
     */
    fun updateToggleRows(isPodcast: Boolean?) {
        // Only an exact true counts as podcast; the next branch matches an explicit false, so null
        // falls through to the else branch.
        val podcast = true == isPodcast
        when {
            podcast -> {
                setRowEnabled(liveIcon, liveText, liveSwitch, liveBackground, false)
                setRowEnabled(replayIcon, replayText, replaySwitch, replayBackground, true)
            }
            false == isPodcast -> {
                setRowEnabled(liveIcon, liveText, liveSwitch, liveBackground, true)
                setRowEnabled(replayIcon, replayText, replaySwitch, replayBackground, true)
            }
            else -> {
                setRowEnabled(liveIcon, liveText, liveSwitch, liveBackground, false)
                setRowEnabled(replayIcon, replayText, replaySwitch, replayBackground, false)
            }
        }
    }

    fun bind(content: Content, peoplesList: List<String>, programNotification: ProgramNotification, onSwitchChanged: (ProgramNotification) -> Unit, onClickContentCard: (Content) -> Unit) {
        // Shows the subtitle first, because a recycled holder may still have it gone from an
        // earlier row with a blank subtitle.
        detail.visible()
        // Only the first Square image is used. A blank URL or no Square image clears the drawable,
        // so a recycled row never keeps the previous row's picture.
        content.imageList.firstOrNull { it.type == ImageFlux.Type.Square }?.let { flux ->
            if (!flux.url.isBlank()) {
                contentImage.loadImg(flux.url.trim(), 6, 0, null, true)
            } else {
                contentImage.setImageDrawable(null)
            }
        } ?: contentImage.setImageDrawable(null)

        title.text = content.title
        // List.toString gives "[a, b]", which becomes "a, b"; an empty list gives "[]" and so an
        // empty string.
        peoples.text = peoplesList.toString().removePrefix("[").removeSuffix("]")
        detail.text = content.subtitle
        if (content.subtitle.isBlank()) {
            detail.gone()
        }

        // Setting isChecked in code does not invoke click listeners, so restoring the saved states
        // here reports nothing to onSwitchChanged.
        setState(isLiveOn = programNotification.isLiveOn, isReplayOn = programNotification.isReplayOn)

        // Example: a Content.Type.Podcast item passes true, so its live row is dimmed and disabled
        // while replay stays usable.
        updateToggleRows(content.type == Content.Type.Podcast)
        contentType = content.type

        // A tap on the switch has already flipped its checked state: the programme's notification
        // takes both switches' states before it is reported.
        val onStateChanged: (ProgramNotification) -> Unit = {
            it.isLiveOn = liveSwitch.isChecked
            it.isReplayOn = replaySwitch.isChecked
            onSwitchChanged(it)
        }
        // Each bind replaces these listeners, so a recycled holder reports only to the current
        // programNotification and callback.
        liveSwitch.setOnClickListener { onStateChanged(programNotification) }
        // The background flips its switch itself and then reports, which ends in the same state as
        // tapping the switch directly.
        liveBackground.setOnClickListener { liveSwitch.startListener(onStateChanged, programNotification) }

        replaySwitch.setOnClickListener { onStateChanged(programNotification) }
        replayBackground.setOnClickListener { replaySwitch.startListener(onStateChanged, programNotification) }

        contentCard.setOnClickListener { onClickContentCard(content) }
    }

    /**
     * Disabling dims the card and separator to 0.3 alpha and turns off both rows whatever the
     * type. Enabling restores the rows from contentType: live off for a podcast, both on
     * otherwise, including when bind has not run yet.
     */
    fun setNotificationEnabled(isEnabled: Boolean) {
        val alpha = if (isEnabled) 1.0f else 0.3f
        contentCard.alpha = alpha
        separator.alpha   = alpha
        contentCard.isEnabled = isEnabled
        contentType?.let { c ->
            if (isEnabled) updateToggleRows(c == Content.Type.Podcast) else updateToggleRows(null)
        } ?: run {
            if (isEnabled) updateToggleRows(false) else updateToggleRows(null)
        }
    }

    fun setState(isLiveOn: Boolean, isReplayOn: Boolean) {
        liveSwitch.isChecked = isLiveOn
        replaySwitch.isChecked = isReplayOn
    }

    companion object {
        const val defaultValue: Int = 0

        /**
         * Acts only when the receiver is a SwitchCompat, which it toggles before reporting; any
         * other view is ignored and no callback fires.
         */
        private fun View.startListener(onSwitchChanged: (ProgramNotification) -> Unit, programNotification: ProgramNotification) {
            when(this){
                is SwitchCompat -> {
                    this.isChecked = !this.isChecked
                    onSwitchChanged(programNotification)
                }
            }
        }

        /**
         * Uniformiza alpha e enabled pra uma linha (icon+text+switch+background).
         */
        fun setRowEnabled(
            icon: AppCompatImageView,
            text: AppCompatTextView,
            switchButton: SwitchCompat,
            background: View,
            isEnabled: Boolean
        ) {
            // Icon and text change only alpha, while the switch and background also lose enabled
            // state, so a disabled row takes taps through neither of them.
            val alpha = if (isEnabled) 1.0f else 0.3f
            icon.alpha = alpha
            text.alpha = alpha
            switchButton.alpha = alpha
            switchButton.isEnabled   = isEnabled
            background.isEnabled     = isEnabled
        }
    }
}

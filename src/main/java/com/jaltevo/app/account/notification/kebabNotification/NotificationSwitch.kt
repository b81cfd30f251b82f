/*
 * Builds a compound view with two toggle rows, live and replay, each made of a clickable row and a
 * SwitchCompat, and keeps their checked state in liveOn and replayOn. The constructor reads XML
 * attributes for the initial states, type, theme and separator, inflates the layout, then applies
 * margins, enabled state and colors before wiring click handling. Each click on a row or its
 * switch flips the matching flag and reports both flags to the listener set by
 * setOnSwitchClickListener. setState changes flags and switches from code without calling that
 * listener, and setType enables or dims each row.
 */
package com.jaltevo.app.account.notification.kebabNotification

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltevo.app.R
import com.jaltevo.app.extension.toPx

class NotificationSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {
    /**
     * Receives (liveOn, replayOn) after each toggle; while null, clicks still flip the state but
     * nothing is reported.
     */
    private var switchClickListener: ((Boolean,Boolean) -> Unit)? = null
    private var type = Type.BOTH
    /**
     * Public and mutable: assigning liveOn or replayOn directly does not move the switch widgets,
     * while setState updates both.
     */
    var liveOn = false
    var replayOn = false

    /**
     * Chooses which rows accept clicks: LIVE and REPLAY enable one row each, BOTH enables both and
     * DISABLED neither.
     */
    enum class Type {
        LIVE, REPLAY, BOTH, DISABLED
    }
    /**
     * AUTO keeps the layout's own colors; LIGHT and DARK override the text, icon and separator
     * colors.
     */
    enum class Theme {
        LIGHT, DARK, AUTO
    }

    init {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.NotificationSwitch)
        val showSeparator = styledAttributes.getBoolean(R.styleable.NotificationSwitch_hasSeparator, true)
        liveOn = styledAttributes.getBoolean(R.styleable.NotificationSwitch_isLiveOn, false)
        replayOn = styledAttributes.getBoolean(R.styleable.NotificationSwitch_isReplayOn, false)
        // The attribute is read as an int and used as an ordinal, so its XML values must follow
        // the declaration order of Type; the default is the field's initial value, BOTH.
        type = Type.values()[styledAttributes.getInt(R.styleable.NotificationSwitch_isOfType, type.ordinal)]
        val theme = Theme.values()[styledAttributes.getInt(R.styleable.NotificationSwitch_customTheme, Theme.AUTO.ordinal)]

        // Recycled once every attribute has been read, so styledAttributes must not be used after
        // this line.
        styledAttributes.recycle()

        // Inflation attaches the layout's children to this view, and every findViewById below
        // depends on it running first.
        View.inflate(context, R.layout.view_notification_switch, this)

        findViewById<View>(R.id.notification_switch_separator).visibility = if (showSeparator) View.VISIBLE else View.GONE
        findViewById<SwitchCompat>(R.id.notification_live_switch_button).isChecked = liveOn
        findViewById<SwitchCompat>(R.id.notification_replay_switch_button).isChecked = replayOn

        // Without the separator the rows get different margins; each one is set on the existing
        // LinearLayout.LayoutParams and then assigned back, so the view requests a new layout with
        // the changed values.
        if (!showSeparator) {
            findViewById<LinearLayout>(R.id.notification_live_switch).apply {
                (layoutParams as LinearLayout.LayoutParams).apply {
                    topMargin = 8.5f.toPx
                    layoutParams = this
                }
            }
            findViewById<AppCompatImageView>(R.id.notification_live_icon).apply {
                (layoutParams as LinearLayout.LayoutParams).apply {
                    topMargin = 12.5f.toPx
                    bottomMargin = 12.5f.toPx
                    layoutParams = this
                }
            }
            findViewById<AppCompatImageView>(R.id.notification_replay_icon).apply {
                (layoutParams as LinearLayout.LayoutParams).apply {
                    topMargin = 12.5f.toPx
                    bottomMargin = 12.5f.toPx
                    layoutParams = this
                }
            }
        }

        // Applies the values read from XML; setType stays public for later changes, while the
        // theme can only be set here.
        setType(type)
        setTheme(theme)

        // Both each row and its switch are listened to, so a tap anywhere on a row reaches
        // onClick.
        findViewById<LinearLayout>(R.id.notification_live_switch).setOnClickListener(this)
        findViewById<SwitchCompat>(R.id.notification_live_switch_button).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.notification_replay_switch).setOnClickListener(this)
        findViewById<SwitchCompat>(R.id.notification_replay_switch_button).setOnClickListener(this)
    }

    private fun setTheme(theme: Theme) {
        if (theme == Theme.AUTO) {
            return;
        }

        // Only LIGHT can reach the else branches, since AUTO returned above.
        val textColor = when (theme) {
            Theme.DARK -> context.getColor(R.color.notificationSwitchTextDark)
            else -> context.getColor(R.color.notificationSwitchTextLight)
        }
        val separatorColor = when (theme) {
            Theme.DARK -> context.getColor(R.color.notificationSwitchSeparatorDark)
            else -> context.getColor(R.color.notificationSwitchSeparatorLight)
        }
        findViewById<AppCompatImageView>(R.id.notification_live_icon).drawable.setTint(textColor)
        findViewById<AppCompatImageView>(R.id.notification_replay_icon).drawable.setTint(textColor)
        findViewById<AppCompatTextView>(R.id.notification_live_title).setTextColor(textColor)
        findViewById<AppCompatTextView>(R.id.notification_replay_title).setTextColor(textColor)
        findViewById<View>(R.id.notification_switch_separator).setBackgroundColor(separatorColor)
    }

    /**
     * Example: with liveOn false and replayOn true, a tap on the live row sets liveOn to true,
     * checks the live switch and calls the listener with (true, true).
     */
    override fun onClick(view: View?) {
        // A click on the switch button toggles it by itself; a click on the row must update the button.
        when (view?.id) {
            com.tapptic.rtl2.R.id.notification_live_switch_button -> {
                liveOn = !liveOn
                switchClickListener?.invoke(liveOn,replayOn)
            }
            com.tapptic.rtl2.R.id.notification_replay_switch_button -> {
                replayOn = !replayOn
                switchClickListener?.invoke(liveOn,replayOn)
            }
            com.tapptic.rtl2.R.id.notification_live_switch -> {
                liveOn = !liveOn
                findViewById<SwitchCompat>(R.id.notification_live_switch_button).isChecked = liveOn
                switchClickListener?.invoke(liveOn,replayOn)
            }
            com.tapptic.rtl2.R.id.notification_replay_switch -> {
                replayOn = !replayOn
                findViewById<SwitchCompat>(R.id.notification_replay_switch_button).isChecked = replayOn
                switchClickListener?.invoke(liveOn,replayOn)
            }
        }
    }

    fun setOnSwitchClickListener(listener: (Boolean,Boolean) -> Unit) {
        this.switchClickListener = listener
    }

    /**
     * Sets state from code; checking a SwitchCompat programmatically does not fire its
     * OnClickListener, so the listener is not called here.
     */
    fun setState(isLiveOn: Boolean, isReplayOn: Boolean) {
        this.liveOn = isLiveOn
        this.replayOn = isReplayOn

        findViewById<SwitchCompat>(R.id.notification_live_switch_button).isChecked = isLiveOn
        findViewById<SwitchCompat>(R.id.notification_replay_switch_button).isChecked = isReplayOn
    }

    /**
     * Only changes enabled state and alpha; the checked flags are kept, so a disabled row still
     * shows its last state.
     */
    fun setType(type: Type) {
        this.type = type
        when (type) {
            Type.LIVE -> {
                setRowEnabled(findViewById(R.id.notification_live_switch),findViewById(R.id.notification_live_switch_button), true)
                setRowEnabled(findViewById(R.id.notification_replay_switch),findViewById(R.id.notification_replay_switch_button), false)
            }
            Type.REPLAY -> {
                setRowEnabled(findViewById(R.id.notification_live_switch),findViewById(R.id.notification_live_switch_button), false)
                setRowEnabled(findViewById(R.id.notification_replay_switch),findViewById(R.id.notification_replay_switch_button), true)
            }
            Type.BOTH -> {
                setRowEnabled(findViewById(R.id.notification_live_switch),findViewById(R.id.notification_live_switch_button), true)
                setRowEnabled(findViewById(R.id.notification_replay_switch),findViewById(R.id.notification_replay_switch_button), true)
            }
            Type.DISABLED -> {
                setRowEnabled(findViewById(R.id.notification_live_switch),findViewById(R.id.notification_live_switch_button), false)
                setRowEnabled(findViewById(R.id.notification_replay_switch),findViewById(R.id.notification_replay_switch_button), false)
            }
        }
    }

    companion object {
        @JvmStatic
        fun setRowEnabled(layout:LinearLayout, switch: SwitchCompat, enabled: Boolean) {
            layout.isEnabled = enabled
            switch.isEnabled = enabled
            layout.alpha = if (enabled) 1f else 0.3f
        }
    }
}

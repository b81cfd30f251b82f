/*
 * A custom ConstraintLayout that shows a notification toggle icon in one of three layouts, chosen
 * once from XML attributes when the view is built. The init block reads the attributes and
 * inflates the layout into itself. It then shows or hides the wide background and title, sizes the
 * icon for the chosen style, and applies the initial on state. setState swaps the title text and
 * the icon drawable, and it reads the style, so the style must be fixed first. Clicks on the icon
 * or on the wide background only invoke clickAction, and the view never flips its own state; the
 * caller does that through setState.
 */
package com.jaltevo.app.account.notification.kebabNotification

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jaltevo.app.R
import com.jaltevo.app.extension.toPx
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.visible

class NotificationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs),
    View.OnClickListener {

    /**
     * The XML attribute integer is used as an index into this order, so 0 selects WIDE, 1 SMALL
     * and 2 VERTICALE; reordering the constants changes what existing layouts get.
     */
    enum class Style {
        WIDE,
        SMALL,
        VERTICALE,
    }


    var clickAction: (() -> Unit)? = null
    private var on = false
    /**
     * Assigned once in init; setState reads it to pick the VERTICALE-only off icon.
     */
    private val style: Style

    init {
        val iconSizeDefault = 30.toPx.toFloat()
        val iconSizeVert = 35.toPx.toFloat()

        // Attribute indices within R.styleable.NotificationButton
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NotificationButton)
        // A missing attribute falls back to SMALL's ordinal 1; a value outside 0 to 2 throws when
        // indexing values().
        style = Style.values()[typedArray.getInt(R.styleable.NotificationButton_style, Style.SMALL.ordinal)]
        on = typedArray.getBoolean(R.styleable.NotificationButton_isOn, false)
        // Only the SMALL branch uses this; it defaults to 30.toPx when smallSize is absent.
        val iconSize = typedArray.getDimension(R.styleable.NotificationButton_smallSize, iconSizeDefault)
        typedArray.recycle()

        // Must come before every findViewById below, because the children exist only after
        // inflating into this view.
        inflate(context, R.layout.view_notification_button, this)

        when (style) {
            Style.WIDE -> {
                findViewById<View>(R.id.notification_wide_background).visible()
                findViewById<TextView>(R.id.notification_wide_title).visible()
                findViewById<ImageView>(R.id.notification_icon).visible()
                findViewById<ImageView>(R.id.notification_icon).apply {
                    // WIDE keeps the icon size from the layout and only adds an end margin; the
                    // other styles reset the margin to 0 and force a square icon.
                    layoutParams = (layoutParams as LayoutParams).apply {
                        marginEnd = 20.toPx
                    }
                }
            }
            Style.SMALL -> {
                findViewById<View>(R.id.notification_wide_background).gone()
                findViewById<TextView>(R.id.notification_wide_title).gone()
                findViewById<ImageView>(R.id.notification_icon).visible()
                findViewById<ImageView>(R.id.notification_icon).apply {
                    layoutParams = (layoutParams as LayoutParams).apply {
                        marginEnd = 0
                        width = iconSize.toInt()
                        height = iconSize.toInt()
                    }
                }
            }
            Style.VERTICALE -> {
                findViewById<View>(R.id.notification_wide_background).gone()
                findViewById<TextView>(R.id.notification_wide_title).gone()
                findViewById<ImageView>(R.id.notification_icon).visible()
                findViewById<ImageView>(R.id.notification_icon).apply {
                    layoutParams = (layoutParams as LayoutParams).apply {
                        marginEnd = 0
                        // VERTICALE always uses the fixed 35.toPx square and ignores smallSize.
                        width = iconSizeVert.toInt()
                        height = iconSizeVert.toInt()
                    }
                }
            }
        }

        // Runs after the style is assigned and the views are inflated, because setState reads
        // both.
        setState(on)

        findViewById<View>(R.id.notification_wide_background).setOnClickListener(this)
        findViewById<ImageView>(R.id.notification_icon).setOnClickListener(this)
    }

    /**
     * Both listeners set in init route here; a matched id invokes clickAction, and while no action
     * is set the click does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.tapptic.rtl2.R.id.notification_icon -> {
                clickAction?.invoke()
            }
            com.tapptic.rtl2.R.id.notification_wide_background -> {
                clickAction?.invoke()
            }
        }
    }

    /**
     * Changes only the stored flag, the title text and the drawable, and never calls clickAction;
     * in the off state only VERTICALE gets its own drawable.
     */
    fun setState(state: Boolean) {
        this.on = state
        if (state) {
            findViewById<TextView>(R.id.notification_wide_title).text = context.getString(R.string.program_notification_title_on)
            findViewById<ImageView>(R.id.notification_icon).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_notification_on))
        } else {
            findViewById<TextView>(R.id.notification_wide_title).text = context.getString(R.string.program_notification_title_off)
            findViewById<ImageView>(R.id.notification_icon).setImageDrawable(ContextCompat.getDrawable(context,
                if (style == Style.VERTICALE) R.drawable.ic_notif_verticale_disabled else R.drawable.ic_notification_off))
        }
    }

    fun isOn(): Boolean {
        return on
    }

    /**
     * An overload of View.setOnClickListener that takes a lambda and only stores it; calling it
     * with no argument clears the action.
     */
    fun setOnClickListener(action: (() -> Unit)? = null) {
        this.clickAction = action
    }


}

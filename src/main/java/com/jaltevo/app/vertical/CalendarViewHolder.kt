/*
 * Binds one calendar block into a RecyclerView card: colors, background image, labels, up to three
 * event rows and an optional action button. Child views are looked up once when the holder is
 * built, and bind fills them again for each item the holder is reused for. bindEvent fills one
 * event row. Taps on a row or the button pass a deeplink to the listener given at construction.
 */
package com.jaltevo.app.vertical

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.Block
import com.squareup.picasso.Picasso

/**
 * clickCalendarListener receives the deeplink of whichever event row or button was tapped.
 */
class CalendarViewHolder(
    view: View,
    val clickCalendarListener: (Block.Deeplink) -> Unit
) :
    RecyclerView.ViewHolder(view) {
    private val cardView = itemView.findViewById<CardView>(R.id.cardCalendar)
    private val backgroundImage = itemView.findViewById<ImageView>(R.id.backgroundEvent)
    private val titleView = itemView.findViewById<TextView>(R.id.titleEvent)
    private val subtitleView = itemView.findViewById<TextView>(R.id.subtitleEvent)

    /**
     * The three event rows are fixed slots, so at most three events are shown.
     */
    private val firstEventView: View = itemView.findViewById(R.id.firstEventCalendar)
    private val secondEventView: View = itemView.findViewById(R.id.secondEventCalendar)
    private val thirdEventView: View = itemView.findViewById(R.id.thirdEventCalendar)

    private val moreEventView = itemView.findViewById<TextView>(R.id.moreEvent)
    private val actionButton = itemView.findViewById<Button>(R.id.buttonEvent)

    private val rootView = itemView.findViewById<View>(R.id.rootCalendar)

    fun bind(viewItem: CalendarVerticaleViewItem) {
        rootView.setBackgroundColor(viewItem.calendar.backgroundColor)

        backgroundImage.loadImg(viewItem.calendar.imageBackground)

        cardView.setCardBackgroundColor(viewItem.calendar.backgroundCardColor)

        titleView.text = viewItem.calendar.supTitle

        subtitleView.text = viewItem.calendar.title

        moreEventView.text = viewItem.calendar.moreLabel

        // Only the first three events are read: with five events, the rows get events 0, 1 and 2,
        // and events 3 and 4 are not bound.
        val events = viewItem.calendar.events

        val totalEvents = events.size
        // Each branch sets the visibility of all three rows, so a reused holder never keeps a row
        // from an earlier, longer list.
        if (totalEvents == 0) {
            firstEventView.gone()
            secondEventView.gone()
            thirdEventView.gone()
        } else if (totalEvents == 1) {
            bindEvent(firstEventView, events[0])

            firstEventView.visible()

            secondEventView.gone()
            thirdEventView.gone()
        } else if (totalEvents == 2) {
            bindEvent(firstEventView, events[0])
            bindEvent(secondEventView, events[1])

            firstEventView.visible()
            secondEventView.visible()
            thirdEventView.gone()
        } else if (totalEvents >= 3 && totalEvents <= events.size) {
            bindEvent(firstEventView, events[0])
            bindEvent(secondEventView, events[1])
            bindEvent(thirdEventView, events[2])

            firstEventView.visible()
            secondEventView.visible()
            thirdEventView.visible()
        }
        // The button shows only when it exists and has a non-null deeplink. Inside run, this is
        // that deeplink, which the click listener forwards.
        viewItem.calendar.button?.deeplink?.run {
            actionButton.visible()
            actionButton.text = viewItem.calendar.button?.title
            actionButton.setOnClickListener {
                clickCalendarListener.invoke(this)
            }
        } ?: run {
            // Removing the listener keeps a hidden button from sending an earlier item's deeplink.
            actionButton.gone()
            actionButton.setOnClickListener(null)
        }

    }

    /**
     * Null text becomes empty, and a null image clears the view, so nothing from a previous event
     * stays in a reused row.
     */
    private fun bindEvent(viewEvent: View, event: Block.Event) {
        val titleView = viewEvent.findViewById<TextView>(R.id.titleEventCalendar)
        val imageView = viewEvent.findViewById<ImageView>(R.id.imageEventCalendar)
        val descView = viewEvent.findViewById<TextView>(R.id.descriptionEventCalendar)
        val imageDescView =
            viewEvent.findViewById<ImageView>(R.id.imageDescriptionEventCalendar)

        titleView.text = event.title.orEmpty()
        event.image?.run {
            imageView.loadImg(this)
        } ?: run {
            imageView.setImageDrawable(null)
        }
        descView.text = event.desc.orEmpty()
        event.imgDesc?.run {
            // The requested width is DEFAULT_VALUE, which is 0, and the height is the
            // heightDescriptionImageEventCalendar dimension in pixels.
            Picasso.get().load(event.imgDesc).run {
                resize(
                    DEFAULT_VALUE,
                    itemView.context.dimensInPx(R.dimen.heightDescriptionImageEventCalendar)
                )
                    .centerCrop()
                    .into(imageDescView)
            }
        } ?: run {
            // Cancelling first stops a still-pending load for an earlier event from filling the
            // view after it is cleared.
            Picasso.get().cancelRequest(imageDescView)
            imageDescView.setImageDrawable(null)
        }
        event.deeplink?.run {
            viewEvent.setOnClickListener {
                clickCalendarListener.invoke(this)
            }
        } ?: run {
            // A row without a deeplink loses any earlier listener, so tapping it sends nothing.
            viewEvent.setOnClickListener(null)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

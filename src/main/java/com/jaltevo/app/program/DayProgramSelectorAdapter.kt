/*
 * Shows a list of day cells framed by one spacer cell before the first day and one after the last,
 * so adapter positions are data indices shifted by one. Each spacer is as wide as half the screen
 * minus half the width of the edge day cell it sits next to. A full bind colours a day cell from
 * selectedIndex. updateItemSelected instead sends Selection payloads, so the two affected cells
 * animate their text colour and the item's isSelected flag is updated in place. Taps on a day cell
 * go to clickDayListener with that cell's item.
 */
package com.jaltevo.app.program

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.inflate

/**
 * indexSelected is an index into dataList, not an adapter position, and backgroundColor is painted
 * on both spacer cells.
 */
class DayProgramSelectorAdapter(
    dataList: List<DayProgramViewItem>,
    indexSelected: Int,
    private val backgroundColor: Int,
    private val clickDayListener: (DayProgramViewItem) -> Unit,
) : RecyclerView.Adapter<DayProgramSelectorAdapter.AbstractDayViewHolder>() {

    /**
     * The adapter keeps the same list reference it was given, and adapter position p shows items[p
     * - 1].
     */
    private val items = dataList
    /**
     * Full binds read selectedIndex to choose the checked or unchecked text colour.
     */
    private var selectedIndex = indexSelected

    /**
     * With 3 items the count is 5: positions 0 and 4 are spacers and positions 1 to 3 are days.
     * The ordinal is returned as the view type int.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> ViewType.FakeSpace
        position == items.size + 1 -> ViewType.FakeSpace
        else -> ViewType.Data
    }.ordinal

    /**
     * indexOf matches items by data class equality, which only compares programDay.
     */
    fun updateItemSelected(oldItemSelected: DayProgramViewItem, newItemSelected: DayProgramViewItem) {
        val indexOfOldItem = items.indexOf(oldItemSelected)
        val indexOfNewItem = items.indexOf(newItemSelected)
        selectedIndex = indexOfNewItem

        // Adding one turns each data index into an adapter position. The payload routes both
        // changes to the partial bind, which animates instead of rebinding.
        notifyItemChanged(indexOfOldItem + 1, Change.Selection(false))
        notifyItemChanged(indexOfNewItem + 1, Change.Selection(true))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractDayViewHolder {
        // An out-of-range view type int throws when indexing values(), and that case falls back to
        // a spacer.
        val type = try {
            ViewType.values()[viewType]
        } catch (e: Exception) {
            ViewType.FakeSpace
        }

        return when (type) {
            ViewType.FakeSpace -> FakeSpaceStartEndViewHolder(parent.inflate(R.layout.item_tab_day_program_fake_space))
            ViewType.Data -> DayProgramViewHolder(parent.inflate(R.layout.item_tab_day_program))
        }
    }

    override fun onBindViewHolder(holder: AbstractDayViewHolder, position: Int) {
        // Start and end stub
        if (position !in 1..items.size) {
            // The start spacer is sized from the first day and the end spacer from the last, so
            // each edge cell can sit centred.
            val programItem = if (position == 0) items.first() else items.last()
            (holder as? FakeSpaceStartEndViewHolder)?.apply {
                val widthCell = programItem.getWidthCell(itemView.context)
                bind(backgroundColor, widthCell)
            }
        } else {
            (holder as? DayProgramViewHolder)?.apply {
                // programItem is the data index, so it is compared directly with selectedIndex.
                val programItem = position - 1
                bind(items[programItem], programItem == selectedIndex, clickDayListener)
            }
        }
    }

    override fun onBindViewHolder(
        holder: AbstractDayViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the last Change in a batch is applied. An empty payload list falls back to a full
        // bind.
        if (payloads.isNotEmpty()) {
            // Payloads that are not Change are ignored. If none are Change, nothing is rebound,
            // because the full-bind fallback only runs on an empty list.
            payloads
                .filterIsInstance<Change>()
                .lastOrNull()
                ?.let { change ->
                    when (change) {
                        is Change.DarkMode -> {
                            // The item's own isSelected is passed, and the payload path keeps that
                            // flag current.
                            holder.animateToDarkMode(items[position - 1].isSelected)
                        }
                        is Change.Selection -> {
                            (holder as? DayProgramViewHolder)?.apply {
                                // The flag is written before animating so later DarkMode payloads
                                // see the new selection.
                                items[position - 1].isSelected = change.isSelected
                                if (change.isSelected) animateToCheck() else animateToUncheck()
                            }
                        }
                    }
                }
        } else super.onBindViewHolder(holder, position, payloads)
    }


    /**
     * Two extra positions hold the start and end spacers.
     */
    override fun getItemCount(): Int = items.size + 2

    /**
     * These are the payload types understood by the partial onBindViewHolder.
     */
    sealed class Change {
        class Selection(val isSelected: Boolean) : Change()

        object DarkMode : Change()
    }

    fun handleDarkModeChange(firstVisiblePosition: Int?, lastVisiblePosition: Int?) {
        // No payload is sent, so every position, spacers included, gets a full bind and resets its
        // colours from selectedIndex.
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * The shared base lets the payload path call animateToDarkMode without knowing the holder
     * kind.
     */
    abstract class AbstractDayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun animateToDarkMode(isSelected: Boolean)
    }

    class FakeSpaceStartEndViewHolder(view: View) : AbstractDayViewHolder(view) {
        fun bind(@ColorInt backgroundColor: Int, widthCell: Int) {
            itemView.setBackgroundColor(backgroundColor)

            val displayMetrics = DisplayMetrics()
            (itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
            // For example, a 1080 px wide screen and a 300 px cell give 540 - 150 = 390 px.
            val padding = (displayMetrics.widthPixels / 2) - (widthCell / 2)

            // Reassigning layoutParams, rather than only mutating them, makes the view apply the
            // new width.
            itemView.layoutParams = itemView.layoutParams.apply {
                width = padding
            }
        }

        /**
         * Spacers show no text, so there is nothing to recolour.
         */
        override fun animateToDarkMode(isSelected: Boolean) { /*NOP*/ }
    }

    class DayProgramViewHolder(view: View) : AbstractDayViewHolder(view) {
        val dayNameView: TextView = itemView.findViewById(R.id.programDayName)
        val dayDateView: TextView = itemView.findViewById(R.id.programDayDate)

        fun bind(viewItem: DayProgramViewItem, isSelected: Boolean, clickDayListener: (DayProgramViewItem) -> Unit) {
            // Full binds set colours directly, with no animation.
            dayDateView.setTextColor(if (isSelected) itemView.context.color(R.color.textProgramDayChecked) else itemView.context.color(R.color.textProgramDayUnchecked))
            dayNameView.setTextColor(if (isSelected) itemView.context.color(R.color.textProgramDayChecked) else itemView.context.color(R.color.textProgramDayUnchecked))

            dayNameView.text = viewItem.getDayName(itemView.context)
            dayDateView.text = viewItem.getDayDate()

            // The listener is replaced on every bind, so a recycled view reports its current item.
            itemView.setOnClickListener { clickDayListener(viewItem) }
        }

        /**
         * Only selected cells animate, over 250 ms from their current default colour to the
         * checked colour. Unselected cells keep their colour.
         */
        override fun animateToDarkMode(isSelected: Boolean) {
            if (isSelected) {
                ValueAnimator
                    .ofArgb(dayNameView.textColors.defaultColor, itemView.context.color(R.color.textProgramDayChecked))
                    .apply {
                        duration = 250
                        addUpdateListener { animator ->
                            val color = animator.animatedValue as Int
                            dayNameView.setTextColor(color)
                            dayDateView.setTextColor(color)
                        }
                    }
                    .start()
            }
        }

        fun animateToCheck() {
            // The animation starts from the date view's current colour, which may be partway
            // through an earlier animation, and runs for the animator's default duration while
            // applying each frame to both text views.
            ValueAnimator
                .ofObject(ArgbEvaluator(), dayDateView.currentTextColor, itemView.context.color(R.color.textProgramDayChecked))
                .apply {
                    addUpdateListener { animator ->
                        val color = animator.animatedValue as Int
                        dayNameView.setTextColor(color)
                        dayDateView.setTextColor(color)
                    }
                }
                .start()
        }


        fun animateToUncheck() {
            // This mirrors animateToCheck but targets the unchecked colour.
            ValueAnimator
                .ofObject(ArgbEvaluator(), dayDateView.currentTextColor, itemView.context.color(R.color.textProgramDayUnchecked))
                .apply {
                    addUpdateListener { animator ->
                        val color = animator.animatedValue as Int
                        dayNameView.setTextColor(color)
                        dayDateView.setTextColor(color)
                    }
                }
                .start()
        }
    }

    /**
     * Declaration order fixes the ordinals used as view type ints: FakeSpace is 0 and Data is 1.
     */
    enum class ViewType {
        FakeSpace,
        Data
    }
}

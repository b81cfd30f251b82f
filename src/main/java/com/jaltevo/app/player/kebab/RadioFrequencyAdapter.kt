/*
 * Backs a `RecyclerView` that lists a radio's frequencies, split into sections by title rows. The
 * adapter holds the full `dataList` and a `filteredList`, and the `isSearching` flag decides which
 * list every count, id, view type and bind call reads from. `newSearchText` rebuilds the filtered
 * list by frequency name, and inserts a single no-result row when nothing matches. `onlyDisplay`
 * decides whether frequency rows show a radio button and forward clicks to `itemClickListener`.
 */
package com.jaltevo.app.player.kebab

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.player.kebab.RadioFrequencyClickListener

import com.jaltevo.app.R
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.GeoBoFrequency
import com.jaltevo.app.mobile.Radio

import java.util.Locale

class RadioFrequencyAdapter(
    val dataList: MutableList<ViewItemRadioFrequency>,
    private val radio: Radio,
    private val onlyDisplay: Boolean,
    private val itemClickListener: (GeoBoFrequency) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    /**
     * The ordinals are the view-type ints, and `onCreateViewHolder` indexes back into `values()`,
     * so reordering these entries changes which layout each type gets.
     */
    enum class ViewType {
        GeoBoFrequency,
        GeoBoType,
        NoResult
    }

    /**
     * True only while the last search text was non-blank; `filteredList` is read only while this
     * flag is set.
     */
    private var isSearching = false
    private val filteredList = ArrayList<ViewItemRadioFrequency>()

    init {
        // Stable ids require `getItemId` to return the same id for an item across data changes.
        setHasStableIds(true)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(list: List<ViewItemRadioFrequency>) {
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (isSearching) {
        filteredList.size
    } else {
        dataList.size
    }

    /**
     * Frequency rows take their id from the hash of the underlying frequency, and title rows from
     * their own hash, so two items with equal hashes share an id.
     */
    override fun getItemId(position: Int): Long = when (val item = if (isSearching) {
        filteredList[position]
    } else {
        dataList[position]
    }) {
        is ViewItemRadioFrequencyGeoBoFrequency -> item.geoBoFrequency.hashCode().toLong()
        is ViewItemRadioFrequencyGeoBoTypeFrequency -> item.hashCode().toLong()
        ViewItemRadioFrequencyNoItemFound -> 1234567L // Constant ID for the no-result item
    }

    override fun getItemViewType(position: Int): Int = when (if (isSearching) {
        filteredList[position]
    } else {
        dataList[position]
    }) {
        is ViewItemRadioFrequencyGeoBoFrequency -> ViewType.GeoBoFrequency.ordinal
        is ViewItemRadioFrequencyGeoBoTypeFrequency -> ViewType.GeoBoType.ordinal
        ViewItemRadioFrequencyNoItemFound -> ViewType.NoResult.ordinal
    }

    // Search by GeoBoFrequency names
    fun newSearchText(newText: String) {
        // Empty or blank text ends the search, and the full `dataList` becomes visible again;
        // `filteredList` is left untouched but unused.
        isSearching = newText.isNotEmptyNorBlank()
        if (isSearching) {
            // Title rows never appear in search results. Because matching ignores case, the text
            // "par" matches a frequency named "PARIS".
            val tempList = dataList.filterIsInstance<ViewItemRadioFrequencyGeoBoFrequency>()
                .filter {
                    it.geoBoFrequency.name.contains(
                        newText,
                        ignoreCase = true
                    )
                } // Filter only GeoBoFrequency instances & apply search filter
            filteredList.clear()

            // With zero matches the list holds exactly one no-result row, so the count is 1 and
            // not 0.
            if (tempList.isEmpty()) {
                filteredList.add(ViewItemRadioFrequencyNoItemFound)
            } else {
                filteredList.addAll(tempList)
            }
        }
        // Runs on every call, including when a search is cleared, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // `NoItemFoundViewHolder` has no case here because its row shows only static layout
        // content.
        when (holder) {
            is GeoBoFrequencyViewHolder -> {
                val item = if (isSearching) {
                    filteredList[position]
                } else {
                    dataList[position]
                }
                // The type check skips binding if the item at this position does not fit the
                // holder's type.
                if (item is ViewItemRadioFrequencyGeoBoFrequency) {
                    holder.bind(item, radio, onlyDisplay, itemClickListener)
                }
            }

            is GeoBoTitleFluxViewHolder -> {
                val item = if (isSearching) {
                    filteredList[position]
                } else {
                    dataList[position]
                }
                if (item is ViewItemRadioFrequencyGeoBoTypeFrequency) {
                    holder.bind(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewTypeEnum = try {
            // An out-of-range `viewType` throws here and is caught, and that row falls back to the
            // title layout.
            ViewType.values()[viewType]
        } catch (e: Exception) { // Unknown view types fall back to GeoBoType
            ViewType.GeoBoType
        }

        return when (viewTypeEnum) {
            ViewType.GeoBoFrequency -> GeoBoFrequencyViewHolder(parent.inflate(R.layout.item_radio_frequency))
            ViewType.GeoBoType -> GeoBoTitleFluxViewHolder(parent.inflate(R.layout.item_radio_frequency_title))
            ViewType.NoResult -> NoItemFoundViewHolder(parent.inflate(R.layout.item_no_found))
        }
    }

    /**
     * Binds one frequency row; the same row can be interactive or display-only depending on the
     * adapter's flag.
     */
    class GeoBoFrequencyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            /**
             * The radio button passes index 0 to `RadioFrequencyClickListener`, while the whole
             * row passes 1.
             */
            private const val DEFAULT_INDEX = 0
        }

        private val radioButton: RadioButton =
            itemView.findViewById(R.id.btnRadioFrequency)
        private val cityText: TextView = itemView.findViewById(R.id.radioFrequencyCity)
        private val frequencyText: TextView = itemView.findViewById(R.id.radioFrequency)

        fun bind(
            viewItem: ViewItemRadioFrequencyGeoBoFrequency,
            radio: Radio,
            onlyDisplay: Boolean,
            clickListener: (GeoBoFrequency) -> Unit
        ) {
            // Update UI elements based on the item data
            cityText.text =
                viewItem.geoBoFrequency.name.lowercase(Locale.FRENCH).capitalize()
            // The frequency is shown with its default `toString` formatting.
            frequencyText.text = viewItem.geoBoFrequency.frequency.toString()

            // In selectable mode the button mirrors `isSelected`, and both the button and the row
            // report clicks through `clickListener`.
            if (!onlyDisplay) {
                radioButton.isChecked =
                    viewItem.isSelected // Set the radio button state
                radioButton.visible()
                itemView.isClickable = true
                radioButton.setOnClickListener(
                    RadioFrequencyClickListener(
                        clickListener,
                        viewItem,
                        DEFAULT_INDEX
                    )
                )
                itemView.setOnClickListener(
                    RadioFrequencyClickListener(
                        clickListener,
                        viewItem,
                        1
                    )
                )
            } else {
                // Display-only mode hides the button and turns off row clicks.
                radioButton.gone()
                itemView.isClickable = false
            }
        }
    }

    /**
     * Binds a section title row, which only displays `titleTypeFlux`.
     */
    class GeoBoTitleFluxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleText: TextView = itemView.findViewById(R.id.titleRadioFrequency)

        fun bind(viewItem: ViewItemRadioFrequencyGeoBoTypeFrequency) {
            titleText.text = viewItem.titleTypeFlux
        }
    }

    /**
     * Holder for the single row that `newSearchText` adds when a search finds nothing; it needs no
     * binding.
     */
    class NoItemFoundViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

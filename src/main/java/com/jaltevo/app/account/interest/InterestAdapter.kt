/*
 * Renders a flat list of header and interest rows on top of NotificationAwareAdapter, passing to
 * super every row, view type and holder that the parent reports as its own. getItemViewType
 * encodes each data row's local ViewType through getChildOrdinal, and onCreateViewHolder decodes
 * it with getChildType to pick a layout. onBindViewHolder then fills the holder according to the
 * item's class. Toggling an interest goes out through onClickContent. When activated is false,
 * rows are dimmed and disabled.
 */
package com.jaltevo.app.account.interest

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.launch
import com.jaltevo.app.mobile.Interest
import com.jaltevo.app.utils.NotificationAwareAdapter
import com.google.android.material.switchmaterial.SwitchMaterial
import kotlinx.android.synthetic.main.item_radio_header.view.logo

class InterestAdapter(
    override val dataList: List<InterestListViewItem>,
    private val onClickContent: (Interest, enabled: Boolean) -> Unit,
    override val onClickNotification: () -> Unit,
    override val fragmentClassName: String,
    override val activated: Boolean
) : NotificationAwareAdapter<InterestListViewItem>() {

    /**
     * Built once. onCreateViewHolder indexes this array with the decoded child type, so
     * getChildType must return the same ordinal that getChildOrdinal was given.
     */
    private val viewTypes = ViewType.values()

    enum class ViewType {
        Header, Content
    }

    override fun getItemViewType(position: Int): Int {
        val parentViewType = super.getItemViewType(position)
        // This is computed for every position but only read in the DATA branch, where it indexes
        // dataList.
        val dataPosition = getDataPosition(position)

        return when (parentViewType) {
            NotificationAwareAdapter.ViewType.DATA.ordinal -> {
                // Exhaustive over the sealed item class, so a new row type must also be added to
                // ViewType, onBindViewHolder and onCreateViewHolder.
                when (dataList[dataPosition]) {
                    is HeaderInterestListViewItem -> getChildOrdinal(ViewType.Header.ordinal)
                    is ContentInterestListViewItem -> getChildOrdinal(ViewType.Content.ordinal)
                }
            }
            else -> parentViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (isParentHolder(holder)) {
            true -> super.onBindViewHolder(holder, position)
            false -> {
                when (val listItem = dataList[getDataPosition(position)]) {
                    is HeaderInterestListViewItem -> {
                        // A holder whose class does not match its item is left unbound instead of
                        // throwing.
                        when (holder) {
                            is HeaderViewHolder -> holder.bind(listItem.title, activated)
                            else -> Unit
                        }
                    }
                    is ContentInterestListViewItem -> {
                        when (holder) {
                            is ContentViewHolder -> holder.bind(listItem.interest, onClickContent, activated)
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            isParentViewType(viewType) -> super.onCreateViewHolder(parent, viewType)
            else -> when (viewTypes[getChildType(viewType)]) {
                // Header rows reuse the radio header layout, which supplies the logo view.
                ViewType.Header -> HeaderViewHolder(
                    parent.inflate(R.layout.item_radio_header)
                )
                ViewType.Content -> ContentViewHolder(
                    parent.inflate(R.layout.item_interest)
                )
            }
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logo: ImageView = itemView.logo

        /**
         * The caller passes the domain title as slug, and it becomes the logo's content
         * description. When not enabled, the logo is drawn at 30% opacity.
         */
        fun bind(slug: String, isEnabled: Boolean) {
            launch {
                logo.contentDescription = slug
                logo.alpha = if (isEnabled) 1f else .3f
                // The radio's logo on its coloured disc (the header was blank); dimmed by the alpha above.
                loadRadioAndBind(slug, this@HeaderViewHolder, true)
            }
        }
    }

    class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val title: TextView = itemView.findViewById(R.id.title)
        val toggle: SwitchMaterial = itemView.findViewById(R.id.toggle)

        fun bind(interest: Interest, onClickContent: (Interest, enabled: Boolean) -> Unit, isEnabled: Boolean) {
            title.text = interest.title

            toggle.isChecked = interest.enabled
            // The row reports the inverse of the switch's current state; the switch then shows the
            // state the presenter kept.
            itemView.setOnClickListener {
                onClickContent(interest, toggle.isChecked.not())
                toggle.isChecked = interest.enabled
            }

            // When the screen is not activated, the row fades to 30% and neither the row nor its
            // switch accepts input.
            if (!isEnabled) {
                itemView.alpha = .3f
                itemView.isEnabled = false

                toggle.isEnabled = false
            }
        }
    }
}

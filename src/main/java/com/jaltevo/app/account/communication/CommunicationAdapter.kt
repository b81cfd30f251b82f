/*
 * Lists communication settings, with header rows that load a radio header by slug and content rows
 * that show a toggle. It builds on NotificationAwareAdapter, which adds its own rows, decides view
 * types first and maps adapter positions to dataList indexes and back; each method here goes
 * through that mapping. Switch changes reach rows in two ways. toggleAllSwitch and
 * disableMasterSwitch write the model and rebind rows in full, while toggleSwitch sends a
 * ToggleSwitchPayload that the payload bind applies to the toggle alone.
 */
package com.jaltevo.app.account.communication

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.launch
import com.jaltevo.app.extension.visibleIf
import com.jaltevo.app.mobile.Communication
import com.jaltevo.app.utils.NotificationAwareAdapter
import com.google.android.material.switchmaterial.SwitchMaterial

import communication.ToggleSwitchPayload

class CommunicationAdapter(

    override val dataList: List<CommunicationListViewItem>,
    private val onClickContent: (Communication, Boolean) -> Unit,
    override val onClickNotification: () -> Unit,
    override val fragmentClassName: String,
    override val activated: Boolean = true
) :

    NotificationAwareAdapter<CommunicationListViewItem>() {

    /**
     * These child types are turned into adapter view types through getChildOrdinal and read back
     * through getChildType in onCreateViewHolder.
     */
    enum class ViewType { Header, Content }
    private val childViewTypes = ViewType.values()

    override fun getItemViewType(position: Int): Int {

        // The base adapter decides first. Only rows it reports as DATA get a Header or Content
        // type, and every other type is returned as it is.
        var viewType = super.getItemViewType(position)
        val dataPosition = getDataPosition(position)
        if (viewType == NotificationAwareAdapter.ViewType.DATA.ordinal) {
            viewType = getChildOrdinal(
                when (dataList[dataPosition]) {
                    is HeaderCommunicationListViewItem -> ViewType.Header.ordinal
                    is ContentCommunicationListViewItem -> ViewType.Content.ordinal
                }
            )
        }
        return viewType

    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        // With no payload, the row is bound in full by the base class. A payload on a row that is
        // not a ContentViewHolder is ignored.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (holder is ContentViewHolder) {
            // Each ToggleSwitchPayload only sets the toggle, applied in order so the last one
            // wins. The Communication model is left unchanged.
            payloads
                .filterIsInstance<ToggleSwitchPayload>()
                .forEach { payload ->
                    holder.toggleSwitch(payload.enabled)
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (isParentViewType(viewType)) {
            super.onCreateViewHolder(parent, viewType)
        } else
        when (childViewTypes[getChildType(viewType)]) {
            ViewType.Header -> {
                HeaderViewHolder(
                    parent.inflate(
                        R.layout.item_radio_header
                    )
                )
            }
            ViewType.Content -> ContentViewHolder(
                parent.inflate(
                    R.layout.item_newsletter
                )
            )
        }

    /**
     * Writes activated into every content item and rebinds each of those rows in full. Each
     * dataList index is turned into an adapter position with getViewPosition.
     */
    fun toggleAllSwitch(activated: Boolean) {
        dataList.forEachIndexed { index, communicationListViewItem ->
            if(communicationListViewItem is ContentCommunicationListViewItem) {
                communicationListViewItem.communication.activated = activated
                notifyItemChanged(getViewPosition(index))
            }
        }
    }

    /**
     * Only the switch on screen changes here, through a payload. The model keeps its value, so a
     * later full bind shows communication.activated again. An unknown slug gives -1 and nothing
     * happens, and with duplicate slugs only the first row is updated.
     */
    fun toggleSwitch(slug: String, enabled: Boolean) {
        val communicationPosition =
            dataList.indexOfFirst { communicationListViewItem ->
                communicationListViewItem is ContentCommunicationListViewItem &&
                    communicationListViewItem.communication.slug == slug
            }

        if (communicationPosition != -1)
            notifyItemChanged(getViewPosition(communicationPosition), ToggleSwitchPayload(enabled))
    }

    /**
     * Finds the item whose slug is "push-mobile-all", sets it to off in the model and rebinds it
     * in full. Nothing happens if that slug is absent.
     */
    fun disableMasterSwitch() {
        val communicationPosition =
            dataList.indexOfFirst { communicationListViewItem ->
                communicationListViewItem is ContentCommunicationListViewItem &&
                    communicationListViewItem.communication.slug == "push-mobile-all"
            }
        if (communicationPosition != -1) {
            ((dataList[communicationPosition]) as ContentCommunicationListViewItem).communication.activated = false
            notifyItemChanged(getViewPosition(communicationPosition))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isParentHolder(holder))
            super.onBindViewHolder(holder, position)
        else {
            when (val item = dataList[getDataPosition(position)]) {
                is HeaderCommunicationListViewItem -> {
                    if (holder is HeaderViewHolder) {
                        holder.bind(item.title)
                    }
                }
                is ContentCommunicationListViewItem -> {
                    if (holder is ContentViewHolder) {
                        holder.bind(item.communication, onClickContent, activated)
                    }
                }
            }
        }
    }
    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headerLogo: ImageView = itemView.findViewById(R.id.logo)

        /**
         * Receives the header item's title as the slug for RadioHeaderLoader, which is started
         * through the launch extension.
         */
        fun bind(slug: String) {
            launch {
                RadioHeaderLoader(slug, this@HeaderViewHolder).load()
            }
        }
    }

    class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val descView: TextView = itemView.findViewById(R.id.desc)
        val toggleView: SwitchMaterial = itemView.findViewById(R.id.toggle)

        fun bind(communication: Communication, onClickContent: (Communication, Boolean) -> Unit, activated: Boolean){
            titleView.text = communication.title

            descView.run {
                text = communication.subTitle
                // Hides the subtitle when it is empty or blank.
                visibleIf(communication.subTitle.isNotEmptyNorBlank())
            }

            toggleView.isChecked = communication.activated

            // Passes the state the row would switch to, which is the opposite of what the toggle
            // shows now; the toggle then shows the state the presenter kept (the astro newsletter
            // stays off until a sign is chosen).
            itemView.setOnClickListener {
                onClickContent(communication, !toggleView.isChecked)
                toggleView.isChecked = communication.activated
            }
            // activated comes from the adapter, so when it is false every content row is dimmed to
            // 30% and can be neither clicked nor focused.
            itemView.isClickable = activated
            itemView.isFocusable = activated
            itemView.alpha = if(activated) 1.0f else 0.3f
        }

        fun toggleSwitch(enabled: Boolean) {
            toggleView.isChecked = enabled
        }

        companion object {
            const val defaultIndex =0
        }
    }


}

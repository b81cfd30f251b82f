/*
 * Binds a grid of subscribed contents, each a Content with its People, to item_content_subscribed
 * views. The adapter holds the current list and an optional Radio, and hands both to each holder
 * in bind. Clicks go to onClickContent, which each holder takes over when it is created.
 */
package com.jaltevo.app.subscription

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ImageFlux
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.getFirstType
import com.jaltevo.app.mobile.getFullName

class ContentSubscribedAdapter(
    contentSubscribedList: List<Pair<Content, List<People>>>,
    private val radio: Radio? = null,
    var onClickContent: ((Content, Radio?) -> Unit)? = null
) : RecyclerView.Adapter<ContentSubscribedAdapter.ContentSubscribedViewHolder>() {
    /**
     * Replaced as a whole by setDataList; the list is never changed in place.
     */
    private var contentList: List<Pair<Content, List<People>>> = contentSubscribedList

    fun setDataList(newContentList: List<Pair<Content, List<People>>>) {
        contentList = newContentList

        // A full refresh, since no diff is computed between the old and new lists.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ContentSubscribedViewHolder, position: Int) {
        holder.bind(contentList[position].first, contentList[position].second, radio)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentSubscribedViewHolder =
        ContentSubscribedViewHolder(parent.inflate(R.layout.item_content_subscribed), onClickContent)

    override fun getItemCount(): Int = contentList.size


    class ContentSubscribedViewHolder(view: View, val onClickContent: ((Content, Radio?) -> Unit)? = null) : RecyclerView.ViewHolder(view) {
        private val imageView = itemView.findViewById<ImageView>(R.id.imageSubscribedContent)
        private val titleView = itemView.findViewById<TextView>(R.id.titleSubscribedContent)
        private val peopleView = itemView.findViewById<TextView>(R.id.peopleSubscribedContent)


        companion object {
            const val defaultValue = 0
        }


        fun bind(content: Content, peopleList: List<People>, radio: Radio?) {
            // The image is loaded only when the list has a Square image whose url is not null.
            content.imageList.getFirstType(ImageFlux.Type.Square)?.url?.let {
                imageView.loadImg(it, 7)
            }
            titleView.text = content.title
            peopleView.text = peopleList.getFullName(", ")
            // The listener is set again on each bind, so a recycled view reports the item it is
            // showing now.
            itemView.setOnClickListener {
                onClickContent?.invoke(content, radio)
            }
        }
    }
}

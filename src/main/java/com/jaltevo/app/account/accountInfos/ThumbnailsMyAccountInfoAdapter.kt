/*
 * Shows up to four account thumbnails from a list of nullable image URLs, loading each into a
 * shaped image view. Replacing the list through updateImageList refreshes the first four positions
 * rather than the whole adapter.
 */
package com.jaltevo.app.account.accountInfos

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.extension.inflate
import com.jaltevo.app.extension.loadImg
import com.google.android.material.imageview.ShapeableImageView

class ThumbnailsMyAccountInfoAdapter(
    private var imageList: List<String?>
): RecyclerView.Adapter<ThumbnailsMyAccountInfoAdapter.ImageMyAccountInfoViewHolder>() {
    fun updateImageList(newImagesList: List<String?>) {
        imageList = newImagesList
        notifyItemRangeChanged(0, 4)
    }
    override fun onBindViewHolder(holder: ImageMyAccountInfoViewHolder, position: Int) {
        holder.bind(imageList[position])
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImageMyAccountInfoViewHolder {
        return ImageMyAccountInfoViewHolder(parent.inflate(R.layout.item_image_my_account_info))
    }
    /**
     * A list of 7 URLs gives 4 rows, and a list of 2 URLs gives 2.
     */
    override fun getItemCount(): Int = imageList.size.coerceAtMost(4)

    class ImageMyAccountInfoViewHolder(view: View): RecyclerView.ViewHolder(view) {
        fun bind(image: String?) {
            itemView.findViewById<ShapeableImageView>(R.id.imageMyAccountInfo)
                .loadImg(image ?: "")
        }
    }
}

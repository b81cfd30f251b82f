/*
 * Holds the views of one playlist row, looked up once when the holder is built so binding reuses
 * them instead of searching the layout again.
 */
package x6

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R

class PlaylistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * These fields are non-null, so each id must exist in the row layout or construction fails.
     */
    val imageView: ImageView = view.findViewById(R.id.imagePlaylist)
    val titleView: TextView = view.findViewById(R.id.titlePlaylist)
    val descView: TextView = view.findViewById(R.id.descPlaylist)
    val infoView: TextView = view.findViewById(R.id.informations)

    init {
        val bar: ProgressBar = view.findViewById(com.tapptic.rtl2.R.id.loading)
    }

    val moreButton: View = view.findViewById(R.id.btnMore)
}

/*
 * Finds the first wall block typed "news" and converts it to a mobile model. It then either hides
 * the news list or gives it an adapter whose item clicks open that item in MainActivity's web
 * view.
 */
package app.wall

import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.alarm.wall.WallFragment
import com.jaltevo.app.extension.gone
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.BlockNews
import com.jaltevo.app.network.model.BlockNewsServer
import com.jaltevo.app.network.model.VerticaleServer
import com.jaltevo.app.news.NewsAdapter

class NewsBlockBinder(
    private val wall: VerticaleServer,
    private val fragment: WallFragment,
) {

    fun bind() {
        // This is null when no block has type "news", when that block is not a BlockNewsServer, or
        // when toMobile returns null.
        val newsBlock: BlockNews? =
            wall.blocks.find {
                it?.type == "news"
            }?.let {
                (it as? BlockNewsServer)
            }?.toMobile()

        if (newsBlock != null) {
            if (newsBlock.newsList.isEmpty()) {
                fragment.view!!.findViewById<RecyclerView>(R.id.rvNews).gone()
            } else {
                // Tapping an item does nothing if the host activity is not a MainActivity.
                fragment.view!!.findViewById<RecyclerView>(R.id.rvNews).adapter =
                    NewsAdapter(
                        newsBlock.newsList.toMutableList(), isWall = true,
                    ) { news ->
                        (fragment.requireActivity() as? MainActivity)?.navigateToNewsWebViewFragment(news)
                    }
            }
        } else {
            fragment.view!!.findViewById<RecyclerView>(R.id.rvNews).gone()
        }
    }
}

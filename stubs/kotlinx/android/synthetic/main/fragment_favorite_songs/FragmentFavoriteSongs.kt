// Stand-in for the view properties that the kotlinx.android.synthetic plugin generated for
// fragment_favorite_songs (the plugin no longer runs): just the views FavoriteSongsFragment uses.
package kotlinx.android.synthetic.main.fragment_favorite_songs

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaltevo.app.R

val Fragment.rootFragmentFavorite: View get() = requireView().findViewById(R.id.rootFragmentFavorite)
val Fragment.favoriteList: RecyclerView get() = requireView().findViewById(R.id.favoriteList)
val Fragment.favoriteSwipeRefresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.favoriteSwipeRefresh)
val Fragment.noFavoriteView: View get() = requireView().findViewById(R.id.noFavoriteView)
val Fragment.backButtonFavoriteList: View get() = requireView().findViewById(R.id.backButtonFavoriteList)

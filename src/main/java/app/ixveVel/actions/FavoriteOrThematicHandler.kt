/*
 * Turns one untyped two-argument callback into either a song-favorite toggle or a thematic
 * selection, with the branch fixed by the selector given at construction. Each branch casts p1 and
 * p2 to the types it expects, so callers must pass them in that order. A mismatch throws
 * ClassCastException at the cast.
 */
package app.ixveVel.actions

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.FavoriteManager
import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.mobile.Thematic
import com.jaltevo.app.vertical.VerticaleBlockAdapter

/**
 * Handles two two-argument adapter callbacks, chosen by [selector]:
 *
 *   - `selector == 0` — toggles a song favorite and tracks the click.
 *   - `selector != 0` — selects an unchecked thematic in the adapter and
 *     loads its last replays.
 */
class FavoriteOrThematicHandler(
    private val fragment: VerticaleHomeFragment,
    private val stationDisplay: Radio?,
    private val selector: Int
) : ((Any?, Any?) -> Unit)
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?)
    {
        when (selector)
        {
            0 ->
            {
                // Favorite toggled
                val isFavorite = p1 as Boolean
                val songPlayed = p2 as SongPlayed
                // The cast to Activity fails when the fragment has no activity, so this branch
                // must only run while the fragment is attached.
                FavoriteManager.handleFavoriteAction(isFavorite = isFavorite, songPlayed = songPlayed, activity = fragment.activity as Activity, sender = VerticaleHomeFragment::class.java.name)
                // The chapter follows the new state, with true giving FavoriteSongAdd. The click
                // name is the station title, or empty when no radio is set.
                ATIManager.trackATIEvent(eventClick = ATIManager.EventClick.TOUCH, click = ATIManager.Click.Custom(name = stationDisplay?.title ?: ""), chapter1 = if(isFavorite) ATIManager.Chapter1.FavoriteSongAdd else ATIManager.Chapter1.FavoriteSongDelete, chapter2 = songPlayed.title)
            }
            else ->
            {
                // Thematic selected
                val thematicSubscribed = p1 as Thematic
                val posAdapter = (p2 as Number).toInt()

                // A thematic that is already checked is ignored, so a repeated tap neither
                // reselects it nor fetches its replays again.
                if (!thematicSubscribed.isChecked)
                {
                    (fragment.view!!.findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.selectThematic(thematic = thematicSubscribed, position = posAdapter)
                    thematicSubscribed.query?.let { ThematicManager.getLastReplaysForCheckedThematic(radioId = stationDisplay?.id ?: "", query = it) }
                }
            }
        }
    }
}

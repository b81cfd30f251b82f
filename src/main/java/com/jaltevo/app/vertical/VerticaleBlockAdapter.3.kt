package com.jaltevo.app.vertical

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.account.Session
import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.BlockAstro
import com.jaltevo.app.mobile.Favorite
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.mobile.Thematic
import com.jaltevo.app.player.goplayer.contentId
import com.jaltevo.app.player.goplayer.createPlaybackState
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter.SubContentViewItem
import com.jaltevo.app.vertical.VerticaleViewItem.BlockType
import com.jaltevo.app.vertical.VerticaleViewItem.Position

class VerticaleBlockAdapter(
val items: MutableList<VerticaleViewItem>,
private val itemClickListener: (VerticaleViewItem) -> Unit,
private val deeplinkAction: (String) -> Unit,
private val callbackAction: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Payloads sent through notifyItemChanged, so a view holder can update only the part a change
     * concerns instead of rebinding the whole row.
     */
    sealed class Change {
        class State(val state: PlaybackStateCompat?, val mediaPlaying: MediaMetadataCompat?) : Change()
        class Progress(
            val progressThousandage: Int,
            val progressPosition: Long,
            val mediaPlaying: MediaMetadataCompat?
        ) : Change()
        class DL(val download: Download, val progress: Int) : Change()
        class Follow(val item: SubContentViewItem, val follow: Boolean) : Change()
        class FollowResume(val contentSubscribedList: List<SubscriptionContent>) : Change()
        object FollowDisconnect: Change()
        class SelectThematic(val thematic: Thematic, val position: Int) : Change()
        object UpdateLiveCurrentShow : Change()
        class UpdateQectFavorite(val state: Int) : Change()
        class ToggleThematic(val thematic: Thematic, val isLeft: Boolean) : Change()
        class SubscriptionListChange(var thematicsSubscribedList: MutableList<Pair<Thematic, Boolean>>,
                                     var position: Int): Change()
    }

    /**
     * Permet de supprimer tout une partie de bloc du flux
     */
    fun removeBlock(blockType: BlockType) {
        // The block is assumed to be contiguous: every row between the first and last match is
        // removed, whatever its type.
        val positionStart = items.indexOfFirst { it.blockType == blockType }
        val positionEnd = items.indexOfLast { it.blockType == blockType }
        val itemCount = positionEnd - positionStart + 1

        if (positionStart != -1 && positionEnd != -1) {

            if (positionStart <= positionEnd) {
                // Removing from the end down keeps the indices still to remove valid.
                for (i in positionEnd downTo positionStart) {
                    items.removeAt(i)
                }
            }

            // itemCount is only used here, after both indices are known to be found.
            notifyItemRangeRemoved(positionStart, itemCount)
        }
    }

    /**
     * Permet de supprimer une replay historic du flux
     */
    fun removeReplayHistoric(replayId: String,historicReplayViewItem: ReplayGenericVerticaleViewItem? ) {

        val itemIndex = items.indexOfFirst { item ->
            item is ReplayGenericVerticaleViewItem && replayId == item.replayGeneric.id && item.hasBeenViewed
        }

        if (itemIndex != -1) {
            // Counted before the removal, so the removed item is included. 1 means it was the last
            // viewed replay, 2 leaves one, 3 leaves two.
            val historicDataViewItems = items.count { item -> item is ReplayGenericVerticaleViewItem && item.hasBeenViewed }

            items.removeAt(itemIndex)
            notifyItemRemoved(itemIndex)

            // Counts above 3 leave the positions of the other rows unchanged.
            when (historicDataViewItems) {
                1 -> {
                    // When no viewed replay remains, the row just above the removed one is removed
                    // as well.
                    items.removeAt(itemIndex - 1)
                    notifyItemRemoved(itemIndex - 1)
                }
                2 -> {
                    val index = findLastReplayHistoricIndex()
                    // The single remaining viewed replay is marked as the end of the list.
                    setItemPosition(Position.End, index)
                }
                3 -> {
                    if(historicReplayViewItem != null) {
                        val lastHistoricDataWithEndPositon = historicReplayViewItem.copy(position = Position.End)

                        // The row one past findReplayHistoricIndex() becomes Middle. A copy of
                        // historicReplayViewItem marked End is inserted one row further.
                        setItemPosition(Position.Middle, findReplayHistoricIndex() + 1)

                        items.add(findReplayHistoricIndex() + 2, lastHistoricDataWithEndPositon)
                        notifyItemInserted(findReplayHistoricIndex() + 2)
                    }else {
                        val index = findLastReplayHistoricIndex()
                        setItemPosition(Position.End, index)
                    }
                }
            }
        }
    }

    // Logique pour afficher le premier thématique sélectionné
    fun selectThematic(thematic: Thematic, position: Int) {
        val thematicsListSubscribedIndex = items.indexOfFirst { it is ThematicsListSubscribedVerticaleViewItem }
        if(thematicsListSubscribedIndex != -1) {
            notifyItemChanged(thematicsListSubscribedIndex, Change.SelectThematic(thematic, position))
        }
    }

    fun setDisconnectFollow() {
        items.forEachIndexed { index, item ->
            if (item is ContentListVerticaleViewItem) {
                item.contentList.forEach {
                    if (it is SubContentViewItem) {
                        it.followed = false
                    }
                }
                notifyItemChanged(index, Change.FollowDisconnect)
            }
        }
    }

    fun setFollowContentResume(contentSubscribedList: List<SubscriptionContent>) {
        items.forEachIndexed { index, item ->
            if (item is ContentListVerticaleViewItem) {
                item.contentList.forEach {
                    if (it is SubContentViewItem) {
                        // followed becomes true only for content ids in the list, so every other
                        // content is reset to false.
                        it.followed = contentSubscribedList.any { contentSubscribed ->
                            contentSubscribed.contentId == it.content.id
                        }
                    }
                }
                notifyItemChanged(index, Change.FollowResume(contentSubscribedList))
            }
        }
    }


    fun setFollowItem(isFollowed: Boolean, positionToUpdate: Int, itemChanged: SubContentViewItem) {

        (items[positionToUpdate] as? ContentListVerticaleViewItem)?.let { carousel ->

            carousel.contentList.forEach {
                if (it is SubContentViewItem && itemChanged == it) {
                    it.followed = isFollowed
                }
            }

            notifyItemChanged(positionToUpdate, Change.Follow(itemChanged, isFollowed))
        }
    }

    fun setLiveState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {

        val mediaId = mediaPlaying?.description?.mediaId
        val webRadioIndexToNotify = mutableListOf<Int>()

        items.forEachIndexed { index, item ->
            when (item) {
                is LiveVerticaleViewItem -> {
                    webRadioIndexToNotify.add(index)
                }
                is WebRadioCarouselViewItem -> {
                    // Live rows are always notified. Web radio rows are notified only when one of
                    // their radios is the playing media.
                    if (isRadioPlaying(mediaId, item.items)) webRadioIndexToNotify.add(index)
                }
                is WebRadioGridRowViewItem -> {
                    if (isRadioPlaying(mediaId, item.items)) {
                        updatePlaybackState(item.items, mediaId ?: "", state?.state)
                        webRadioIndexToNotify.add(index)
                    }
                }
                is WebRadioLastViewItem -> {
                    if (isRadioPlaying(mediaId, item.items)) {
                        updatePlaybackState(item.items, mediaId ?: "", state?.state)
                        webRadioIndexToNotify.add(index)
                    }
                }
            }
        }

        webRadioIndexToNotify.forEach { index ->
            notifyItemChanged(index, Change.State(state, mediaPlaying))
        }

    }
    fun setProgress(
        progressThousandage: Int,
        progressPosition: Long,
        mediaPlaying: MediaMetadataCompat?
    ) {
        val indexToNotify = mutableListOf<Int>()

        items.forEachIndexed { index, item ->
            if (item is ReplayGenericVerticaleViewItem && item.replayGeneric.id == mediaId(mediaPlaying)) { // Replay télé & Replay Audio
                item.replayGeneric.savedPosition = progressPosition
                item.replayGeneric.savedThousandage = progressThousandage
                indexToNotify.add(index)
            } else if (item is RecentlyPlayedViewItem) { // Chanson
                if(mediaId(mediaPlaying)?.contains(item.songRecentlyPlayed.id) == true) {
                    item.progress = progressThousandage
                    if (item.playbackState?.state == PlaybackStateCompat.STATE_NONE) { // Si il y'avait pas encore l'état en cours de lecture (Quand il vient d'être rajouté)
                        // This runs setReplayState inside the loop, which sends its own State
                        // notifications before the Progress ones below.
                        setReplayState(createPlaybackState(PlaybackStateCompat.STATE_PLAYING), mediaPlaying)
                    }
                    indexToNotify.add(index)
                }
            }
        }

        // Indices are collected first and notified after the loop, so notifications never run
        // while items is being iterated.
        indexToNotify.forEach { index -> // On met à jour les vues
            notifyItemChanged(index, Change.Progress(progressThousandage, progressPosition, mediaPlaying))
        }
    }

    // Permet de mettre à jour l'icone à coeur du QEC
    fun setQectFavorite(favorite: Favorite) {
        val songRecentlyPlayedIndex = items.indexOfFirst { it is RecentlyPlayedViewItem && it.songRecentlyPlayed.id == favorite.itemId }

        if(songRecentlyPlayedIndex != -1) {
            notifyItemChanged(songRecentlyPlayedIndex, Change.UpdateQectFavorite(favorite.state))
        }
    }

    fun setReplayState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        val indexToNotify = mutableListOf<Int>()

        items.forEachIndexed { index, item ->
            val mediaId = mediaPlaying?.description?.mediaId
            // Every content carousel receives the new state, whatever media is playing.
            if (item is ContentListVerticaleViewItem) {
                item.state = state
                indexToNotify.add(index)
            } else if (item is ReplayGenericVerticaleViewItem && item.replayGeneric.id == mediaId) {
                item.state = state
                indexToNotify.add(index)
            } else if (item is RecentlyPlayedViewItem) { // Chanson
                if(mediaId?.contains(item.songRecentlyPlayed.id) == true) {
                    item.playbackState = state
                    indexToNotify.add(index)
                }
            } else if (item is HighlightViewItem){
                // Highlights change only for a replay. A match on the replay id is tried first,
                // then a match on the content id.
                if (mediaPlaying != null && isReplay(mediaPlaying)) {
                    if (item.replay?.id == mediaId) {
                        item.state = state
                        indexToNotify.add(index)
                    } else if(item.content?.id == contentId(mediaPlaying)) {
                        item.state = state
                        indexToNotify.add(index)
                    }
                }
            }
        }

        indexToNotify.forEach { index ->
            notifyItemChanged(index, Change.State(state, mediaPlaying))
        }
    }

    // Permet de toggle un thématique
    fun toggleThematicItem(position: Int, slug: String, isLeft: Boolean) {
        // The row at position must be a ThematicHomeViewItem, otherwise the cast throws.
        val thematicHomeViewItem = items[position] as ThematicHomeViewItem
        // Any slug other than the first thematic's selects the second one. When secondThematic is
        // null nothing is toggled or notified.
        val thematic = if(thematicHomeViewItem.thematic.firstThematic.slug == slug) thematicHomeViewItem.thematic.firstThematic else thematicHomeViewItem.thematic.secondThematic

        if(thematic != null) {
            thematic.toggle()
            notifyItemChanged(position, Change.ToggleThematic(thematic, isLeft))
        }
    }

    /**
     * Permet de mettre à jour le bloc astro du flux
     */
    fun updateAstroBlock(astroBlock: BlockAstro) {
        // Only the first view item is used. An empty list leaves the feed unchanged.
        val blockViewItem = astroBlock.getViewItemList(Session.user).firstOrNull() ?: return

        val indexToRemove = items.indexOfFirst { item ->
            item is AstroViewItem || item is AstroWithoutAstroSignViewItem
        }

        // The astro row is replaced in place and only when one is already shown. It is never
        // inserted.
        if(indexToRemove != -1) {
            items[indexToRemove] = blockViewItem
            notifyItemChanged(indexToRemove)
        }
    }

    /**
     * Permet de remplacer un bloc du flux par une nouvelle liste d'éléments
     */
    fun updateBlock(blockType: BlockType, viewItemList: List<VerticaleViewItem>) {

        // The start index is taken before removeBlock so the new list is added where the old block
        // began.
        val firstIndexBlock = items.indexOfFirst { item ->
            item.blockType == blockType
        }

        if(firstIndexBlock != -1) {
            removeBlock(blockType)
            addBlock(firstIndexBlock, viewItemList)
        }
    }

    /**
     * Permet de mettre à jour la progression d'un téléchargement en cours
     */
    fun updateCurrentItemDownload(download: Download, progress: Int?) {
        val downloadReplayIndexToNotify = mutableListOf<Int>()

        items.forEachIndexed { index, item ->
            if (item is ReplayGenericVerticaleViewItem && item.replayGeneric.id == download.replay.id) { // Replay télé & Replay Audio
                downloadReplayIndexToNotify.add(index)
            } else if (item is RecentlyPlayedViewItem) { // Chanson
                if(download.replay.id.contains(item.songRecentlyPlayed.id)) {
                    downloadReplayIndexToNotify.add(index)
                }
            }
        }

        downloadReplayIndexToNotify.forEach { index -> // On met à jour les vues
            notifyItemChanged(index, Change.DL(download, progress ?: 0))
        }
    }

    /**
     * Permet d'ajouter les replays subscrits dans le flux (Derniers Replays) - Les éléments du bloc déjà présents sont remplacés, les autres sont insérés
     */
    fun updateLastReplaysFromThematicSubscribed(blockType: BlockType, updatedViewItemList: List<VerticaleViewItem>) {

        val labelIndex = items.indexOfFirst { item ->
            item.blockType == blockType
        }

        if(labelIndex != -1) {

            updatedViewItemList.forEachIndexed { index, verticaleViewItem ->
                val itemIndex = index + 2
                val indexToInsert = labelIndex + itemIndex
                val itemByIndex = items.getOrNull(indexToInsert)

                // A row of the same block is overwritten. Otherwise the item is inserted, which
                // shifts every later row down by one.
                if(itemByIndex != null && itemByIndex.blockType == blockType) {
                    items[indexToInsert] = verticaleViewItem
                    notifyItemChanged(indexToInsert)
                } else {
                    items.add(indexToInsert, verticaleViewItem)
                    notifyItemInserted(indexToInsert)
                }
            }
        }
    }


}

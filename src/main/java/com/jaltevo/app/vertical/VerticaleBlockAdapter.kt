package com.jaltevo.app.vertical

import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.download.Download
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.BlockWebRadioListing
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.mobile.Thematic
import com.jaltevo.app.mobile.ThematicExplorer
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection

// RecyclerView adapter of the vertical list of blocks. It keeps the view items and the
// listeners, and finds, inserts and updates replay and radio items in the list.
class VerticaleBlockAdapter(
    verticaleContext: Context,
    verticaleViewItemList: MutableList<VerticaleViewItem>,
    nbDisplayQect: Int,
    radio: Radio?,
    musicServiceConnection: MusicServiceConnection,
    schedule: Schedule?,
    listenerListenRadioEmission: () -> Unit,
    listenerRadioSelector: ((String) -> Unit)?,
    listenerWatchLiveRadioEmission: (Radio) -> Unit,
    listenerSeeAllProgram: (Block.Deeplink) -> Unit,
    listenerCommonButton: (Block.Deeplink) -> Unit,
    listenerEventButton: (Block.Deeplink) -> Unit,
    listenerFirstEditoButton: (Block.Deeplink) -> Unit,
    listenerSecondEditoButton: (Block.Deeplink) -> Unit,
    listenerAstroButton: (Block.Deeplink) -> Unit,
    listenerFollowContent: (SubItemCarouselItemAdapter.SubContentViewItem, Int) -> Unit,
    listenerContent: (Content,List<People>) -> Unit,
    listenerPlayRadio: (Radio) -> Unit,
    listenerPlayContent: (Content) -> Unit,
    listenerClickReplayGeneric: (Replay,Content) -> Unit,
    listenerMoreReplayGeneric: (Replay,Content, Radio,List<People>) -> Unit,
    listenerPlayReplayGeneric: (Replay,Content,List<People>) -> Unit,
    listenerClickOnArticle: (News) -> Unit,
    listenerClickOnThematicExplorer: (ThematicExplorer) -> Unit,
    listenerClickOnThematicHome: (String,Int,Boolean) -> Unit,
    listenerClickOnPlayRecentlyPlayed: (SongPlayed) -> Unit,
    favoriteClickListener: (Boolean,SongPlayed) -> Unit,
    listenerClickOnDownload: (Download,Replay,Boolean) -> Unit,
    listenerClickOnHighlight: (Replay,Content) -> Unit,
    listenerClickPlayOnHighlight: (Replay,Content) -> Unit,
    listenerNewsletter: (String, Boolean) -> Unit,
    listenerClickOnSettingsThematic: () -> Unit,
    listenerClickOnThematicSubscribed: (Thematic,Int) -> Unit,
    listenerClickOnVoxm: (String) -> Unit,
    listenerAstroCardButton: (Block.Deeplink,String,String) -> Unit,
    listenerClickOnTimeReplayPodcast : (Block.Deeplink,VerticaleViewItem.BlockType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class Context {
        HOME,
        PUSH,
        EXPLORER,
        OTHER
    }

    private val context = verticaleContext
    private val items = verticaleViewItemList
    private val columnCount = nbDisplayQect
    private val radio = radio
    private val musicServiceConnection = musicServiceConnection
    private val schedule = schedule

    private val listenAction: () -> Unit = listenerListenRadioEmission
    private val itemClickListener: ((String) -> Unit)? = listenerRadioSelector
    private val onLivePlayClick: (Radio) -> Unit = listenerWatchLiveRadioEmission
    private val onDownloadCallback: (Block.Deeplink) -> Unit = listenerSeeAllProgram
    private val commonButtonListener: (Block.Deeplink) -> Unit = listenerCommonButton
    private val deeplinkAction: (Block.Deeplink) -> Unit = listenerEventButton
    private val firstEditoButtonListener: (Block.Deeplink) -> Unit = listenerFirstEditoButton
    private val onDeeplinkClick: (Block.Deeplink) -> Unit = listenerSecondEditoButton
    private val astroButtonListener: (Block.Deeplink) -> Unit = listenerAstroButton
    private val followContentListener: (SubItemCarouselItemAdapter.SubContentViewItem, Int) -> Unit = listenerFollowContent
    private val contentListener: (Content,List<People> ) -> Unit = listenerContent
    private val onContentListSelect: (Radio) -> Unit = listenerPlayRadio
    private val callbackAction: (Content) -> Unit = listenerPlayContent
    private val clickReplayGenericListener: (Replay,Content) -> Unit = listenerClickReplayGeneric
    private val moreReplayGenericListener: (Replay,Content, Radio,List<People>) -> Unit = listenerMoreReplayGeneric
    private val onReplayDeleteClick: (Replay,Content,List<People>) -> Unit = listenerPlayReplayGeneric
    private val clickOnArticleListener: (News) -> Unit = listenerClickOnArticle
    private val clickOnThematicExplorerListener: (ThematicExplorer) -> Unit = listenerClickOnThematicExplorer
    private val clickOnThematicHomeListener: (String,Int,Boolean) -> Unit = listenerClickOnThematicHome
    private val clickOnPlayRecentlyPlayedListener: (SongPlayed) -> Unit = listenerClickOnPlayRecentlyPlayed
    private val favoriteClickListener: (Boolean,SongPlayed) -> Unit = favoriteClickListener
    private val clickOnDownloadListener: (Download,Replay,Boolean) -> Unit = listenerClickOnDownload
    private val clickOnHighlightListener: (Replay,Content) -> Unit = listenerClickOnHighlight
    private val clickPlayOnHighlightListener: (Replay,Content) -> Unit = listenerClickPlayOnHighlight
    private val newsletterListener: (String, Boolean) -> Unit = listenerNewsletter
    private val clickOnSettingsThematicListener: () -> Unit = listenerClickOnSettingsThematic
    private val clickOnThematicSubscribedListener: (Thematic,Int) -> Unit = listenerClickOnThematicSubscribed
    private val clickOnVoxmListener: (String) -> Unit = listenerClickOnVoxm
    private val astroCardButtonListener: (Block.Deeplink,String,String) -> Unit = listenerAstroCardButton
    private val clickOnTimeReplayPodcastListener: (Block.Deeplink,VerticaleViewItem.BlockType) -> Unit = listenerClickOnTimeReplayPodcast

    // Throws IndexOutOfBoundsException unless startBlockPosition is within 0..items.size. The list
    // is changed before the insert is notified, so the RecyclerView sees the new items at those
    // positions.
    fun addBlock(startBlockPosition: Int, viewItemList: List<VerticaleViewItem>) {
        items.addAll(startBlockPosition, viewItemList)
        notifyItemRangeInserted(startBlockPosition, viewItemList.size)
    }

    // Inserts nothing if there is no ContentForYou button or the list has fewer than two items.
    // Otherwise the items go right after the last such button.
    fun addHistoricBlock(historicViewItemList: List<VerticaleViewItem>) {
        if (findContentForYouIndex() != -1) {
            if (historicViewItemList.size < 2) return
            items.addAll(findContentForYouIndex() + 1, historicViewItemList)
            notifyItemRangeInserted(findContentForYouIndex() + 1, historicViewItemList.size)

        }
    }

    fun addOrUpdateReplayHistoric(
        replayHistoricTitleViewItem: TitleVerticaleViewItem,
        replayHistoricViewItem: ReplayGenericVerticaleViewItem
    ) {
        val replayGeneric = replayHistoricViewItem.replayGeneric
        // Only replays already shown as viewed count here. The same replay id in another block
        // does not stop a second copy from being added to the history.
        val index = items.indexOfFirst {
            it is ReplayGenericVerticaleViewItem && it.replayGeneric.id == replayGeneric.id && it.hasBeenViewed
        }
        // This count is taken before the insert below, so it excludes the new replay. For example,
        // 3 viewed replays means the block holds 4 right after the add.
        val existingReplayNumbers = items.count { it is ReplayGenericVerticaleViewItem && it.hasBeenViewed }
        if (findReplayHistoricIndex() != -1) {
            if(index == -1){
                // The new replay goes ahead of the first historic replay, so the newest one heads
                // the block.
                items.add(findReplayHistoricIndex(), replayHistoricViewItem)
                notifyItemInserted(findReplayHistoricIndex())
                // The historic block keeps three replays: the new third one closes the block
                // and the former third one is dropped.
                if ( existingReplayNumbers >= 3 ){
                    // With the block starting at i and old replays at i+1..i+3 after the insert,
                    // i+2 becomes the end item and i+3 is the one removed.
                    setItemPosition(VerticaleViewItem.Position.End, findReplayHistoricIndex() + 2)
                    items.removeAt(findReplayHistoricIndex() + 3)
                    notifyItemRemoved(findReplayHistoricIndex() + 3)
                }
            } else {
                // An already listed replay keeps its place. It only gets a Progress payload, so
                // just its progress is rebound, not the whole row.
                notifyItemChanged(index, Change.Progress(
                    replayGeneric.savedThousandage,
                    replayGeneric.savedPosition,
                    null))
            }
        } else {
            // There is no historic block yet, so a title and a single replay marked End are added
            // after the ContentForYou button. Nothing is added if that button is missing.
            if (findContentForYouIndex() != -1) {
                items.addAll(
                    findContentForYouIndex() + 1, listOf(
                        replayHistoricTitleViewItem,
                        replayHistoricViewItem.copy(position = VerticaleViewItem.Position.End)
                    )
                )
                notifyItemRangeInserted(
                    findContentForYouIndex() + 1,
                    2
                )
            }
        }
    }

    // This is the last ContentForYou button. It returns -1 when there is none, and every caller
    // checks for that first.
    private fun findContentForYouIndex(): Int = items.indexOfLast {
        it is ButtonVerticaleViewItem && it.blockType == VerticaleViewItem.BlockType.ContentForYou
    }

    // These return the first and last historic replays, or -1 when the block is absent.
    private fun findReplayHistoricIndex(): Int = items.indexOfFirst {
        it is ReplayGenericVerticaleViewItem && it.blockType == VerticaleViewItem.BlockType.ReplayHistoric
    }

    private fun findLastReplayHistoricIndex(): Int = items.indexOfLast {
        it is ReplayGenericVerticaleViewItem && it.blockType == VerticaleViewItem.BlockType.ReplayHistoric
    }

    private fun setItemPosition(position: VerticaleViewItem.Position,
                                index: Int) {
        // Throws ClassCastException if the item at index is not a ReplayGenericVerticaleViewItem.
        // The item is replaced by a copy and notified so the row is redrawn with the new position.
        items[index] = (items[index] as ReplayGenericVerticaleViewItem).copy(position = position)
        notifyItemChanged(index)
    }

    companion object {
        // True if any item is playing or has the given radio id.
        @JvmStatic
        fun isRadioPlaying(radioId: String, webRadioItemList: List<BlockWebRadioListing.WebRadioItem>): Boolean {
            // Any item with a non-zero state makes this true, whatever its id. It is false for an
            // empty list.
            return webRadioItemList.any { it.playbackState != 0 || it.radioId == radioId }
        }

        @JvmStatic
        fun updatePlaybackState(
            webRadioItemList: List<BlockWebRadioListing.WebRadioItem>, radioId: String, playbackState: Int?
        ) {
            // Every item other than the one matching radioId is reset to 0, so at most one item
            // keeps a non-zero state. A null playbackState resets all items, including the match.
            webRadioItemList.forEach { radioItem ->
                radioItem.playbackState =
                    if (radioItem.radioId == radioId && playbackState != null) playbackState else 0
            }
        }
    }

}

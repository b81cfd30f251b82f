/*
 * Builds the browsable media tree by filling the inherited mediaIdToChildren map, plus a separate
 * mediaIdWazeToChildren map for a second tree rooted at "com.jaltevo.goplayer.waze".
 * onInitialDataFetched reads preloaded radios and contents from a data map keyed by the
 * companion's data keys, pulls people, explorer blocks, subscriptions, downloads, session and
 * network state from shared managers, and rebuilds every section list from scratch. addCustomMedia
 * inserts single items at any time, and onInitialDataFetched keeps the Custom root only when a
 * list is stored under customRootId. Each built item is also stored under a key of its own that
 * maps to a one-element list holding itself. When a section is offline, logged out or has nothing
 * to show, it holds one error item below Android 12 and is empty on Android 12 and later.
 */
package com.jaltevo.app.player.goplayer

import android.content.Context
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.BlockContent
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.GeoBo
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.ReplayServer
import com.jaltevo.app.player.AAMediaItem
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import com.jaltevo.goplayer.exoplayer.GoBrowserTree
import com.jaltevo.goplayer.other.copy
import com.jaltevo.goplayer.other.resourceUri

class SwitchBrowserTree : GoBrowserTree() {

    /**
     * Adds one item under the parent named by its parentIdKey string, or under customRootId when
     * that string is absent. If neither the parent list nor the custom list exists, a Custom entry
     * is added to the root list and the item starts a new list. If the parent is missing but the
     * custom list exists, the custom list is used and is then also stored under parentId, so both
     * keys share one list object.
     */
    override fun addCustomMedia(context: Context, media: MediaMetadataCompat) {

        val parentId: String = media.getString(parentIdKey) ?: customRootId

        val childList: MutableList<MediaMetadataCompat> = mediaIdToChildren[parentId] ?: mediaIdToChildren[customRootId] ?: run {
            // Reached only when neither list exists. The outer ?.add runs when a root list is
            // present; add returns true, so the inner run creates the root list only when it is
            // missing. The run's last value, the empty list, becomes childList.
            mediaIdToChildren[rootId]?.add(buildRoot(context, customRootId, "Custom", R.drawable.ic_root_custom))
            ?: run {
                mediaIdToChildren[rootId] = mutableListOf(buildRoot(context, customRootId, "Custom", R.drawable.ic_root_custom))
            }
            mutableListOf()
        }
        // Duplicates are dropped only under the custom root: an item whose media id is already
        // there replaces the old entry and moves to the end. Under any other parent, the same id
        // added twice appears twice.
        if (parentId == customRootId)
            childList.removeAll { it.description.mediaId == media.description.mediaId }
        childList.add(media)
        // Writes the list back because a newly created list is not yet in the map. In the fallback
        // case this stores the custom list under parentId as well.
        mediaIdToChildren[parentId] = childList

        // Maps the item's own id to a list of just itself, replacing any earlier entry under that
        // id; an item with a null media id gets no such entry.
        media.description.mediaId?.let { mediaId ->
            mediaIdToChildren[mediaId] = mutableListOf(media)
        }
    }

    /**
     * Missing keys or values of the wrong type give empty lists rather than failures, because of
     * filterIsInstance and the listOf() defaults. Each section list is replaced wholesale. Self
     * entries written by an earlier call under ids that no longer appear are not removed.
     */
    override suspend fun onInitialDataFetched(context: Context, data: Map<String, List<Any>>) {
        val radios = data[dataRadiosKey]?.filterIsInstance<Pair<Radio, GeoBo?>>() ?: listOf()
        val explorerContents = data[dataContentsKey]?.filterIsInstance<Content>() ?: listOf()
        // Indexes contents by id so subscriptions and downloads can be joined to their content;
        // when two contents share an id, the last one wins.
        val contents = explorerContents.associateBy { it.id }
        val replays = data[dataReplaysKey]?.filterIsInstance<ReplayServer>() ?: listOf()
        val allPeople = ScheduleManager.getPeople()
        val explorerAll = ScheduleManager.getAllExplorer()
        // Both lists are sorted newest first by their timestamps, and the subscription and
        // download sections keep that order.
        val contentSubscriptionList = ContentSubscriptionRepository.getSavedSubscribedContentList()
            .sortedByDescending { it.createdAt }
        val downloadList = DownloadManager.listDownload(true, null)
            .sortedByDescending { it.downloadedAt }
        // Read once, so every section built in this call agrees on whether the device is online.
        // The download section does not use it.
        val hasInternetAccess = NetworkManager.hasInternetAccess()

        // Every top-level root in both trees is tagged with this enum's ordinal under the media
        // type key, so reordering the enum changes the stored number.
        val type = SwitchMusicSource.RtlMediaType.ROOT
        // This replaces the whole root list. The "Custom" root that addCustomMedia added
        // earlier is added back below when custom media exists.
        mediaIdToChildren[rootId] = mutableListOf(
            buildRoot(context, radiosRootId, context.getString(R.string.radiosTitleBottomBar), R.drawable.bottom_bar_radios).copy().apply {
                putLong("com.jaltevo.switch.media.type.key", type.ordinal.toLong())
            }.build(),
            buildRoot(context, explorerRootId, context.getString(R.string.explorerTitleBottomBar), R.drawable.bottom_bar_explorer).copy().apply {
                putLong("com.jaltevo.switch.media.type.key", type.ordinal.toLong())
            }.build(),
            buildRoot(context, subscriptionRootId, context.getString(R.string.content_subscribed), R.drawable.ic_content_subscribed).copy().apply {
                putLong("com.jaltevo.switch.media.type.key", type.ordinal.toLong())
            }.build(),
            buildRoot(context, downloadListRootId, context.getString(R.string.auto_download_title), R.drawable.ic_account_download).copy().apply {
                putLong("com.jaltevo.switch.media.type.key", type.ordinal.toLong())
            }.build(),
        )
        // Custom is appended after the four fixed roots, so when present it is last in the root
        // list.
        if (mediaIdToChildren[customRootId] != null)
            mediaIdToChildren[rootId]?.add(buildRoot(context, customRootId, "Custom", R.drawable.ic_root_custom))

        // The Waze tree has only radios and explorer roots, stored in the separate map under the
        // Waze root id.
        mediaIdWazeToChildren["com.jaltevo.goplayer.waze"] = mutableListOf(
            buildRoot(context, radiosRootWazeId, context.getString(R.string.radiosTitleBottomBar), R.drawable.bottom_bar_radios).copy().apply {
                putLong("com.jaltevo.switch.media.type.key", type.ordinal.toLong())
            }.build(),
            buildRoot(context, explorerRootWazeId, context.getString(R.string.explorerTitleBottomBar), R.drawable.bottom_bar_explorer).copy().apply {
                putLong("com.jaltevo.switch.media.type.key", type.ordinal.toLong())
            }.build(),
        )

        // Each pair holds a radio and an optional GeoBo. When the GeoBo is null, audioUrl and
        // frequencyName are passed as null. Each radio is also mapped from its media id to itself.
        mediaIdToChildren[radiosRootId] = radios.map { (radio, aa) -> radio.toMediaMetadataCompat(parentId = radiosRootId, audioUrl = aa?.audioUrl, frequencyName = aa?.name) }.toMutableList().also { list ->
            list.forEach { cmp ->
                cmp.description.mediaId?.let { mediaId ->
                    mediaIdToChildren[mediaId] = mutableListOf(cmp)
                }
            }
        }
        // The same radios are built again with the Waze root as parent. Their self entries go into
        // the Waze map, so the two trees do not overwrite each other's entries.
        mediaIdWazeToChildren[radiosRootWazeId] = radios.map { (radio, aa) -> radio.toMediaMetadataCompat(parentId = "com.jaltevo.goplayer.waze", audioUrl = aa?.audioUrl, frequencyName = aa?.name) }.toMutableList().also { list ->
            list.forEach { cmp ->
                cmp.description.mediaId?.let { mediaId ->
                    mediaIdWazeToChildren[mediaId] = mutableListOf(cmp)
                }
            }
        }

        // Explorer items come only from the blocks stored under the "rtl2" key. Entries that are
        // not BlockContent are dropped, and a missing key gives no explorer items.
        val global = explorerAll["rtl2"]?.filterIsInstance<BlockContent>() ?: listOf()

        mediaIdWazeToChildren[explorerRootWazeId] = (if (hasInternetAccess) {
            // Each block's carousel is a list of lists, flattened into one run of items. seen.add
            // returns false for an id already seen, so only the first copy is kept. For carousels
            // [A, B] and [B, C] where B has nbReplay 0, the result is A, C.
            global.flatMap { it.carousel }.flatten().filterIsInstance<Content>().let { list ->
                val seen = mutableSetOf<String>()
                list.filter { seen.add(it.id) }.mapNotNull { content ->
                    if (content.nbReplay > 0) {
                        // The subtitle comes from the content's people ids that match an entry in
                        // allPeople, passed to getFullName with a ", " separator; ids with no
                        // match are skipped.
                        content.toMediaMetadataCompatWaze(parentId = explorerRootWazeId, subtitle = content.peopleIdList.mapNotNull { allPeople[it] }.getFullName(", ")).also {
                            // The self entry key is the content id with the Waze root string
                            // appended, not the plain content id.
                            mediaIdWazeToChildren[content.id+"com.jaltevo.goplayer.waze"] = mutableListOf(it)
                        }
                    } else null
                }
            }
        } else {
            val errorType = AAMediaItem.ErrorMediaItem.Type.Offline
            // On Android 12 (API 31) and later the section is empty. On older versions it holds a
            // single error item built from the error type's id, title and subtitle with the error
            // icon. Every error branch below follows this rule.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                listOf()
            } else listOf(
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, errorType.id)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "bla")
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(errorType.title))
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, context.getString(errorType.subtitle))
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, context.resourceUri(R.drawable.ic_aa_error).toString())
                    .build()
            )
        }).toMutableList()
        // Same dedup and nbReplay filter as the Waze explorer list, but items name contentsRootId
        // as their parent and their self entries use the plain content id.
        mediaIdToChildren[explorerRootId] = (if (hasInternetAccess) {
            global.flatMap { it.carousel }.flatten().filterIsInstance<Content>().let { list ->
                val seen = mutableSetOf<String>()
                list.filter { seen.add(it.id) }.mapNotNull { content ->
                    if (content.nbReplay > 0) {
                        content.toMediaMetadataCompat(parentId = contentsRootId, subtitle = content.peopleIdList.mapNotNull { allPeople[it] }.getFullName(", ")).also {
                            mediaIdToChildren[content.id] = mutableListOf(it)
                        }
                    } else null
                }
            }
        } else {
            val errorType = AAMediaItem.ErrorMediaItem.Type.Offline
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                listOf()
            } else listOf(
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, errorType.id)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "bla")
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(errorType.title))
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, context.getString(errorType.subtitle))
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, context.resourceUri(R.drawable.ic_aa_error).toString())
                    .build()
            )
        }).toMutableList()
        // Chooses among four outcomes. Offline gives Offline, logged out gives NotConnected, and
        // logged in with no subscription matching a loaded content gives NoSubscription. Otherwise
        // the subscribed contents appear in newest-first order.
        mediaIdToChildren[subscriptionRootId] = (when {
            hasInternetAccess -> {
                if (Session.isLoggedIn()) {
                    // The section is built only if at least one subscription's contentId is a key
                    // of the loaded contents.
                    if (contentSubscriptionList.isNotEmpty() && contentSubscriptionList.firstOrNull { contents.containsKey(it.contentId) } != null) {
                        // A subscription whose content is not loaded, or whose content has
                        // nbReplay 0, is skipped. The list can therefore be empty even though the
                        // check above found a match.
                        contentSubscriptionList.mapNotNull { subscriptionContent ->
                            contents[subscriptionContent.contentId]?.let { content ->
                                if (content.nbReplay > 0) {
                                    content.toMediaMetadataCompat(parentId = contentsRootId, subtitle = content.peopleIdList.mapNotNull { allPeople[it] }.getFullName(", ")).also {
                                        // Uses the same plain content id as the main explorer
                                        // section, so an item in both sections replaces the
                                        // earlier self entry with this one.
                                        mediaIdToChildren[content.id] = mutableListOf(it)
                                    }
                                } else null
                            }
                        }

                    } else {
                        val errorType = AAMediaItem.ErrorMediaItem.Type.NoSubscription
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            listOf()
                        } else listOf(
                            MediaMetadataCompat.Builder()
                                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, errorType.id)
                                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "bla")
                                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(errorType.title))
                                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, context.getString(errorType.subtitle))
                                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, context.resourceUri(R.drawable.ic_aa_error).toString())
                                .build()
                        )
                    }
                } else {
                    val errorType = AAMediaItem.ErrorMediaItem.Type.NotConnected
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        listOf()
                    } else listOf(
                        MediaMetadataCompat.Builder()
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, errorType.id)
                            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "bla")
                            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(errorType.title))
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, context.getString(errorType.subtitle))
                            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, context.resourceUri(R.drawable.ic_aa_error).toString())
                            .build()
                    )
                }
            }
            else -> {
                val errorType = AAMediaItem.ErrorMediaItem.Type.Offline
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    listOf()
                } else listOf(
                    MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, errorType.id)
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "bla")
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(errorType.title))
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, context.getString(errorType.subtitle))
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, context.resourceUri(R.drawable.ic_aa_error).toString())
                        .build()
                )
            }
        }).toMutableList()
        // Downloads ignore network access and depend only on login. Logged out gives NotConnected,
        // and logged in with no unexpired download gives NoDownload.
        mediaIdToChildren[downloadListRootId] = (if (Session.isLoggedIn()) {
            if (downloadList.isNotEmpty() && downloadList.firstOrNull { !it.isExpired } != null) {
                downloadList.mapNotNull { download ->
                    if(!download.isExpired) {
                        // An unexpired download is shown only when its replay's programId matches
                        // a loaded content id. The title is the joined people names, or the
                        // content title when that text is empty or blank.
                        contents[download.replay.programId]?.let { content ->
                            val title = content.peopleIdList.mapNotNull { allPeople[it] }.getFullName(", ").let { tag ->
                                if (tag.isNotEmptyNorBlank()) {
                                    tag
                                } else {
                                    content.title
                                }
                            }
                            // The self entry uses the download id, so a download and its content
                            // have separate entries.
                            download.toMediaMetadataCompat(downloadListRootId, content, title).also {
                                mediaIdToChildren[download.id] = mutableListOf(it)
                            }
                        }
                    } else null
                }
            } else {
                val errorType = AAMediaItem.ErrorMediaItem.Type.NoDownload
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    listOf()
                } else listOf(
                    MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, errorType.id)
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "bla")
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(errorType.title))
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, context.getString(errorType.subtitle))
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, context.resourceUri(R.drawable.ic_aa_error).toString())
                        .build()
                )
            }
        } else {
            val errorType = AAMediaItem.ErrorMediaItem.Type.NotConnected
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                listOf()
            } else listOf(
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, errorType.id)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "bla")
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(errorType.title))
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, context.getString(errorType.subtitle))
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, context.resourceUri(R.drawable.ic_aa_error).toString())
                    .build()
            )
        }).toMutableList()
    }

    companion object {
        /**
         * Prefix for the main-tree ids and data keys; rootId uses this same string.
         */
        val packageName: String = "com.jaltevo.goplayer.root"
        /**
         * The caller must put values under these keys in the map passed to onInitialDataFetched,
         * which reads all three.
         */
        val dataRadiosKey: String = "$packageName.data.radios"
        val dataContentsKey: String = "$packageName.data.contents"
        val dataReplaysKey: String = "$packageName.data.replays"

        val rootId: String = packageName
        val radiosRootId: String = "$packageName.radios"
        val contentsRootId: String = "$packageName.contents"
        /**
         * These ids do not start with packageName. They belong to the tree rooted at
         * "com.jaltevo.goplayer.waze".
         */
        val radiosRootWazeId: String = "com.jaltevo.goplayer.waze.radios"
        val explorerRootWazeId: String = "com.jaltevo.goplayer.waze.contents"
        /**
         * downloadRootId and downloadListRootId hold the same string, so both name one node;
         * onInitialDataFetched writes it through downloadListRootId.
         */
        val downloadRootId: String = "$packageName.downloadList"
        val customRootId: String = "$packageName.custom"
        val explorerRootId: String = "$packageName.explorerList"
        val subscriptionRootId: String = "$packageName.subscriptionList"
        val downloadListRootId: String = "$packageName.downloadList"
    }
}

/*
 * Defines a sealed family of entries that each wrap a MediaBrowserCompat.MediaItem, plus the media
 * ids and extra keys used when building a media browse tree. ErrorMediaItem builds its wrapped
 * item once, at construction, from a Type that pairs a fixed media id with title and subtitle
 * string resources. Subclasses must assign mediaItem during their own construction, because the
 * base class never sets it.
 */
package com.jaltevo.app.player

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.jaltevo.app.R

sealed class AAMediaItem {

    /**
     * Reading this before a subclass assigns it throws UninitializedPropertyAccessException;
     * ErrorMediaItem sets it in its init block, so it is ready once the constructor returns.
     */
    lateinit var mediaItem: MediaBrowserCompat.MediaItem

    /**
     * The context and type are plain constructor parameters rather than properties, so they are
     * used only inside init and are not kept by the item.
     */
    class ErrorMediaItem(
        context: Context,
        type: Type
    ): AAMediaItem() {

        companion object {
            const val AA_OFFLINE_MEDIA_ID = "com.tapptic.rtl2.offline.media.id"
            const val AA_NOT_CONNECTED_MEDIA_ID = "com.tapptic.rtl2.not.connected.media.id"
            const val AA_NO_SUB_MEDIA_ID = "com.tapptic.rtl2.subscriptionList.no.sub.media.id"
            const val AA_NO_DOWNLOAD_MEDIA_ID = "com.tapptic.rtl2.downloadList.no.download.media.id"
        }

        /**
         * Each case is an object, so there is exactly one instance per case, and its id becomes
         * the wrapped item's media id.
         */
        sealed class Type(
            val id: String,
            @StringRes val title: Int,
            @StringRes val subtitle: Int
        ) {
            object Offline : Type(
                id = AA_OFFLINE_MEDIA_ID,
                title = R.string.android_auto_offline_title,
                subtitle = R.string.android_auto_offline_subtitle
            )

            object NotConnected : Type(
                id = AA_NOT_CONNECTED_MEDIA_ID,
                title = R.string.android_auto_no_connect_title,
                subtitle = R.string.android_auto_no_connect_subtitle
            )

            object NoSubscription : Type(
                id = AA_NO_SUB_MEDIA_ID,
                title = R.string.android_auto_no_sub_title,
                subtitle = R.string.android_auto_no_sub_subtitle
            )

            object NoDownload : Type(
                id = AA_NO_DOWNLOAD_MEDIA_ID,
                title = R.string.android_auto_no_download_title,
                subtitle = R.string.android_auto_no_download_subtitle
            )
        }

        init {
            // getDrawable can return null, and the safe call below then passes null to
            // setIconBitmap, leaving the item without an icon.
            val icon = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_aa_error, null)
            // The item is flagged playable rather than browsable, so a browser shows it as a leaf
            // instead of a folder with children to load.
            mediaItem = MediaBrowserCompat.MediaItem(
                MediaDescriptionCompat.Builder()
                    .setMediaId(type.id)
                    .setTitle(context.getString(type.title))
                    .setSubtitle(context.getString(type.subtitle))
                    .setIconBitmap(icon?.toBitmap())
                    .build(),
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
            )
        }
    }

    /**
     * These ids and keys are plain strings that other code compares or sends, so each id must stay
     * distinct from the others for a node to be recognised by its id.
     */
    companion object {

        const val WAZE_ROOT_ID = "com.tapptic.rtl2.waze"

        const val WAZE_RADIO_LIST_ID = "com.tapptic.rtl2.waze.radioList"
        const val WAZE_EXPLORER_LIST_ID = "com.tapptic.rtl2.waze.explorerList"
        const val WAZE_EXPLORER_BLOCK_ITEM_ID = "com.tapptic.rtl2.waze.blockItem-"

        const val AA_GRID_VALUE = 2
        const val AA_LIST_VALUE = 3

        const val AA_BROWSABLE_EXTRA_KEY = "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT"
        const val AA_PLAYABLE_EXTRA_KEY = "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT"
        const val AA_GROUP_TITLE_EXTRA_KEY = "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT"
        const val AA_BROWSER_IMAGE_SIZE_KEY = "com.google.android.gms.car.media.BrowserIconSize"

        const val AA_ROOT_ID = "com.tapptic.rtl2"

        const val AA_SUBSCRIPTION_LIST_ID = "com.tapptic.rtl2.subscriptionList"

        const val AA_DOWNLOAD_LIST_ID = "com.tapptic.rtl2.downloadList"

        const val AA_RADIO_LIST_ID = "com.tapptic.rtl2.radioList"

        const val AA_EXPLORER_LIST_ID = "com.tapptic.rtl2.explorerList"
    }
}

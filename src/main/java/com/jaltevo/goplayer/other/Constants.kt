/*
 * Holds shared constants: a notification channel ID and notification ID, then string names grouped
 * by topic. In each group the first name labels a request or event, and the names after it label
 * the values passed with it.
 */
package com.jaltevo.goplayer.other

object Constants {

    /**
     * The channel ID and the notification ID are used as a pair for one notification.
     */
    const val NOTIFICATION_CHANNEL_ID = "music"
    const val NOTIFICATION_ID = 1

    /**
     * Update-local-file group: names the media item, its new URL, and a removal flag.
     */
    const val UPDATE_LOCALE_FILE_REQUEST = "UPDATE_LOCALE_FILE_REQUEST"
    const val UPDATE_LOCALE_FILE_MEDIAID_KEY = "UPDATE_LOCALE_FILE_MEDIAID_KEY"
    const val UPDATE_LOCALE_FILE_NEW_URL_KEY = "UPDATE_LOCALE_FILE_NEW_URL_KEY"
    const val UPDATE_LOCALE_FILE_REMOVE_KEY = "UPDATE_LOCALE_FILE_REMOVE_KEY"

    const val ADD_NEW_MEDIA_REQUEST = "ADD_NEW_MEDIA_REQUEST"
    const val ADD_NEW_MEDIA_VALUE_KEY = "ADD_NEW_MEDIA_MEDIAID_KEY"
    /**
     * Unlike its neighbours, this value does not match its constant's name, so use the constant,
     * never a literal.
     */
    const val ADD_NEW_MEDIA_VALUE_IS_FIRST_KEY = "ADD_NEW_MEDIA_VALUE_IS_FIRST_KEY@&/1"

    const val UPDATE_MEDIA_REQUEST = "UPDATE_MEDIA_REQUEST"
    const val UPDATE_MEDIA_MEDIAID_KEY = "UPDATE_MEDIA_MEDIAID_KEY"
    const val UPDATE_MEDIA_VALUE_KEY = "UPDATE_MEDIA_VALUE_KEY"

    const val REQUEST_CURRENT_MEDIA_METADATA = "REQUEST_CURRENT_MEDIA_METADATA"

    const val ADD_NEW_SOURCE_REQUEST = "ADD_NEW_SOURCE_REQUEST"
    const val ADD_NEW_SOURCE_DATA = "ADD_NEW_SOURCE_DATA"

    const val NETWORK_ERROR = "NETWORK_ERROR"

    const val MEDIA_HAS_ENDED = "MEDIA_HAS_ENDED"
    const val MEDIA_HAS_ENDED_VALUE = "MEDIA_HAS_ENDED_VALUE"

    const val PLAY_WHEN_READY_CHANGED = "PLAY_WHEN_READY_CHANGED"
    const val PLAY_WHEN_READY_CHANGED_VALUE = "PLAY_WHEN_READY_CHANGED_VALUE"

    const val CLEAR_PARENT_MEDIAS = "CLEAR_PARENT_MEDIAS"
    const val CLEAR_PARENT_MEDIA_ID = "CLEAR_PARENT_MEDIA_ID"

    const val PLAYER_SYNC = "PLAYER_SYNC"
    const val PLAYER_SYNC_VALUE = "PLAYER_SYNC_VALUE"
}

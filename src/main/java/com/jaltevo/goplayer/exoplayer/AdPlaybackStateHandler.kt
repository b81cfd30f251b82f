/*
 * Rebuilds playback after an ad state change. When no ad is playing, it clears the ad flag,
 * reconnects the session connector and marks the next pause to be ignored. It then reloads the
 * whole queue at the current index, prepares, plays and shows the notification.
 */
package com.jaltevo.goplayer.exoplayer

import com.jaltevo.goplayer.other.toExoMediaItem
import com.jaltevo.goplayer.settings.GoPlayer

class AdPlaybackStateHandler(private val musicService: MusicService) : Function2<Boolean, Long?, Unit> {

    override fun invoke(isPlayingAd: Boolean, startPositionMs: Long?) {
        if (!isPlayingAd) {
            GoPlayer.get().adManager.setPlayingAd(false)
            musicService.reconnectSessionConnector()
            GoPlayer.get().trackingManager.shouldIgnorePauseBeforeNewMedia = true
        }
        // Without a start position, a fixed value below any real position is passed instead.
        musicService.currentPlayer.setMediaItems(musicService.queue.map { it.toExoMediaItem(it.getString(
            "com.jaltevo.goplayer.mediaItem.mime.type")) }, musicService.currentIndex, startPositionMs ?: (Long.MIN_VALUE + 1))
        musicService.currentPlayer.prepare()
        if (isPlayingAd) {
            musicService.musicPlayerEventListener.canStopAd()
        }
        musicService.currentPlayer.playWhenReady = true
        musicService.musicNotificationManager.showNotification(musicService.currentPlayer)
    }

}

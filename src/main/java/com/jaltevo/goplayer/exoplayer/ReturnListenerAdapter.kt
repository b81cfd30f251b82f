/*
 * When invoked with no arguments, stops the music service's session connector.
 */
package com.jaltevo.goplayer.exoplayer

class ReturnListenerAdapter(private val musicService: MusicService) : () -> Unit {

    override fun invoke() {
        musicService.stopSessionConnector()
    }

}

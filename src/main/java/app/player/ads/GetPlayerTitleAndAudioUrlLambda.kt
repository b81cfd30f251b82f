/*
 * Suspend action that asks the music source for the player title and audio URL of the held radio,
 * or yields null without one.
 */
package app.player.ads

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.player.goplayer.SwitchMusicSource

class GetPlayerTitleAndAudioUrlLambda(
    private val radio: Radio?,
    private val musicSource: SwitchMusicSource,
) {
    suspend operator fun invoke() = radio?.let { musicSource.getPlayerTitleAndAudioUrl(it) }
}

/*
 * Starts playback by passing the radio's id as the media id to the GoPlayer music service's
 * transport controls, with no extras.
 */
package app.click

import com.jaltevo.app.mobile.Radio
import com.jaltevo.goplayer.settings.GoPlayer
import kotlinx.coroutines.CoroutineScope

class PlayRadioFromMediaId(
    private val radio: Radio
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        GoPlayer.get().musicServiceConnection.transportControls
            .playFromMediaId(radio.id, null)
    }
}

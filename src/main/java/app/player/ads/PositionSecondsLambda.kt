package app.player.ads

import com.jaltevo.app.player.goplayer.SwitchTrackingManager

internal class PositionSecondsLambda(
    private val manager: SwitchTrackingManager,
    private val kind: Int,
) : () -> Int? {
    /**
     * For other kinds, the live offset wins over the position. Both are truncated to whole seconds, so
     * 90500 ms gives 90.
     */
    private fun getDisplayValue(): Int? {
        return when (kind) {
            0, 2 -> manager.liveOffset
            else -> (manager.liveOffset ?: manager.mediaPosition.toInt()) / 1000
        }
    }

    override fun invoke(): Int? = getDisplayValue()
}

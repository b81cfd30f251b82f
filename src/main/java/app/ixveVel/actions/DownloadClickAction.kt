package app.ixveVel.actions

import com.jaltevo.app.download.Download
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.mobile.Replay

/**
 * Forwards a download click to [VerticaleHomeFragment]'s presenter.
 */
class DownloadClickAction(
    private val fragment: VerticaleHomeFragment,
    private val download: Download?,
    private val replay: Replay?,
    private val selector: Boolean
): (()->Unit)
{
    override operator fun invoke()
    {
        // The selector is passed as isFromCard. Null download or replay values reach the
        // presenter unchanged.
        fragment.presenter.onClickDownload( download = this.download, replay = this.replay, isFromCard = this.selector )
    }
}

/*
 * Shows a looping local video behind a thumbnail and hands each lifecycle event to a matching
 * lambda object, launched on a scope that AppUtils.createMainScope builds from job. Close and
 * dismiss clicks go back through the activity's back dispatcher. The consent button opens the
 * Didomi preferences screen. A consent change launches the finish lambda. newInstance stores the
 * optional CmpErrorBundle in the arguments under cmpErrorDataKey.
 */
package com.jaltevo.app.account.notification.cmpErrorNotification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.cmp.error.CmpErrorCleanupLambda
import app.cmp.error.CmpErrorFinishLambda
import app.cmp.error.CmpErrorInitLambda
import app.cmp.error.ShowThumbnailLambda
import app.cmp.error.ShowVideoLambda
import app.concurrent.futures.AppUtils
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.R
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.extension.localResource
import com.jaltevo.app.network.bundle.CmpErrorBundle
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import io.didomi.sdk.events.ConsentChangedEvent
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Suppress("RedundantVisibilityModifier")
class CmpErrorFragment : Fragment(), View.OnClickListener,
    DidomiManager.SettingsListener {

    /**
     * Result codes for finishing the screen; finishResultCode starts as Interests.
     */
    enum class FinishResultCode { Interests, Notifications, NotificationKebabDialog, ProgramNotification, Unknown }

    /**
     * Public, and the scope below is built from it.
     */
    val job: CompletableJob = Job()
    private val scope: CoroutineScope = AppUtils.createMainScope(job)

    @Suppress("PropertyName")
    internal var player: ExoPlayer? = null
    @Suppress("PropertyName")
    internal var firstFrameRendered = false
    internal var bundle: CmpErrorBundle? = null
    internal var finishResultCode = FinishResultCode.Interests

    /**
     * Needs an attached context and a created view, since requireContext and requireView throw
     * otherwise.
     */
    fun initVideo() {
        val ctx = requireContext()
        val mediaItem = MediaItem.fromUri(ctx.localResource(R.raw.update_cmp_video))

        player = ExoPlayer.Builder(ctx).build()
        player?.setMediaItem(mediaItem)
        // Loops the single media item without end.
        player?.repeatMode = Player.REPEAT_MODE_ALL
        player?.prepare()
        player?.playWhenReady = true

        // Swap the thumbnail for the video once the first frame is shown
        player?.addListener(object : Player.Listener {
            // Runs once because the listener removes itself, and firstFrameRendered records that
            // the swap happened.
            override fun onRenderedFirstFrame() {
                // Alpha 1 makes the video fully visible, and alpha 0 hides the thumbnail without
                // removing it from the layout.
                requireView().findViewById<PlayerView>(R.id.cmpErrorVideoView).alpha = 1f
                requireView().findViewById<AppCompatImageView>(R.id.cmpErrorThumbnail).alpha = 0f
                firstFrameRendered = true
                player?.removeListener(this)
            }
        })

        requireView().findViewById<PlayerView>(R.id.cmpErrorVideoView).player = player
        // Turning the controller off hides the playback controls over the video.
        requireView().findViewById<PlayerView>(R.id.cmpErrorVideoView).useController = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Close and dismiss behave the same and both go back.
            com.tapptic.rtl2.R.id.cmpErrorCloseButton -> activity?.onBackPressedDispatcher?.onBackPressed()
            com.tapptic.rtl2.R.id.cmpErrorDismissButton -> activity?.onBackPressedDispatcher?.onBackPressed()
            // The safe cast means nothing happens when the host activity is not a
            // SettingsSubActivity.
            com.tapptic.rtl2.R.id.cmpErrorConsentButton -> (activity as? SettingsSubActivity)?.let {
                DidomiManager.showPreference(
                    it
                )
            }
        }
    }

    override fun onConsentChanged(event: ConsentChangedEvent) {
        // Runs the finish lambda in response to the Didomi consent change callback.
        scope.launch { CmpErrorFinishLambda(this@CmpErrorFragment).execute() }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_cmp_error, container, false)

    override fun onDestroyView() {
        // The cleanup lambda is launched before super.onDestroyView runs.
        scope.launch { CmpErrorCleanupLambda(this@CmpErrorFragment).execute() }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Launched after super.onPause, so the thumbnail lambda starts once the fragment is
        // paused.
        scope.launch { ShowThumbnailLambda(this@CmpErrorFragment).execute() }
    }

    override fun onResume() {
        super.onResume()
        // Launched after super.onResume, so the video lambda starts once the fragment is resumed.
        scope.launch { ShowVideoLambda(this@CmpErrorFragment).execute() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scope.launch { CmpErrorInitLambda(this@CmpErrorFragment).execute() }
    }

    companion object {
        const val cmpErrorDataKey = "cmpErrorFragment.result.data.key"

        fun newInstance(data: CmpErrorBundle? = null): CmpErrorFragment {
            val fragment = CmpErrorFragment()
            // With the default null, the key is still present and maps to null.
            val args = bundleOf(
                cmpErrorDataKey to data
            )
            fragment.arguments = args
            return fragment
        }
    }
}

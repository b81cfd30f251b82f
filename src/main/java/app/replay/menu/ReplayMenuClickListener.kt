/*
 * Click listener for a replay's more-options dialog that does one of two actions fixed at
 * construction. It either opens the replay's radio in the explorer through an in-app deep link, or
 * shares the replay's URL through the system chooser. The public constructors differ only in
 * parameter order, which selects kind. Each action sends an ATI touch event carrying the content
 * title and the replay title.
 */
package app.replay.menu

import android.content.Intent
import android.view.View
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.detail.sound.MoreSoundKebabDialog
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay

/**
 * The constructor is private, so kind is set only through the public constructors, and any kind
 * other than 0 takes the share branch.
 */
class ReplayMenuClickListener private constructor(
    val kind: Int,
    val dialog: MoreSoundKebabDialog,
    val content: Content,
    val replay: Replay,
) : View.OnClickListener {

    // kind 1: share the replay
    constructor(dialog: MoreSoundKebabDialog, content: Content, replay: Replay) : this(
        kind = 1,
        dialog = dialog,
        content = content,
        replay = replay
    )

    // kind 0: open the replay's radio in the explorer
    constructor(replay: Replay, dialog: MoreSoundKebabDialog, content: Content) : this(
        kind = 0,
        dialog = dialog,
        content = content,
        replay = replay
    )

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {

                // A radioId of 12 gives ":explorer/12".
                val deepLink = ":explorer/${replay.radioId}"
                (dialog.activity as? MainActivity)?.navigation?.handleDeeplinkButton(
                    dialog.parentFragment,
                    Block.Deeplink(Block.Deeplink.Type.Inapp, deepLink)
                )
                // The dismiss and the tracking still run when the activity is not a MainActivity
                // and navigation is skipped.
                dialog.dismiss()
                ATIManager.trackATIEvent(
                    ATIManager.EventClick.TOUCH,
                    ATIManager.Click.Custom(content.title),
                    ATIManager.Chapter1.ReplayPageMenuSearch,
                    replay.title
                )
            }
            else -> {

                // A plain-text ACTION_SEND intent carries shareUrl as its extra text.
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, replay.shareUrl)
                    type = "text/plain"

                }
                // The chooser has no title, and unlike the explorer branch the dialog stays open.
                dialog.startActivity(Intent.createChooser(sendIntent, null))
                // Shares are tagged ReplayPageMenuShare, while explorer opens are tagged
                // ReplayPageMenuSearch.
                ATIManager.trackATIEvent(
                    ATIManager.EventClick.TOUCH,
                    ATIManager.Click.Custom(content.title),
                    ATIManager.Chapter1.ReplayPageMenuShare,
                    replay.title
                )
            }
        }
    }
}

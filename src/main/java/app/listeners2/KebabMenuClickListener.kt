/*
 * Handles a click in a program's kebab dialog in one of two modes, fixed by which constructor
 * built it. In find mode it opens the detail page of the held content on its radio through the
 * dialog's MainActivity. In the other mode it records a click with ATIManager and
 * SwitchFirebaseAnalytics, then sends an in-app explorer deeplink through the activity's
 * navigation. Each mode dismisses the dialog once it acts.
 */
package app.listeners2

import android.view.View
import com.jaltevo.app.Navigation
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.detail.program.MoreProgramKebabDialog
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio

class KebabMenuClickListener : View.OnClickListener {
    private val content: Content?
    private val radio: Radio?
    private val dialog: MoreProgramKebabDialog
    /**
     * Set only by a constructor: TYPE_FIND selects the detail-page branch in onClick, and any
     * other value selects the explorer branch.
     */
    private val type: Int

    companion object {
        const val TYPE_FIND = 0
        const val TYPE_BACK = 1
    }

    /**
     * Both constructors take the same types and differ only in argument order, which alone decides
     * the mode: radio first gives TYPE_FIND.
     */
    constructor(radio: Radio?, dialog: MoreProgramKebabDialog, content: Content?) {
        this.type = TYPE_FIND
        this.content = content
        this.radio = radio
        this.dialog = dialog
    }

    constructor(content: Content?, radio: Radio?, dialog: MoreProgramKebabDialog) {
        this.type = TYPE_BACK
        this.content = content
        this.radio = radio
        this.dialog = dialog
    }

    override fun onClick(v: View) {
        when (type) {
            TYPE_FIND -> {
                // Without a radio or a content the click does nothing and the dialog stays open.
                radio?.let {
                    (dialog.activity as MainActivity)
                            .navigateToDetailProgram(
                                    content ?: return,
                                    it
                            )
                    dialog.dismiss()
                }
            }

            else -> {
                ATIManager.trackATIEvent(
                        ATIManager.EventClick.TOUCH,
                        ATIManager.Click.Custom(content?.title ?: ""),
                        ATIManager.Chapter1.ContentMenuSearch
                )

                SwitchFirebaseAnalytics.trackEvent(
                        SwitchFirebaseAnalytics.Event.Action.FromProgram,
                        SwitchFirebaseAnalytics.Event.Name.Loupe,
                        SwitchFirebaseAnalytics.Event.Category.Search
                )

                // A radio with slug "news" yields ":explorer/news", and no radio yields
                // ":explorer".
                val s = ":explorer" + (radio?.let { "/${it.slug}" } ?: "")
                val deeplink = Block.Deeplink(Block.Deeplink.Type.Inapp, s)
                (dialog.activity as? MainActivity)?.run {
                    navigation?.handleDeeplinkButton(dialog.parentFragment, deeplink)
                }
                // This runs even when the activity is not a MainActivity or has no navigation, so
                // the dialog still closes.
                dialog.dismiss()
            }
        }
    }
}

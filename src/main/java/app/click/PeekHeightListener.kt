/*
 * When a bottom sheet dialog is shown, this finds its design_bottom_sheet container and takes the
 * BottomSheetBehavior attached to it. It then sets the peek height from the screen height in dp,
 * converted by dpToPx. The mode only chooses which fragment type sheet is cast to; every branch
 * then reads that fragment's resources and does the same computation. It runs at show time, after
 * the dialog's views have been created, which is when the container lookup can succeed.
 */
package app.click

import android.content.DialogInterface
import android.view.View
import com.obleno.sdk.R
import com.jaltevo.app.MoreReplayKebabDialog
import com.jaltevo.app.detail.program.MoreProgramKebabDialog
import com.jaltevo.app.detail.sound.MoreSoundKebabDialog
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.player.kebab.PlaybackSleepBottomDialog
import com.jaltevo.app.vertical.VerticaleMainKebabDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Sets the peek height of a shown bottom sheet to the full screen height.
 * [mode] selects which kind of dialog [sheet] is.
 */
class PeekHeightListener(
    private val sheet: BottomSheetDialogFragment,
    private val mode: Int
) : DialogInterface.OnShowListener {

    /**
     * The dialog is cast to BottomSheetDialog and sheet to a concrete type before any lookup, so a
     * mismatched mode or dialog throws ClassCastException as the dialog appears.
     */
    override fun onShow(dialog: DialogInterface) {
        when (mode) {
            0 -> {
                val sheet = sheet as MoreReplayKebabDialog
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheetMain = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                // If the container is not found, the peek height is left unchanged.
                if (bottomSheetMain != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheetMain)
                    // Example: with screenHeightDp 700, dpToPx turns 700 into pixels for this
                    // context and toInt drops any fraction, so a result of 1837.5 becomes 1837.
                    behavior.peekHeight = (bottomSheetMain.context.dpToPx(sheet.resources.configuration.screenHeightDp) * 1).toInt()
                }
            }
            // Mode 1 casts sheet to MoreProgramKebabDialog; the height comes from its resources
            // configuration, which reflects the current orientation.
            1 -> {
                val sheet = sheet as MoreProgramKebabDialog
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheetMain = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheetMain != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheetMain)
                    behavior.peekHeight = (bottomSheetMain.context.dpToPx(sheet.resources.configuration.screenHeightDp) * 1).toInt()
                }
            }
            // Mode 2 does the same lookup for MoreSoundKebabDialog.
            2 -> {
                val sheet = sheet as MoreSoundKebabDialog
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheetMain = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheetMain != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheetMain)
                    behavior.peekHeight = (bottomSheetMain.context.dpToPx(sheet.resources.configuration.screenHeightDp) * 1).toInt()
                }
            }
            // Mode 3 does the same lookup for PlaybackSleepBottomDialog.
            3 -> {
                val sheet = sheet as PlaybackSleepBottomDialog
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheetMain = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheetMain != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheetMain)
                    behavior.peekHeight = (bottomSheetMain.context.dpToPx(sheet.resources.configuration.screenHeightDp) * 1).toInt()
                }
            }
            else -> {
                // Any mode other than 0 to 3 expects VerticaleMainKebabDialog.
                val sheet = sheet as VerticaleMainKebabDialog
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheetMain = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheetMain != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheetMain)
                    behavior.peekHeight = (bottomSheetMain.context.dpToPx(sheet.resources.configuration.screenHeightDp) * 1).toInt()
                }
            }
        }
    }

}

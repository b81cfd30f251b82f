/*
 * A bottom sheet that offers actions on one replay: opening the related program detail screen, or
 * sharing the replay. newInstance stores the replay, content, radio and people id list in the
 * fragment arguments. onViewCreated reads the first three back and closes the sheet if any is
 * absent. Otherwise it expands the sheet on show and wires the two action rows. The theme depends
 * on whether the device uses gesture navigation. scope is bound to job, which is cancelled when
 * the view is destroyed.
 */
package com.jaltevo.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.click.ClickDispatcher
import app.concurrent.futures.AppUtils.Companion.createMainScope

class MoreReplayKebabDialog : BottomSheetDialogFragment() {
    companion object {
        /**
         * These keys must match the ones read in onViewCreated. The list is copied into an
         * ArrayList, a type bundleOf can store.
         */
        fun newInstance(replayGeneric: Replay, content: Content, radio: Radio, idPeopleList: List<String>): MoreReplayKebabDialog {
            return MoreReplayKebabDialog().apply {
                arguments = bundleOf(
                    "keyReplayHistoric" to replayGeneric,
                    "keyContent" to content,
                    "keyRadio" to radio,
                    "keyIdPeopleList" to ArrayList(idPeopleList)
                )
            }
        }
    }

    /**
     * Parent job of scope; cancelling it ends every coroutine launched in scope, so none outlives
     * the view.
     */
    private val job = Job()
    val scope = createMainScope(job)

    override fun getTheme(): Int {
        // Gesture navigation gets its own dialog theme; button navigation uses the default sheet
        // theme.
        return if (requireContext().isGestureNavigationMode) {
            R.style.BottomSheetDialogGestureTheme
        } else {
            R.style.BottomSheetDialogTheme
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_dialog_kebab_replay_historic, container, false)
    }

    override fun onDestroyView() {
        // Cancelled before super so that coroutines stop while the view still exists.
        job.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val replay: Replay? = arguments?.getParcelable("keyReplayHistoric")
        val content: Content? = arguments?.getParcelable("keyContent")
        val radio: Radio? = arguments?.getParcelable("keyRadio")
        // All three arguments are required, because both actions use them; the people id list is
        // not needed here.
        if (replay != null && content != null && radio != null) {
            isCancelable = true

            dialog?.setOnShowListener {
                // Open the sheet fully as soon as it is shown
                (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }

            requireView().findViewById<LinearLayout>(R.id.navigateToKebabReplayHistoricVerticale).setOnClickListener {
                // Passes content and radio to the program detail screen under the same keys, then
                // closes the sheet.
                findNavController().navigate(
                    R.id.programDetailFragment,
                    bundleOf("keyContent" to content, "keyRadio" to radio)
                )
                dismiss()
            }

            // Shares the replay's share URL through the system chooser.
            requireView().findViewById<LinearLayout>(R.id.shareKebabReplayHistoricVerticale)
                .setOnClickListener(ClickDispatcher(0, this, replay))
        } else {
            // Missing arguments close the sheet at once instead of showing actions that cannot
            // work.
            dismiss()
        }
    }
}

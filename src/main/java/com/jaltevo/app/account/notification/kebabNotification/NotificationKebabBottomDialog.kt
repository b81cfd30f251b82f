/*
 * A bottom sheet fragment that shows and edits the live and replay notification subscriptions for
 * one program. In onViewCreated it loads the stored ProgramNotification from BatchManager and
 * seeds the NotificationSwitch with it. Each toggle then updates the in-memory object, calls the
 * matching subscribe or unsubscribe for both channels, and saves the object back.
 * updateSwitchState runs on view creation and again in every onResume. Whenever the system has
 * notifications off for the app, it forces the switch to DISABLED and shows an off banner, so
 * returning from system settings refreshes the sheet. The constructor arguments choose the switch
 * type, the screen reported to BatchManager, and whether the like prompt shows.
 */
package com.jaltevo.app.account.notification.kebabNotification

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.NotificationManagerCompat
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ProgramNotification
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with live and replay notification switches for one program, plus an optional like
 * prompt. Re-created by the framework after a rotation or process restore, through the
 * no-argument constructor, the sheet has lost its program and closes.
 */
class NotificationKebabBottomDialog(private val programContent: Content? = null, private val type: NotificationSwitch.Type = NotificationSwitch.Type.DISABLED, val fromScreen: FromScreen = FromScreen.MAIN, private val buttonPressed: ButtonPressed = ButtonPressed.UNKNOWN): BottomSheetDialogFragment() {

    // Null only in a re-created sheet, which closes in onCreate before its view reads this.
    val content: Content get() = programContent!!

    /**
     * Assigned in onViewCreated and mutated by the switch listener; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  programNotification: ProgramNotification

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    companion object {

        /**
         * Passed unchanged to every BatchManager subscribe and unsubscribe call made from this
         * sheet.
         */
        enum class FromScreen {
            PROGRAM_LIST,
            DETAIL_PROGRAM,
            PLAYER,
            MAIN,
        }

        /**
         * Decides whether the like prompt is shown in onViewCreated; UNKNOWN leaves the visibility
         * the layout already has.
         */
        enum class ButtonPressed {
            NOTIFICATION, LIKE, UNKNOWN
        }

    }

    private fun updateSwitchState() {
        // The system-level setting wins over the constructor type: with notifications blocked, the
        // switch is DISABLED whatever type was passed.
        if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            requireView().findViewById<NotificationSwitch>(R.id.kebabNotificationSwitch)
                .setType(this.type)
            requireView().findViewById<View>(R.id.view_notification_off).gone()

        } else {
            requireView().findViewById<NotificationSwitch>(R.id.kebabNotificationSwitch)
                .setType(NotificationSwitch.Type.DISABLED)
            requireView().findViewById<View>(R.id.view_notification_off).visible()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_dialog_kebab_notification, container, false)
    }

    override fun onResume() {
        super.onResume()
        updateSwitchState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // With nothing stored for this revoId, the sheet starts with both channels off, and the
        // new object is persisted only after the first toggle.
        programNotification = BatchManager.getProgramNotification(content.revoId) ?: ProgramNotification(content.revoId, false, false)

        // The on/off values are set before updateSwitchState applies the type.
        requireView().findViewById<NotificationSwitch>(R.id.kebabNotificationSwitch).setState(programNotification.isLiveOn, programNotification.isReplayOn)

        updateSwitchState()
        requireView().findViewById<NotificationSwitch>(R.id.kebabNotificationSwitch)
            .setOnSwitchClickListener { liveOn, replayOn ->
                programNotification.isLiveOn = liveOn
                programNotification.isReplayOn = replayOn
                // Both channels are re-sent on every toggle, even the one that did not change;
                // turning live on while replay is off also calls unsubscriptReplayNotification.
                if (liveOn) {
                    BatchManager.subscriptLiveNotification(content, fromScreen)
                } else {
                    BatchManager.unsubscriptLiveNotification(content, fromScreen)
                }
                if (replayOn) {
                    BatchManager.subscriptReplayNotification(content, fromScreen)
                } else {
                    BatchManager.unsubscriptReplayNotification(content, fromScreen)
                }
                // Saved after the subscribe calls, using the same object that was mutated at the
                // top of this listener.
                BatchManager.updateProgramNotification(content.revoId, programNotification)
            }

        requireView().findViewById<AppCompatTextView>(R.id.likeQuestionTextView).text = getString(R.string.kebab_notification_like_question, content.title)

        when(buttonPressed) {
            ButtonPressed.NOTIFICATION -> {
                requireView().findViewById<LinearLayoutCompat>(R.id.likeContainer).gone()
            }
            ButtonPressed.LIKE -> {
                requireView().findViewById<LinearLayoutCompat>(R.id.likeContainer).visible()
            }
            else -> {}
        }

        requireView().findViewById<AppCompatTextView>(R.id.notification_off_button).setOnClickListener {
            // Opens the system notification settings of the app
            startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            )
        }
    }




    override fun getTheme(): Int {
        // Picks the sheet theme from the device's navigation mode: the gesture theme when gesture
        // navigation is on, otherwise the default one.
        if (requireContext().isGestureNavigationMode) {
            return R.style.BottomSheetDialogGestureTheme
        }
        return R.style.BottomSheetDialogTheme
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

/*
 * Defines the two sides of the program detail screen: the View exposes rendering, navigation and
 * dialog calls, and the Presenter receives click and creation events and keeps the loaded content.
 * The presenter drives the view through these calls, and the view sends user input back through
 * the onClick methods.
 */
package com.jaltevo.app.detail.program

import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.ParentContract
import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Schedule

interface DetailProgramContract {
    interface View : ParentContract.View {
        fun showLoading()
        fun hideLoading()
        fun showPlayer()
        fun navigateToAccount()

        fun setFollowedButton(isFollowed: Boolean)
        fun setNotificationButton(programNotification: ProgramNotification?)
        /**
         * Called with no argument, state is null; the presenter makes that call when the playing
         * stream is not this page's radio.
         */
        fun setStateHeaderButton(state: PlaybackStateCompat? = null)
        fun bindHeader(content: Content, radio: Radio, schedule: Schedule?)
        fun bindPeopleHeader(peopleFullName: String)
        fun bindPager(content: Content, radio: Radio, hasLocalContent: Boolean)

        fun setError(errorMessage: String)
        fun navigateBack()
        fun showKebabDialog(content: Content, radio: Radio)
        fun showNotificationDialog(
            content: Content,
            type: NotificationSwitch.Type,
            buttonPressed: NotificationKebabBottomDialog.Companion.ButtonPressed
        )

        fun onNavigateToIntegralsTab()
        fun onShowDeletedFromFavoriteToast()
    }

    interface Presenter : ParentContract.Presenter<View> {
        val content: Content?

        fun onClickBack()
        fun onClickFollowButton()
        fun onClickLive()
        fun onClickMore()
        fun onClickNotification()
        /**
         * fromTypeProgram selects how the content is found, and a null value sends the view back.
         * isFromDeeplink opens the integrals tab once loading succeeds.
         */
        fun onCreateView(fromTypeProgram: FromDetailProgram?, navigationOrigin: String?, isFromDeeplink: Boolean)
    }
}

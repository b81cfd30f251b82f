/*
 * Sets the contract between the program-list screen and its presenter. The bottom list is drawn
 * from ViewState values through displayBottomListState. Day and radio selectors, scrolling,
 * playback state, following and notifications are also updated through View calls. In the other
 * direction, the View passes lifecycle events and user clicks to a Presenter typed to this View.
 * ViewState is sealed, so a when over Init, Loading, Data and Error can be exhaustive without an
 * else branch.
 */
package com.jaltevo.app.program

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.ColorInt
import com.jaltevo.app.ParentContract
import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.SubscriptionContent

interface ProgramListContract {

    sealed class ViewState {

        object Init : ViewState()

        class Loading(@ColorInt val colorLoading: Int) : ViewState()

        /**
         * needToScroll and animated are separate flags, so a Data state can hold an indexToScroll
         * without requesting a scroll.
         */
        class Data(
            val dataList: List<ProgramViewItem>,
            val radio: Radio,
            val indexToScroll: Int,
            val needToScroll: Boolean,
            val animated: Boolean
        ) : ViewState()

        /**
         * Carries a message, while View.setError takes none, so the screen has two separate error
         * paths.
         */
        class Error(val errorMessage: String) : ViewState()
    }

    interface View : ParentContract.View {

        fun scrollDayListTo(newIndex: Int, newItem: DayProgramViewItem)

        fun setDayProgramList(dateList: List<DayProgramViewItem>, indexSelected: Int)

        fun setRadioProgramList(radioList: List<Radio>, indexSelected: Int)

        /**
         * Receives the previous and new selected indexes rather than the list, which is only
         * passed through setRadioProgramList.
         */
        fun updateRadioProgramList(oldIndex: Int, newIndex: Int)

        fun updateDayProgramList(oldItem: DayProgramViewItem, newItem: DayProgramViewItem)

        fun displayBottomListState(state: ViewState)

        fun restartUI()

        /**
         * Both arguments are nullable, so implementations must handle a missing playback state and
         * a missing current media.
         */
        fun updateItemState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?)

        fun showPlayer()

        fun navigateToAccount()

        fun setDisconnectFollowList()

        fun setSubscriptionOnResume(subscriptionContentList: List<SubscriptionContent>)

        fun setError()

        /**
         * Kotlin binds the false default where a caller omits the argument, and overriding
         * implementations cannot declare a different default.
         */
        fun scrollToNowProgram(animated: Boolean = false)

        /**
         * Takes people as id strings, while the presenter's click handlers receive full People
         * objects.
         */
        fun navigateToDetailProgram(
            content: Content,
            schedule: Schedule,
            idPeopleList: List<String>,
            radio: Radio
        )

        fun updateChronicleType(indexOfCell: Int, indexOfTypeClicked: Int)

        fun setFollowedItem(
            isFollowed: Boolean,
            programMainContentViewItem: ProgramMainContentViewItem
        )

        fun onProgramNotificationChanged(programNotification: ProgramNotification)

        fun onShowDeletedFromFavoriteToast()

        fun showNotificationDialog(
            content: Content,
            notificationSwitchType: NotificationSwitch.Type,
            buttonPressed: NotificationKebabBottomDialog.Companion.ButtonPressed
        )

        fun animateDarkModeChange()
    }

    interface Presenter : ParentContract.Presenter<View> {

        /**
         * The slug is nullable, so the screen can be created without asking for a particular
         * radio.
         */
        fun onCreateView(radioSlugToSelect: String?)

        fun onScrollOnDay(indexScrolled: Int)

        fun onDestroyView()

        fun onClickReloadError()

        fun onClickProgramDaySelector(item: DayProgramViewItem)

        fun onClickProgramRadioSelector(index: Int)

        fun onClickPlayMainContentChronicle(programAsked: ProgramAsked)

        fun onClickPlayChronicle(
            replay: Replay,
            content: Content,
            peopleList: List<People>,
            radio: Radio
        )

        fun onClickChronicle(
            content: Content,
            schedule: Schedule,
            radio: Radio,
            peopleList: List<People>
        )

        fun onClickMainContentChronicle(
            content: Content,
            schedule: Schedule,
            peopleList: List<People>
        )

        fun onClickFollowMainContent(programMainContentViewItem: ProgramMainContentViewItem)

        fun onPause()

        fun onResume()

        /**
         * indexSelected defaults to null, so callers may leave it out.
         */
        fun dataLayerTracking(indexSelected: Int? = null)

        /**
         * Hands the decision back through two callbacks, while onRadioProgramSelectorAsDefault
         * returns an Int instead.
         */
        fun onDayProgramSelectorAsDefault(
            scrollHandler: () -> Unit,
            appBarHandler: () -> Unit
        )

        fun onRadioProgramSelectorAsDefault(): Int

        /**
         * Takes the same content and switch type that View.showNotificationDialog receives, but no
         * pressed-button value.
         */
        fun onClickNotification(
            content: Content,
            notificationSwitchType: NotificationSwitch.Type
        )

        fun darkModeHasChanged()
    }
}

/*
 * Declares the view and presenter pair for the played-songs screen. The presenter takes user
 * events such as paging, day and hour selection, playing a song and going back. It drives the view
 * by adding songs, updating day selectors, playback progress and state, the toolbar color and
 * navigation. A list extension turns played songs into view items for the adapter.
 */
package com.jaltevo.app.qect

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.ColorInt
import com.jaltevo.app.ParentContract
import com.jaltevo.app.R
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.program.DayProgramViewItem
import java.util.Date
import java.util.GregorianCalendar

interface QectListContract {
    interface View : ParentContract.View {
        fun noMoreQect()
        fun addNewSongPlayed(itemToAdd: List<QectViewItem>)
        fun setState(state: QectViewState)
        fun setButtonHour(date: Date)
        fun setDayQectList(dateList: List<DayProgramViewItem>, indexSelected: Int)
        fun showTimePickerDialog(dateToShow: GregorianCalendar)
        fun scrollDayListTo(newIndex: Int, newItem: DayProgramViewItem)
        fun updateDayQectList(oldItem: DayProgramViewItem, newItem: DayProgramViewItem)
        fun updateQectProgress(progressThousandage: Int, currentPosition: Long, mediaPlaying: MediaMetadataCompat?)
        fun updateQectState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?)
        fun setToolbarBackground(@ColorInt colorBackgroundRadio: Int)
        fun navigateBack()
        fun hideStickyPlayer()
        fun showErrorApplePreviewQect()
    }

    interface Presenter : ParentContract.Presenter<QectListContract.View> {
        fun onCreatedView(qectNavigationFrom: QectNavigationFrom?, navigationOrigin: String?)
        /**
         * The presenter receives the caller's current loading flag along with each request for
         * another page.
         */
        fun onLoadMoreQect(isLoading: Boolean)
        fun onClickPlayRecentlyPlayed(songPlayed: SongPlayed)
        fun onClickProgramDaySelector(daySelected: DayProgramViewItem)
        fun onScrollOnDay(indexScrolled: Int)
        fun onClickPickHour()
        fun onClickNewHour(newHourSelected: GregorianCalendar)
        fun onClickBack()
    }
}

/**
 * Maps each song, in order, to a view item that shares one text color resource, black unless
 * another is given.
 */
fun List<SongPlayed>.transformToViewItem(textColor: Int = R.color.black): List<QectViewItem> =  map { songRecentlyPlayed ->
    QectViewItem(songRecentlyPlayed, textColor)
}

/*
 * Routes a view click to one of many handlers, picked by the integer kind given at construction.
 * Each branch casts target and payload to the types it expects, then forwards them to a callback,
 * delegate, presenter, dialog or navigation. A wrong pairing of kind and values is not caught when
 * the listener is built; it throws ClassCastException on the first click. There is no state beyond
 * the three constructor values, so one instance can be reused for repeated clicks.
 */
package app.click

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.jaltevo.app.MoreReplayKebabDialog
import com.jaltevo.app.R
import com.jaltevo.app.account.AstroSign
import com.jaltevo.app.account.accountInfos.MyAccountInfo
import com.jaltevo.app.account.accountInfos.MyAccountInfoAdapter
import com.jaltevo.app.account.accountInfos.ResumeListeningMyAccountInfoAdapter
import com.jaltevo.app.account.alarm.Alarm
import com.jaltevo.app.account.alarm.create.CreateAlarmFragment
import com.jaltevo.app.account.autoPlay.AutoPlayFragment
import com.jaltevo.app.account.editProfile.EditProfileFragment
import com.jaltevo.app.account.lightLogin.favoriteContent.FavoriteContentAdapter
import com.jaltevo.app.account.lightLogin.favoriteContent.FavoriteContentFragment
import com.jaltevo.app.account.lightLogin.favoriteContent.FavoriteContentRegistration
import com.jaltevo.app.account.lightLogin.horoscope.AstroSignAdapter
import com.jaltevo.app.account.lightLogin.thematic.ThematicAdapter
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.contentList.ContentContentListViewItem
import com.jaltevo.app.contentList.ContentListAdapter
import com.jaltevo.app.custom.CustomDialog
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.detail.sound.MoreSoundKebabDialog
import com.jaltevo.app.detail.sound.ViewItemProgramButton
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadState
import com.jaltevo.app.extension.isDark
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.launch
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.BlockInsert
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.mobile.Thematic
import com.jaltevo.app.mobile.User
import com.jaltevo.app.network.Melvarel
import com.jaltevo.app.player.PlayerAdapter
import com.jaltevo.app.player.kebab.PlayerLiveReplayKebabBottomDialog
import com.jaltevo.app.player.kebab.SearchKebabBottomDialog
import com.jaltevo.app.playlist.PlaylistAdapter
import com.jaltevo.app.program.DayProgramViewItem
import com.jaltevo.app.program.ProgramAdapter
import com.jaltevo.app.program.ProgramChronicleListViewItem
import com.jaltevo.app.program.ProgramMainContentViewItem
import com.jaltevo.app.search.SearchViewItemReplay
import com.jaltevo.app.vertical.CalendarVerticaleViewItem
import com.jaltevo.app.vertical.CalendarViewHolder
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import autoplay.toggleAutoPlay

/**
 * Shared click listener: [kind] selects the handler, [target] and [payload] are the values it works on.
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {

    /**
     * Casts to function types only check the erased Function interface, so a lambda with the wrong
     * parameter types gets past the cast and fails only when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        // Kinds 0 through 28 have their own branch; every other value, negatives included, falls
        // into the else branch.
        when (kind) {
            0 -> {
                val dialog = target as MoreReplayKebabDialog
                val replay = payload as Replay
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, replay.shareUrl)
                intent.type = "text/plain"
                // A null chooser title leaves the system default heading; the share text is the
                // replay's shareUrl as plain text.
                dialog.startActivity(Intent.createChooser(intent, null))
            }
            1 -> {
                val viewHolder = target as MyAccountInfoAdapter.MyAccountInfoViewHolder
                val item = payload as MyAccountInfo
                // The safe call means a view holder with no listener set ignores the click.
                viewHolder.onClickMyAccountInfo?.invoke(item)
            }
            2 -> {
                val viewHolder = target as ResumeListeningMyAccountInfoAdapter.ResumeListeningMyAccountInfoViewHolder
                val item = payload as ReplayViewItem.Squared
                viewHolder.onClickPlayListener?.invoke(item)
            }
            3 -> {
                // Unlike most branches, here the fragment is the payload and the alarm is the
                // target.
                val fragment = payload as CreateAlarmFragment
                val alarm = target as Alarm
                // The picker opens on the alarm's current hour and minute in 24-hour mode; the
                // seconds argument of the result is ignored and only hour and minute reach the
                // presenter.
                val timePickerDialog = TimePickerDialog.newInstance({ _, hour, minute, _ -> fragment.presenter.setTime(hour, minute) }, alarm.hour, alarm.minute, true)
                // Colours are applied only while the fragment has a context; with no context the
                // picker is still shown, with its default colours.
                fragment.context?.let { context ->
                    timePickerDialog.accentColor = ContextCompat.getColor(
                        context, R.color.brandBackgroundColor
                    )
                    // The dark theme also swaps the OK and cancel colours so they stay readable.
                    if (context.resources.isDark()) {
                        timePickerDialog.isThemeDark = true
                        timePickerDialog.setOkColor(ContextCompat.getColor(context, R.color.white))
                        timePickerDialog.setCancelColor(ContextCompat.getColor(context, R.color.textCGU))
                    }
                }
                // parentFragmentManager throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                timePickerDialog.show(fragment.parentFragmentManager, "timePickerDialog")
            }
            4 -> {
                val clickListener = target as (Alarm) -> Unit
                val alarm = payload as Alarm
                clickListener(alarm)
            }
            5 -> {
                val fragment = target as AutoPlayFragment
                val preferenceManager = payload as PreferenceManager
                // Toggling goes through the app's launch helper rather than being called directly
                // on the click.
                launch { fragment.toggleAutoPlay(preferenceManager) }
            }
            6 -> {
                val fragment = target as EditProfileFragment
                val user = payload as User
                // The dialog text ends with the user's email when it is neither empty nor blank,
                // and with a fixed fallback phrase otherwise.
                CustomDialog().with(fragment)
                    .setTitle(fragment.getString(R.string.dialogAvatarTitle))
                    .setText("${fragment.getString(R.string.dialogAvatarText)} ${if (user.email.isNotEmptyNorBlank()) user.email else "votre email"}")
                    .setButton(
                        fragment.getString(R.string.dialogAvatarButton),
                        true,
                        false,
                        {
                            // The gallery opens only after the dialog button is tapped, not on the
                            // original click.
                            fragment.openGallery()
                        }
                    ).show()
            }
            7 -> {
                val viewHolder = target as FavoriteContentAdapter.FavoriteContentViewHolder
                val item = payload as FavoriteContentRegistration
                // Selection is applied before the count check, so the count already includes this
                // item's new state.
                viewHolder.delegate?.didSelectItem(item)
                viewHolder.delegate?.didCountIsChecked()
            }
            8 -> {
                val fragment = target as FavoriteContentFragment
                val itemsId = payload as String
                // The id string is passed to the presenter unchanged.
                fragment.presenter.fetchFavoriteContentsList(itemsId)
            }
            9 -> {
                val viewHolder = target as AstroSignAdapter.AstroSignViewHolder
                val item = payload as AstroSign
                viewHolder.delegate?.didSelectItem(item)
            }
            10 -> {
                val viewHolder = target as ThematicAdapter.ThematicViewHolder
                val item = payload as Thematic
                viewHolder.delegate?.didSelectItem(item)
                viewHolder.delegate?.didVerifyHowManyIsChecked()
            }
            11 -> {
                val viewHolder = target as ContentListAdapter.ContentViewHolder
                val item = payload as ContentContentListViewItem
                // The follow button shows its loading state before the follow callback runs.
                viewHolder.followButton.setLoading()
                viewHolder.onClickFollowContent(item)
            }
            12 -> {
                val clickListener = target as (Content) -> Unit
                val item = payload as ContentContentListViewItem
                // The listener gets only the wrapped content, not the list item.
                clickListener(item.content)
            }
            13 -> {
                val dialog = target as MoreSoundKebabDialog
                // A null download means nothing is stored yet, and it leads to the "download
                // started" message below.
                val download = payload as Download?
                dialog.presenter.onClickDownload()
                dialog.dismissAllowingStateLoss()
                // The message depends on the state held when the listener was built: DOWNLOADED or
                // DOWNLOADING show "deleted", and any other state or null shows "started". Nothing
                // is shown unless the host activity is a MainActivity.
                if (download?.state == DownloadState.DOWNLOADED || download?.state == DownloadState.DOWNLOADING) {
                    (dialog.activity as? MainActivity)?.showSnackBar(R.string.more_sound_kebab_dialog_snackbar_download_deleted, Snackbar.LENGTH_SHORT)
                } else {
                    (dialog.activity as? MainActivity)?.showSnackBar(R.string.more_sound_kebab_dialog_snackbar_download_started, Snackbar.LENGTH_SHORT)
                }
            }
            14 -> {
                val button = target as ViewItemProgramButton
                val callback = payload as (Content, Any?) -> Unit
                // The click event is sent with the content's revoId before the callback runs.
                Melvarel.sendClickEmissionEvent(button.content.revoId)
                callback(button.content, button.peopleList)
            }
            15 -> {
                val insert = target as BlockInsert
                // Nothing happens when the insert has no button, the button has no deeplink, or no
                // listener was given.
                val onClickListener = payload as ((Block.Deeplink) -> Unit)?
                insert.button?.deeplink?.let { deeplink ->
                    onClickListener?.invoke(deeplink)
                }
            }
            16 -> {
                val viewHolder = target as PlayerAdapter.PlayerViewHolder
                val radioSlug = payload as String
                // The slug string is forwarded as is to the view holder.
                viewHolder.onClickQect(radioSlug)
            }
            17 -> {
                val content = target as Content
                val dialog = payload as PlayerLiveReplayKebabBottomDialog
                // The when covers every Content.Type, so adding a type stops compilation here
                // until an analytics action is chosen for it.
                val category = when (content.type) {
                    Content.Type.Program -> SwitchFirebaseAnalytics.Event.Action.GoToProgram
                    Content.Type.Podcast -> SwitchFirebaseAnalytics.Event.Action.GoToPodcast
                    Content.Type.Playlist -> SwitchFirebaseAnalytics.Event.Action.GoToPlaylist
                }
                // The event carries the content title as its label.
                SwitchFirebaseAnalytics.trackEvent(
                    category,
                    SwitchFirebaseAnalytics.Event.Name.Custom,
                    SwitchFirebaseAnalytics.Event.Category.PlayerNonConso,
                    content.title
                )
                (dialog.activity as? MainActivity)?.navigation
                    ?.handleDeeplinkButton(dialog.parentFragment, Block.Deeplink(Block.Deeplink.Type.Inapp, ":program/${content.id}"))
                // Every content type is opened through the same in-app ":program/<id>" deeplink;
                // the dialog is dismissed afterwards, even when the activity is not a
                // MainActivity.
                dialog.dismiss()
            }
            18 -> {
                val dialog = target as PlayerLiveReplayKebabBottomDialog
                val playback = payload as Playback?
                // STARTED when a playback exists whose state is not STARTED, otherwise READ
                val newState = if (playback != null && playback.state != Playback.State.STARTED.ordinal) Playback.State.STARTED.ordinal else Playback.State.READ.ordinal
                dialog.changeState(newState)
                dialog.dismiss()
            }
            19 -> {
                val dialog = target as SearchKebabBottomDialog
                val radio = payload as Radio
                (dialog.activity as? MainActivity)?.navigation
                    ?.handleDeeplink(dialog.parentFragment, "radioapp://explorer/${radio.parentSlug}")
                dialog.dismiss()
            }
            20 -> {
                val mediaItem = target as android.support.v4.media.MediaDescriptionCompat
                val adapter = payload as PlaylistAdapter
                // Queue items without a mediaId are ignored.
                mediaItem.mediaId?.let { adapter.onClickQueueItem(it) }
            }
            21 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = target as (DayProgramViewItem) -> Unit
                val item = payload as DayProgramViewItem
                // The listener gets the item exactly as stored.
                listener(item)
            }
            22 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = target as (Content, Any?, Any?, Any?) -> Unit
                val item = payload as ProgramChronicleListViewItem.ChronicleViewItem
                // The four values are passed positionally in this order: content, schedule, radio,
                // peopleList.
                listener(item.content, item.schedule, item.radio, item.peopleList)
            }
            23 -> {
                val viewHolder = target as ProgramAdapter.ProgramMainContentViewHolder
                val item = payload as ProgramMainContentViewItem
                viewHolder.followButton.setLoading()
                // As in kind 11, the loading state is set before the follow listener runs.
                viewHolder.clickOnFollowContentListener(item)
            }
            24 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (SongPlayed) -> Unit
                val qectSong = payload as SongPlayed
                // The song is passed through unchanged.
                callback(qectSong)
            }
            25 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = target as (Any?, Any?) -> Unit
                val item = payload as SearchViewItemReplay
                // The listener gets the replay's id and its content, not the replay object.
                listener(item.replay.id, item.contentOfReplay)
            }
            26 -> {
                val viewHolder = target as CalendarViewHolder
                val item = payload as CalendarVerticaleViewItem
                // Calendar items with no button or no deeplink do nothing.
                item.calendar.button?.deeplink?.let { viewHolder.clickCalendarListener.invoke(it) }
            }
            27 -> {
                val viewHolder = target as CalendarViewHolder
                val item = payload as Block.Event
                // Events without a deeplink do nothing.
                item.deeplink?.let { viewHolder.clickCalendarListener.invoke(it) }
            }
            28 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Any?, Any?) -> Unit
                val item = payload as SubItemCarouselItemAdapter.SubContentViewItem
                // The callback gets the item's content and people list, in that order.
                callback(item.content, item.peopleList)
            }
            else -> {
                // The callback may be null, and then the click is dropped; the payload cast still
                // runs first and can throw.
                @Suppress("UNCHECKED_CAST")
                val callback = target as ((Radio) -> Unit)?
                val item = payload as SubItemCarouselItemAdapter.SubRadioViewItem
                // Only the radio is handed on, not the whole carousel item.
                callback?.invoke(item.radio)
            }
        }
    }
}

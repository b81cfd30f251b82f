/*
 * Packs many unrelated callbacks into one function object: the integer h picks a branch and i
 * holds the object that branch acts on, so each instance must be built with an i whose type
 * matches its h. The generic invoke casts its argument and i to the types its branch expects, then
 * either returns a computed value (a match test, a string, a type or descriptor) or runs a side
 * effect and returns Unit. Index callbacks go through b, music service callbacks through c, and
 * failure callbacks through the Throwable overload of invoke. Both fields are fixed at
 * construction, and no state is kept between calls.
 */
package androidx.room

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.util.Log
import androidx.core.os.bundleOf
import androidx.work.JobListenableFuture
import com.jaltevo.app.DidomiManager
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.account.alarm.Alarm
import com.jaltevo.app.account.alarm.list.AlarmFragment
import com.jaltevo.app.account.alarm.wall.WallFragment
import com.jaltevo.app.account.editProfile.EditProfileFragment
import com.jaltevo.app.account.favoriteSongs.FavoriteSongsFragment
import com.jaltevo.app.detail.sound.DetailSoundFragment
import com.jaltevo.app.didomi.DidomiActivity
import com.jaltevo.app.download.DownloadService
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.BlockWebRadioListing
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.player.APlayerPresenter
import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.app.player.kebab.FrequencyListFragment
import com.jaltevo.app.playlist.PlaylistFragment
import com.jaltevo.app.radioList.RadioListFragment
import com.jaltevo.app.radioList.RadioListPresenter
import com.jaltevo.app.radioList.radioCard.RadioCardPresenter
import com.jaltevo.app.subscription.ContentSubscribedFragment
import com.jaltevo.app.vertical.WebRadiosCarouselAdapter
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import fr.evdevio.streamingtagkotlin.auth.response.AuthResponse
import fr.evdevio.streamingtagkotlin.session.Session
import java.util.concurrent.CancellationException
import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KClass
import kotlin.reflect.KTypeProjection
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.LazyPackageViewDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.launch
import app.radiocard.async.startUpdatingRadio
import radiolist.RadioListUpdateBlock

// One lambda class serving several call sites; [h] selects the behaviour, [i] is the captured target.
class a1_2(
    val i: Any?,
    val h: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Forwards a selected index for h 15 and 17; every other h falls through to the
     * subscribed-content branch, which only branch 20 reaches from invoke. For 15 the fragment
     * handles the click before tracking it, both with the same index.
     */
    fun b(index: Int) {
        when (h) {
            15 -> {
                val fragment = i as FrequencyListFragment
                fragment.onClickRadioSelector(index)
                fragment.trackRadioSelection(index)
            }
            17 -> (i as RadioListFragment).presenter.onClickTopRadio(index)
            else -> (i as ContentSubscribedFragment).presenter.onClickRadioSelector(index)
        }
    }

    /**
     * Acts on a connected music service for h 11 and 12. For 11 it asks the media controller to
     * point the downloaded replay's media id at its local file, with the remove flag false and the
     * new url built from that file; any other h treats i as a radio and starts playback by its id.
     */
    fun c(connection: MusicServiceConnection) {
        when (h) {
            11 -> {
                val mediaController = connection.mediaController
                val operation = i as DownloadService.Operation
                mediaController.sendCommand(
                    "UPDATE_LOCALE_FILE_REQUEST",
                    bundleOf(
                        "UPDATE_LOCALE_FILE_MEDIAID_KEY" to operation.download.replay.id,
                        "UPDATE_LOCALE_FILE_REMOVE_KEY" to false,
                        "UPDATE_LOCALE_FILE_NEW_URL_KEY" to Uri.fromFile(operation.download.localFile()).toString()
                    ),
                    null
                )
            }
            else -> connection.transportControls.playFromMediaId((i as Radio).id, null)
        }
    }

    /**
     * Dispatches on h; each branch casts p1 and i to the types it expects, so an h paired with an
     * i of another type fails with ClassCastException. Predicate branches return Boolean,
     * formatting branches return a String, type or descriptor, and the rest return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (h) {
            // Both failure branches delegate to the Throwable overload, which splits them again by
            // h.
            0 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            1 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            // True when the slug appears in the captured list, e.g. "jazz" against ["rock",
            // "jazz"] gives true; an empty list always gives false.
            2 -> {
                val slug = p1 as String
                (i as List<String>).any { it == slug }
            }
            // Matches alarms by alarmId only, so two distinct alarm objects with the same id count
            // as the same alarm.
            3 -> {
                val alarm = p1 as Alarm
                alarm.alarmId == (i as Alarm).alarmId
            }
            4 -> {
                val alarm = p1 as Alarm
                // Opens the edit screen keyed by the clicked alarm's id; the cast throws if the
                // fragment has no activity at that moment.
                SettingsSubActivity.start((i as AlarmFragment).activity as Context, "EDIT_ALARM", alarm.alarmId)
                Unit
            }
            5 -> {
                val newsClicked = p1 as News
                ((i as WallFragment).activity as? MainActivity)?.navigateToNewsWebViewFragment(newsClicked)
                Unit
            }
            6 -> {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse("https://fr.gravatar.com/")
                (i as EditProfileFragment).startActivity(intent)
                Unit
            }
            7 -> {
                val songPlayed = p1 as SongPlayed
                (i as FavoriteSongsFragment).presenter.onClickPlayRecentlyPlayed(songPlayed)
                Unit
            }
            8 -> {
                val deeplink = p1 as Block.Deeplink
                (i as DetailSoundFragment).presenter.onClickMiscButton(deeplink)
                Unit
            }
            9 -> {
                val url = p1 as Uri
                // A url containing the preferences marker opens the preference screen through the
                // manager instead of a viewer; every other url is sent to whatever app handles
                // VIEW for it.
                if (url.toString().contains("Didomi.preferences.show('vendors')")) {
                    DidomiManager.showPreference(i as DidomiActivity)
                } else {
                    (i as DidomiActivity).startActivity(Intent("android.intent.action.VIEW", url))
                }
                Unit
            }
            // Matches a download to the captured replay by revoId, not by object identity.
            10 -> (p1 as DownloadService.Operation).download.replay.revoId == (i as Replay).revoId
            // Branches 11 and 12 share c, which splits them again by h.
            11 -> {
                c(p1 as MusicServiceConnection)
                Unit
            }
            12 -> {
                c(p1 as MusicServiceConnection)
                Unit
            }
            13 -> {
                val location = p1 as Location?
                (i as Continuation<Location?>).resume(location)
                Unit
            }
            14 -> {
                // Any Number is accepted and narrowed to Float, e.g. an Int 2 becomes 2.0f; play
                // is sent right after setPlaybackSpeed so playback runs at the new speed.
                val speed = (p1 as Number).toFloat()
                val presenter: APlayerPresenter = i as PlayerPresenter
                presenter.musicServiceConnection.transportControls.setPlaybackSpeed(speed)
                presenter.musicServiceConnection.transportControls.play()
                Unit
            }
            15 -> {
                // Branches 15, 17 and 20 convert the argument to an Int index, truncating a
                // fraction such as 2.7 to 2, and let b route it.
                b((p1 as Number).toInt())
                Unit
            }
            16 -> {
                val queueItemId = p1 as String
                (i as PlaylistFragment).presenter.onClickQueueItem(queueItemId)
                Unit
            }
            17 -> {
                b((p1 as Number).toInt())
                Unit
            }
            18 -> {
                val newRadioList = p1 as List<Radio>
                // Sorting by position first makes the comparison ignore arrival order: displayed
                // [A at 1, B at 2] and a new [B, A] sort to [A, B], compare equal element by
                // element, and nothing is refreshed.
                val sortedList = newRadioList.sortedBy { it.position }
                val presenter = i as RadioListPresenter
                // Only refresh when the sorted list differs from the one displayed
                if (!sortedList.toTypedArray().contentDeepEquals(presenter.radioListDisplayed.toTypedArray())) {
                    // The displayed list is replaced in place before the update coroutine is
                    // launched, so both the coroutine and the next comparison see the new
                    // contents.
                    presenter.radioListDisplayed.clear()
                    presenter.radioListDisplayed.addAll(sortedList)
                    presenter.scope.launch(block = RadioListUpdateBlock(presenter, sortedList, null))
                }
                Unit
            }
            19 -> {
                val display = p1 as LiveRadioDisplay?
                if (display != null) {
                    val presenter = i as RadioCardPresenter
                    // An equal display is ignored, so repeated emissions of the same value do not
                    // restart updates or re-register listeners.
                    if (display != presenter.liveDisplay) {
                        presenter.liveDisplay = display
                        presenter.scope.launch { startUpdatingRadio(this, presenter, display) }
                        // The listener stored under this radio's key is removed and cancelled
                        // before registerListener runs; the safe call skips the cancel when
                        // nothing was stored.
                        ScheduleManager.listenerLiveRadioDisplay
                            .remove(presenter.buildKey(display.radio.slug))?.cancel()
                        presenter.registerListener(display, display.radio.slug)
                    }
                }
                Unit
            }
            20 -> {
                b((p1 as Number).toInt())
                Unit
            }
            21 -> {
                val webRadio = p1 as BlockWebRadioListing.WebRadioItem
                (i as WebRadiosCarouselAdapter).listenerWebRadio.invoke(webRadio)
                Unit
            }
            22 -> {
                val response = p1 as AuthResponse
                Log.d(
                    "SESSION",
                    "Received auth response. Type: " + response.responseType + " - CMSVI: " + response.cmsVI
                )
                val session = i as Session
                // Only the first response is kept; later ones are logged but leave authResponse as
                // it was, while buffered events are sent after every response.
                if (session.authResponse == null) {
                    session.authResponse = response
                }
                session.sendBufferedEvents()
                Unit
            }
            // The identity check stops a collection that contains itself from recursing while
            // printed, e.g. list.add(list) prints (this Collection); a null element prints as
            // null.
            23 -> if (p1 === (i as AbstractCollection<*>)) "(this Collection)" else p1.toString()
            24 -> {
                // Renders one entry through the map's own entry formatter.
                val entry = p1 as Map.Entry<Any?, Any?>
                (i as AbstractMap<Any?, Any?>).toString(entry)
            }
            25 -> {
                // Renders one type argument through the reference's own formatter.
                val projection = p1 as KTypeProjection
                (i as TypeReference).asString(projection)
            }
            // Compares class references by equality, used as a match predicate.
            26 -> (p1 as KClass<*>) == (i as KClass<*>)
            27 -> {
                val descriptor = p1 as CallableMemberDescriptor
                // Only directly declared members pass; inherited, delegated or synthesized ones
                // fail before the isMutable check on b is evaluated.
                descriptor.kind == CallableMemberDescriptor.Kind.DECLARATION &&
                    (i as JvmBuiltInsCustomizer).b.isMutable(descriptor.containingDeclaration as ClassDescriptor)
            }
            28 -> {
                val module = p1 as ModuleDescriptor
                // Builds the invariant Array<String> type from the given module's built-ins, with
                // String taken from the captured built-ins.
                module.builtIns.getArrayType(Variance.INVARIANT, (i as KotlinBuiltIns).stringType)
            }
            else -> {
                // Every h above 28 lands here and creates a lazy package view for the name in the
                // captured module, passing its c.
                val fqName = p1 as FqName
                val module = i as ModuleDescriptorImpl
                LazyPackageViewDescriptorImpl(module, fqName, module.c)
            }
        }
    }

    /**
     * Handles completion for h 0 and 1; the argument is the failure, or null on normal completion.
     */
    fun invoke(e: Throwable?) {
        when (h) {
            // The job is cancelled whatever e is, null included.
            0 -> (i as CompletableJob).cancel()
            else -> {
                val future = i as JobListenableFuture<*>
                if (e == null) {
                    // A null cause means normal completion, so future.b must already report
                    // isDone; otherwise require throws IllegalArgumentException.
                    require(future.b.isDone)
                } else if (e is CancellationException) {
                    // Cancellation is passed on as cancel(true) rather than recorded as an
                    // exception.
                    future.b.cancel(true)
                } else {
                    // Any other failure is unwrapped one level when it has a cause, e.g. a wrapper
                    // around an IOException stores the IOException itself.
                    future.b.setException(e.cause ?: e)
                }
            }
        }
    }
}

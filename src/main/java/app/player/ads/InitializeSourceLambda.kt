/*
 * Loads the music source's starting catalogue and updates its shared state inside
 * with(musicSource). It marks the source initializing, then fetches radios, content, people and
 * schedules from ScheduleManager. The radios, each paired with a geo flux when it has localized
 * frequencies, go to the browser tree together with the contents. The radio and replay item lists
 * are then read back from the tree, and the source is marked initialized. invoke extends
 * CoroutineScope, so it must be called from inside a scope, and that scope is the receiver used
 * for logging.
 */
package app.player.ads

import com.jaltevo.app.extension.logd
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.player.goplayer.RadioTitleComparator
import com.jaltevo.app.player.goplayer.SwitchBrowserTree
import com.jaltevo.app.player.goplayer.SwitchMusicSource
import com.jaltevo.goplayer.exoplayer.GoMusicSource
import kotlinx.coroutines.CoroutineScope

internal class InitializeSourceLambda(private val musicSource: SwitchMusicSource) {
    suspend operator fun CoroutineScope.invoke() {
        with(musicSource) {
            state = GoMusicSource.State.STATE_INITIALIZING

            val ctx = contextRef.get()
            // When the context reference has been cleared, no fetching happens, but the item lists
            // are still read from the tree and the state still becomes initialized.
            if (ctx != null) {
                // Radios are ordered by RadioTitleComparator, and the debug log prints each radio
                // as "title, baseline" so the order can be checked.
                radios = ScheduleManager.getRadioList().sortedWith(RadioTitleComparator<Radio>())
                this@invoke.logd("--TestSort--", radios.joinToString { radio ->
                    radio.run {
                        "$title, $baseline"
                    }
                })
                contentById = ScheduleManager.getContent()
                peopleById = ScheduleManager.getPeople()
                schedulesBySlug = ScheduleManager.getSchedule()

                // Radios with localized frequencies get their geo flux resolved; the others have none.
                val geoFluxByRadio: List<Pair<Radio, Any?>> =
                    sortRadioList(radios).map { radio ->
                        if (radio.hasLocalizedFrequencies) getGeoFlux(radio)
                        else radio to null
                    }

                // The replays entry is always an empty list here, so the tree receives only radios
                // and contents as real data.
                browserTree.onInitialDataFetched(ctx, mapOf(
                    SwitchBrowserTree.dataRadiosKey to geoFluxByRadio,
                    SwitchBrowserTree.dataContentsKey to contentById.values.toList(),
                    SwitchBrowserTree.dataReplaysKey to emptyList<Any>()
                ))
            }
            // These reads come after onInitialDataFetched, so when a context exists they see the
            // tree built from the data just fetched.
            radioItems = browserTree.get(SwitchBrowserTree.radiosRootId)
            replayItems = browserTree.get(SwitchBrowserTree.contentsRootId)
            // Set last, so anything that sees STATE_INITIALIZED finds radioItems and replayItems
            // already assigned.
            state = GoMusicSource.State.STATE_INITIALIZED
        }
    }
}

package app.player.actions

import app.download.background.MediaCommandLambda
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.player.APlayerPresenter
import com.jaltevo.app.player.goplayer.toMediaMetadataCompat

internal class ReplayMetadataLoader(private val content: Content, private val replay: Replay, private val autoPlay: Boolean, private val presenter: APlayerPresenter) {
    suspend operator fun invoke(): Boolean {
        val people = ScheduleManager.getPeople()

        val artist = ArrayList<People>()
        val it2 = this.content.peopleIdList.iterator()

        // Ids missing from the people map are dropped silently.
        while (it2.hasNext()) {
            val peopleId = it2.next()
            val people2 = people[peopleId]

            if (people2 != null) {
                artist.add(people2)
            }
        }

        val nameArtist = artist.getFullName(", ")
        val content = ScheduleManager.getContent()

        // Content the replay belongs to, if it is known
        val content2 = content.values.find {
            // The first content whose replayLocalId equals the replay's programId wins.
            it.replayLocalId == this.replay.programId
        }

        val peopleIdList = content2?.peopleIdList

        val people2 = if (content2 != null && peopleIdList != null) {
            val temp = peopleIdList.iterator()
            val people3 = ArrayList<People>()

            while (temp.hasNext()) {
                val peopleId = temp.next()
                val people4 = people[peopleId]

                if (people4 != null) {
                    people3.add(people4)
                }
            }

            people3
        } else emptyList()

        // People of the matched content take precedence. If none resolve, the names from the
        // passed content are used.
        val finalNameArtist = if (people2.isNotEmpty()) {
            people2.getFullName(", ")
        } else nameArtist

        // Both id and content come from the matched content when one is found, so they never mix
        // two contents.
        val contentId = content2?.id ?: this.content.id
        val mediaMetadataCompat = this.replay.toMediaMetadataCompat(contentId, content2 ?: this.content, finalNameArtist, this.autoPlay)
        return this.presenter.musicServiceConnection.whenReady { MediaCommandLambda(mediaMetadataCompat, 1)(this) }
    }

}

/*
 * Builds media metadata for a replay and hands it to the music service connection once it is
 * ready. Artist names come from the content whose replay id matches the replay, or otherwise from
 * the given content.
 */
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
        val peopleIdIterator = this.content.peopleIdList.iterator()

        // Ids with no entry in the people map are dropped, and list order is kept.
        while (peopleIdIterator.hasNext()) {
            val peopleId = peopleIdIterator.next()
            val person = people[peopleId]

            if (person != null) {
                artist.add(person)
            }
        }

        val nameArtist = artist.getFullName(", ")
        val content = ScheduleManager.getContent()

        // Content the replay belongs to, if it is known
        val matchedContent = content.values.find {
            // find keeps the first content whose replayLocalId equals the replay's programId, in
            // map iteration order.
            it.replayLocalId == this.replay.programId
        }

        val peopleIdList = matchedContent?.peopleIdList

        val matchedPeople = if (matchedContent != null && peopleIdList != null) {
            val matchedIdIterator = peopleIdList.iterator()
            val found = ArrayList<People>()

            while (matchedIdIterator.hasNext()) {
                val peopleId = matchedIdIterator.next()
                val person = people[peopleId]

                if (person != null) {
                    found.add(person)
                }
            }

            found
        } else emptyList()

        // A match whose ids resolve to no known people still falls back to the given content's
        // names.
        val finalNameArtist = if (matchedPeople.isNotEmpty()) {
            matchedPeople.getFullName(", ")
        } else nameArtist

        // When a match exists it also supplies the id and content passed to the metadata, and the
        // given content is used only without one.
        val contentId = matchedContent?.id ?: this.content.id
        val mediaMetadataCompat = this.replay.toMediaMetadataCompat(contentId, matchedContent ?: this.content, finalNameArtist, this.autoPlay)
        // Returns whatever whenReady returns, after the media command built with code 1 runs on
        // the metadata.
        return this.presenter.musicServiceConnection.whenReady { MediaCommandLambda(mediaMetadataCompat, 1)(this) }
    }

}

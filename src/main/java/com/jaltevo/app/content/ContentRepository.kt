package com.jaltevo.app.content

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Schedule

/**
 * Finds a programme in the schedule data that ScheduleManager loads from the back end, with its
 * radio and, when the radio's schedule lists it, its schedule entry. The programme screen opens
 * from an id or a slug through it.
 */
object ContentRepository {

    class Program(val content: Content, val radio: Radio, val schedule: Schedule?)

    /** Null when no content has this id or its radio is unknown. */
    suspend fun getProgram(contentId: String): Program? = find { it.id == contentId }

    /** Null when no content has this slug or its radio is unknown. */
    suspend fun getProgramBySlug(revoSlug: String): Program? = find { it.revoSlug == revoSlug }

    private suspend fun find(match: (Content) -> Boolean): Program? {
        val content = ScheduleManager.getContent().values.firstOrNull(match) ?: return null
        val radio = ScheduleManager.getRadioList().firstOrNull { it.slug == content.radioId } ?: return null
        val schedule = ScheduleManager.getSchedule()[radio.slug]?.firstOrNull { it.programId == content.id }
        return Program(content, radio, schedule)
    }
}

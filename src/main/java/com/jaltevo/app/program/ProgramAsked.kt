/*
 * Describes which program was asked for: either a replay or podcast, or a live schedule slot. Both
 * cases carry the content and its people list.
 */
package com.jaltevo.app.program

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Schedule

sealed class ProgramAsked(
    val content: Content,
    val peopleList: List<People>
) {
    class ReplayPodcast(val replay: Replay, content: Content, peopleList: List<People>) : ProgramAsked(content, peopleList)
    class Live(val schedule: Schedule, content: Content, peopleList: List<People>) : ProgramAsked(content, peopleList)
}

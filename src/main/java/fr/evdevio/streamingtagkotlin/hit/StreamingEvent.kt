package fr.evdevio.streamingtagkotlin.hit

import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.enumeration.EventType
import fr.evdevio.streamingtagkotlin.providers.user.UserInfoProvider
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Class to wrap event type with event state.
 * It also stores user infos and position/rank.
 * Note : the transient variable is not serialized.
 */
@Serializable
data class StreamingEvent(
    // position
    val position: Int = 0,
    // offset of the event
    val offset: Int?,
    // state of the event
    val eventState: EventState,
    // type of the event
    val eventType: EventType,
    // user info to attach to hit
    @Transient var userInfoProvider: UserInfoProvider? = null,
    // previous position of the media
    var previousPosition: Int? = null,
    // rank of the hit
    var rank: Int? = null
)

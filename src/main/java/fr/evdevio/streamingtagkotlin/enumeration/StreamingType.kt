package fr.evdevio.streamingtagkotlin.enumeration

/**
 * Kind of stream a tagger follows; BehaviorBuilder picks the behavior from it.
 */
enum class StreamingType {
    LIVE,
    LIVE_TIMESHIFTING,
    REPLAY
}

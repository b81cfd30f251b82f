package app.video.progress

import com.iab.omid.library.dailymotion.adsession.media.MediaEvents

/**
 * Entries run last-to-first so each nextStep names an entry that already exists; INIT has no
 * action and leads to START.
 */
enum class VideoProgressStep(
    val progress: Float,
    val nextStep: VideoProgressStep? = null,
    val action: ((MediaEvents) -> Unit)? = null
) {
    /**
     * The third quartile step
     */
    Q3(0.75f, null, MediaEvents::thirdQuartile),

    /**
     * The midpoint step
     */
    Q2(0.5f, Q3, MediaEvents::midpoint),

    /**
     * The first quartile step
     */
    Q1(0.25f, Q2, MediaEvents::firstQuartile),

    /**
     * The start step
     */
    START(0f, Q1, { mediaEvents -> mediaEvents.start(1f, 1f) }),

    /**
     * The init step
     */
    INIT(0f, START);
}

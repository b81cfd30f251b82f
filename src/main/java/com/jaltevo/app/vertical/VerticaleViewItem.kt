/*
 * Sealed root of every item in the vertical list, so every subclass must be declared in this
 * package and module. Each subclass, such as the web radio carousel and grid row items, overrides
 * position and blockType. Position records where an item sits in its block, from Header through
 * End.
 */
package com.jaltevo.app.vertical

sealed class VerticaleViewItem(
    open val position: Position,
    open val blockType: BlockType? = null
) {
    enum class Position {
        Header,
        Alone,
        Start,
        Middle,
        End
    }

    enum class ButtonAction {
        Thematic
    }

    /**
     * None is a real value distinct from a null blockType, which is the default in the base
     * constructor.
     */
    enum class BlockType {
        Live,
        ThematicHome,
        NextSchedule,
        ReplayHistoric,
        Calendar,
        Event,
        EventSlider,
        SpecialInsert,
        Insert,
        Newsletter,
        RecentlyPlayed,
        NewsArticle,
        Highlight,
        Astro,
        AstroWithoutAstroSign,
        ContentForYou,
        TimeReplayPodcast,
        WebRadioCarousel,
        WebRadioGrid,
        WebRadioLast,
        None
    }
}

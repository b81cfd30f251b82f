/*
 * Wraps the fluent setters of StreamingTaggerImpl so that each one returns the concrete subclass
 * type T instead of the base type, which lets chained calls keep reaching methods that only the
 * subclass declares. Every override first calls the same setter on the superclass, which keeps
 * whatever state that setter changes, and then returns this cast to T. The builder given to the
 * constructor is passed straight to StreamingTaggerImpl.
 */
package fr.evdevio.streamingtagkotlin.taggers

import fr.evdevio.streamingtagkotlin.taggers.builders.StreamingTaggerBuilder

/**
 * A typed Streaming tagger implementation
 *
 * In addition to [StreamingTaggerImpl] it makes the StreamingTagger setters return the concrete tagger type [T]
 */
abstract class TypedStreamingTaggerImpl<T : TypedStreamingTaggerImpl<T>>(
    streamingTaggerBuilder: StreamingTaggerBuilder
) : StreamingTaggerImpl(streamingTaggerBuilder) {
    /**
     * The superclass setter runs before the return, so the value is already applied when the next
     * chained call starts; the list is forwarded as received.
     */
    override fun setMultiLevels(multiLevels: List<String>): T {
        super.setMultiLevels(multiLevels)
        // The cast to T is correct only when a subclass names itself as T, as in class X :
        // TypedStreamingTaggerImpl<X>.
        return this as T
    }

    override fun setCast(isCasting: Boolean): T {
        super.setCast(isCasting)
        return this as T
    }

    override fun setConsentString(consentString: String): T {
        super.setConsentString(consentString)
        return this as T
    }

    override fun setMediaChannel(mediaChannel: String): T {
        super.setMediaChannel(mediaChannel)
        return this as T
    }

    override fun setMediaContentId(mediaContentId: String): T {
        super.setMediaContentId(mediaContentId)
        return this as T
    }

    override fun setMediaDiffMode(mediaDiffMode: String): T {
        super.setMediaDiffMode(mediaDiffMode)
        return this as T
    }

    /**
     * Each numbered multi-level setter forwards one value to the matching superclass setter;
     * nothing in this class merges it with the list from setMultiLevels.
     */
    override fun setMultiLevel1(multiLevel1: String): T {
        super.setMultiLevel1(multiLevel1)
        return this as T
    }

    override fun setMultiLevel10(multiLevel10: String): T {
        super.setMultiLevel10(multiLevel10)
        return this as T
    }

    override fun setMultiLevel11(multiLevel11: String): T {
        super.setMultiLevel11(multiLevel11)
        return this as T
    }

    override fun setMultiLevel2(multiLevel2: String): T {
        super.setMultiLevel2(multiLevel2)
        return this as T
    }

    override fun setMultiLevel3(multiLevel3: String): T {
        super.setMultiLevel3(multiLevel3)
        return this as T
    }

    override fun setMultiLevel4(multiLevel4: String): T {
        super.setMultiLevel4(multiLevel4)
        return this as T
    }

    override fun setMultiLevel5(multiLevel5: String): T {
        super.setMultiLevel5(multiLevel5)
        return this as T
    }

    override fun setMultiLevel6(multiLevel6: String): T {
        super.setMultiLevel6(multiLevel6)
        return this as T
    }

    override fun setMultiLevel7(multiLevel7: String): T {
        super.setMultiLevel7(multiLevel7)
        return this as T
    }

    override fun setMultiLevel8(multiLevel8: String): T {
        super.setMultiLevel8(multiLevel8)
        return this as T
    }

    override fun setMultiLevel9(multiLevel9: String): T {
        super.setMultiLevel9(multiLevel9)
        return this as T
    }

    /**
     * A setter added to StreamingTaggerImpl later needs its own override here, or a chain that
     * calls it gets the base type back and loses T.
     */
    override fun setNetMeasurement(netMeasurement: String): T {
        super.setNetMeasurement(netMeasurement)
        return this as T
    }
}

/*
 * Gives the streaming tagger builders a fluent setter chain that keeps the concrete builder type.
 * Every setter here forwards its argument to the matching StreamingTaggerBuilder setter, ignores
 * what that call returns, and hands back the same object cast to T. A subclass that names itself
 * as T, as LiveStreamingTaggerBuilder and ReplayStreamingTaggerBuilder do, can therefore mix
 * shared setters with its own in any order before calling build.
 */
package fr.evdevio.streamingtagkotlin.taggers.builders

import fr.evdevio.streamingtagkotlin.enumeration.ConsentType
import fr.evdevio.streamingtagkotlin.enumeration.Implementation
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType
import fr.evdevio.streamingtagkotlin.providers.environment.EnvironmentDataProvider

/**
 * T is bound to this class, so a subclass declares itself as T; the three constructor arguments go
 * straight to StreamingTaggerBuilder, which holds the values the shared setters write.
 */
abstract class TypedStreamingTaggerBuilder<T : TypedStreamingTaggerBuilder<T>>(environmentDataProvider: EnvironmentDataProvider, implementation: Implementation, streamingType: StreamingType) :
    StreamingTaggerBuilder(environmentDataProvider, implementation, streamingType) {

    /**
     * Returning T rather than the base type is what lets
     * LiveStreamingTaggerBuilder(provider).withAuthUrl(url).withTimeshiftingEnabled { 0 } compile,
     * since withTimeshiftingEnabled exists only on the subclass.
     */
    override fun withAuthUrl(authUrl: String): T {
        super.withAuthUrl(authUrl)
        // The cast is unchecked because of generic erasure; it returns this unchanged, so no new
        // builder is made and every call in a chain acts on one instance.
        return this as T
    }

    override fun withCast(isCasting: Boolean): T {
        super.withCast(isCasting)
        return this as T
    }

    override fun withConsentString(consentString: String): T {
        super.withConsentString(consentString)
        return this as T
    }

    override fun withConsentType(consentType: ConsentType): T {
        super.withConsentType(consentType)
        return this as T
    }

    override fun withFallbackCollectUrl(fallbackCollectUrl: String): T {
        super.withFallbackCollectUrl(fallbackCollectUrl)
        return this as T
    }

    override fun withLevel1(level1: String): T {
        super.withLevel1(level1)
        return this as T
    }

    override fun withLevel2(level2: String): T {
        super.withLevel2(level2)
        return this as T
    }

    override fun withLevel3(level3: String): T {
        super.withLevel3(level3)
        return this as T
    }

    override fun withLevel4(level4: String): T {
        super.withLevel4(level4)
        return this as T
    }

    override fun withLevel5(level5: String): T {
        super.withLevel5(level5)
        return this as T
    }

    override fun withMediaChannel(mediaChannel: String): T {
        super.withMediaChannel(mediaChannel)
        return this as T
    }

    override fun withMediaContentId(mediaContentId: String): T {
        super.withMediaContentId(mediaContentId)
        return this as T
    }

    override fun withMediaDiffMode(mediaDiffMode: String): T {
        super.withMediaDiffMode(mediaDiffMode)
        return this as T
    }

    override fun withMediaProvider(mediaProvider: String): T {
        super.withMediaProvider(mediaProvider)
        return this as T
    }

    override fun withMultiLevel1(multiLevel1: String): T {
        super.withMultiLevel1(multiLevel1)
        return this as T
    }

    /**
     * The setters are listed alphabetically, so 10 and 11 sit before 2; their order here has no
     * effect on a chain.
     */
    override fun withMultiLevel10(multiLevel10: String): T {
        super.withMultiLevel10(multiLevel10)
        return this as T
    }

    override fun withMultiLevel11(multiLevel11: String): T {
        super.withMultiLevel11(multiLevel11)
        return this as T
    }

    override fun withMultiLevel2(multiLevel2: String): T {
        super.withMultiLevel2(multiLevel2)
        return this as T
    }

    override fun withMultiLevel3(multiLevel3: String): T {
        super.withMultiLevel3(multiLevel3)
        return this as T
    }

    override fun withMultiLevel4(multiLevel4: String): T {
        super.withMultiLevel4(multiLevel4)
        return this as T
    }

    override fun withMultiLevel5(multiLevel5: String): T {
        super.withMultiLevel5(multiLevel5)
        return this as T
    }

    override fun withMultiLevel6(multiLevel6: String): T {
        super.withMultiLevel6(multiLevel6)
        return this as T
    }

    override fun withMultiLevel7(multiLevel7: String): T {
        super.withMultiLevel7(multiLevel7)
        return this as T
    }

    override fun withMultiLevel8(multiLevel8: String): T {
        super.withMultiLevel8(multiLevel8)
        return this as T
    }

    override fun withMultiLevel9(multiLevel9: String): T {
        super.withMultiLevel9(multiLevel9)
        return this as T
    }

    /**
     * Takes the whole multi-level list in one call, beside the eleven single-index setters; how
     * the list and those setters combine is decided in StreamingTaggerBuilder.
     */
    override fun withMultiLevels(multiLevels: MutableList<String>): T {
        super.withMultiLevels(multiLevels)
        return this as T
    }

    override fun withNetMeasurement(netMeasurement: String): T {
        super.withNetMeasurement(netMeasurement)
        return this as T
    }

    override fun withSerial(serial: String): T {
        super.withSerial(serial)
        return this as T
    }

    override fun withStreamCategory(streamCategory: String): T {
        super.withStreamCategory(streamCategory)
        return this as T
    }

    override fun withStreamName(streamName: String): T {
        super.withStreamName(streamName)
        return this as T
    }

}

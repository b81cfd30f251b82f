package fr.evdevio.streamingtagkotlin.taggers.builders

import fr.evdevio.streamingtagkotlin.enumeration.ConsentType
import fr.evdevio.streamingtagkotlin.enumeration.Implementation
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType
import fr.evdevio.streamingtagkotlin.hit.HitParamType
import fr.evdevio.streamingtagkotlin.providers.environment.EnvironmentDataProvider
import fr.evdevio.streamingtagkotlin.taggers.StreamingTagger
import java.util.AbstractMap
import java.util.EnumMap

/**
 * The StreamingTagger Builder base
 * Provides mainly all common setter signatures.
 */
abstract class StreamingTaggerBuilder(
    internal val environmentDataProvider: EnvironmentDataProvider,
    implementation: Implementation,
    streamingType: StreamingType
) {
    /**
     * These settings are kept as fields outside customerValues. Each stays null until its with...
     * method is called, and only that method can change it.
     */
    internal var serial: String? = null
        private set
    internal var authUrl: String? = null
        private set
    internal var fallbackCollectURL: String? = null
        private set
    internal var consentType: ConsentType? = null
        private set
    internal var streamName: String? = null
        private set
    internal var streamingType: StreamingType? = null
    /**
     * withMultiLevels stores the caller's list itself, not a copy, so later edits the caller makes
     * to that list still show here.
     */
    var multiLevels: MutableList<String> = ArrayList()
    internal var implementation: Implementation = Implementation.MANUAL
    /**
     * Holds one value per HitParamType, so a repeated with... call replaces the earlier value.
     * EnumMap keeps keys in enum declaration order and rejects null keys.
     */
    internal val customerValues: AbstractMap<HitParamType, String> =
        EnumMap(HitParamType::class.java)

    /**
     * Property initializers and init blocks run in source order, so this runs after implementation
     * got its MANUAL default. Moving this block above that declaration would let MANUAL overwrite
     * the constructor argument.
     */
    init {
        this.implementation = implementation
        this.streamingType = streamingType
    }

    open fun withAuthUrl(authUrl: String): StreamingTaggerBuilder {
        this.authUrl = authUrl
        return this
    }

    open fun withCast(isCasting: Boolean): StreamingTaggerBuilder {
        // Casting is only stored as "1". False removes the key instead of storing "0", so
        // withCast(false) also undoes an earlier withCast(true).
        if (isCasting) {
            this.customerValues[HitParamType.IS_CASTING] = "1"
        } else {
            this.customerValues.remove(HitParamType.IS_CASTING)
        }
        return this
    }

    open fun withConsentString(consentString: String): StreamingTaggerBuilder {
        // An empty string is stored as given, and a later call overwrites it.
        this.customerValues[HitParamType.CONSENT_STRING] = consentString
        return this
    }

    open fun withConsentType(consentType: ConsentType): StreamingTaggerBuilder {
        this.consentType = consentType
        return this
    }

    open fun withFallbackCollectUrl(fallbackCollectUrl: String): StreamingTaggerBuilder {
        this.fallbackCollectURL = fallbackCollectUrl
        return this
    }

    open fun withLevel1(level1: String): StreamingTaggerBuilder {
        this.customerValues[HitParamType.LEVEL1] = level1
        return this
    }

    open fun withLevel2(level2: String): StreamingTaggerBuilder {
        this.customerValues[HitParamType.LEVEL2] = level2
        return this
    }

    open fun withLevel3(level3: String): StreamingTaggerBuilder {
        this.customerValues[HitParamType.LEVEL3] = level3
        return this
    }

    open fun withLevel4(level4: String): StreamingTaggerBuilder {
        this.customerValues[HitParamType.LEVEL4] = level4
        return this
    }

    open fun withLevel5(level5: String): StreamingTaggerBuilder {
        this.customerValues[HitParamType.LEVEL5] = level5
        return this
    }

    open fun withMediaChannel(mediaChannel: String): StreamingTaggerBuilder {
        customerValues[HitParamType.MEDIA_CHANNEL] = mediaChannel
        return this
    }

    open fun withMediaContentId(mediaContentId: String): StreamingTaggerBuilder {
        customerValues[HitParamType.MEDIA_CONTENT_ID] = mediaContentId
        return this
    }

    open fun withMediaDiffMode(mediaDiffMode: String): StreamingTaggerBuilder {
        customerValues[HitParamType.MEDIA_DIFF_MODE] = mediaDiffMode
        return this
    }

    open fun withMediaProvider(mediaProvider: String): StreamingTaggerBuilder {
        customerValues[HitParamType.MEDIA_PROVIDER] = mediaProvider
        return this
    }

    /**
     * @deprecated withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels
     */
    @Deprecated(
        "withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels",
        ReplaceWith("withMultiLevels()")
    )
    /**
     * The numbered multi-level setters write single keys into customerValues, apart from the
     * multiLevels list, so both forms can be set on the same builder.
     */
    open fun withMultiLevel1(multiLevel1: String): StreamingTaggerBuilder {
        this.customerValues[HitParamType.MULTI_LEVEL1] = multiLevel1
        return this
    }

    /**
     * @deprecated withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels
     */
    @Deprecated(
        "withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels",
        ReplaceWith("withMultiLevels()")
    )
    open fun withMultiLevel10(multiLevel10: String): StreamingTaggerBuilder {
        this.customerValues[HitParamType.MULTI_LEVEL10] = multiLevel10
        return this
    }

    /**
     * @deprecated withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels
     */
    @Deprecated(
        "withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels",
        ReplaceWith("withMultiLevels()")
    )
    open fun withMultiLevel11(multiLevel11: String): StreamingTaggerBuilder {
        this.customerValues[HitParamType.MULTI_LEVEL11] = multiLevel11
        return this
    }

    /**
     * @deprecated withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels
     */
    @Deprecated(
        "withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels",
        ReplaceWith("withMultiLevels()")
    )
    open fun withMultiLevel2(multiLevel2: String): StreamingTaggerBuilder {
        this.customerValues[HitParamType.MULTI_LEVEL2] = multiLevel2
        return this
    }

    /**
     * @deprecated withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels
     */
    @Deprecated(
        "withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels",
        ReplaceWith("withMultiLevels()")
    )
    open fun withMultiLevel3(multiLevel3: String): StreamingTaggerBuilder {
        this.customerValues[HitParamType.MULTI_LEVEL3] = multiLevel3
        return this
    }

    /**
     * @deprecated withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels
     */
    @Deprecated(
        "withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels",
        ReplaceWith("withMultiLevels()")
    )
    open fun withMultiLevel4(multiLevel4: String): StreamingTaggerBuilder {
        this.customerValues[HitParamType.MULTI_LEVEL4] = multiLevel4
        return this
    }

    /**
     * @deprecated withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels
     */
    @Deprecated(
        "withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels",
        ReplaceWith("withMultiLevels()")
    )
    open fun withMultiLevel5(multiLevel5: String): StreamingTaggerBuilder {
        this.customerValues[HitParamType.MULTI_LEVEL5] = multiLevel5
        return this
    }

    /**
     * @deprecated withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels
     */
    @Deprecated(
        "withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels",
        ReplaceWith("withMultiLevels()")
    )
    open fun withMultiLevel6(multiLevel6: String): StreamingTaggerBuilder {
        this.customerValues[HitParamType.MULTI_LEVEL6] = multiLevel6
        return this
    }

    /**
     * @deprecated withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels
     */
    @Deprecated(
        "withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels",
        ReplaceWith("withMultiLevels()")
    )
    open fun withMultiLevel7(multiLevel7: String): StreamingTaggerBuilder {
        this.customerValues[HitParamType.MULTI_LEVEL7] = multiLevel7
        return this
    }

    /**
     * @deprecated withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels
     */
    @Deprecated(
        "withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels",
        ReplaceWith("withMultiLevels()")
    )
    open fun withMultiLevel8(multiLevel8: String): StreamingTaggerBuilder {
        this.customerValues[HitParamType.MULTI_LEVEL8] = multiLevel8
        return this
    }

    /**
     * @deprecated withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels
     */
    @Deprecated(
        "withMultiLevel1 to withMultiLevel11 are deprecated in favor of withMultiLevels, which is not limited to 11 levels",
        ReplaceWith("withMultiLevels()")
    )
    open fun withMultiLevel9(multiLevel9: String): StreamingTaggerBuilder {
        this.customerValues[HitParamType.MULTI_LEVEL9] = multiLevel9
        return this
    }

    /**
     * Replaces any list set before rather than appending to it.
     */
    open fun withMultiLevels(multiLevels: MutableList<String>): StreamingTaggerBuilder {
        this.multiLevels = multiLevels
        return this
    }

    /**
     * Like the other customerValues setters, the last call for a key wins.
     */
    open fun withNetMeasurement(netMeasurement: String): StreamingTaggerBuilder {
        customerValues[HitParamType.NET_MEASUREMENT] = netMeasurement
        return this
    }

    open fun withSerial(serial: String): StreamingTaggerBuilder {
        this.serial = serial
        return this
    }

    open fun withStreamCategory(streamCategory: String): StreamingTaggerBuilder {
        customerValues[HitParamType.STREAM_CATEGORY] = streamCategory
        return this
    }

    open fun withStreamName(streamName: String): StreamingTaggerBuilder {
        this.streamName = streamName
        return this
    }

    /**
     * Each concrete builder turns the state gathered here into its own tagger.
     */
    abstract fun build(): StreamingTagger
}

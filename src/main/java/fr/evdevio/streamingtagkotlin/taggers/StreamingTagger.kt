/*
 * Chainable configuration surface of a streaming tagger: each setter stores one value in the
 * tagger's user info and returns the tagger so calls can be chained, and destroy ends its use.
 */
package fr.evdevio.streamingtagkotlin.taggers

interface StreamingTagger {
    @Deprecated(
        "MultiLevel1 to MultiLevel11 are deprecated in favor of MultiLevels, which is not limited to 11 levels, which is not limited to 11 levels",
        ReplaceWith("setMultiLevels()")
    )
    /**
     * The eleven numbered setters each write one fixed level key in the customer values, separate
     * from the list set by setMultiLevels, so both can be set at once.
     */
    fun setMultiLevel1(multiLevel1: String): StreamingTagger

    @Deprecated(
        "MultiLevel1 to MultiLevel11 are deprecated in favor of MultiLevels, which is not limited to 11 levels",
        ReplaceWith("setMultiLevels()")
    )
    fun setMultiLevel2(multiLevel2: String): StreamingTagger

    @Deprecated(
        "MultiLevel1 to MultiLevel11 are deprecated in favor of MultiLevels, which is not limited to 11 levels",
        ReplaceWith("setMultiLevels()")
    )
    fun setMultiLevel3(multiLevel3: String): StreamingTagger

    @Deprecated(
        "MultiLevel1 to MultiLevel11 are deprecated in favor of MultiLevels, which is not limited to 11 levels",
        ReplaceWith("setMultiLevels()")
    )
    fun setMultiLevel4(multiLevel4: String): StreamingTagger

    @Deprecated(
        "MultiLevel1 to MultiLevel11 are deprecated in favor of MultiLevels, which is not limited to 11 levels",
        ReplaceWith("setMultiLevels()")
    )
    fun setMultiLevel5(multiLevel5: String): StreamingTagger

    @Deprecated(
        "MultiLevel1 to MultiLevel11 are deprecated in favor of MultiLevels, which is not limited to 11 levels",
        ReplaceWith("setMultiLevels()")
    )
    fun setMultiLevel6(multiLevel6: String): StreamingTagger

    @Deprecated(
        "MultiLevel1 to MultiLevel11 are deprecated in favor of MultiLevels, which is not limited to 11 levels",
        ReplaceWith("setMultiLevels()")
    )
    fun setMultiLevel7(multiLevel7: String): StreamingTagger

    @Deprecated(
        "MultiLevel1 to MultiLevel11 are deprecated in favor of MultiLevels, which is not limited to 11 levels",
        ReplaceWith("setMultiLevels()")
    )
    fun setMultiLevel8(multiLevel8: String): StreamingTagger

    @Deprecated(
        "MultiLevel1 to MultiLevel11 are deprecated in favor of MultiLevels, which is not limited to 11 levels",
        ReplaceWith("setMultiLevels()")
    )
    fun setMultiLevel9(multiLevel9: String): StreamingTagger

    @Deprecated(
        "MultiLevel1 to MultiLevel11 are deprecated in favor of MultiLevels, which is not limited to 11 levels",
        ReplaceWith("setMultiLevels()")
    )
    fun setMultiLevel10(multiLevel10: String): StreamingTagger

    @Deprecated(
        "MultiLevel1 to MultiLevel11 are deprecated in favor of MultiLevels, which is not limited to 11 levels",
        ReplaceWith("setMultiLevels()")
    )
    fun setMultiLevel11(multiLevel11: String): StreamingTagger

    /**
     * Replaces the whole level list with a copy of the given one, so later changes to the caller's
     * list are not seen; unlike the other setters it returns the implementation type.
     */
    fun setMultiLevels(multiLevels: List<String>): StreamingTaggerImpl

    fun setMediaContentId(mediaContentId: String): StreamingTagger

    fun setMediaChannel(mediaChannel: String): StreamingTagger

    fun setMediaDiffMode(mediaDiffMode: String): StreamingTagger

    /**
     * The shown implementation stores this value as is, overwriting any earlier consent string.
     */
    fun setConsentString(consentString: String): StreamingTagger

    fun setNetMeasurement(netMeasurement: String): StreamingTagger

    /**
     * true sets the casting flag, false removes it rather than storing a false value.
     */
    fun setCast(isCasting: Boolean): StreamingTagger

    /**
     * After this call the tagger must not be reused: reading its behavior throws
     * TaggerDisabledException, and so does a second destroy.
     */
    @Throws(InterruptedException::class)
    fun destroy()
}

/*
 * Shared base of the concrete streaming taggers: the constructor validates the builder, turns its
 * fields into a UserInfoProviderImpl, picks the player callbacks that fit the builder's kind, and
 * wires an AuthImpl, a SessionManager and a Behavior on top of that provider. The setters
 * afterwards only edit the provider's customer values or level list, which the session and
 * behavior see because they were given the same provider instance. destroy tears the chain down
 * and leaves behavior null, after which every read of behavior throws.
 */
package fr.evdevio.streamingtagkotlin.taggers

import android.util.Log
import fr.evdevio.streamingtagkotlin.auth.AuthImpl
import fr.evdevio.streamingtagkotlin.behaviors.Behavior
import fr.evdevio.streamingtagkotlin.behaviors.BehaviorBuilder
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType
import fr.evdevio.streamingtagkotlin.exception.TaggerDisabledException
import fr.evdevio.streamingtagkotlin.hit.HitParamType
import fr.evdevio.streamingtagkotlin.providers.environment.EnvironmentDataProvider
import fr.evdevio.streamingtagkotlin.providers.user.UserInfoProvider
import fr.evdevio.streamingtagkotlin.providers.user.UserInfoProviderImpl
import fr.evdevio.streamingtagkotlin.session.SessionManager
import fr.evdevio.streamingtagkotlin.taggers.builders.StreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.builders.manual.LiveStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.builders.manual.ReplayStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.builders.probe.LiveProbeStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.builders.probe.ReplayProbeStreamingTaggerBuilder
import fr.evdevio.streamingtagkotlin.taggers.configuration.validator.TagConfigurationValidator

abstract class StreamingTaggerImpl(streamingTaggerBuilder: StreamingTaggerBuilder) :
    StreamingTagger {

    private val environmentDataProvider: EnvironmentDataProvider
    private val userInfoProviderImpl: UserInfoProviderImpl
    /**
     * Exposes the same provider object through its interface type, so the setters and the session
     * share one instance.
     */
    internal val userInfoProvider: UserInfoProvider
        get() = userInfoProviderImpl
    private val sessionManager: SessionManager

    // Reading the behavior of a destroyed tagger throws
    internal var behavior: Behavior? = null
        get() {
            // The null check runs inside the getter, so even a safe call such as
            // behavior?.disable() throws instead of skipping once the field is null.
            if (field == null) throw TaggerDisabledException()
            return field
        }

    /**
     * Order matters: the builder is validated before its required fields are read with !!, the
     * user info provider must exist before the auth setup writes into it, and the session manager
     * must exist before the behavior is built from it.
     */
    init {
        environmentDataProvider = streamingTaggerBuilder.environmentDataProvider
        TagConfigurationValidator.validate(streamingTaggerBuilder)
        // Each !! throws NullPointerException should a required builder field still be null here.
        val streamingType = streamingTaggerBuilder.streamingType!!
        userInfoProviderImpl = UserInfoProviderImpl(
            streamingTaggerBuilder.streamingType!!,
            streamingTaggerBuilder.serial!!,
            streamingTaggerBuilder.consentType!!,
            streamingTaggerBuilder.implementation,
            streamingTaggerBuilder.streamName!!
        )
        with(userInfoProviderImpl) {
            customerValues = streamingTaggerBuilder.customerValues
            fallbackCollectUrl = streamingTaggerBuilder.fallbackCollectURL
            multiLevels = streamingTaggerBuilder.multiLevels
            // Callbacks depend on the builder kind: a live probe gets the player state callback, a
            // manual live builder gets the offset callback only for LIVE_TIMESHIFTING, and both
            // replay kinds get the position callback and stream length.
            if (streamingTaggerBuilder is LiveProbeStreamingTaggerBuilder) {
                playerStateCallback = streamingTaggerBuilder.playerStateCallback
            } else if (streamingTaggerBuilder is LiveStreamingTaggerBuilder) {
                if (streamingType == StreamingType.LIVE_TIMESHIFTING) {
                    offsetCallback = streamingTaggerBuilder.offsetCallback
                }
            } else if (streamingTaggerBuilder is ReplayStreamingTaggerBuilder) {
                positionCallback = streamingTaggerBuilder.positionCallback
                // A missing stream length becomes 0.
                streamLength = streamingTaggerBuilder.streamLength ?: 0
            } else if (streamingTaggerBuilder is ReplayProbeStreamingTaggerBuilder) {
                positionCallback = streamingTaggerBuilder.positionCallback
                streamLength = streamingTaggerBuilder.streamLength ?: 0
            }
        }
        // A URL that is null, empty or only whitespace, such as "  ", falls back to AuthImpl()
        // with no URL, and authUrl on the provider is not written.
        val auth = streamingTaggerBuilder.authUrl.let {
            if (it != null && !it.isBlank()) {
                // The URL is stored on the provider first, and AuthImpl is then built from that
                // stored value.
                userInfoProviderImpl.authUrl = streamingTaggerBuilder.authUrl
                AuthImpl(userInfoProviderImpl.authUrl!!)
            } else {
                AuthImpl()
            }
        }
        sessionManager = SessionManager(auth, streamingTaggerBuilder.environmentDataProvider, userInfoProviderImpl)

        // Built last because it takes the finished session manager; from here on behavior is
        // non-null until destroy.
        behavior = BehaviorBuilder().build(sessionManager, userInfoProviderImpl)
    }

    override fun setMultiLevels(multiLevels: List<String>): StreamingTaggerImpl {
        // Stores a copy, so later edits to the caller's list do not reach the tagger.
        userInfoProvider.multiLevels = multiLevels.toMutableList()
        return this
    }

    /**
     * Sets the casting flag in the customer values: "1" while casting, removed otherwise.
     *
     * @param isCasting Is casting or not, as a boolean
     */
    override fun setCast(isCasting: Boolean): StreamingTaggerImpl {
        if (isCasting) {
            userInfoProvider.customerValues[HitParamType.IS_CASTING] = "1"
        } else {
            userInfoProvider.customerValues.remove(HitParamType.IS_CASTING)
        }
        return this
    }

    /**
     * Stores the consent string in the customer values.
     *
     * @param consentString vendor consent String
     */
    override fun setConsentString(consentString: String): StreamingTaggerImpl {
        userInfoProvider.customerValues[HitParamType.CONSENT_STRING] = consentString
        return this
    }

    override fun setMediaChannel(mediaChannel: String): StreamingTaggerImpl {
        // Each of these setters overwrites a single customer-value key, so the last call for a key
        // wins.
        userInfoProvider.customerValues[HitParamType.MEDIA_CHANNEL] = mediaChannel
        return this
    }

    override fun setMediaContentId(mediaContentId: String): StreamingTaggerImpl {
        userInfoProvider.customerValues[HitParamType.MEDIA_CONTENT_ID] = mediaContentId
        return this
    }

    override fun setMediaDiffMode(mediaDiffMode: String): StreamingTaggerImpl {
        userInfoProvider.customerValues[HitParamType.MEDIA_DIFF_MODE] = mediaDiffMode
        return this
    }

    override fun setNetMeasurement(netMeasurement: String): StreamingTaggerImpl {
        userInfoProvider.customerValues[HitParamType.NET_MEASUREMENT] = netMeasurement
        return this
    }

    override fun setMultiLevel1(multiLevel1: String): StreamingTaggerImpl {

        // Writes its own numbered key in the customer values; it does not touch the multiLevels
        // list, so both can coexist.
        userInfoProvider.customerValues[HitParamType.MULTI_LEVEL1] = multiLevel1
        return this
    }

    override fun setMultiLevel10(multiLevel10: String): StreamingTaggerImpl {

        userInfoProvider.customerValues[HitParamType.MULTI_LEVEL10] = multiLevel10
        return this
    }

    override fun setMultiLevel11(multiLevel11: String): StreamingTaggerImpl {

        userInfoProvider.customerValues[HitParamType.MULTI_LEVEL11] = multiLevel11
        return this
    }

    override fun setMultiLevel2(multiLevel2: String): StreamingTaggerImpl {

        userInfoProvider.customerValues[HitParamType.MULTI_LEVEL2] = multiLevel2
        return this
    }

    override fun setMultiLevel3(multiLevel3: String): StreamingTaggerImpl {

        userInfoProvider.customerValues[HitParamType.MULTI_LEVEL3] = multiLevel3
        return this
    }

    override fun setMultiLevel4(multiLevel4: String): StreamingTaggerImpl {

        userInfoProvider.customerValues[HitParamType.MULTI_LEVEL4] = multiLevel4
        return this
    }

    override fun setMultiLevel5(multiLevel5: String): StreamingTaggerImpl {

        userInfoProvider.customerValues[HitParamType.MULTI_LEVEL5] = multiLevel5
        return this
    }

    override fun setMultiLevel6(multiLevel6: String): StreamingTaggerImpl {

        userInfoProvider.customerValues[HitParamType.MULTI_LEVEL6] = multiLevel6
        return this
    }

    override fun setMultiLevel7(multiLevel7: String): StreamingTaggerImpl {

        userInfoProvider.customerValues[HitParamType.MULTI_LEVEL7] = multiLevel7
        return this
    }

    override fun setMultiLevel8(multiLevel8: String): StreamingTaggerImpl {

        userInfoProvider.customerValues[HitParamType.MULTI_LEVEL8] = multiLevel8
        return this
    }

    override fun setMultiLevel9(multiLevel9: String): StreamingTaggerImpl {

        userInfoProvider.customerValues[HitParamType.MULTI_LEVEL9] = multiLevel9
        return this
    }

    /**
     * Disables this tagger: its behavior, its session manager and the reachability observation
     */
    @Throws(InterruptedException::class)
    override fun destroy() {
        // On a second destroy this line throws TaggerDisabledException, because the getter rejects
        // the null field before the safe call applies.
        behavior?.disable()
        // Nulling the field is what turns every later behavior read into TaggerDisabledException.
        behavior = null
        // The behavior is disabled before the session manager it was built on is destroyed.
        sessionManager.destroy()
        // Reachability observation on the environment provider, which came from the builder, is
        // stopped last.
        environmentDataProvider.stopObservingReachabilityChanges()
        Log.w(LOG_TAG, "This tagger has been disabled successfully. /!\\ FROM NOW ON, DO NOT REUSE THIS TAGGER AGAIN")
    }

    companion object {
        /**
         * Log tag used for the disable warning written by destroy.
         */
        const val LOG_TAG = "STREAM_TAGGER_IMPL"
    }
}

/*
 * Models one streaming analytics hit and turns it into a collection URI. The secondary constructor
 * takes the user-level fields from a UserInfoProvider and starts sessionInfos as an empty EnumMap.
 * buildUrl fills that map with per-call values on every call, so the map changes from one call to
 * the next. It then merges customer, environment and session values by precedence into query
 * parameters sorted by key. Those parameters go after the collect URI's path and the serial.
 */
package fr.evdevio.streamingtagkotlin.hit

import android.net.Uri
import fr.evdevio.streamingtagkotlin.auth.response.AuthResponse
import fr.evdevio.streamingtagkotlin.enumeration.ConsentType
import fr.evdevio.streamingtagkotlin.enumeration.TransmissionType
import fr.evdevio.streamingtagkotlin.providers.user.UserInfoProvider
import fr.evdevio.streamingtagkotlin.technical.serializers.AbstractMapSerializer
import fr.evdevio.streamingtagkotlin.technical.serializers.UriSerializer
import java.util.AbstractMap
import java.util.EnumMap
import java.util.HashMap
import kotlin.random.Random
import kotlinx.serialization.Serializable

@Serializable
class Hit (
    private val previousPosition: Int,
    val streamingEvent: StreamingEvent,
    @Serializable(with = UriSerializer::class)
    private val collectUri: Uri,
    var serial: String,
    private val streamName: String,
    private val streamLength: Int,
    @Serializable(AbstractMapSerializer::class)
    private val customerValues: AbstractMap<HitParamType, String>,
    private val multiLevels: List<String>,
    @Serializable(AbstractMapSerializer::class)
    private val environmentInfos: AbstractMap<HitParamType, String>,
    @Serializable(AbstractMapSerializer::class)
    private val sessionInfos: AbstractMap<HitParamType, String>,
    private val consentType: ConsentType,
    var rank: Int,
    var authResponse: AuthResponse,
    private val transmissionType: TransmissionType = TransmissionType.STANDARD,
    var disconnectedId: Int? = null,
    var creationTS: Long? = null
) {

    /**
     * Takes serial, stream name and length, customer values, multi-levels and consent from the
     * provider; disconnectedId and creationTS stay null.
     */
    constructor(
        userInfoProvider: UserInfoProvider,
        environmentInfos: AbstractMap<HitParamType, String>,
        streamingEvent: StreamingEvent,
        collectUri: Uri,
        rank: Int,
        previousPosition: Int,
        authResponse: AuthResponse,
        transmissionType: TransmissionType
    ) : this(
        previousPosition,
        streamingEvent,
        collectUri,
        userInfoProvider.serial,
        userInfoProvider.streamName,
        userInfoProvider.streamLength,
        userInfoProvider.customerValues,
        userInfoProvider.multiLevels,
        environmentInfos,
        EnumMap(HitParamType::class.java),
        userInfoProvider.consentType,
        rank,
        authResponse,
        transmissionType
    )

    /**
     * Each call draws a fresh cache breaker, so two calls on the same hit give different URIs; it
     * also overwrites entries in sessionInfos.
     */
    fun buildUrl(): Uri {
        var localCreationTS: Long? = null
        val creationTS = creationTS
        
        if (creationTS != null) {
            // Shifts the creation time by the server offset; with creationTS 1000 and offset 200,
            // the timestamp sent is 800.
            localCreationTS = creationTS - authResponse.serverTimestampOffset
        }

        // The upper bound is exclusive, so the value falls between 1 and 999,999,999.
        val cacheBreaker = Random.nextInt(1, 1_000_000_000).toString()
        sessionInfos[HitParamType.CACHE_BREAKER] = cacheBreaker
        sessionInfos[HitParamType.POSITION] = streamingEvent.position.toString()

        if (streamingEvent.offset != null) {
            sessionInfos[HitParamType.OFFSET] = streamingEvent.offset.toString()
        }

        sessionInfos[HitParamType.PREVIOUS_POSITION] = previousPosition.toString()
        sessionInfos[HitParamType.DURATION] = streamLength.toString()
        sessionInfos[HitParamType.EVENT_STATE] = streamingEvent.eventState.value.toString()
        sessionInfos[HitParamType.EVENT_TYPE] = streamingEvent.eventType.value
        sessionInfos[HitParamType.SESSION_ID] = authResponse.cmsVI
        sessionInfos[HitParamType.RANK] = rank.toString()
        sessionInfos[HitParamType.STREAM_NAME] = streamName
        sessionInfos[HitParamType.CONSENT_TYPE] = consentType.value

        val uriBuilder = Uri.Builder()
        uriBuilder
            .scheme(collectUri.scheme)
            .encodedAuthority(collectUri.authority)
            .encodedPath(collectUri.encodedPath)
            .appendPath(serial)

        // The copy lets TRANSMISSION_TYPE be added without changing customerValues itself.
        val hitCustomerValues = HashMap<HitParamType, String>(customerValues)
        if (transmissionType != TransmissionType.STANDARD) {
            // Written into a per-call copy of customerValues so it outranks the other maps without
            // reaching other hits.
            hitCustomerValues[HitParamType.TRANSMISSION_TYPE] = transmissionType.value
        }

        val queryMap = HashMap<String, String>()

        // Customer values take precedence over environment infos, which take precedence over session infos
        for (hitParamType in sortedParamTypes) {
            // The first non-null value wins, so a blank customer value hides a non-blank
            // environment or session value, and the parameter is then dropped.
            var paramValue = hitCustomerValues[hitParamType]

            if (paramValue == null) {
                paramValue = environmentInfos[hitParamType]
            }

            if (paramValue == null) {
                paramValue = sessionInfos[hitParamType]
            }

            if (paramValue != null && !paramValue.isBlank()) {
                // Since && binds tighter than ||, every type except DEVICE_ID and USER_ID passes;
                // those two are sent only under OPT_IN.
                if (hitParamType != HitParamType.DEVICE_ID &&
                    hitParamType != HitParamType.USER_ID ||
                    consentType == ConsentType.OPT_IN
                ) {
                    queryMap[hitParamType.code] = paramValue
                }
            }

            // A positive adjusted timestamp replaces any map value for TIMESTAMP; zero or a
            // negative result leaves the map value, if any.
            if (hitParamType == HitParamType.TIMESTAMP && localCreationTS != null) {
                if (localCreationTS > 0L) {
                    queryMap[hitParamType.code] = localCreationTS.toString()
                }
            }

            // PLAYER_NAME is always sent as "1", whatever the maps hold.
            if (hitParamType == HitParamType.PLAYER_NAME) {
                queryMap[hitParamType.code] = "1"
            }
        }

        for (index in multiLevels.indices) {
            val multiLevel = multiLevels[index]
            if (!multiLevel.isBlank()) {
                // Numbering starts at 1, and blank entries still use up an index: ["a", "", "b"]
                // gives suffixes 1 and 3.
                queryMap[HitParamType.MULTI_LEVELS.code + (index + 1)] = multiLevel
            }
        }

        // The keys are sorted as strings, so the query order is fixed but lexical; a key ending in
        // 10 comes before one ending in 2.
        queryMap.entries.sortedBy { it.key }.forEach {uriBuilder.appendQueryParameter(it.key, it.value)}

        return uriBuilder.build()
    }


    companion object {
        /**
         * Sorted once when the class loads and shared by every hit.
         */
        private val sortedParamTypes = HitParamType.values().sortedBy { it.code }
    }

}

/*
 * Holds the settings for one stream session (stream identity, consent, optional player callbacks,
 * URLs, customer hit values and level names) as a mutable, cloneable base type. equals and
 * hashCode both use all thirteen fields, so equal instances hash alike. The five lateinit fields
 * must be assigned before equals, hashCode or clone-based comparisons run. clone gives the copy
 * its own map and list, while every other field stays shared with the source.
 */
package fr.evdevio.streamingtagkotlin.providers.user

import fr.evdevio.streamingtagkotlin.enumeration.ConsentType
import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.enumeration.Implementation
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType
import fr.evdevio.streamingtagkotlin.hit.HitParamType
import java.util.AbstractMap
import java.util.EnumMap

abstract class UserInfoProvider: Cloneable {

    /**
     * Reading any of these five before assignment throws UninitializedPropertyAccessException,
     * which equals and hashCode would hit on a partly built instance.
     */
    lateinit var streamingType: StreamingType
    lateinit var serial: String
    lateinit var consentType: ConsentType
    lateinit var implementation: Implementation
    lateinit var streamName: String
    /**
     * Optional player callbacks; hashCode counts a null one as 0.
     */
    var playerStateCallback: (() -> EventState)? = null
    var positionCallback: (() -> Int)? = null
    var offsetCallback: (() -> Int)? = null
    var streamLength: Int = 0
    var fallbackCollectUrl: String? = null
    var authUrl: String? = null
    /**
     * EnumMap keyed by HitParamType keeps entries in enum declaration order, and map equality
     * compares entries only.
     */
    internal var customerValues: AbstractMap<HitParamType, String> = EnumMap(HitParamType::class.java)
    var multiLevels: MutableList<String> = ArrayList()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Matching the exact runtime class keeps equals symmetric, so a subclass instance never
        // equals an instance of another class.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as UserInfoProvider
        if (this.serial != other.serial) {
            return false
        }
        if (this.consentType != other.consentType) {
            return false
        }
        if (this.streamingType != other.streamingType) {
            return false
        }
        // Function values are compared with their own equals, which for ordinary lambdas is
        // identity, so separately created but identical callbacks make two providers unequal.
        if (this.playerStateCallback != other.playerStateCallback) {
            return false
        }
        if (this.positionCallback != other.positionCallback) {
            return false
        }
        if (this.offsetCallback != other.offsetCallback) {
            return false
        }
        if (this.implementation != other.implementation) {
            return false
        }
        if (this.streamName != other.streamName) {
            return false
        }
        if (this.streamLength != other.streamLength) {
            return false
        }
        if (this.customerValues != other.customerValues) {
            return false
        }
        if (this.authUrl != other.authUrl) {
            return false
        }
        if (this.fallbackCollectUrl != other.fallbackCollectUrl) {
            return false
        }
        if (this.multiLevels != other.multiLevels) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Multiplying by 31 per field wraps silently on Int overflow; a change of 1 in
        // streamLength alone shifts the result by 31^4 = 923521, since four more fields follow it.
        var result = serial.hashCode()
        result = 31 * result + consentType.hashCode()
        result = 31 * result + streamingType.hashCode()
        result = 31 * result + (playerStateCallback?.hashCode() ?: 0)
        result = 31 * result + (positionCallback?.hashCode() ?: 0)
        result = 31 * result + (offsetCallback?.hashCode() ?: 0)
        result = 31 * result + implementation.hashCode()
        result = 31 * result + streamName.hashCode()
        result = 31 * result + streamLength
        result = 31 * result + customerValues.hashCode()
        result = 31 * result + (authUrl?.hashCode() ?: 0)
        result = 31 * result + (fallbackCollectUrl?.hashCode() ?: 0)
        result = 31 * result + multiLevels.hashCode()
        return result
    }

    // Copies the customer values map and the multi-level list so the clone does not share them
    public override fun clone(): UserInfoProvider {
        // super.clone copies fields shallowly, so callbacks and strings stay shared between source
        // and clone.
        val userInfoProvider = super.clone() as UserInfoProvider
        with(userInfoProvider) {
            // Inside with and apply, this means the clone or the new map, so this@UserInfoProvider
            // is needed to name the source.
            this.customerValues = EnumMap<HitParamType, String>(HitParamType::class.java).apply { this.putAll(this@UserInfoProvider.customerValues) }
            this.multiLevels = ArrayList(this@UserInfoProvider.multiLevels)
        }
        return userInfoProvider
    }

}

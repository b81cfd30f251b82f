/*
 * Models a server's authorization reply: access level, collect URIs, a cmsVI value and a server
 * clock offset. Instances come from parsing the reply string in the secondary constructor, which
 * starts from the defaults and overwrites parsed fields, or from generate(), which builds a local
 * response instead. The class is kotlinx-serializable, with URIs handled by UriSerializer.
 */
package fr.evdevio.streamingtagkotlin.auth.response

import android.net.Uri
import fr.evdevio.streamingtagkotlin.R
import fr.evdevio.streamingtagkotlin.auth.AuthAccessType
import fr.evdevio.streamingtagkotlin.exception.BadAuthResponseFromServer
import fr.evdevio.streamingtagkotlin.technical.ContextHolder
import fr.evdevio.streamingtagkotlin.technical.serializers.UriSerializer
import kotlinx.serialization.Serializable
import java.util.Locale
import kotlin.jvm.Throws
import kotlin.random.Random
import kotlin.random.nextULong

@Serializable
class AuthResponse(
        var access: AuthAccessType   = AuthAccessType.FULL,
        @Serializable(with = UriSerializer::class)
        var collectUri: Uri          = DEFAULT_COLLECT_URI,
        @Serializable(with = UriSerializer::class)
        var compactCollectUri: Uri   = DEFAULT_COMPACT_URI,
        var cmsVI: String            = "",

        var responseType: AuthResponseType = AuthResponseType.PROVIDED,
        var serverTimestampOffset: Long = 0

) {

    companion object {
        /**
         * Both default URIs are read from string resources once, when the companion is
         * initialized.
         */
        internal val DEFAULT_COLLECT_URI: Uri = Uri.parse(
            ContextHolder.getString(R.string.defaultCollectUrl)
        )
        internal val DEFAULT_COMPACT_URI: Uri = Uri.parse(
            ContextHolder.getString(R.string.defaultCompactUrl)
        )

        fun generate() : AuthResponse {
            return AuthResponse().apply {
                responseType = AuthResponseType.GENERATED
                access = AuthAccessType.FULL
                // The draw covers 1 up to, but excluding, the upper bound, and that bound is below
                // Long.MAX_VALUE, so toLong() stays positive.
                cmsVI = Random.nextULong(1u, 638_111_881_101_312_000u).toLong().toString()
            }
        }
    }

    @Throws(BadAuthResponseFromServer::class)
    constructor(authString : String, serverTimestampOffset: Long?) : this(){
        val matchResult = Regex("access=([^|]*)\\|host=(.*)\\|cmsVI=\"([0-9]+)\"").matchEntire(authString)
            ?: throw BadAuthResponseFromServer("Bad format input string")
        try {

            matchResult.groupValues[1].toUpperCase(Locale.ROOT).let {
                access = AuthAccessType.valueOf(it)
            }

            matchResult.groupValues[2].let {
                collectUri = Uri.parse(it)
            }

            matchResult.groupValues[3].let {
                cmsVI = it
            }
            // A null offset leaves the default of 0.
            serverTimestampOffset?.let {
                this.serverTimestampOffset = it
            }
        } catch (e: Exception) {
            throw BadAuthResponseFromServer("Auth response is not valid", e)
        }
    }

}

/*
 * Runs one deferred job per instance, chosen by kind, casting target to the type that job needs:
 * id generation, Facebook SDK start-up, Crashlytics metadata persistence, installation deletion,
 * config reads and a few lookups. Both metadata jobs follow the same pattern: under a lock, take
 * the pending value only if its reference is marked and clear the mark, then write JSON to a
 * session file outside the lock. A target of the wrong type for the kind fails with
 * ClassCastException when call runs.
 */
package app.tasks

import androidx.work.impl.utils.IdGenerator
import androidx.work.impl.utils.IdGeneratorKt
import com.adcolony.sdk.a2_2
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookSdk
import com.facebook.Profile
import com.facebook.ProfileManager
import com.facebook.UserSettingsManager
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.FirebaseInstallationsException
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import com.smaato.sdk.core.dnsbasedresource.DnsBasedResourceCache
import com.smaato.sdk.core.flow.Flow
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.Writer
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import metadata.KeysMap
import metadata.MetadataStore
import metadata.UserDataJson
import org.json.JSONObject

/**
 * Runs one of several deferred tasks on [target], chosen by [kind].
 */
class DispatchingCallable(val target: Any?, val kind: Int) :
    Callable<Any?> {

    /** Writes the pending keys of a keys map to its session file. */
    @Suppress("UNCHECKED_CAST")
    private fun persistKeys() {
        val keysMap = target as a2_2
        (keysMap.d as AtomicReference<Any?>).set(null)
        // Reading the keys and clearing the mark under one lock means a second call finds nothing
        // to write until the keys are marked again, so each change is written once.
        val keyValuePairs: Map<*, *>? = synchronized(keysMap) {
            val reference = keysMap.c as AtomicMarkableReference<KeysMap>
            if (reference.isMarked) {
                val keys = reference.reference.getKeys()
                reference.set(reference.reference, false)
                keys
            } else {
                null
            }
        }
        if (keyValuePairs != null) {
            val userMetadata = keysMap.e as UserMetadata
            val store = userMetadata.a
            val sessionId = userMetadata.c
            // keysMap.b selects the internal-keys file instead of the keys file for the same
            // session.
            val sessionFile = if (keysMap.b) {
                store.fileStore.getSessionFile(sessionId, "internal-keys")
            } else {
                store.fileStore.getSessionFile(sessionId, "keys")
            }
            var writer: Writer? = null
            try {
                val json = JSONObject(keyValuePairs).toString()
                writer = BufferedWriter(OutputStreamWriter(FileOutputStream(sessionFile), MetadataStore.CHARSET))
                writer.write(json)
                writer.flush()
            } catch (e: Exception) {
                Logger.getLogger().w("Error serializing key/value metadata.", e)
                // A failed write removes the session file so no partial JSON stays behind.
                MetadataStore.deleteFile(sessionFile)
            } finally {
                CommonUtils.closeOrLog(writer, "Failed to close key/value metadata file.")
            }
        }
    }

    /**
     * Only kind 2 catches anything; other exceptions from the chosen job, including the declared
     * checked ones, propagate to whoever runs call.
     */
    @Throws(FirebaseInstallationsException::class, IOException::class)
    override fun call(): Any? {
        return when (kind) {
            // Kind 0 returns the value nextId yields for the next_alarm_manager_id key, with none
            // of the range check used for job ids.
            0 -> {
                val idGenerator = target as IdGenerator
                IdGeneratorKt.`access$nextId`(idGenerator.a, "next_alarm_manager_id")
            }
            1 -> {
                val callback = target as FacebookSdk.InitializeCallback?
                AccessTokenManager.getInstance().loadCurrentAccessToken()
                ProfileManager.getInstance().loadCurrentProfile()
                // The profile is fetched only when a current token is active and no profile is
                // cached yet.
                if (AccessToken.isCurrentAccessTokenActive()) {
                    if (Profile.getCurrentProfile() == null) {
                        Profile.fetchProfileForCurrentAccessToken()
                    }
                }
                // The optional callback runs before the event logger is set up, and pending events
                // are flushed last.
                callback?.onInitialized()
                AppEventsLogger.initializeLib(FacebookSdk.getApplicationContext(), FacebookSdk.c)
                UserSettingsManager.logIfAutoAppLinkEnabled()
                val applicationContext = FacebookSdk.getApplicationContext().applicationContext
                AppEventsLogger.newLogger(applicationContext).flush()
                null
            }
            2 -> {
                val userMetadata = target as UserMetadata
                var changed = false
                var userId: String? = null
                // The lock is on userMetadata.f itself, the same reference whose mark flags a
                // pending user id.
                synchronized(userMetadata.f) {
                    if (userMetadata.f.isMarked) {
                        userId = userMetadata.getUserId()
                        userMetadata.f.set(userId, false)
                        changed = true
                    }
                }
                // Unlike the keys job, a failed user-data write leaves the file in place.
                if (changed) {
                    val sessionFile = userMetadata.a.fileStore.getSessionFile(userMetadata.c, "user-data")
                    var writer: Writer? = null
                    try {
                        val json = UserDataJson(userId).toString()
                        writer = BufferedWriter(OutputStreamWriter(FileOutputStream(sessionFile), MetadataStore.CHARSET))
                        writer.write(json)
                        writer.flush()
                    } catch (e: Exception) {
                        Logger.getLogger().w("Error serializing user metadata.", e)
                    } finally {
                        CommonUtils.closeOrLog(writer, "Failed to close user metadata file.")
                    }
                }
                null
            }
            3 -> {
                persistKeys()
                null
            }
            4 -> {
                val installations = target as FirebaseInstallations
                installations.k(null)
                val entry = installations.e()
                // The installation is deleted on the backend only if the entry is registered; the
                // entry without a generated FID is passed to f in both cases.
                if (entry.isRegistered) {
                    val apiKey = installations.d()
                    val firebaseInstallationId = entry.firebaseInstallationId
                    val projectId = installations.a.options.projectId
                    val refreshToken = entry.refreshToken
                    installations.b.deleteFirebaseInstallation(apiKey, firebaseInstallationId, projectId, refreshToken)
                }
                installations.f(entry.withNoGeneratedFid())
                null
            }
            // Kind 5 returns the config for the firebase namespace.
            5 -> (target as RemoteConfigComponent).get("firebase")
            6 -> (target as ConfigStorageClient).read()
            // Returns the held Runnable, or null, without clearing the reference.
            7 -> (target as AtomicReference<*>).get() as Runnable?
            8 -> DnsBasedResourceCache.a(target as DnsBasedResourceCache)
            else -> Flow.a(target as Throwable)
        }
    }
}

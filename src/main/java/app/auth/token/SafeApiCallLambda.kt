/*
 * Runs a suspending network call and turns its outcome into a NetworkManager.ApiResult, so callers
 * test a result value rather than catching exceptions. The connectivity check comes first, and
 * then the value of block is wrapped as Success. A thrown IOException or HttpException becomes an
 * Error carrying a code and message, and any other throwable becomes an Error with no arguments.
 */
package app.auth.token

import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.logd
import com.jaltevo.app.extension.sendNonFatal
import com.jaltevo.app.network.NetworkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.IOException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

import retrofit2.HttpException

/**
 * Throws only CancellationException. Any other Throwable from the connectivity check or from block becomes an Error result,
 * and without internet access block never runs.
 */
suspend fun <T> CoroutineScope.safeApiCall(block: suspend () -> T): NetworkManager.ApiResult<T> {
    return try {
        if (NetworkManager.hasInternetAccess()) NetworkManager.ApiResult.Success(block())
        else {
            logd("INTERNET_ERROR", "Device has NO internet")
            NetworkManager.ApiResult.Error()
        }
    } catch (t: Throwable) {
        // Rethrowing keeps coroutine cancellation working; if it were caught, a cancelled caller
        // would get an Error result and its parent would not see the cancellation.
        if (t is CancellationException) throw t
        t.printStackTrace()
        when (t) {
            is IOException -> {
                NetworkManager.ApiResult.Error(-20, "Une erreur I/O est apparue")
            }
            is HttpException -> {
                // Reads the error body once and keeps its top-level "message" field. For a 401
                // with body {"message":"Bad token"}, the result is Error(401, "Bad token"). A
                // missing or blank body, a missing key or invalid JSON all give "".
                val errorMessage = t.response()?.errorBody()?.string()?.let { stringErrorBody ->
                    if (stringErrorBody.isNotEmptyNorBlank()) try {
                        val json = JSONObject(stringErrorBody)
                        if (json.has("message")) json.getString("message") else ""
                    } catch (e: Exception) {
                        // A parse failure is reported as non-fatal, tagged with the request URL
                        // when available, and the message falls back to "".
                        FirebaseCrashlytics.getInstance().sendNonFatal(e, t.response()?.raw()?.request?.url?.toString(), "NetworkManager")
                        ""
                    } else {
                        ""
                    }
                } ?: ""
                NetworkManager.ApiResult.Error(t.code(), errorMessage)
            }
            else -> { NetworkManager.ApiResult.Error() }
        }
    }
}

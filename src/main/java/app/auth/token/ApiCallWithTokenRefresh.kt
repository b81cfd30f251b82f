/*
 * Runs an API block and, when it fails with HTTP 401, refreshes the access token and reruns the
 * block. The refresh runs while holding NetworkManager.mutex, so callers of this function that hit
 * 401 at the same time wait at the lock. Once a waiting caller gets the lock, it reuses a token
 * another caller already stored instead of refreshing again. The refresh first tries
 * tokenSafeCall; if that also answers 401 and a refresh token is stored, the session is signed out
 * and tokenFetcher is tried. Each path releases the lock before it retries or returns a fallback
 * error.
 */
package app.auth.token

import com.jaltevo.app.account.Session
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * After a refresh, the retried call's result is returned as is, so a second 401 does not start
 * another refresh.
 */
suspend fun apiCallWithTokenRefresh(apiBlock: suspend () -> Any?) : NetworkManager.ApiResult<Any?>  {

    return coroutineScope {
        when (val result = NetworkManager.safeApiCall { apiBlock() }) {
            is NetworkManager.ApiResult.Success -> {
                result // Successful API call
            }
            is NetworkManager.ApiResult.Error -> {
                when (result.code) {

                    401 -> {// Unauthorized, likely due to an expired token
                        // The token is read before locking so that, once the lock is held, a
                        // changed stored token shows another caller refreshed while this one
                        // waited.
                        val previousToken = NetworkManager.preferenceManager.token
                        // A new owner object lets the catch block tell whether this call still
                        // holds the lock, because the normal paths unlock before retrying.
                        val lockOwner = Any()
                        NetworkManager.mutex.lock(lockOwner) // Acquire the lock to make subsequent calls await
                        try {
                        val nowStoredToken = NetworkManager.preferenceManager.token
                        // Example: calls A and B both fail with token T1. A locks, stores T2 and
                        // unlocks. B then gets the lock, reads T2, sees it differs from T1 and
                        // retries without refreshing. A null or blank stored token always leads to
                        // a refresh.
                        if(nowStoredToken != null && nowStoredToken.isNotEmptyNorBlank() && previousToken != NetworkManager.preferenceManager.token){ // if the token has been refresh by someone during locking, re run the api call directly
                            // The lock is released before the rerun so the retried request does
                            // not keep other callers waiting.
                            NetworkManager.mutex.unlock()
                            NetworkManager.safeApiCall { apiBlock() }
                        }else {
                            // Wait for tokenSafeCall to complete and get its result
                            val scopeRefreshResult = async {
                                // Awaiting right after async runs tokenSafeCall to completion
                                // while the lock is still held.
                                tokenSafeCall()
                            }.await()
                            when (scopeRefreshResult) {
                                is NetworkManager.ApiResult.Success -> {
                                    // The cast expects tokenSafeCall to succeed with a
                                    // TokenToReceive. Any other value throws ClassCastException,
                                    // which the catch block handles by unlocking and rethrowing.
                                    val newTokenData = scopeRefreshResult.value as NetworkManager.TokenToReceive
                                    // Null, empty and blank tokens all count as missing and give
                                    // 270, and nothing is stored.
                                    if (newTokenData.token.isNullOrEmpty().or(newTokenData.token?.isBlank() ?: false)) {
                                        NetworkManager.mutex.unlock()
                                        NetworkManager.ApiResult.Error(
                                            270,
                                            "[FallBack] New token received is Null or Empty"
                                        )
                                    } else {
                                        //save token to be accessible by api call
                                        if (!newTokenData.refreshToken.isNullOrBlank()) {
                                            // The refresh token is replaced only when a non-blank
                                            // one arrives; otherwise the stored one stays.
                                            NetworkManager.preferenceManager.refreshToken = newTokenData.refreshToken!!
                                        }
                                        // The token is stored before unlocking, so callers waiting
                                        // on the lock read the new value when they get it.
                                        NetworkManager.preferenceManager.token = newTokenData.token!!
                                        NetworkManager.mutex.unlock()
                                        NetworkManager.safeApiCall { apiBlock() }
                                    }
                                }
                                //Refresh token also corrupted -> get new token from log in again
                                is NetworkManager.ApiResult.Error -> {
                                    when(scopeRefreshResult.code){
                                        401 -> {
                                            // Without a stored refresh token this gives 271; with
                                            // one, the session is signed out and tokenFetcher is
                                            // tried.
                                            if(NetworkManager.preferenceManager.refreshToken != null) {
                                                // Sign-out happens before tokenFetcher runs,
                                                // whatever the fetch returns.
                                                Session.signOut()
                                                //use custom refreshTokenApiCall
                                                when (val newLoginResult = NetworkManager.safeApiCall { tokenFetcher() }) {
                                                    is NetworkManager.ApiResult.Success -> {
                                                        val newTokenData = newLoginResult.value as NetworkManager.TokenToReceive
                                                        if (newTokenData.token.isNullOrBlank()) {
                                                            NetworkManager.mutex.unlock()
                                                            NetworkManager.ApiResult.Error(
                                                                272,
                                                                "[FallBack] New token received is Null or Empty"
                                                            )
                                                        } else {
                                                            // Unlike the tokenSafeCall path, this path stores
                                                            // only the access token and leaves the refresh token
                                                            // unchanged.
                                                            NetworkManager.preferenceManager.token = newTokenData.token!!
                                                            NetworkManager.mutex.unlock()
                                                            NetworkManager.safeApiCall { apiBlock() }
                                                        }
                                                    }
                                                    is NetworkManager.ApiResult.Error -> {
                                                        NetworkManager.mutex.unlock()
                                                        NetworkManager.ApiResult.Error(
                                                            273,
                                                            "[FallBack] Fail Retrieve new Token"
                                                        )
                                                    }

                                                }
                                            }else{
                                                NetworkManager.mutex.unlock()
                                                NetworkManager.ApiResult.Error(
                                                    271,
                                                    "[FallBack] Fail Retrieve new Token"
                                                )
                                            }
                                        }
                                        else -> {
                                            //FallBackError: any other refresh failure is returned as is
                                            NetworkManager.mutex.unlock()
                                            // The refresh call's own error is returned unchanged
                                            // instead of a fallback code.
                                            scopeRefreshResult
                                        }
                                    }                            }
                            }
                        }
                        } catch (e: Throwable) {
                            // holdsLock avoids a second unlock when the throw comes after a normal
                            // path has already released the lock, such as from a retried call.
                            // Cancellation is a Throwable too, so it also releases a held lock.
                            if (NetworkManager.mutex.holdsLock(lockOwner)) NetworkManager.mutex.unlock(lockOwner)
                            throw e
                        }
                    }

                    else -> {
                        // Errors other than 401 pass through without locking or refreshing.
                        result
                    }
                }
            }
        }
    }

}

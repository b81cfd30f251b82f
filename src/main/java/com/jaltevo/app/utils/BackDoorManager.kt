/*
 * Matches a trimmed, lowercased search string against a debug keyword and, on a match, logs the
 * session user's uuid or a fixed text; returns true only on that match.
 */
package com.jaltevo.app.utils

import android.content.Context
import android.util.Log
import backdoor.BackdoorKeyword
import com.jaltevo.app.account.Session

object BackDoorManager {

    fun searchContainsBackdoor(search: String, context: Context): Boolean {
        when (search.trim().lowercase()) {
            BackdoorKeyword.ShowUserId.value -> {
                val userId = Session.user?.uuid ?: "Not connected"
                Log.d("BackDoorManager", "USER_ID = $userId")
            }
            else -> { return false }
        }
        return true
    }

}

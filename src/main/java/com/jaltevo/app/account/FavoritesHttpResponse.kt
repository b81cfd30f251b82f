package com.jaltevo.app.account

import com.jaltevo.app.mobile.Favorite

/**
 * Outcome of one likes call: isSuccessful when the back-end answered, body the user's favorites it
 * sent back (empty when it did not).
 */
class FavoritesHttpResponse(val isSuccessful: Boolean, val body: List<Favorite>)

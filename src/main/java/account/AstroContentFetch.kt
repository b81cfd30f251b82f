package account

import com.jaltevo.app.network.NetworkManager

/**
 * Uses the same fixed "rtl2" app as the light-login thematics fetch.
 */
suspend fun AstroContentFetch(astroSign: String) =
    NetworkManager.switchNetwork.getAstroContent(astroSign, "rtl2")

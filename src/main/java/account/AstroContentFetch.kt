package account

import com.jaltevo.app.network.NetworkManager

/**
 * Uses the same fixed "rtl2" first argument as the light-login thematics fetch.
 */
suspend fun AstroContentFetch(astroSign: String) =
    NetworkManager.switchNetwork.getAstroContent("rtl2", astroSign)

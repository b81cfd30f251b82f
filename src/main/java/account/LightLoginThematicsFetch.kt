/*
 * Requests the light-login thematics list from switchNetwork with the fixed "rtl2" argument.
 */
package account

import com.jaltevo.app.network.NetworkManager

suspend fun LightLoginThematicsFetch() =
    NetworkManager.switchNetwork.getLightLoginThematicsList("rtl2")

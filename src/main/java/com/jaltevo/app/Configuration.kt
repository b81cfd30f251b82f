/*
 * Fixed settings for this build: Prod network environment, logging off, batchProd on and ads
 * enabled. AddApptrManager turns on AATKit test mode only when networkEnvironment is Preprod.
 */
package com.jaltevo.app

import com.jaltevo.app.network.NetworkManager

object Configuration : AbstractConfiguration() {

    override val logEnabled: Boolean = false

    override val networkEnvironment: NetworkManager.Env = NetworkManager.Env.Prod

    override val batchProd: Boolean = true

    override val batchId: String = ""

    override val evdevioId: String = "YOUR_EVDEVIO_ID"

    override val isAdEnabled: Boolean = true

    override val clientWebAuthCode: String = "YOUR_GOOGLE_WEB_CLIENT_ID"
}

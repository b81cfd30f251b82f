/*
 * Declares the read-only settings a configuration object must supply: the logging flag, batchProd
 * and batchId, the network environment, the ad flag, evdevioId and clientWebAuthCode.
 */
package com.jaltevo.app

import com.jaltevo.app.network.NetworkManager

abstract class AbstractConfiguration {

    abstract val logEnabled: Boolean

    abstract val batchProd: Boolean

    abstract val batchId: String

    abstract val networkEnvironment: NetworkManager.Env

    abstract val isAdEnabled: Boolean

    abstract val evdevioId: String

    abstract val clientWebAuthCode: String
}

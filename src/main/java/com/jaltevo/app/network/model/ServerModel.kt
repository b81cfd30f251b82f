/*
 * Common contract for network models that convert themselves into a possibly-null mobile model.
 */
package com.jaltevo.app.network.model

import com.jaltevo.app.mobile.MobileModel

interface ServerModel {
    fun toMobile() : MobileModel?
}

// Stand-in for com.taltator.addapptr.AATKitRuntimeConfiguration of the AATKit ad SDK, which no registry serves.
package com.taltator.addapptr

/** The settings AATKit.reconfigure takes after init; the stand-in only keeps them. */
class AATKitRuntimeConfiguration {
    var isConsentRequired: Boolean = false
    var consent: SimpleConsent? = null
}

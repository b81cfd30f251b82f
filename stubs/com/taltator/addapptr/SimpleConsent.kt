// Stand-in for com.taltator.addapptr.SimpleConsent and NonIABConsent of the AATKit ad SDK, which no registry serves.
package com.taltator.addapptr

/** The user's ad consent as one value, without an IAB consent string. */
class SimpleConsent(val nonIABConsent: NonIABConsent)

enum class NonIABConsent { UNKNOWN, OBTAINED, WITHHELD }

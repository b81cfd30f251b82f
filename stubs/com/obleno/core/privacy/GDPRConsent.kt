// Stand-in for the audio-ad SDK's consent value (com.obleno.core.privacy.GDPRConsent), which no registry serves.
package com.obleno.core.privacy

/** The user's GDPR consent for the audio-ad SDK, as the consent screen hands it on. */
enum class GDPRConsent { NOT_APPLICABLE, GRANTED, DENIED }

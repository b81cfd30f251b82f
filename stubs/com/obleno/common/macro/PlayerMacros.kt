// Stand-in for the audio-ad SDK's player macro values (com.obleno.common.macro), which no registry serves.
package com.obleno.common.macro

/** What the ad player can do, reported to the ad server. */
enum class PlayerCapabilities { SKIP, MUTE, AUTOPLAY, MUTED_AUTOPLAY, FULLSCREEN, ICON }

/** The state the ad player is in, reported to the ad server. */
enum class PlayerState { MUTED, AUTOPLAYED, FULLSCREEN, EXPANDED, MINIMIZED, BACKGROUND }

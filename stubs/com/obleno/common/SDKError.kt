// Stand-in for the audio-ad SDK's error (com.obleno.common.SDKError), which no registry serves.
package com.obleno.common

/** A request that the SDK refuses to build. */
class SDKError(message: String) : Exception(message)

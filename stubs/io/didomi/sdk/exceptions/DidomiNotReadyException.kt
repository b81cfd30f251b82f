// Stand-in for the Didomi consent SDK (not served): thrown when the SDK is used before it is ready.
package io.didomi.sdk.exceptions

class DidomiNotReadyException : Exception("Didomi SDK is not ready")

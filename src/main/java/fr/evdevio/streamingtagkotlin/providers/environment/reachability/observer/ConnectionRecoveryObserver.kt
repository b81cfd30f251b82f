package fr.evdevio.streamingtagkotlin.providers.environment.reachability.observer

/**
 * Told by the environment provider when the network comes back, so hits kept offline can be sent.
 */
interface ConnectionRecoveryObserver {
    fun onConnectionRecovered()
}

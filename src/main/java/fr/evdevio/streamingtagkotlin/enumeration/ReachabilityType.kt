/*
 * Network reachability states (wifi, gsm, unreachable), each with its string code.
 */
package fr.evdevio.streamingtagkotlin.enumeration

enum class ReachabilityType(val value: String) {
    WIFI("wifi"),
    GSM("gsm"),
    NOT_REACHABLE("notReachable")
}

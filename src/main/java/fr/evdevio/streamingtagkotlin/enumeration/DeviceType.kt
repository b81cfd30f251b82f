/*
 * Device categories, each carrying the lowercase string that represents it.
 */
package fr.evdevio.streamingtagkotlin.enumeration

enum class DeviceType(val value: String) {
    PHONE("phone"),
    TABLET("tablet"),
    TV("tv")
}

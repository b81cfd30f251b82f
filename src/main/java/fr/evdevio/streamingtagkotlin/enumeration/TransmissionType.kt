/*
 * Transmission modes with string codes; find maps a code back to its constant.
 */
package fr.evdevio.streamingtagkotlin.enumeration

enum class TransmissionType(val value: String) {
    STANDARD(value = ""),
    DISCONNECTED(value = "d");

    companion object {
        /**
         * Linear scan over the constants; returns null for null or an unknown code.
         */
        fun find(value: String?): TransmissionType? {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return null
        }
    }
}

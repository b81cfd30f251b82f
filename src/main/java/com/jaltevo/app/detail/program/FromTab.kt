/*
 * Three tabs, each pairing an enum constant with a lowercase name.
 */
package com.jaltevo.app.detail.program

enum class FromTab(val tabName: String) {
    Replay("replay"),
    Integral("integral"),
    Video("video"),
}

/*
 * Holds one shared default count, set to 3.
 */
package com.jaltevo.app

object DefaultValue {
    val nbDisplayRecentlyPlayedQect = 3
}

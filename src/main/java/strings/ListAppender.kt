package strings

/**
 * Joins two strings into one: the callers build prefixed lines and the per-ad preference keys
 * ("<id>-time", "<id>-cur_imp", ...) with it.
 */
object ListAppender {

    @JvmStatic
    fun concat(first: String, second: String): String = first + second
}

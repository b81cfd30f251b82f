/*
 * Prepends "(raw) " to a message, so "hi" becomes "(raw) hi".
 */
package app.util.text

object RawPrefixFormatter : (String) -> String {
    override fun invoke(message: String): String =
        "(raw) $message"
}

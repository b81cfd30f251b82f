/*
 * Consent choices, each paired with the lowercase string code it carries.
 */
package fr.evdevio.streamingtagkotlin.enumeration

enum class ConsentType(val value: String) {
    OPT_OUT(value = "optout"),
    OPT_IN(value = "optin"),
    EXEMPTED(value = "exempted")
}

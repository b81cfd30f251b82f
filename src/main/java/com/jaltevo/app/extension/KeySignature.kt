/*
 * Three digest choices, each carrying the string passed in as key.
 */
package com.jaltevo.app.extension

enum class KeySignature(val key: String) {
    MD5("MD-5"), SHA1("SHA1"), SHA256("SHA256")
}

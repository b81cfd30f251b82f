/*
 * Maps a class to its simple name, e.g. String::class.java to "String".
 */
package app.diagnostics

internal val simpleNameMapper: (Class<*>) -> String = { it.simpleName }

/*
 * Holds a value pair whose toString labels a as name and b as index.
 */
package androidx.room

data class ResultColumn(
    val a: String,
    val b: Int
) {
    override fun toString(): String = "ResultColumn(name=$a, index=$b)"
}

/*
 * Wraps two PersistableBundle put calls as static helpers for Java callers.
 */
package app.bundle

import android.os.PersistableBundle
import androidx.annotation.DoNotInline
import kotlin.jvm.JvmStatic

object PersistableBundleCompat {
    @DoNotInline
    @JvmStatic
    fun putBooleanValue(persistableBundle: PersistableBundle, key: String?, value: Boolean) =
        persistableBundle.putBoolean(key, value)

    @DoNotInline
    @JvmStatic
    fun putBooleanArrayValue(
        persistableBundle: PersistableBundle, key: String?, value: BooleanArray
    ) = persistableBundle.putBooleanArray(key, value)
}

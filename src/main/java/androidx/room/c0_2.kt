package androidx.room

import android.content.ContentValues
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Lambda

class c0_2(
    val h: String,
    val i: Int,
    val j: ContentValues,
    val k: String?,
    val l: Array<out Any?>?
) : Lambda<Int>(1), Function1<SupportSQLiteDatabase, Int> {
    public override fun invoke(db: SupportSQLiteDatabase): Int {
        // Arguments are table, conflict algorithm, values, where clause and args; a null clause
        // updates every row, and the affected row count is returned.
        return db.update(h, i, j, k, l)
    }
}

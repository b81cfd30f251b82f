/*
 * Captures an update's table, conflict algorithm, values and optional where clause and arguments,
 * then runs that update against the database passed to invoke and returns the count update
 * reports.
 */
package androidx.room

import android.content.ContentValues
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Lambda

class UpdateLambda(
    val table: String,
    val conflictAlgorithm: Int,
    val values: ContentValues,
    val whereClause: String?,
    val whereArgs: Array<out Any?>?
) : Lambda<Int>(1), Function1<SupportSQLiteDatabase, Int> {
    public override fun invoke(db: SupportSQLiteDatabase): Int {
        return db.update(table, conflictAlgorithm, values, whereClause, whereArgs)
    }
}

/*
 * Wraps one setMaxSqlCacheSize call as a function of a database, so the stored cacheSize is
 * applied to whichever database invokes it, and always returns null.
 */
package androidx.room

import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Lambda

class SetMaxSqlCacheSizeLambda(val cacheSize: Int) : Lambda<Any?>(1),
    Function1<SupportSQLiteDatabase, Any?> {
    public override fun invoke(db: SupportSQLiteDatabase): Any? {
        db.setMaxSqlCacheSize(cacheSize)
        return null
    }
}

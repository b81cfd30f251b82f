package androidx.room

import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Lambda

class SetMaximumSizeLambda(val numBytes: Long) : Lambda<Long>(1),
    Function1<SupportSQLiteDatabase, Long> {
    public override fun invoke(db: SupportSQLiteDatabase): Long {
        // Returns the size actually set, which can differ from numBytes after rounding to the page size.
        return db.setMaximumSize(numBytes)
    }
}

package androidx.room

import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Lambda

class b0_2(val h: Long) : Lambda<Long>(1),
    Function1<SupportSQLiteDatabase, Long> {
    public override fun invoke(db: SupportSQLiteDatabase): Long {
        // Returns the size actually set, which can differ from h after rounding to the page size.
        return db.setMaximumSize(h)
    }
}

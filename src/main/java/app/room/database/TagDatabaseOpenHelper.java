/*
 * Room open-helper delegate for a schema with one table, HitRequest, plus room_master_table
 * holding an identity hash. Room calls createAllTables on a new database, onValidateSchema to
 * compare the table on disk with the expected columns, and dropAllTables on destructive migration.
 * dropAllTables, onCreate and onOpen each fetch a list through single-letter static methods on
 * TagDatabase_Impl and call the matching method on every element. onOpen also hands the opened
 * database to TagDatabase_Impl and starts its invalidation tracker.
 */
package app.room.database;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.TagDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class TagDatabaseOpenHelper
extends RoomOpenHelper.Delegate {
    public final TagDatabase_Impl database;

    public TagDatabaseOpenHelper(TagDatabase_Impl database) {
        // 1 is the schema version passed to Room's delegate.
        super(1);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // id is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so SQLite assigns it when an
        // insert omits it; the other five columns are all NOT NULL.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `HitRequest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cms_vi` TEXT NOT NULL, `auth_response_type` TEXT NOT NULL, `rank` INTEGER NOT NULL, `serialized_hit` TEXT NOT NULL, `creation_ts` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the fixed key Room stores its identity hash under; INSERT OR REPLACE keeps a
        // single row even if creation runs again.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7e35a99a431d003f826f5d13cde5ee7d')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `HitRequest`");
        // Elements are notified only after HitRequest has been dropped; when c yields null, the
        // loop is skipped entirely.
        if (TagDatabase_Impl.c(this.database) != null) {
            // The count is read once before the loop, so indices 0 to n-1 are then read from the
            // list returned by f.
            int n = TagDatabase_Impl.d(this.database).size();
            int index = 0;
            while (index < n) {
                TagDatabase_Impl.f(this.database).get(index).onDestructiveMigration(supportSQLiteDatabase);
                ++index;
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // When g yields null, no onCreate callback runs; the tables already exist at this point.
        if (TagDatabase_Impl.g(this.database) != null) {
            int n = TagDatabase_Impl.h(this.database).size();
            int index = 0;
            while (index < n) {
                TagDatabase_Impl.i(this.database).get(index).onCreate(supportSQLiteDatabase);
                ++index;
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The database is handed to j and the invalidation tracker is set up on it before any
        // onOpen callback runs.
        TagDatabase_Impl.j(this.database, supportSQLiteDatabase);
        this.database.internalInitInvalidationTracker(supportSQLiteDatabase);
        if (TagDatabase_Impl.k(this.database) != null) {
            int n = TagDatabase_Impl.l(this.database).size();
            int index = 0;
            while (index < n) {
                TagDatabase_Impl.e(this.database).get(index).onOpen(supportSQLiteDatabase);
                ++index;
            }
        }
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Room's FTS sync triggers are dropped before the migration steps run.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, SQL type, notNull, primary-key position, default value and
        // created-from flag; id is the only key column (position 1) and the only nullable one.
        columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        columns.put("cms_vi", new TableInfo.Column("cms_vi", "TEXT", true, 0, null, 1));
        columns.put("auth_response_type", new TableInfo.Column("auth_response_type", "TEXT", true, 0, null, 1));
        columns.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, 1));
        columns.put("serialized_hit", new TableInfo.Column("serialized_hit", "TEXT", true, 0, null, 1));
        columns.put("creation_ts", new TableInfo.Column("creation_ts", "INTEGER", true, 0, null, 1));
        TableInfo expected = new TableInfo("HitRequest", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo found = TableInfo.read(supportSQLiteDatabase, "HitRequest");
        // Any difference in column type, nullability or key position makes equals false; the
        // returned message prints both table descriptions, and Room rejects a database whose
        // result is not valid.
        if (!expected.equals(found)) {
            return new RoomOpenHelper.ValidationResult(false, "HitRequest(fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.model.HitRequest).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}

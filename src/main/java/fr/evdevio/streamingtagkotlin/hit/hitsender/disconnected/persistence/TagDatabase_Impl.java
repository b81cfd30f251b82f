/*
 * Connects the tag database to Room. createOpenHelper wraps TagDatabaseOpenHelper in a
 * RoomOpenHelper and has the configured factory open the file under the configured name. The
 * invalidation tracker watches the single HitRequest table, and clearAllTables empties that table
 * inside a transaction. The HitRequest DAO is created on first request and then shared. The
 * one-letter static methods return the protected callback list or set the database handle from
 * outside the class.
 */
package fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.room.database.TagDatabaseOpenHelper;
import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.dao.HitRequestDao;
import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.dao.HitRequestDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The class Room.databaseBuilder looks up for TagDatabase (Room's annotation processor does not run
 * in this build). The schema lives in TagDatabaseOpenHelper; the static accessors below are the
 * ones it uses to reach the callbacks and the opened database.
 */
public final class TagDatabase_Impl extends TagDatabase {
    private volatile HitRequestDao _hitRequestDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper checks this identity hash against the one recorded in an existing
        // database file and refuses to open the file when they differ.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, new TagDatabaseOpenHelper(this),
                "7e35a99a431d003f826f5d13cde5ee7d");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The view and shadow-table maps are empty, so HitRequest is the only table tracked for
        // changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "HitRequest");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `HitRequest`");
            super.setTransactionSuccessful();
        } finally {
            // Running endTransaction in finally rolls back the delete if it throws before
            // setTransactionSuccessful is reached.
            super.endTransaction();
        }
    }

    /** Public so that TagDatabaseOpenHelper, in another package, can call it on open. */
    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.internalInitInvalidationTracker(db);
    }

    @Override
    public HitRequestDao hitRequestDao() {
        // Double-checked locking: the volatile field lets readers skip the lock once the DAO is
        // set, and the second check inside synchronized stops two threads from each creating one.
        if (_hitRequestDao == null) {
            synchronized (this) {
                if (_hitRequestDao == null) {
                    _hitRequestDao = new HitRequestDao_Impl(this);
                }
            }
        }
        return _hitRequestDao;
    }

    private static List<? extends RoomDatabase.Callback> callbacks(TagDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> c(TagDatabase_Impl db) { return callbacks(db); }
    public static List<? extends RoomDatabase.Callback> d(TagDatabase_Impl db) { return callbacks(db); }
    public static List<? extends RoomDatabase.Callback> e(TagDatabase_Impl db) { return callbacks(db); }
    public static List<? extends RoomDatabase.Callback> f(TagDatabase_Impl db) { return callbacks(db); }
    public static List<? extends RoomDatabase.Callback> g(TagDatabase_Impl db) { return callbacks(db); }
    public static List<? extends RoomDatabase.Callback> h(TagDatabase_Impl db) { return callbacks(db); }
    public static List<? extends RoomDatabase.Callback> i(TagDatabase_Impl db) { return callbacks(db); }
    public static List<? extends RoomDatabase.Callback> k(TagDatabase_Impl db) { return callbacks(db); }
    public static List<? extends RoomDatabase.Callback> l(TagDatabase_Impl db) { return callbacks(db); }

    /**
     * Assigns the given database to RoomDatabase's protected mDatabase field, replacing any
     * earlier handle.
     */
    public static void j(TagDatabase_Impl db, SupportSQLiteDatabase opened) {
        db.mDatabase = opened;
    }
}

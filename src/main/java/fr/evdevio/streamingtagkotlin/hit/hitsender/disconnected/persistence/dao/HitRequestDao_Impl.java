/*
 * Stores and reads HitRequest rows through a Room database using two statement adapters and one
 * shared read helper. The constructor builds the adapters once: one for inserts and one for
 * deletes by id. Each write method runs its adapter inside its own transaction. Each read builds a
 * RoomSQLiteQuery, binds its arguments and hands it to query, which maps the cursor rows to new
 * HitRequest objects and then frees the cursor and the statement. Every public method first
 * asserts that the calling thread is not inside a suspending transaction.
 */
package fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.model.HitRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * HitRequestDao as Room's annotation processor would write it (it does not run in this build):
 * the statements are the DAO's own queries over the HitRequest table of TagDatabaseOpenHelper.
 */
public final class HitRequestDao_Impl implements HitRequestDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<HitRequest> insertion;
    private final EntityDeletionOrUpdateAdapter<HitRequest> deletion;

    public HitRequestDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertion = new EntityInsertionAdapter<HitRequest>(db) {
            @Override
            protected String createQuery() {
                // INSERT OR ABORT makes a row whose id is already taken fail with a constraint
                // error. The caller's transaction is then never marked successful, so nothing from
                // that call is kept.
                return "INSERT OR ABORT INTO `HitRequest` (`id`,`cms_vi`,`auth_response_type`,`rank`,`serialized_hit`,`creation_ts`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, HitRequest entity) {
                // A null Integer id is bound as SQL NULL. Unboxing it for bindLong would throw
                // instead.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                // The five other fields are bound without a null check. Positions 2 to 6 follow
                // the column order written in the INSERT.
                statement.bindString(2, entity.getCmsVI());
                statement.bindString(3, entity.getAuthResponseType());
                statement.bindLong(4, entity.getRank());
                statement.bindString(5, entity.getSerializedHit());
                statement.bindLong(6, entity.getCreationTS());
            }
        };
        this.deletion = new EntityDeletionOrUpdateAdapter<HitRequest>(db) {
            @Override
            protected String createQuery() {
                // Rows are matched by id alone, so the other fields of the passed entity play no
                // part.
                return "DELETE FROM `HitRequest` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, HitRequest entity) {
                // A null id binds NULL, and in SQL `id = NULL` is never true, so deleting an
                // entity with no id removes no row.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
            }
        };
    }

    @Override
    public List<HitRequest> getAll() {
        // The rows come back grouped by auth_response_type, then cms_vi, then ascending rank. The
        // 0 means the query has no arguments.
        return query(RoomSQLiteQuery.acquire("SELECT * FROM HitRequest ORDER BY auth_response_type, cms_vi, rank", 0));
    }

    @Override
    public List<HitRequest> loadAllByIds(int[] ids) {
        // This builds one placeholder per id. For example, ids {4, 7} give "IN (?,?)", with 4
        // bound at position 1 and 7 at position 2. Bind positions are 1-based, hence i + 1.
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT * FROM HitRequest WHERE id IN (");
        StringUtil.appendPlaceholders(sql, ids.length);
        sql.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql.toString(), ids.length);
        for (int i = 0; i < ids.length; i++) {
            statement.bindLong(i + 1, ids[i]);
        }
        return query(statement);
    }

    @Override
    public List<HitRequest> findByCmsVI(String cmsVI) {
        // This is an exact match on cms_vi, with no ordering applied to the result.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM HitRequest WHERE cms_vi=?", 1);
        statement.bindString(1, cmsVI);
        return query(statement);
    }

    @Override
    public void insert(HitRequest user) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped, and endTransaction in the
            // finally block then rolls the transaction back.
            insertion.insert(user);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertAll(HitRequest... users) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // All the varargs rows go in one transaction. One failing row leaves none of them
            // written.
            insertion.insert(users);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(HitRequest hitRequest) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            deletion.handle(hitRequest);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(List<HitRequest> hitRequests) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Every entity in the list is deleted within the same single transaction, so either
            // all the deletes are kept or none are.
            deletion.handleMultiple(hitRequests);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<HitRequest> query(RoomSQLiteQuery statement) {
        db.assertNotSuspendingTransaction();
        // The null argument means the query gets no cancellation signal.
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            // Column indices are looked up by name once, before the loop. A missing column throws
            // IllegalArgumentException before any row is read.
            int id = cursor.getColumnIndexOrThrow("id");
            int cmsVi = cursor.getColumnIndexOrThrow("cms_vi");
            int type = cursor.getColumnIndexOrThrow("auth_response_type");
            int rank = cursor.getColumnIndexOrThrow("rank");
            int hit = cursor.getColumnIndexOrThrow("serialized_hit");
            int ts = cursor.getColumnIndexOrThrow("creation_ts");
            List<HitRequest> result = new ArrayList<HitRequest>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The isNull check keeps a NULL id as null instead of letting getInt turn it into
                // a number.
                result.add(new HitRequest(cursor.isNull(id) ? null : cursor.getInt(id), cursor.getString(cmsVi),
                        cursor.getString(type), cursor.getInt(rank), cursor.getString(hit), cursor.getLong(ts)));
            }
            return result;
        } finally {
            // Both steps run even when mapping throws. Once released, the statement goes back to
            // Room's pool and must not be used again.
            cursor.close();
            statement.release();
        }
    }
}

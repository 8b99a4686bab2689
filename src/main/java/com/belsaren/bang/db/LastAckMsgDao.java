/*
 * Moves LastAckMsg objects in and out of the last_ack_msg table. All three columns are NOT NULL
 * integers backed by primitive longs, so binding and reading need no null handling, and each
 * parameter index is the column ordinal plus one. local_id is an INTEGER PRIMARY KEY, so the row
 * id an insert returns equals the bound local_id and updateKeyAfterInsert writes back the same
 * number.
 */
package com.belsaren.bang.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps LastAckMsg to table last_ack_msg, keyed by the primitive long field "local_id",
 * which callers set to the account uid, so each account keeps a single row.
 */
public class LastAckMsgDao extends AbstractDao<LastAckMsg, Long> {

    /**
     * The SQL in createTable and dropTable spells the name out, so all three must change together.
     */
    public static final String TABLENAME = "last_ack_msg";

    /**
     * Properties of entity LastAckMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Local_id carries the key flag; Current_uid is a plain column, so finding rows by
         * owner takes a query on it rather than a key load.
         */
        public final static Property Local_id = new Property(0, long.class, "local_id", true, "local_id");
        public final static Property Current_uid = new Property(1, long.class, "current_uid", false, "current_uid");
        public final static Property Message_id = new Property(2, long.class, "message_id", false, "message_id");
    }


    public LastAckMsgDao(DaoConfig config) {
        super(config);
    }

    public LastAckMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS, creating the table a second time on the same database fails in
        // execSQL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is NOT NULL, which the primitive long fields always satisfy.
        db.execSQL("CREATE TABLE " + constraint + "\"last_ack_msg\" (" + //
                "\"local_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: local_id
                "\"current_uid\" INTEGER NOT NULL ," + // 1: current_uid
                "\"message_id\" INTEGER NOT NULL );"); // 2: message_id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes the drop a no-op when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"last_ack_msg\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LastAckMsg entity) {
        // Nothing here is bound conditionally, but clearBindings still resets a reused statement
        // before the three longs go to indices 1 to 3.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getLocal_id());
        stmt.bindLong(2, entity.getCurrent_uid());
        stmt.bindLong(3, entity.getMessage_id());
    }

    /**
     * Same bindings as above for the Android SQLiteStatement path; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LastAckMsg entity) {
        stmt.clearBindings();

        // Keeps the same index order as the DatabaseStatement overload: local_id 1, current_uid 2,
        // message_id 3.
        stmt.bindLong(1, entity.getLocal_id());
        stmt.bindLong(2, entity.getCurrent_uid());
        stmt.bindLong(3, entity.getMessage_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's three columns, at offset itself.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public LastAckMsg readEntity(Cursor cursor, int offset) {
        // Reads columns offset, offset+1 and offset+2; with offset 0 a row (5, 5, 900) becomes
        // local_id 5, current_uid 5, message_id 900.
        LastAckMsg entity = new LastAckMsg( //
                cursor.getLong(offset + 0), // local_id
                cursor.getLong(offset + 1), // current_uid
                cursor.getLong(offset + 2) // message_id
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, LastAckMsg entity, int offset) {
        // Overwrites all three fields, the key included.
        entity.setLocal_id(cursor.getLong(offset + 0));
        entity.setCurrent_uid(cursor.getLong(offset + 1));
        entity.setMessage_id(cursor.getLong(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(LastAckMsg entity, long rowId) {
        // The returned row id equals the bound local_id, so inserting local_id 5 sets 5 again. A
        // plain insert with a local_id already stored fails on the primary key instead of adding a
        // second row.
        entity.setLocal_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(LastAckMsg entity) {
        if (entity != null) {
            // Returns null only for a null entity; otherwise the primitive is boxed, so an unset
            // key comes back as 0.
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(LastAckMsg entity) {
        // A primitive key is never null, so greenDAO does not support this check (save() uses it).
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

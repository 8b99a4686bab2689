/*
 * Moves PushTaskHistory objects in and out of the push_task_history table. Unlike District and
 * LastAckMsg, the key column is not first: task_id sits at ordinal 2, after current_uid and
 * current_nick, so readKey, bind index 3 and the third constructor argument all point there. Bind
 * indices are the column ordinal plus one, text columns are bound only when non-null and read back
 * with an isNull check, and the numeric columns are NOT NULL. Because task_id is an INTEGER
 * PRIMARY KEY, the row id an insert returns is the task_id that was bound.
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
 * Maps PushTaskHistory to table push_task_history, keyed by the primitive long field
 * "task_id", so each published task has one history row.
 */
public class PushTaskHistoryDao extends AbstractDao<PushTaskHistory, Long> {

    /**
     * The SQL in createTable and dropTable spells the name out, so all three must change together.
     */
    public static final String TABLENAME = "push_task_history";

    /**
     * Properties of entity PushTaskHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Current_uid = new Property(0, long.class, "current_uid", false, "current_uid");
        public final static Property Current_nick = new Property(1, String.class, "current_nick", false, "current_nick");
        /**
         * The true flag marks this third property as the key; ordinal 2 must stay in step with its
         * place in createTable and with readKey.
         */
        public final static Property Task_id = new Property(2, long.class, "task_id", true, "task_id");
        public final static Property Content = new Property(3, String.class, "content", false, "content");
        public final static Property Create_at = new Property(4, long.class, "create_at", false, "create_at");
    }


    public PushTaskHistoryDao(DaoConfig config) {
        super(config);
    }

    public PushTaskHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // task_id is declared INTEGER PRIMARY KEY in the middle of the column list, and SQLite
        // still treats it as the row id, so each row id equals its task id.
        db.execSQL("CREATE TABLE " + constraint + "\"push_task_history\" (" + //
                "\"current_uid\" INTEGER NOT NULL ," + // 0: current_uid
                "\"current_nick\" TEXT," + // 1: current_nick
                "\"task_id\" INTEGER PRIMARY KEY NOT NULL ," + // 2: task_id
                "\"content\" TEXT," + // 3: content
                "\"create_at\" INTEGER NOT NULL );"); // 4: create_at
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes the drop a no-op when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"push_task_history\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushTaskHistory entity) {
        // Resets every parameter to NULL first, so a null nick or content on a reused statement is
        // stored as NULL instead of an earlier entity's text.
        stmt.clearBindings();

        // Index map: current_uid 1, current_nick 2, task_id 3, content 4, create_at 5, each one
        // above the column ordinal.
        stmt.bindLong(1, entity.getCurrent_uid());

        // A null nick leaves parameter 2 at NULL, which the TEXT column allows; content at
        // parameter 4 works the same way.
        String current_nick = entity.getCurrent_nick();
        if (current_nick != null) {
            stmt.bindString(2, current_nick);
        }

        stmt.bindLong(3, entity.getTask_id());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        // create_at is primitive, so an unset value is stored as 0.
        stmt.bindLong(5, entity.getCreate_at());
    }

    /**
     * Same bindings as above for the Android SQLiteStatement path; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PushTaskHistory entity) {
        stmt.clearBindings();

        // Same indices and null checks as the DatabaseStatement overload, with task_id again at 3.
        stmt.bindLong(1, entity.getCurrent_uid());

        String current_nick = entity.getCurrent_nick();
        if (current_nick != null) {
            stmt.bindString(2, current_nick);
        }

        stmt.bindLong(3, entity.getTask_id());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        stmt.bindLong(5, entity.getCreate_at());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 2 (task_id), after current_uid and current_nick.
        return cursor.getLong(offset + 2);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PushTaskHistory readEntity(Cursor cursor, int offset) {
        // Each position is offset plus the ordinal: with offset 2, current_uid is read from column
        // 2 and task_id from column 4, the same column readKey uses for that offset.
        PushTaskHistory entity = new PushTaskHistory( //
                cursor.getLong(offset + 0), // current_uid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // current_nick
                cursor.getLong(offset + 2), // task_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.getLong(offset + 4) // create_at
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PushTaskHistory entity, int offset) {
        // Overwrites all five fields including task_id, so nothing from the object's earlier state
        // survives.
        entity.setCurrent_uid(cursor.getLong(offset + 0));
        entity.setCurrent_nick(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTask_id(cursor.getLong(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreate_at(cursor.getLong(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(PushTaskHistory entity, long rowId) {
        // rowId equals the bound task_id because the key column is an INTEGER PRIMARY KEY, so
        // inserting task_id 1001 returns 1001. A plain insert with a task_id already stored fails
        // on the key instead of adding a second row.
        entity.setTask_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PushTaskHistory entity) {
        // Returns null only for a null entity; a history built with the empty constructor returns
        // 0.
        if (entity != null) {
            return entity.getTask_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(PushTaskHistory entity) {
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

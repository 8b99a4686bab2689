/*
 * Maps ChatConversation objects to rows of the chat_conversation table through greenDAO's
 * AbstractDao, keyed by the field to. Thirteen columns keep one fixed order in several places: the
 * Properties ordinals 0 to 12, the CREATE TABLE column list, the cursor offsets in both readEntity
 * methods, and the bindValues statement indexes, each of which is the ordinal plus one. On insert,
 * a null to is left unbound, SQLite assigns a row id, and updateKeyAfterInsert writes that id
 * back. Any new or moved column must change in all of these places together.
 */
package com.belsaren.bang.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatConversationDao extends AbstractDao<ChatConversation, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable write out themselves.
     */
    public static final String TABLENAME = "chat_conversation";

    /**
     * Properties of entity ChatConversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which readEntity reads at offset plus that
         * number. Only To is flagged as the primary key, and every column name equals its property
         * name.
         */
        public final static Property Current_uid = new Property(0, Long.class, "current_uid", false, "current_uid");
        public final static Property To = new Property(1, Long.class, "to", true, "to");
        public final static Property Owner_id = new Property(2, Long.class, "owner_id", false, "owner_id");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "avatar");
        public final static Property Type = new Property(4, int.class, "type", false, "type");
        public final static Property Unread_count = new Property(5, int.class, "unread_count", false, "unread_count");
        public final static Property Is_top = new Property(6, boolean.class, "is_top", false, "is_top");
        public final static Property Is_mute = new Property(7, boolean.class, "is_mute", false, "is_mute");
        public final static Property Remark = new Property(8, String.class, "remark", false, "remark");
        public final static Property Last_msg = new Property(9, String.class, "last_msg", false, "last_msg");
        public final static Property Last_update_time = new Property(10, Long.class, "last_update_time", false, "last_update_time");
        public final static Property C2C_peer_read_time = new Property(11, Long.class, "C2C_peer_read_time", false, "C2C_peer_read_time");
        public final static Property C2CPeerRecvTime = new Property(12, Long.class, "C2CPeerRecvTime", false, "C2CPeerRecvTime");
    }


    public ChatConversationDao(DaoConfig config) {
        super(config);
    }

    public ChatConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statements get IF NOT EXISTS, so
        // calling this on an existing schema does not throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every identifier is double-quoted, which also keeps the column name to from clashing
        // with the SQL keyword TO. Because to is an INTEGER PRIMARY KEY, it is the SQLite row id:
        // a NULL there on insert receives the next id, and AUTOINCREMENT stops the ids of deleted
        // rows from being reused. Columns for primitive fields are NOT NULL, and boolean fields
        // are stored as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"chat_conversation\" (" + //
                "\"current_uid\" INTEGER," + // 0: current_uid
                "\"to\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: to
                "\"owner_id\" INTEGER," + // 2: owner_id
                "\"avatar\" TEXT," + // 3: avatar
                "\"type\" INTEGER NOT NULL ," + // 4: type
                "\"unread_count\" INTEGER NOT NULL ," + // 5: unread_count
                "\"is_top\" INTEGER NOT NULL ," + // 6: is_top
                "\"is_mute\" INTEGER NOT NULL ," + // 7: is_mute
                "\"remark\" TEXT," + // 8: remark
                "\"last_msg\" TEXT," + // 9: last_msg
                "\"last_update_time\" INTEGER," + // 10: last_update_time
                "\"C2C_peer_read_time\" INTEGER," + // 11: C2C_peer_read_time
                "\"C2CPeerRecvTime\" INTEGER);"); // 12: C2CPeerRecvTime
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_chat_conversation_to " +
                "ON \"chat_conversation\"" +
                " (\"to\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_conversation\"";
        db.execSQL(sql);
    }

    /**
     * Fills one reused insert or update statement. Bindings are cleared first because nullable
     * fields are bound only when non-null; without the clear, a null field would keep the previous
     * entity's value instead of becoming NULL. Each index is the ordinal plus one, so avatar at
     * ordinal 3 binds at 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatConversation entity) {
        stmt.clearBindings();

        Long current_uid = entity.getCurrent_uid();
        if (current_uid != null) {
            stmt.bindLong(1, current_uid);
        }

        Long to = entity.getTo();
        // A null to stays unbound, which lets SQLite pick the key on insert.
        if (to != null) {
            stmt.bindLong(2, to);
        }

        Long owner_id = entity.getOwner_id();
        if (owner_id != null) {
            stmt.bindLong(3, owner_id);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getUnread_count());
        // Booleans go in as 1 or 0, matching the != 0 test used when they are read back.
        stmt.bindLong(7, entity.getIs_top() ? 1 : 0);
        stmt.bindLong(8, entity.getIs_mute() ? 1 : 0);

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }

        String last_msg = entity.getLast_msg();
        if (last_msg != null) {
            stmt.bindString(10, last_msg);
        }

        Long last_update_time = entity.getLast_update_time();
        if (last_update_time != null) {
            stmt.bindLong(11, last_update_time);
        }

        Long C2C_peer_read_time = entity.getC2C_peer_read_time();
        if (C2C_peer_read_time != null) {
            stmt.bindLong(12, C2C_peer_read_time);
        }

        Long C2CPeerRecvTime = entity.getC2CPeerRecvTime();
        if (C2CPeerRecvTime != null) {
            stmt.bindLong(13, C2CPeerRecvTime);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for a raw SQLiteStatement.
     * Change the two together, or stored rows would differ depending on which statement type
     * greenDAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatConversation entity) {
        stmt.clearBindings();

        Long current_uid = entity.getCurrent_uid();
        if (current_uid != null) {
            stmt.bindLong(1, current_uid);
        }

        Long to = entity.getTo();
        if (to != null) {
            stmt.bindLong(2, to);
        }

        Long owner_id = entity.getOwner_id();
        if (owner_id != null) {
            stmt.bindLong(3, owner_id);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getUnread_count());
        stmt.bindLong(7, entity.getIs_top() ? 1 : 0);
        stmt.bindLong(8, entity.getIs_mute() ? 1 : 0);

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }

        String last_msg = entity.getLast_msg();
        if (last_msg != null) {
            stmt.bindString(10, last_msg);
        }

        Long last_update_time = entity.getLast_update_time();
        if (last_update_time != null) {
            stmt.bindLong(11, last_update_time);
        }

        Long C2C_peer_read_time = entity.getC2C_peer_read_time();
        if (C2C_peer_read_time != null) {
            stmt.bindLong(12, C2C_peer_read_time);
        }

        Long C2CPeerRecvTime = entity.getC2CPeerRecvTime();
        if (C2CPeerRecvTime != null) {
            stmt.bindLong(13, C2CPeerRecvTime);
        }
    }

    /**
     * The key is column 1, to, and it is checked with isNull first so that a NULL gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ChatConversation readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which equals the column order, so
        // offset plus n lines up with ordinal n. The four primitive columns are read without an
        // isNull check because they are NOT NULL, and is_top and is_mute become true for any
        // non-zero value.
        ChatConversation entity = new ChatConversation( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // current_uid
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // to
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // owner_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
                cursor.getInt(offset + 4), // type
                cursor.getInt(offset + 5), // unread_count
                cursor.getShort(offset + 6) != 0, // is_top
                cursor.getShort(offset + 7) != 0, // is_mute
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remark
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // last_msg
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // last_update_time
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // C2C_peer_read_time
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // C2CPeerRecvTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ChatConversation entity, int offset) {
        // Overwrites every field of the given object from the same column positions, so none of
        // its earlier contents survive.
        entity.setCurrent_uid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTo(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOwner_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setUnread_count(cursor.getInt(offset + 5));
        entity.setIs_top(cursor.getShort(offset + 6) != 0);
        entity.setIs_mute(cursor.getShort(offset + 7) != 0);
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLast_msg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLast_update_time(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setC2C_peer_read_time(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setC2CPeerRecvTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ChatConversation entity, long rowId) {
        // Runs after an insert and copies the new row id into to, which equals the column value
        // because to is the row id alias. For example, inserting with to null where SQLite assigns
        // row 7 leaves entity.to at 7 and returns 7.
        entity.setTo(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ChatConversation entity) {
        // Returns null both for a null entity and for an entity that has no key yet.
        if (entity != null) {
            return entity.getTo();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ChatConversation entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument; it returns
        // true when to is already set.
        return entity.getTo() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

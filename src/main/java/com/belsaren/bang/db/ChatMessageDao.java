/*
 * A greenDAO DAO for ChatMessage: it creates and drops the table, binds an entity's nineteen
 * fields into insert and update statements, rebuilds entities from cursor rows, and writes the
 * generated key back after insert. Property ordinals 0 to 18, the CREATE TABLE column order, the
 * cursor offsets and the constructor argument order all line up. Statement parameters are those
 * positions plus one, because SQLite parameters start at 1. Null object fields are left unbound so
 * they store NULL, while int and boolean fields are always bound.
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
 * Maps ChatMessage to table chat_message, keyed by the nullable Long field "local_id".
 * The server message id is an ordinary column, so update() still finds a row after its
 * id is filled in from the send response.
 */
public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    public static final String TABLENAME = "chat_message";

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in the table and in a result row. true marks
         * Local_id as the primary key, the only property so marked.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "local_id");
        public final static Property Current_uid = new Property(1, Long.class, "current_uid", false, "current_uid");
        public final static Property Send_status = new Property(2, int.class, "send_status", false, "send_status");
        public final static Property Id = new Property(3, Long.class, "id", false, "id");
        public final static Property Conv_id = new Property(4, Long.class, "conv_id", false, "conv_id");
        public final static Property Conv_type = new Property(5, int.class, "conv_type", false, "conv_type");
        public final static Property Type = new Property(6, int.class, "type", false, "type");
        public final static Property Content = new Property(7, String.class, "content", false, "content");
        public final static Property From = new Property(8, String.class, "from", false, "from");
        public final static Property Nick_name = new Property(9, String.class, "nick_name", false, "nick_name");
        public final static Property Avatar = new Property(10, String.class, "avatar", false, "avatar");
        public final static Property To = new Property(11, String.class, "to", false, "to");
        public final static Property Extra = new Property(12, String.class, "extra", false, "extra");
        public final static Property Send_time = new Property(13, Long.class, "send_time", false, "send_time");
        public final static Property Seq = new Property(14, Long.class, "seq", false, "seq");
        public final static Property Read_time = new Property(15, Long.class, "read_time", false, "read_time");
        public final static Property At_user_list = new Property(16, String.class, "at_user_list", false, "at_user_list");
        /**
         * Booleans are stored as INTEGER 0 or 1 and read back with any nonzero value meaning true.
         */
        public final static Property Is_transparent = new Property(17, boolean.class, "is_transparent", false, "is_transparent");
        public final static Property Is_read = new Property(18, boolean.class, "is_read", false, "is_read");
    }


    public ChatMessageDao(DaoConfig config) {
        super(config);
    }

    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists.
        // AUTOINCREMENT on local_id gives a row inserted with a null key a rowid larger than any
        // used before, never a reused one; an explicit local_id is stored as given.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // local_id is the key; received messages use the Mars id for it, sent ones the send
        // timestamp.
        db.execSQL("CREATE TABLE " + constraint + "\"chat_message\" (" + //
                "\"local_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: local_id
                "\"current_uid\" INTEGER," + // 1: current_uid
                "\"send_status\" INTEGER NOT NULL ," + // 2: send_status
                "\"id\" INTEGER," + // 3: id
                "\"conv_id\" INTEGER," + // 4: conv_id
                "\"conv_type\" INTEGER NOT NULL ," + // 5: conv_type
                "\"type\" INTEGER NOT NULL ," + // 6: type
                "\"content\" TEXT," + // 7: content
                "\"from\" TEXT," + // 8: from
                "\"nick_name\" TEXT," + // 9: nick_name
                "\"avatar\" TEXT," + // 10: avatar
                "\"to\" TEXT," + // 11: to
                "\"extra\" TEXT," + // 12: extra
                "\"send_time\" INTEGER," + // 13: send_time
                "\"seq\" INTEGER," + // 14: seq
                "\"read_time\" INTEGER," + // 15: read_time
                "\"at_user_list\" TEXT," + // 16: at_user_list
                "\"is_transparent\" INTEGER NOT NULL ," + // 17: is_transparent
                "\"is_read\" INTEGER NOT NULL );"); // 18: is_read
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping loses every stored message; ifExists only avoids the error when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        // Clearing first matters because greenDAO reuses compiled statements: without it, a null
        // field would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // A null local_id leaves parameter 1 unbound, so SQLite assigns the rowid on insert
            // and updateKeyAfterInsert copies it back to the entity.
            stmt.bindLong(1, local_id);
        }

        Long current_uid = entity.getCurrent_uid();
        if (current_uid != null) {
            stmt.bindLong(2, current_uid);
        }

        // send_status, conv_type, type and the two booleans are primitives whose columns are NOT
        // NULL, so they are bound unconditionally.
        stmt.bindLong(3, entity.getSend_status());

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(4, id);
        }

        Long conv_id = entity.getConv_id();
        if (conv_id != null) {
            stmt.bindLong(5, conv_id);
        }

        stmt.bindLong(6, entity.getConv_type());
        stmt.bindLong(7, entity.getType());

        String content = entity.getContent();
        if (content != null) {
            // Content has ordinal 7, so it binds at parameter 8 and is read back at offset + 7.
            stmt.bindString(8, content);
        }

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(9, from);
        }

        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(10, nick_name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(11, avatar);
        }

        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(12, to);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(13, extra);
        }

        Long send_time = entity.getSend_time();
        // send_time, seq and read_time are nullable Longs, so a message without, for example, a
        // read time stores NULL and reads back as null rather than 0.
        if (send_time != null) {
            stmt.bindLong(14, send_time);
        }

        Long seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(15, seq);
        }

        Long read_time = entity.getRead_time();
        if (read_time != null) {
            stmt.bindLong(16, read_time);
        }

        String at_user_list = entity.getAt_user_list();
        if (at_user_list != null) {
            stmt.bindString(17, at_user_list);
        }

        stmt.bindLong(18, entity.getIs_transparent() ? 1 : 0);
        stmt.bindLong(19, entity.getIs_read() ? 1 : 0);
    }

    /**
     * Same bindings as above for the Android SQLiteStatement path; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        // Mirrors the DatabaseStatement overload parameter by parameter. greenDAO picks the
        // overload from the statement it holds, so a field added to only one would be saved on one
        // path and dropped on the other.
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }

        Long current_uid = entity.getCurrent_uid();
        if (current_uid != null) {
            stmt.bindLong(2, current_uid);
        }

        stmt.bindLong(3, entity.getSend_status());

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(4, id);
        }

        Long conv_id = entity.getConv_id();
        if (conv_id != null) {
            stmt.bindLong(5, conv_id);
        }

        stmt.bindLong(6, entity.getConv_type());
        stmt.bindLong(7, entity.getType());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(9, from);
        }

        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(10, nick_name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(11, avatar);
        }

        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(12, to);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(13, extra);
        }

        Long send_time = entity.getSend_time();
        if (send_time != null) {
            stmt.bindLong(14, send_time);
        }

        Long seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(15, seq);
        }

        Long read_time = entity.getRead_time();
        if (read_time != null) {
            stmt.bindLong(16, read_time);
        }

        String at_user_list = entity.getAt_user_list();
        if (at_user_list != null) {
            stmt.bindString(17, at_user_list);
        }

        stmt.bindLong(18, entity.getIs_transparent() ? 1 : 0);
        stmt.bindLong(19, entity.getIs_read() ? 1 : 0);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column, hence offset plus 0. The offset lets greenDAO read this
        // entity from a row that holds other columns before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // Arguments must follow the ChatMessage constructor's parameter order. Content, from,
        // nick_name, avatar, to and extra are all Strings, so a slip would compile and silently
        // swap fields. NOT NULL int columns are read without a null check, and the two boolean
        // columns are read as shorts where nonzero means true.
        ChatMessage entity = new ChatMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // current_uid
                cursor.getInt(offset + 2), // send_status
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // id
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // conv_id
                cursor.getInt(offset + 5), // conv_type
                cursor.getInt(offset + 6), // type
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // from
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nick_name
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // avatar
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // to
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // extra
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // send_time
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // seq
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // read_time
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // at_user_list
                cursor.getShort(offset + 17) != 0, // is_transparent
                cursor.getShort(offset + 18) != 0 // is_read
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Fills an existing instance in place with the same column mapping as the constructing
        // readEntity, so the two must change together.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrent_uid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSend_status(cursor.getInt(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setConv_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setConv_type(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFrom(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNick_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAvatar(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExtra(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSend_time(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setSeq(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setRead_time(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setAt_user_list(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIs_transparent(cursor.getShort(offset + 17) != 0);
        entity.setIs_read(cursor.getShort(offset + 18) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // For an INTEGER PRIMARY KEY the rowid is the key itself. If a message inserted with a
        // null local_id is numbered 42 by SQLite, local_id becomes 42 and a later update(entity)
        // targets that row. With an explicit local_id, rowId equals that same value.
        entity.setLocal_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ChatMessage entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ChatMessage entity) {
        // Unlike getKey, this reads from the entity directly, so the entity must be non-null. A
        // message not yet inserted with a null local_id reports false.
        return entity.getLocal_id() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks ChatMessage instances as mutable, so greenDAO may write keys and
        // column values back into existing instances.
        return true;
    }

}

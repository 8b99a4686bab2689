/*
 * Converts ChatPeer to and from its four columns for greenDAO: creates and drops the table, binds
 * fields to statements at 1-based parameters, and reads them back from 0-based cursor offsets. It
 * also writes the key back after insert. Property ordinals, column order, cursor offsets and the
 * constructor's argument order all agree.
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
 * Maps ChatPeer to table chat_peer, keyed by the nullable Long field "uid".
 * current_uid is a plain column, so one uid has one row whichever account saved it.
 */
public class ChatPeerDao extends AbstractDao<ChatPeer, Long> {

    public static final String TABLENAME = "chat_peer";

    /**
     * Properties of entity ChatPeer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Uid = new Property(0, Long.class, "uid", true, "uid");
        /**
         * A primitive long backed by a NOT NULL column, so it is always bound and never read as
         * null. A ChatPeer made with the no-argument constructor stores 0.
         */
        public final static Property Current_uid = new Property(1, long.class, "current_uid", false, "current_uid");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "nickname");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "avatar");
    }


    public ChatPeerDao(DaoConfig config) {
        super(config);
    }

    public ChatPeerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // uid is INTEGER PRIMARY KEY without AUTOINCREMENT, so a peer inserted with a null uid
        // gets a rowid picked by SQLite, which may reuse the number of a deleted row.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"chat_peer\" (" + //
                "\"uid\" INTEGER PRIMARY KEY ," + // 0: uid
                "\"current_uid\" INTEGER NOT NULL ," + // 1: current_uid
                "\"nickname\" TEXT," + // 2: nickname
                "\"avatar\" TEXT);"); // 3: avatar
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_peer\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatPeer entity) {
        // Clearing first stops a reused statement from keeping the previous peer's nickname or
        // avatar when this peer's value is null.
        stmt.clearBindings();

        Long uid = entity.getUid();
        // A null uid leaves parameter 1 unbound, so the insert stores NULL and SQLite substitutes
        // a new rowid.
        if (uid != null) {
            stmt.bindLong(1, uid);
        }

        stmt.bindLong(2, entity.getCurrent_uid());

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
    }

    /**
     * Same bindings as above for the Android SQLiteStatement path; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatPeer entity) {
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }

        stmt.bindLong(2, entity.getCurrent_uid());

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ChatPeer readEntity(Cursor cursor, int offset) {
        // Arguments follow ChatPeer's constructor order. nickname and avatar are both Strings, so
        // swapping them would compile but store each in the other's field.
        ChatPeer entity = new ChatPeer( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uid
                cursor.getLong(offset + 1), // current_uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // avatar
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ChatPeer entity, int offset) {
        // Fills an existing ChatPeer with the same column mapping as the constructing readEntity.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrent_uid(cursor.getLong(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ChatPeer entity, long rowId) {
        // Because uid is the rowid alias, rowId is the uid. A peer saved with uid 1001 comes back
        // as 1001 unchanged, while one saved with a null uid receives the number SQLite chose.
        entity.setUid(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ChatPeer entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ChatPeer entity) {
        // The entity must be non-null here; a peer whose uid is still null reports no key.
        return entity.getUid() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks ChatPeer instances as mutable, so greenDAO may write keys and
        // values back into them.
        return true;
    }

}

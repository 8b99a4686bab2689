/*
 * Moves District objects in and out of the district table for greenDAO. Properties lists the 15
 * columns with their ordinals, which line up with the column order in createTable, the 1-based
 * parameter indices in bindValues and the 0-based cursor positions in readEntity. Inserts and
 * updates go through one of the two bindValues overloads, loads go through readKey and readEntity,
 * and after an insert updateKeyAfterInsert copies the row id back into the entity. The key is a
 * primitive long, so every entity counts as having a key and hasKey cannot answer.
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
 * Maps District to table district, keyed by the primitive long field "id" taken from the
 * imported district records.
 */
public class DistrictDao extends AbstractDao<District, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out, so the name must change in
     * all three places together.
     */
    public static final String TABLENAME = "district";

    /**
     * Properties of entity District.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks id as the key; the ordinals 0 to 14 follow the column
         * order in createTable.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property Parent_area_id = new Property(1, long.class, "parent_area_id", false, "parent_area_id");
        public final static Property Area_code = new Property(2, String.class, "area_code", false, "area_code");
        public final static Property Parent_area_code = new Property(3, String.class, "parent_area_code", false, "parent_area_code");
        public final static Property Name = new Property(4, String.class, "name", false, "name");
        public final static Property Short_name = new Property(5, String.class, "short_name", false, "short_name");
        public final static Property City_code = new Property(6, String.class, "city_code", false, "city_code");
        public final static Property Zipcode = new Property(7, String.class, "zipcode", false, "zipcode");
        public final static Property Merger_name = new Property(8, String.class, "merger_name", false, "merger_name");
        public final static Property Pinyin = new Property(9, String.class, "pinyin", false, "pinyin");
        public final static Property Longtitude = new Property(10, double.class, "longtitude", false, "longtitude");
        public final static Property Latitude = new Property(11, double.class, "latitude", false, "latitude");
        public final static Property Area_type = new Property(12, int.class, "area_type", false, "area_type");
        public final static Property Enable = new Property(13, int.class, "enable", false, "enable");
        public final static Property Hot = new Property(14, int.class, "hot", false, "hot");
    }


    public DistrictDao(DaoConfig config) {
        super(config);
    }

    public DistrictDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing for an existing table; with false, an
        // existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // id is an INTEGER PRIMARY KEY, which SQLite treats as the row id, so a row's id and row
        // id are the same number. Only columns backed by primitive fields carry NOT NULL; the text
        // columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"district\" (" + //
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"parent_area_id\" INTEGER NOT NULL ," + // 1: parent_area_id
                "\"area_code\" TEXT," + // 2: area_code
                "\"parent_area_code\" TEXT," + // 3: parent_area_code
                "\"name\" TEXT," + // 4: name
                "\"short_name\" TEXT," + // 5: short_name
                "\"city_code\" TEXT," + // 6: city_code
                "\"zipcode\" TEXT," + // 7: zipcode
                "\"merger_name\" TEXT," + // 8: merger_name
                "\"pinyin\" TEXT," + // 9: pinyin
                "\"longtitude\" REAL NOT NULL ," + // 10: longtitude
                "\"latitude\" REAL NOT NULL ," + // 11: latitude
                "\"area_type\" INTEGER NOT NULL ," + // 12: area_type
                "\"enable\" INTEGER NOT NULL ," + // 13: enable
                "\"hot\" INTEGER NOT NULL );"); // 14: hot
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS turns dropping a table that is not there into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"district\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, District entity) {
        // clearBindings resets every parameter to NULL, so a string skipped below is stored as
        // NULL rather than keeping a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();

        // Parameter indices are 1-based, one above the column ordinal: id at column 0 binds at 1,
        // area_code at column 2 binds at 3, hot at column 14 binds at 15.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getParent_area_id());

        // Strings are bound only when non-null; a null area_code leaves parameter 3 at NULL from
        // clearBindings, and the same holds for the text fields that follow.
        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(3, area_code);
        }

        String parent_area_code = entity.getParent_area_code();
        if (parent_area_code != null) {
            stmt.bindString(4, parent_area_code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String short_name = entity.getShort_name();
        if (short_name != null) {
            stmt.bindString(6, short_name);
        }

        String city_code = entity.getCity_code();
        if (city_code != null) {
            stmt.bindString(7, city_code);
        }

        String zipcode = entity.getZipcode();
        if (zipcode != null) {
            stmt.bindString(8, zipcode);
        }

        String merger_name = entity.getMerger_name();
        if (merger_name != null) {
            stmt.bindString(9, merger_name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(10, pinyin);
        }

        // Doubles and ints are bound unconditionally because the fields are primitive; each int
        // widens to long for bindLong, so area_type 3 binds as 3L.
        stmt.bindDouble(11, entity.getLongtitude());
        stmt.bindDouble(12, entity.getLatitude());
        stmt.bindLong(13, entity.getArea_type());
        stmt.bindLong(14, entity.getEnable());
        stmt.bindLong(15, entity.getHot());
    }

    /**
     * Same bindings as above for the Android SQLiteStatement path; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, District entity) {
        stmt.clearBindings();

        // Must bind the same indices and apply the same null checks as the DatabaseStatement
        // overload, since either path can write the same row.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getParent_area_id());

        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(3, area_code);
        }

        String parent_area_code = entity.getParent_area_code();
        if (parent_area_code != null) {
            stmt.bindString(4, parent_area_code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String short_name = entity.getShort_name();
        if (short_name != null) {
            stmt.bindString(6, short_name);
        }

        String city_code = entity.getCity_code();
        if (city_code != null) {
            stmt.bindString(7, city_code);
        }

        String zipcode = entity.getZipcode();
        if (zipcode != null) {
            stmt.bindString(8, zipcode);
        }

        String merger_name = entity.getMerger_name();
        if (merger_name != null) {
            stmt.bindString(9, merger_name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(10, pinyin);
        }

        stmt.bindDouble(11, entity.getLongtitude());
        stmt.bindDouble(12, entity.getLatitude());
        stmt.bindLong(13, entity.getArea_type());
        stmt.bindLong(14, entity.getEnable());
        stmt.bindLong(15, entity.getHot());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, 0 for a plain load; the
        // key is the first of its 15 columns.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public District readEntity(Cursor cursor, int offset) {
        // Each position is offset plus the ordinal, so with offset 3 id is read from column 3 and
        // hot from column 17. Text columns are checked with isNull to keep NULL as null, while the
        // numeric columns are NOT NULL and are read directly.
        District entity = new District( //
                cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // parent_area_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // area_code
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parent_area_code
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // short_name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // city_code
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // zipcode
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // merger_name
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pinyin
                cursor.getDouble(offset + 10), // longtitude
                cursor.getDouble(offset + 11), // latitude
                cursor.getInt(offset + 12), // area_type
                cursor.getInt(offset + 13), // enable
                cursor.getInt(offset + 14) // hot
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, District entity, int offset) {
        // Refills an existing object in place from the same positions as the constructor path,
        // overwriting every field including the key, so nothing from the object's earlier state
        // survives.
        entity.setId(cursor.getLong(offset + 0));
        entity.setParent_area_id(cursor.getLong(offset + 1));
        entity.setArea_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParent_area_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShort_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity_code(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setZipcode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMerger_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPinyin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Primitive columns need no isNull check because createTable declares them NOT NULL.
        entity.setLongtitude(cursor.getDouble(offset + 10));
        entity.setLatitude(cursor.getDouble(offset + 11));
        entity.setArea_type(cursor.getInt(offset + 12));
        entity.setEnable(cursor.getInt(offset + 13));
        entity.setHot(cursor.getInt(offset + 14));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(District entity, long rowId) {
        // rowId is the row id SQLite gave the new row; because id is an INTEGER PRIMARY KEY it
        // equals the id that was bound, so an entity inserted with id 42 gets 42 back.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(District entity) {
        // Returns null only for a null entity; any real entity yields a boxed key, 0 if id was
        // never set.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(District entity) {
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

/*
 * Copies a bundled SQLite area database from the app's assets into its databases folder on first
 * use and opens it, then reads rows of the s_district table as District objects. Callers obtain
 * the database from initDBManager and pass it to the load and search methods. Those methods map
 * rows through readFromRaw, skip the rows it rejects, close their cursor, and return an empty list
 * when the query throws.
 */
package com.belsaren.bang.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belsaren.bang.db.District;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DBManager {
    /**
     * Used both as the asset name to copy from and as the file name inside the databases folder.
     */
    private String DB_NAME = "area.db";

    private Context mContext;

    public DBManager(Context mContext){
        this.mContext = mContext;
    }

    /**
     * The database sits in the app's default databases folder.
     */
    public SQLiteDatabase initDBManager(String pakeageName) {
        String dbfile = mContext.getDatabasePath(DB_NAME).getPath();
        LogUtil.d("dbPath===>>"+dbfile);
        // The copy runs only when no file exists, so an existing copy is kept even if the bundled
        // asset changes.
        if (!(new File(dbfile).exists())) {// 判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
            InputStream is; // 欲导入的数据库
            try {
                // The databases folder may not exist yet on first run, so it is created first.
                new File(dbfile).getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(dbfile);
                is = mContext.getAssets().open(DB_NAME);

                byte[] buffer = new byte[1024];
                int count = 0;
                // read returns the number of bytes filled, up to 1024, and -1 at end of stream;
                // only the filled part of the buffer is written.
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                is.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Deleting the partial file makes the next call retry the copy. The in-memory
                // database returned here has no s_district table, so the query methods catch the
                // error and return empty lists.
                new File(dbfile).delete();
                return SQLiteDatabase.create(null);
            }
        }
        // Opens the copied database.
        return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
    }


    /**
     * Maps the cursor's current row. enable and hot are set to 0 whatever the row holds.
     */
    private District readFromRaw(Cursor cursor){
        District entity = new District();
        entity.setId(cursor.getLong(cursor.getColumnIndex("id")));
        entity.setParent_area_id(cursor.getLong(cursor.getColumnIndex("pid")));
        entity.setArea_code(cursor.getString(cursor.getColumnIndex("district_code")));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        entity.setName(name);
        entity.setParent_area_code(cursor.getString(cursor.getColumnIndex("parent_district_code")));
        entity.setShort_name(cursor.getString(cursor.getColumnIndex("short_name")));
        entity.setCity_code(cursor.getString(cursor.getColumnIndex("city_code")));
        entity.setZipcode(cursor.getString(cursor.getColumnIndex("zipcode")));
        entity.setMerger_name(cursor.getString(cursor.getColumnIndex("merger_name")));
        entity.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
        entity.setLongtitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
        entity.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
        entity.setArea_type(cursor.getInt(cursor.getColumnIndex("district_type")));
        entity.setEnable(0);
        entity.setHot(0);

        // Rows with an empty name or named 直辖县级 come back as null, and every caller skips null.
        if(TextUtils.isEmpty(name) || name.equals("直辖县级")){
            entity = null;
        }
        return entity;
    }

    public List<District>loadAllDistrictOrderByPinyin(SQLiteDatabase db){
        List<District> list = new ArrayList<>();
        Cursor cursor = null;
        try{
            cursor = db.rawQuery("select * from s_district order by pinyin asc",null);
            if (cursor != null && cursor.moveToFirst()){
                do{
                    District entity = readFromRaw(cursor);
                    if (entity != null){
                        list.add(entity);
                    }
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (cursor != null){
            cursor.close();
        }
        return list;
    }

    public List<District>loadHotDistrict(SQLiteDatabase db){
        List<District> list = new ArrayList<>();
        Cursor cursor = null;
        try{
            // Only exact name matches count, so a row appears for 上海 only if it is named that
            // without 市. With no ORDER BY, rows come in whatever order SQLite returns, not the
            // order written here.
            cursor = db.rawQuery("select * from s_district \nwhere name=\"苏州市\" or name=\"北京市\" or name=\"上海\" or name=\"广州市\" or name=\"深圳市\" or name=\"成都市\" or name=\"杭州市\"\nor name=\"南京市\"",null);
            if (cursor != null && cursor.moveToFirst()){
                do{
                    District entity = readFromRaw(cursor);
                    if (entity != null){
                        list.add(entity);
                    }
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (cursor != null){
            cursor.close();
        }
        return list;
    }

    public List<District>searchDistrict(SQLiteDatabase db,String content){
        List<District> list = new ArrayList<>();
        String searchSql = "select * from s_district where name like ?";
        Cursor cursor = null;
        try{
            // The term is bound as an argument, so quotes in it do not break the SQL. The
            // surrounding % makes a substring match, so 州 finds both 苏州市 and 杭州市. A % or _ inside
            // the term still acts as a wildcard.
            cursor = db.rawQuery(searchSql,new String[]{"%"+ content +"%"});
            if (cursor != null && cursor.moveToFirst()){
                do{
                    District entity = readFromRaw(cursor);
                    if (entity != null){
                        list.add(entity);
                    }
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (cursor != null){
            cursor.close();
        }
        return list;
    }

}

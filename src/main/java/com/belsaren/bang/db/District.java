/*
 * Plain data class for one row of the district table that DistrictDao maps. Each field has a
 * getter and setter that only read or assign it, and the DAO goes through these accessors when it
 * binds statements and reads cursors. The full constructor takes its values in table column order,
 * which readEntity relies on; the empty constructor leaves numbers at zero and strings null.
 */
package com.belsaren.bang.db;

/**
 * 行政区划model
 */
public class District {
    /**
     * Key column of the row; after an insert DistrictDao sets it to the returned row id, which
     * equals this value because the column is an INTEGER PRIMARY KEY.
     */
    public long id; // 主键
    /**
     * Stored in a NOT NULL column and held as a primitive, so an unset value is kept as 0, never
     * null.
     */
    public long parent_area_id;
    /**
     * The String fields may be null: DistrictDao leaves their parameters unbound, which stores
     * NULL, and reads NULL back as null.
     */
    public String area_code;
    public String parent_area_code;
    public String name;
    public String short_name;
    public String city_code;
    public String zipcode;
    public String merger_name;
    public String pinyin;
    /**
     * Stored in a NOT NULL REAL column; an unset value is 0.0.
     */
    public double longtitude; // 经度
    public double latitude; // 纬度
    /**
     * The int fields area_type, enable and hot go to NOT NULL INTEGER columns and come back
     * through getInt.
     */
    public int area_type; // 区划级别
    public int enable;
    public int hot;

    /**
     * Parameter order matches columns 0 to 14, so DistrictDao.readEntity passes cursor values
     * straight through; swapping two parameters of the same type would swap stored values without
     * any compile error.
     */
    public District(long id, long parent_area_id, String area_code, String parent_area_code,
                    String name, String short_name, String city_code, String zipcode,
                    String merger_name, String pinyin, double longtitude, double latitude,
                    int area_type, int enable, int hot) {
        this.id = id;
        this.parent_area_id = parent_area_id;
        this.area_code = area_code;
        this.parent_area_code = parent_area_code;
        this.name = name;
        this.short_name = short_name;
        this.city_code = city_code;
        this.zipcode = zipcode;
        this.merger_name = merger_name;
        this.pinyin = pinyin;
        this.longtitude = longtitude;
        this.latitude = latitude;
        this.area_type = area_type;
        this.enable = enable;
        this.hot = hot;
    }

    /**
     * Leaves id at 0, so inserting such an object binds 0 as its key.
     */
    public District() {
    }

    public long getId() {
        return this.id;
    }

    /**
     * Also called by DistrictDao after an insert and when refilling an object from a cursor.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getParent_area_id() {
        return this.parent_area_id;
    }

    public void setParent_area_id(long parent_area_id) {
        this.parent_area_id = parent_area_id;
    }

    public String getArea_code() {
        return this.area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getParent_area_code() {
        return this.parent_area_code;
    }

    public void setParent_area_code(String parent_area_code) {
        this.parent_area_code = parent_area_code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShort_name() {
        return this.short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getCity_code() {
        return this.city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getZipcode() {
        return this.zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getMerger_name() {
        return this.merger_name;
    }

    public void setMerger_name(String merger_name) {
        this.merger_name = merger_name;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public double getLongtitude() {
        return this.longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getArea_type() {
        return this.area_type;
    }

    public void setArea_type(int area_type) {
        this.area_type = area_type;
    }

    public int getEnable() {
        return this.enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getHot() {
        return this.hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }
}

/*
 * Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: a keyword
 * search in one city (name, with or without 市, or Baidu city code), page by page.
 */
package com.baidu.mapapi.search.poi;

/**
 * Baidu's option also takes cityLimit, scope and tag.
 */
public class PoiCitySearchOption {

    String mCity;
    String mKeyword;
    int mPageNum = 0;
    int mPageCapacity = 10;

    public PoiCitySearchOption city(String city) {
        mCity = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        mPageCapacity = pageCapacity;
        return this;
    }
}

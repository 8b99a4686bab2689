/*
 * Keeps latitude, longitude and min_distance as strings, and limit as an int.
 */
package com.belsaren.bang.okhttp.bean.request;

public class GetSquareTaskListRequestBean {

    public String lat;

    public int limit;

    public String lng;

    public String min_distance;
}

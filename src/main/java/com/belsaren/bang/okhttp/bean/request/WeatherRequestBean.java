/*
 * The city field is private, can be set through setCity and has no getter.
 */
package com.belsaren.bang.okhttp.bean.request;

public class WeatherRequestBean {
    private String city;

    public void setCity(String city) {
        this.city = city;
    }
}

/*
 * Adds detail text, a follow_gps int and string receive coordinates to the inherited tag field.
 */
package com.belsaren.bang.okhttp.bean.request;

public class UpdatePersonalTagItemInfo extends PersonalTagItemInfo{
    public String detail;//": "string",
    public int follow_gps;//": 0,
    public String recv_lat;//": "string",
    public String recv_lng;//": "string"
}

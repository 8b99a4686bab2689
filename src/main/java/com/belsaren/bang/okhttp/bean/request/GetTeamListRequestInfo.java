/*
 * Holds an int limit, a long offset and an is_join flag, which default to 0 and false.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

public class GetTeamListRequestInfo implements Serializable {
    public int limit;//": 0,
    public boolean is_join;//": true,
    public long offset;//": 0
}

/*
 * Carries an integer message code with an arbitrary payload object as one event posted on RxBus.
 */
package com.belsaren.bang.rx;

import java.io.Serializable;

public class EventMsg implements Serializable {

    public int    msgCode;
    public Object msgObj;

    public EventMsg(int msgCode , Object obj) {
        this.msgCode = msgCode;
        this.msgObj = obj;
    }

}

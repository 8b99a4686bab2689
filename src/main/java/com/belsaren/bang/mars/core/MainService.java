/*
 * Tries each BusinessHandler in array order. A true result ends the loop, and a push that no
 * handler accepts is dropped.
 */
package com.belsaren.bang.mars.core;

import com.belsaren.bang.mars.remote.PushMessage;

/**
 * Receives the long link's pushes and hands each to the business handlers until one takes it.
 */
public class MainService {

    private final BusinessHandler[] handlers = new BusinessHandler[]{new MessageHandler()};

    public void process(PushMessage message) {
        for (BusinessHandler handler : handlers) {
            if (handler.handleRecvMessage(message)) {
                break;
            }
        }
    }
}

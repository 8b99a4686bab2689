/*
 * Pairs a push's cmd id with its raw bytes. Both fields are public and mutable.
 */
package com.belsaren.bang.mars.remote;

/**
 * A message the server pushed over the long link: its cmd id and protobuf body.
 */
public class PushMessage {
    public int cmdId;
    public byte[] buffer;

    public PushMessage(int cmdId, byte[] buffer) {
        this.cmdId = cmdId;
        this.buffer = buffer;
    }
}

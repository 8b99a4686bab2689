/*
 * Sender and receiver ids attached to a text message.
 */
package com.belsaren.bang.model;

public class MarsTxtExtraInfo {
    public long from;
    public long to;
}

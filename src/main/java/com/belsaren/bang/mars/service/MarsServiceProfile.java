/*
 * Supplies the host and port that MarsServiceNative hands to StnLogic.
 */
package com.belsaren.bang.mars.service;

/**
 * Where the Mars service's long link connects to.
 */
public interface MarsServiceProfile {

    String longLinkHost();

    int longLinkPort();
}

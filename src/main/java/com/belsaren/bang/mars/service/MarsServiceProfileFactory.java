/*
 * Set through MarsServiceNative.setProfileFactory and called once in each service onCreate.
 */
package com.belsaren.bang.mars.service;

/**
 * Creates the profile the Mars service runs its long link with.
 */
public interface MarsServiceProfileFactory {

    MarsServiceProfile createMarsServiceProfile();
}

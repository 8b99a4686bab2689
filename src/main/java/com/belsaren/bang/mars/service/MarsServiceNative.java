package com.belsaren.bang.mars.service;

/**
 * The Mars service side; the application hands it the factory of its long-link profile.
 */
public class MarsServiceNative {

    private static MarsServiceProfileFactory gFactory;

    public static void setProfileFactory(MarsServiceProfileFactory factory) {
        gFactory = factory;
    }
}

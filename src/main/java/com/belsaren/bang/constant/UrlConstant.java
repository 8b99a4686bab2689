/*
 * Server base address and long-link host and port, held as reassignable statics.
 */
package com.belsaren.bang.constant;

public class UrlConstant {
    public static String BASE_URL = "https://test.example/api/v1/";
    public static String MARS_LONG_LINK_HOST = "test.example";
    public static int MARS_LONG_LINK_PORT = 3001;
}

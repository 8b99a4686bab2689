/*
 * Stand-in for Tencent Mars (com.tencent.mars.app): the account the long link identifies with.
 */
package com.tencent.mars.app;

public class AppLogic {

    public static class AccountInfo {
        public long uin;
        public String userName;
    }
}

/*
 * Stand-in for Tencent Mars (com.tencent.mars.app): the account the long link identifies with,
 * asked of the app through its callback when the link connects.
 */
package com.tencent.mars.app;

public class AppLogic {

    public static class AccountInfo {
        public long uin;
        public String userName;
    }

    public interface ICallBack {
        AccountInfo getAccountInfo();
    }

    private static ICallBack callBack;

    public static void setCallBack(ICallBack cb) {
        callBack = cb;
    }

    /** Asked by the long link in com.tencent.mars.stn when it identifies. */
    public static AccountInfo currentAccount() {
        return callBack == null ? null : callBack.getAccountInfo();
    }
}

/*
 * Keeps the signed-in account and a history of up to five accounts as JSON strings in SPUtils,
 * under "key_current_account_info" and "key_account_history_info". accountLogin writes the current
 * record and merges the account into the history by uid. getSelfInfo fetches the profile and
 * savaClientAccount merges user, tag and misc into both stores. accountLogout blanks the token in
 * both stores. The getters re-read and parse the current record on every call with no in-memory
 * cache, so they see the latest write but pay a JSON parse each time.
 */
package com.belsaren.bang.util;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.model.ClientAccountInfo;
import com.belsaren.bang.model.LocalTokenInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.MySelfResponse;
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;

import java.util.ArrayList;
import java.util.List;

public class AccountUtil {


    /**
     * Cap on history entries; getClientAccountList and accountLogin keep only the last five by
     * dropping entries from the front of the list.
     */
    public static final int MAX_ACCOUNT_COUNT = 5;

    /**
     * Fetches the user's own profile through AccountSubscribe and reports to listener.onClick with
     * a code: 2 with the parsed MySelfResponse on success, 1 with the error response on fault, and
     * 0 with null from onReturn. A null listener is allowed, and the profile is still saved.
     */
    public static void getSelfInfo(MyOnClickListener listener) {
        AccountSubscribe.getSelfInfo(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse result) {
                final MySelfResponse response = JsonUtil.json2Obj(result.data, MySelfResponse.class);
                LogUtil.d("back===>>" + JsonUtil.obj2Json(response));
                // Saved before the listener is told, so a listener that calls getUserNick or
                // isCert in the code-2 callback already sees the new profile.
                savaClientAccount(response);
                if (listener != null) {
                    listener.onClick(2, response);
                }
            }

            @Override
            public void onFault(DefaultResponse errorResponse) {
                if (listener != null) {
                    listener.onClick(1, errorResponse);
                }
            }

            @Override
            public void onReturn() {
                if (listener != null) {
                    listener.onClick(0, null);
                }
            }
        });
    }


    /**
     * Returns null, never an empty list, when the key is unset, the stored list is empty or
     * parsing throws, so callers must check for null.
     */
    public static List<ClientAccountInfo> getClientAccountList() {
        String json = SPUtils.getString("key_account_history_info");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            List<ClientAccountInfo> accountList =
                    JsonUtil.jsonArray2List(json, new TypeToken<List<ClientAccountInfo>>() {
                    });
            if (CollectionUtil.isEmptyList(accountList)) {
                return null;
            }
            int accountCount = accountList.size();
            // Example: 7 stored entries give subList(2, 7), which keeps indices 2 to 6, and the
            // trimmed list is written back so storage is capped too. accountLogin appends new
            // accounts at the end, so the oldest are the ones dropped.
            if (accountCount > MAX_ACCOUNT_COUNT) {
                //最大只能保持5个账号
                accountList = accountList.subList(
                        accountCount - MAX_ACCOUNT_COUNT, accountCount);
                SPUtils.setString("key_account_history_info",
                        JsonUtil.obj2Json(accountList));
            }
            return accountList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Records a login by overwriting the current record with phone, uid, token and refresh_token,
     * then merging the account into the history by uid; a null body leaves both keys untouched.
     * The fresh record replaces the stored one, so user, tag and misc saved earlier by
     * savaClientAccount are not carried over. History entries get phone, uid and token only, and
     * refresh_token is kept only in the current record.
     */
    public static void accountLogin(String phone, LocalTokenInfo body) {
        if (body == null)
            return;

        ClientAccountInfo info = new ClientAccountInfo();
        info.phone = phone;
        info.uid = body.uid;
        info.token = body.token;
        info.refresh_token = body.refresh_token;
        SPUtils.setString("key_current_account_info", JsonUtil.obj2Json(info));

        // No history yet, so it is started with this single account.
        String json = SPUtils.getString("key_account_history_info");
        if (TextUtils.isEmpty(json)) {
            ClientAccountInfo clientAccountInfo = new ClientAccountInfo();
            clientAccountInfo.phone = phone;
            clientAccountInfo.uid = body.uid;
            clientAccountInfo.token = body.token;
            List<ClientAccountInfo> accountList = new ArrayList<>();
            accountList.add(clientAccountInfo);
            SPUtils.setString("key_account_history_info",
                    JsonUtil.obj2Json(accountList));
            return;
        }
        try {
            List<ClientAccountInfo> accountList =
                    JsonUtil.jsonArray2List(json, new TypeToken<List<ClientAccountInfo>>() {
                    });
            // Stored JSON that parses to an empty list is treated the same as no history.
            if (CollectionUtil.isEmptyList(accountList)) {
                ClientAccountInfo clientAccountInfo = new ClientAccountInfo();
                clientAccountInfo.phone = phone;
                clientAccountInfo.uid = body.uid;
                clientAccountInfo.token = body.token;
                List<ClientAccountInfo> accountList1 = new ArrayList<>();
                accountList1.add(clientAccountInfo);
                SPUtils.setString("key_account_history_info",
                        JsonUtil.obj2Json(accountList1));
                return;
            }

            // An existing entry with the same uid is updated in place, keeping its position and
            // its user, tag and misc; only the first match is touched.
            boolean isContain = false;
            for (int i = 0; i < accountList.size(); i++) {
                if (accountList.get(i).uid == body.uid) {
                    accountList.get(i).phone = phone;
                    accountList.get(i).token = body.token;
                    isContain = true;
                    break;
                }
            }

            // A new uid goes at the end, which makes it the newest entry and the last to be
            // trimmed.
            if (!isContain) {
                ClientAccountInfo clientAccountInfo = new ClientAccountInfo();
                clientAccountInfo.phone = phone;
                clientAccountInfo.uid = body.uid;
                clientAccountInfo.token = body.token;
                accountList.add(clientAccountInfo);
            }

            int accountCount = accountList.size();
            // Example: five stored entries plus one new one give six, so subList(1, 6) drops the
            // entry at index 0. The return stops the trimmed list from being written a second time
            // below.
            if (accountCount > MAX_ACCOUNT_COUNT) {
                //登录成功，最大只能保持5个账号
                accountList =
                        accountList.subList(
                                accountCount - MAX_ACCOUNT_COUNT, accountCount);
                SPUtils.setString("key_account_history_info",
                        JsonUtil.obj2Json(accountList));
                return;
            }
            SPUtils.setString("key_account_history_info",
                    JsonUtil.obj2Json(accountList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs out without deleting anything. The token is blanked in the current record and in the
     * matching history entry, while uid, phone and profile stay, so isLogin turns false but the
     * account still appears in getClientAccountList.
     */
    public static void accountLogout() {
        String json = SPUtils.getString("key_current_account_info");
        if (!TextUtils.isEmpty(json)) {
            ClientAccountInfo info =
                    JsonUtil.json2Obj(json, ClientAccountInfo.class);
            info.token = "";
            SPUtils.setString("key_current_account_info", JsonUtil.obj2Json(info));
        }
        // Read after the token is cleared, which is fine because only the token changed. With no
        // current record this is -1, and only a history entry with that uid would be cleared.
        long uid = AccountUtil.getUid();
        json = SPUtils.getString("key_account_history_info");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            List<ClientAccountInfo> accountList =
                    JsonUtil.jsonArray2List(json, new TypeToken<List<ClientAccountInfo>>() {
                    });
            if (CollectionUtil.isEmptyList(accountList)) {
                return;
            }
            for (int i = 0; i < accountList.size(); i++) {
                if (accountList.get(i).uid == uid) {
                    accountList.get(i).token = "";
                    break;
                }
            }
            SPUtils.setString("key_account_history_info",
                    JsonUtil.obj2Json(accountList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Changes the phone on the current record only, and does nothing if there is none. The history
     * entry keeps its old phone until the next accountLogin. The read and write both happen inside
     * the task handed to UIThreadUtil.postTask.
     */
    public static void updateClientAccountPhone(final String phone) {
        UIThreadUtil.postTask(new Runnable() {
            @Override
            public void run() {
                ClientAccountInfo info = getAccountInfo();
                if (info != null) {
                    info.phone = phone;
                    SPUtils.setString("key_current_account_info", JsonUtil.obj2Json(info));
                }
            }
        });
    }

    /**
     * Merges a fetched profile (user, tag, misc) into the current record, if one exists, and into
     * the history entry whose uid equals response.user.uid. A missing current record is not
     * created here, so the profile attaches to the current account only after accountLogin has
     * written it.
     */
    public static void savaClientAccount(MySelfResponse response) {
        if (response == null)
            return;

        String json = SPUtils.getString("key_current_account_info");
        if (!TextUtils.isEmpty(json)) {
            ClientAccountInfo info =
                    JsonUtil.json2Obj(json, ClientAccountInfo.class);
            if (info != null) {
                info.user = response.user;
                info.tag = response.tag;
                info.misc = response.misc;
                SPUtils.setString("key_current_account_info", JsonUtil.obj2Json(info));
            }
        }
        long uid = response.user.uid;
        json = SPUtils.getString("key_account_history_info");
        if (TextUtils.isEmpty(json)) {
            // A history entry created here has an empty token, so it stands for a known account
            // that is not logged in.
            ClientAccountInfo clientAccountInfo = new ClientAccountInfo();
            clientAccountInfo.uid = uid;
            clientAccountInfo.token = "";
            clientAccountInfo.user = response.user;
            clientAccountInfo.tag = response.tag;
            clientAccountInfo.misc = response.misc;
            List<ClientAccountInfo> accountList = new ArrayList<>();
            accountList.add(clientAccountInfo);
            SPUtils.setString("key_account_history_info",
                    JsonUtil.obj2Json(accountList));
            return;
        }
        try {
            List<ClientAccountInfo> accountList =
                    JsonUtil.jsonArray2List(json, new TypeToken<List<ClientAccountInfo>>() {
                    });
            if (CollectionUtil.isEmptyList(accountList)) {
                ClientAccountInfo clientAccountInfo = new ClientAccountInfo();
                clientAccountInfo.uid = uid;
                clientAccountInfo.token = "";
                clientAccountInfo.user = response.user;
                clientAccountInfo.tag = response.tag;
                clientAccountInfo.misc = response.misc;
                List<ClientAccountInfo> accountList1 = new ArrayList<>();
                accountList1.add(clientAccountInfo);
                SPUtils.setString("key_account_history_info",
                        JsonUtil.obj2Json(accountList1));
                return;
            }
            // Unlike accountLogin, an unknown uid is not appended; the list is then rewritten
            // unchanged.
            for (int i = 0; i < accountList.size(); i++) {
                if (accountList.get(i).uid == uid) {
                    accountList.get(i).user = response.user;
                    accountList.get(i).tag = response.tag;
                    accountList.get(i).misc = response.misc;
                    break;
                }
            }
            SPUtils.setString("key_account_history_info",
                    JsonUtil.obj2Json(accountList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requires a current record with a nonzero uid and a non-empty token. After accountLogout the
     * record remains but its token is empty, so this returns false.
     */
    public static boolean isLogin() {
        String json = SPUtils.getString("key_current_account_info");
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        ClientAccountInfo info = JsonUtil.json2Obj(json, ClientAccountInfo.class);
        return info != null && info.uid != 0 && !TextUtils.isEmpty(info.token);
    }

    /**
     * Changes to the returned object are not stored until they are written back with
     * SPUtils.setString, as updateClientAccountPhone does.
     */
    public static ClientAccountInfo getAccountInfo() {
        String json = SPUtils.getString("key_current_account_info");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtil.json2Obj(json, ClientAccountInfo.class);
    }

    /**
     * Returns an empty string when there is no current record or it cannot be parsed.
     */
    public static String getToken() {
        String json = SPUtils.getString("key_current_account_info");
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        ClientAccountInfo info = JsonUtil.json2Obj(json, ClientAccountInfo.class);
        if (info == null)
            return "";
        return info.token;
    }

    /**
     * Returns -1 when there is no usable current record. A logged-out account still returns its
     * uid, because accountLogout only blanks the token.
     */
    public static long getUid() {
        String json = SPUtils.getString("key_current_account_info");
        if (TextUtils.isEmpty(json)) {
            return -1;
        }
        ClientAccountInfo info = JsonUtil.json2Obj(json, ClientAccountInfo.class);
        if (info == null)
            return -1;
        return info.uid;
    }

    public static String getUserAvatar() {
        String json = SPUtils.getString("key_current_account_info");
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        ClientAccountInfo info = JsonUtil.json2Obj(json, ClientAccountInfo.class);
        if (info == null)
            return "";
        // user is filled in by savaClientAccount; a record written only by accountLogin
        // has no user set here.
        if (info.user == null)
            return "";
        return info.user.avatar;
    }

    public static String getUserNick() {
        String json = SPUtils.getString("key_current_account_info");
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        ClientAccountInfo info = JsonUtil.json2Obj(json, ClientAccountInfo.class);
        if (info == null)
            return "";
        if (info.user == null)
            return "";
        return info.user.nickname;
    }

    /**
     * Does nothing until savaClientAccount has stored a user on the current record, and the
     * history entry is not updated.
     */
    public static void updateUserNick(String nickName) {
        String json = SPUtils.getString("key_current_account_info");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        ClientAccountInfo info = JsonUtil.json2Obj(json, ClientAccountInfo.class);
        if (info == null)
            return;
        if (info.user == null)
            return;
        info.user.nickname = nickName;
        SPUtils.setString("key_current_account_info",JsonUtil.obj2Json(info));
    }

    /**
     * Same rules as updateUserNick: the current record only, and only once a user is present.
     */
    public static void updateUserAvatar(String avatarUrl) {
        String json = SPUtils.getString("key_current_account_info");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        ClientAccountInfo info = JsonUtil.json2Obj(json, ClientAccountInfo.class);
        if (info == null)
            return;
        if (info.user == null)
            return;
        info.user.avatar = avatarUrl;
        SPUtils.setString("key_current_account_info",JsonUtil.obj2Json(info));
    }

    /**
     * Returns false when there is no current record or it cannot be parsed.
     */
    public static boolean isCert() {
        String json = SPUtils.getString("key_current_account_info");
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        ClientAccountInfo info = JsonUtil.json2Obj(json, ClientAccountInfo.class);
        if (info == null)
            return false;
        // misc is set by savaClientAccount.
        if (info.misc == null)
            return false;
        return info.misc.is_cert;
    }
}

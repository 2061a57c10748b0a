/*
 * Reads and writes the user record, the cookie and the first-show flag in the private app_settings
 * shared preferences file. Every method opens the file again through getPreferences. The string
 * helpers treat a null file or an empty key as a no-op that returns the default or false. Writes
 * commit synchronously, so each put blocks until the file is written and reports whether it
 * succeeded.
 */
package com.mitaro.apps.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mitaro.apps.data.UserInfo;
import com.mitaro.helper.CommonUtils;

/**
 * 配置文件存取管理
 */
public final class UserPreferences { // 配置文件的存取操作
    private Context context = null;

    public UserPreferences(Context context) {
        this.context = context;
    }

    // key, valu 字符串的存取
    private static String getString(SharedPreferences pref, String key, String defaultVaule) {
        // A null file or empty key returns the default unchanged, and a missing entry also yields
        // the default.
        if ((pref != null) && (!TextUtils.isEmpty(key)))
            defaultVaule = pref.getString(key, defaultVaule);
        return defaultVaule;
    }

    private static boolean putString(SharedPreferences pref, String key, String value) {
        // Each put is its own synchronous commit; false means the file or key was missing or the
        // commit failed.
        return (pref != null) && (!TextUtils.isEmpty(key)) && (pref.edit().putString(key, value).commit());
    }

    private SharedPreferences getPreferences() {
        SharedPreferences prefs = null;
        if (!TextUtils.isEmpty("app_settings"))
            prefs = this.context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Stores true under is_first_show; isFirstShow reads false until this runs.
     */
    public final boolean markFirstShow() {
        SharedPreferences prefs = getPreferences();
        return (prefs != null) && (!TextUtils.isEmpty("is_first_show")) && (prefs.edit().putBoolean("is_first_show",
                true).commit());
    }

    // 从配置文件app_settings中读取用户信息
    public final UserInfo loadUser() {
        SharedPreferences SP = getPreferences();
        // Missing keys read as empty strings, so a user that was never saved comes back with blank
        // fields, not null.
        String userId   = getString(SP, "user_id",      "");
        String nick     = getString(SP, "nickname",     "");
        String alias    = getString(SP, "user_name",    "");
        String passwd   = getString(SP, "password",     "");
        String state    = getString(SP, "state",        "");
        String gender   = getString(SP, "gender",       "");

        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setAlias(alias);
        user.setNick(nick);
        user.setState(state);
        user.setGender(gender);
        // The stored password is hex text; it is decoded to bytes and then to a String with the
        // default charset for the memo.
        if (!TextUtils.isEmpty(passwd))
            user.setMemo(new String(CommonUtils.hexToBytes(passwd.trim())));
        return user;
    }

    public final boolean clearPassword() {
        getPreferences();
        // Blanks only the stored password; the other user fields stay.
        return putString(getPreferences(), "password", "") & true;
    }

    public final boolean saveUser(UserInfo userInfo) {
        SharedPreferences SP = getPreferences();
        // isOK accumulates with &=, so every field is still written after one fails, and the
        // result is false if any write failed.
        boolean isOK = true;
        // A null user writes nothing and still reports true; null fields are stored as empty
        // strings.
        if (userInfo != null) {
            isOK &= putString(SP, "user_id", userInfo.getUserId() != null ? userInfo.getUserId() : "");
            isOK &= putString(SP, "user_name", userInfo.getAlias() != null ? userInfo.getAlias() : "");
            isOK &= putString(SP, "nickname", userInfo.getNick() != null ? userInfo.getNick() : "");

            String passwd = null;
            // The memo is trimmed and hex-encoded before it is stored, and loadUser reverses the
            // encoding.
            if (userInfo.getMemo() != null)
                passwd = CommonUtils.bytesToHex(userInfo.getMemo().trim().getBytes());
            else
                passwd = "";

            isOK &= putString(SP, "password", passwd != null ? passwd : "");
            isOK &= putString(SP, "state", userInfo.getState() != null ? userInfo.getState() : "");
            isOK &= putString(SP, "gender", userInfo.getGender() != null ? userInfo.getGender() : "");
        }
        return isOK;
    }

    public final boolean saveCookie(String cookie) {
        return putString(getPreferences(), "cookie", cookie);
    }

    public final String getCookie() {
        // Returns an empty string when no cookie has been stored.
        return getString(getPreferences(), "cookie", "");
    }

    public final boolean isFirstShow() {
        SharedPreferences prefs = getPreferences();
        return (prefs != null) &&
                (!TextUtils.isEmpty("is_first_show")) && (prefs.getBoolean("is_first_show", false));
    }
}

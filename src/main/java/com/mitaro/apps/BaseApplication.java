/*
 * Application-wide holder for the activity stack, task loader, preferences, environment, cached
 * user and cookie, plus helpers that read and write per-user files. Components are built lazily by
 * the init methods and torn down by cleanupEnvironment, which BaseActivity calls when the last
 * activity leaves the stack. The getters re-create a component if called after teardown. The user
 * and cookie are cached in memory and backed by UserPreferences, so reads fall back to the stored
 * values and writes go to both.
 */
package com.mitaro.apps;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.text.TextUtils;

import com.mitaro.apps.data.UserInfo;
import com.mitaro.apps.net.base.BaseHttpClient;
import com.mitaro.apps.task.TaskManager;
import com.mitaro.apps.task.UserPreferences;
import com.mitaro.helper.CommonUtils;
import com.mitaro.task.ActivityStack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;

/**
 * Base application class that holds the overall session of your application
 * 本案亦用于存储跨Activity生命周期的数据, 并实现了自我注册, 自我销毁
 */
public class BaseApplication extends Application {
    /**
     * Set by prepareEnvironment and cleared by cleanupEnvironment; BaseActivity reads it to decide
     * whether to prepare.
     */
    private boolean initialized = false;
    private ActivityStack cache;
    private TaskManager loader;
    private UserPreferences preferences;
    private AppEnvironment environment;
    private UserInfo user;
    private String cookie;
    private Dialog dialog;

    @Override
    public void onCreate() {
        super.onCreate();
        CommonUtils.enableLogging();
        BaseHttpClient.init();
    }

    private void initCache() {
        if (cache == null)
            cache = new ActivityStack();
    }

    private void initLoader() {
        if (loader == null)
            loader = new TaskManager(this);
    }

    private void initPreferences() {
        if (preferences == null)
            preferences = new UserPreferences(this);
    }

    public void prepareEnvironment() {
        CommonUtils.logDebug("Application", "prepareEnvironment");
        initCache();
        initPreferences();
        // The AppEnvironment constructor calls back into getPreferences, so preferences are
        // initialized first.
        if (environment == null)
            environment = new AppEnvironment(this);
        initLoader();

        initialized = true;
    }

    public void cleanupEnvironment() {
        CommonUtils.logDebug("Application", "cleanupEnvironment");
        // Teardown clears the stack and cancels all loader tasks before dropping the references.
        // Only the in-memory user and cookie are nulled; their stored copies in preferences stay.
        if (cache != null) {
            cache.clear();
            cache = null;
        }
        if (preferences != null) {
            preferences = null;
        }
        if (environment != null) {
            environment = null;
        }
        if (loader != null) {
            loader.cancelAll();
            loader = null;
        }


        user = null;
        cookie = null;

        initialized = false;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * Each getter runs its init method first, so it never returns null, even after
     * cleanupEnvironment.
     */
    public final ActivityStack getCache() {
        initCache();
        return cache;
    }

    public final UserPreferences getPreferences() {
        initPreferences();
        return preferences;
    }

    public final TaskManager getLoader() {
        initLoader();
        return loader;
    }

    /**
     * Resolves the user from memory, then from stored preferences, then as an empty UserInfo, so
     * callers never get null.
     */
    public final UserInfo getUserInfo() {
        if (user == null) {
            user = getPreferences().loadUser();
            if (user == null)
                user = new UserInfo();
        }
        return user;
    }

    public final void setUser(final UserInfo user) {
        // Replaces the user only when none is cached or the new one is non-null, so a null
        // argument never wipes an existing user. When the update applies, the user is also saved,
        // and saveUser writes nothing for null.
        if (this.user == null  ||  user != null) {
            this.user = user;
            getPreferences().saveUser(user);
        }
    }

    /**
     * Clears the in-memory memo and the stored password but keeps the rest of the user's data.
     */
    public final void clearLoginState() {
        if (user != null)
            user.setMemo(null);
        getPreferences().clearPassword();
    }

    /**
     * Drops the cached user and overwrites the stored one with an empty UserInfo, so the next
     * getUserInfo loads blank fields.
     */
    public final void resetUser() {
        user = null;
        getPreferences().saveUser(new UserInfo());
    }

    public final String getCookie() {
        // An empty cached cookie is re-read from preferences on each call; the stored default is
        // an empty string, so the result may still be empty.
        if (TextUtils.isEmpty(cookie))
            cookie = getPreferences().getCookie();
        return cookie;
    }

    // 仅当原Cookie为空或新Cookie不为空时更新, 并存入配置文件
    public final void setCookie(final String cookie) {
        // For example, while a cookie is cached, setCookie("") is ignored; clearCookie is the way
        // to empty it.
        if (TextUtils.isEmpty(this.cookie)  ||  !TextUtils.isEmpty(cookie)) {
            this.cookie = cookie;
            getPreferences().saveCookie(cookie);
        }
    }

    /**
     * Stores an empty string, which getCookie treats the same as a missing cookie.
     */
    public final void clearCookie() {
        this.cookie = null;
        getPreferences().saveCookie("");
    }

    /**
     * Does nothing when the name or content is empty or the current user has no alias; files go
     * under usersDirectory followed by the alias.
     */
    public final void saveUserFile(final String fileName, final String fileContent) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileContent)) {
            return;
        }

        // make sure that user has been created
        UserInfo userInfo = getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getAlias())) {
            return;
        }

        // make sure that target user's directory exists. Create one if not
        File userDirectory = new File(CommonUtils.usersDirectory + userInfo.getAlias());
        if (!userDirectory.exists()) {
            userDirectory.mkdirs();
        }

        // write to file
        String filePath = new File(CommonUtils.usersDirectory + userInfo.getAlias(), fileName).getPath();
        if (fileContent != null  &&  filePath != null) {
            // Content is encoded with the platform default charset; a write failure is printed and
            // otherwise ignored.
            try (FileOutputStream fos = new FileOutputStream(filePath)) {
                fos.write( fileContent.getBytes() );
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when there is no alias, the file can't be opened, or any exception occurs; the
     * path joins usersDirectory, the alias, '/' and the file name.
     */
    public final String readUserFile(final String fileName) {
        String fileContent = null;
        try {
            // make sure that user has been created
            UserInfo userInfo = getUserInfo();
            if (userInfo == null || TextUtils.isEmpty(userInfo.getAlias())) {
                return null;
            }

            try (FileInputStream fin = new FileInputStream(CommonUtils.usersDirectory + userInfo.getAlias() + '/' + fileName)) {
                // The buffer is sized from available() and filled by a single read, then decoded
                // as UTF-8.
                int length = fin.available();
                byte [] buffer = new byte[length];
                fin.read(buffer);
                fileContent = EncodingUtils.getString(buffer, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileContent;
    }

    /**
     * Both read the default display from the given activity's window manager.
     */
    public static int getScreenWidth(Activity context) {
        return context.getWindowManager().getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Activity context) {
        return context.getWindowManager().getDefaultDisplay().getHeight();
    }

    public final void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only the last dialog passed to setDialog is checked; a null dialog counts as not showing.
     */
    public final boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Reads false until markFirstShown has stored the flag, then true.
     */
    public final boolean isFirstShow() {
        return getPreferences().isFirstShow();
    }

    public final void markFirstShown() {
        getPreferences().markFirstShow();
    }
}

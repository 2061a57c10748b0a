/*
 * Base activity that ties the application's shared environment to the activity stack. onCreate
 * prepares the environment if it isn't initialized and then pushes the activity; onDestroy removes
 * it and tears the environment down once the stack is empty. Pause and resume only log.
 */
package com.mitaro.apps;

import android.app.Activity;
import android.os.Bundle;

import com.mitaro.helper.CommonUtils;
import com.mitaro.task.ActivityStack;

/** 定义Activity通用属性与方法, 并实现自我注册, 自我销毁 */
public abstract class BaseActivity extends Activity {
    /**
     * Goes through the application getter, so the stack is re-created if cleanupEnvironment has
     * dropped it.
     */
    protected final ActivityStack getCache() {
        return (( BaseApplication )getApplication()).getCache();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CommonUtils.logDebug(getClass().getSimpleName(), "onCreate");
        // The first activity created runs prepareEnvironment; later ones find initialized already
        // true and skip it, so the environment is built once for each non-empty run of the stack.
        if (! (( BaseApplication )getApplication()).isInitialized()) {
            (( BaseApplication )getApplication()).prepareEnvironment();
        }
        (( BaseApplication )getApplication()).getCache().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtils.logDebug(getClass().getSimpleName(), "onDestroy");
        (( BaseApplication )getApplication()).getCache().remove(this);
        // Teardown waits for the last registered activity, so preferences, user and cookie stay
        // cached while any activity lives; a later onCreate rebuilds them.
        if ((( BaseApplication )getApplication()).getCache().isEmpty()) {
            (( BaseApplication )getApplication()).cleanupEnvironment();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonUtils.logDebug(getClass().getSimpleName(), "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.logDebug(getClass().getSimpleName(), "onResume");
    }
}

/*
 * Queries the server through ServerApi.queryVersion with the app's installed version code, and
 * hands the result to an optional callback. provide reads the version code from PackageManager
 * first; if that fails it skips the request and returns a Result with code -1. The callback gets a
 * result both on completion and on cancel, where a null result becomes a Result with code -1.
 */
package com.mitaro.apps.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.net.ServerApi;
import com.mitaro.apps.task.LoadingTask;

public final class VersionTask extends LoadingTask {
    public VersionTask(Context context) {
        super(context);
    }
    
    /**
     * Returns the versionCode of this app's own package as a string, e.g. "12", or null when
     * context is null or the lookup throws, such as with NameNotFoundException.
     */
    private String getVersionCode() {
        String result = null;
        
        if (this.context != null) {
            try {
                PackageManager pm = this.context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(this.context.getPackageName(), 0);
                result = String.valueOf(pi.versionCode);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        
        return result;
    }
    
    ResultCallback listener;
    public final void setListener(ResultCallback listener) {
        this.listener = listener;
    }
    
    @Override
    protected final void handleCancelled(Result result) {
        super.handleCancelled(result);
        
        if (result == null) {
            result = new Result();
            result.setCode(-1);
        }
        
        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }
    
    @Override
    public final void handlePostExecute(Result result) {
        super.handlePostExecute(result);
        
        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }
    
    @Override
    public final Object provide() {
        String versionCode = this.getVersionCode();
        Result result;
        
        // A null version code means no request is made, so the callback sees code -1 without a
        // network call.
        if (versionCode != null) {
            result = ServerApi.queryVersion(this.context, versionCode);
        } else {
            result = new Result();
            result.setCode(-1);
        }
        
        return result;
    }
}

/*
 * Asks the server for a newer version through VersionTask and, when a download URL comes back,
 * offers it in an alert dialog whose confirm button opens the URL. The checking flag keeps a
 * second check from starting while one is in flight, and onResult clears it whatever the outcome.
 */
package com.apps.ixianren.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.NewVersionData;
import com.mitaro.apps.data.base.Result;
import com.mitaro.apps.request.VersionTask;
import com.mitaro.apps.request.ResultCallback;

public final class UpdateChecker implements ResultCallback
{
    boolean checking = false;
    Activity activity = null;

    public UpdateChecker(Activity activity)
    {
        this.activity = activity;
    }

    public final void check()
    {
        if (!this.checking)
        {
            VersionTask task = new VersionTask(this.activity);
            task.setListener(this);
            task.setShowProgress(false);
            task.enableNetworkCheck();
            task.enableAutoRelogin();
            task.enableErrorDialog();
            task.execute();
            this.checking = true;
        }
    }

    @Override
    public final void onResult(Object result)
    {
        if (result != null)
        {
            Result taskResult = (Result)result;
            if ((taskResult != null) && (taskResult.isSuccess()))
            {
                // A successful result is cast to NewVersionData, so VersionTask must deliver that
                // subtype.
                NewVersionData versionData = (NewVersionData)taskResult;
                if ((versionData.isSuccess()) && (!TextUtils.isEmpty(versionData.getDownloadUrl())))
                {
                    String str = versionData.getDownloadUrl();
                    // No dialog is shown for a finishing Activity, because its window can no
                    // longer host one.
                    if (!this.activity.isFinishing())
                    {
                        AlertDialog.Builder adb = new AlertDialog.Builder(this.activity).setIcon(R.drawable.ic_launcher).setTitle("新版本").setMessage("检测到新版本，是否升级？").setPositiveButton(R.string.confirm, new UpdateConfirmListener(this, str)).setNegativeButton(R.string.cancel, new UpdateCancelListener(this));
                        adb.show();
                    }
                }
            }
        }
        // Reset on every path, including null or failed results, so a later check can run.
        this.checking = false;
    }
}

/*
 * Upload listener: a start event before file bytes stream, then a finish status of 1, 2 or 3.
 */
package com.apps.ixianren.common;

public abstract interface UploadCallback
{
    public abstract void onUploadStart();
    public abstract void onUploadFinished(int status,String url,String localPath);
}

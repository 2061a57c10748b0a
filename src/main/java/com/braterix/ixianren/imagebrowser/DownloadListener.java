package com.braterix.ixianren.imagebrowser;

/**
 * FileDownloader calls this once the received byte count matches the announced length, if any.
 */
public interface DownloadListener
{
    public void onDownloadComplete();
}

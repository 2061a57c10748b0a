/*
 * Download listener that, on completion, posts an ActivityNotifier to the main looper, so the
 * activity's adapter is refreshed on the UI thread whichever thread reports the completion.
 */
package com.braterix.ixianren.imagebrowser;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class ActivityRefresher implements DownloadListener {
  private ArrayList items;
  ImageBrowserActivity activity;

  public ActivityRefresher(ImageBrowserActivity activity) {
    this.activity = activity;
    this.items = new ArrayList();
  }

  @Override
  public void onDownloadComplete() {
    Handler h = new Handler(Looper.getMainLooper());
    h.post(new ActivityNotifier(this));
  }
}

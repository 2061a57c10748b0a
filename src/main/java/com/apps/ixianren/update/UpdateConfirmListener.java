/*
 * Confirm-button handler that opens the offered download URL with an ACTION_VIEW intent started
 * from the checker's Activity, leaving the system to choose which app handles it.
 */
package com.apps.ixianren.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateConfirmListener
        implements DialogInterface.OnClickListener
{
    final UpdateChecker checker;
    private final String url;

    UpdateConfirmListener(UpdateChecker checker, String url)
    {
        this.checker = checker;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Activity activity = this.checker.activity;
        Uri uri = Uri.parse(this.url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException when no app handles the URI.
        activity.startActivity(intent);
    }
}

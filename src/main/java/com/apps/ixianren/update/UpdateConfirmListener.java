package com.apps.ixianren.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the download URL with ACTION_VIEW and leaves the handling to whatever app accepts the URI.
 */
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
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        Activity localActivity = this.checker.activity;
        Uri localUri = Uri.parse(this.url);
        Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
        // Throws ActivityNotFoundException when no app can handle the URI.
        localActivity.startActivity(localIntent);
    }
}

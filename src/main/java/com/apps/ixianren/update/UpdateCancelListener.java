/*
 * Negative-button handler for the update dialog; it does nothing, so cancelling only closes the
 * dialog, as AlertDialog buttons do by default.
 */
package com.apps.ixianren.update;

import android.content.DialogInterface;

final class UpdateCancelListener
        implements DialogInterface.OnClickListener
{
    final UpdateChecker checker;

    UpdateCancelListener(UpdateChecker checker)
    {
        this.checker = checker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}

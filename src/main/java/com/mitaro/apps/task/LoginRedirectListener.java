/*
 * Handles the button of the dialog that ResultAsyncTask shows after a 201 code, closing it and
 * opening the login screen.
 */
package com.mitaro.apps.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

final class LoginRedirectListener
  implements DialogInterface.OnClickListener
{
  final ResultAsyncTask owner;

  LoginRedirectListener(ResultAsyncTask owner)
  {
    this.owner = owner;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.owner.alertDialog.dismiss();
    // Resetting alertDialog to null lets handlePostExecute show this dialog again on a later 201.
    this.owner.alertDialog = null;
    Context app = this.owner.getContext();
    String pkgName = app.getPackageName();
    if (TextUtils.isEmpty(pkgName))
      return;
    Intent intent = new Intent();
    intent.setComponent(new ComponentName(pkgName, "com.apps.ixianren.LoginActivity"));
    intent.putExtra("is_login", false);
    app.startActivity(intent);
  }
}

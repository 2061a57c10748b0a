/*
 * Thin wrappers that build and immediately show Holo Light alert dialogs, a long toast and a
 * non-cancelable spinner dialog. Each returns the shown object so callers can dismiss it later.
 * hideKeyboard closes the soft keyboard for the activity's focused view.
 */
package com.mitaro.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public final class DialogUtils {

    public static AlertDialog showDialog(final Context context, final String positiveBtnLabel, final DialogInterface.OnClickListener listener,
                                         final String negativeBtnLabel, final String message, final boolean cancelable) {
        // Only the positive button gets the caller's listener; the negative button has none, so
        // pressing it just dismisses the dialog.
        return createBuilder(context).setPositiveButton(positiveBtnLabel, listener).setNegativeButton(negativeBtnLabel, null)
                .setMessage(message).setCancelable(cancelable).show();
    }

    public static AlertDialog showMessageDialog(final Context context, final String positiveBtnLabel, final String message, final DialogInterface.OnClickListener listener) {
        // Not cancelable, so back or an outside tap won't close it; the single button is the only
        // way out.
        return createBuilder(context).setMessage(message).setPositiveButton(positiveBtnLabel, listener)
                .setCancelable(false).show();
    }

    public static Toast showToast(final Context context, final String message) {
        final int duration = Toast.LENGTH_LONG;
        final Toast toast = Toast.makeText(context, message, duration);
        toast.show();
        return toast;
    }

    /**
     * With no focused view the exception is swallowed and nothing happens.
     */
    public static void hideKeyboard(final Activity act) {
        try {
            ((InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (final Exception e) {
        }
    }

    /**
     * Both alert dialog methods go through here, so changing this theme changes them together; the
     * progress dialog sets its theme separately.
     */
    private static AlertDialog.Builder createBuilder(final Context context) {
        return new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
    }

    public static ProgressDialog showProgressDialog(final Context context, final String message) {
        final ProgressDialog dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMax(100);
        dialog.setMessage(message);
        // Non-cancelable, so the caller must dismiss the returned dialog when its work ends.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

}

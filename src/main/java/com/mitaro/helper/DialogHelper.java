/*
 * Shows the network prompt used when no connection is found: a non-cancelable dialog whose
 * positive button runs the given listener and whose cancel button only dismisses.
 */
package com.mitaro.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.base.android.app.res.R;

public final class DialogHelper {
	
	public static AlertDialog showConfirmDialog( final Context context, final DialogInterface.OnClickListener listener ) {
		// The positive label comes from the network title resource and the message from the
		// network message resource.
		return DialogUtils.showDialog( context, context.getString( R.string.dialog_title_network ), listener,
			context.getString( R.string.cancel ), context.getString( R.string.dialog_message_network ), false );
	}

}

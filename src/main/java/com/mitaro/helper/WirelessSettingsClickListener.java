/*
 * Click listener for the network prompt when Wi-Fi is on but no network is active; it opens the
 * system wireless settings with the stored context.
 */
package com.mitaro.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WirelessSettingsClickListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	
	WirelessSettingsClickListener( final Context context ) {
		this.context = context;
	}

	@Override
	public void onClick( final DialogInterface dialog, final int which ) {
		try {
			// If no activity handles this action, falls back to the explicit wireless settings
			// component.
			context.startActivity( new Intent( Settings.ACTION_WIRELESS_SETTINGS ) );
		} catch ( final ActivityNotFoundException e ) {
			NetworkHelper.openWirelessSettings( context );
		}
	}

}

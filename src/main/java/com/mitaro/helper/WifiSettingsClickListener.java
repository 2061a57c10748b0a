/*
 * Click listener for the network prompt when Wi-Fi is off; it opens the system Wi-Fi settings with
 * the context kept from construction.
 */
package com.mitaro.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WifiSettingsClickListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	
	WifiSettingsClickListener( final Context context ) {
		this.context = context;
	}

	@Override
	public void onClick( final DialogInterface dialog, final int which ) {
		try {
			// If no activity handles the Wi-Fi settings action, falls back to the explicit
			// wireless settings component.
			context.startActivity( new Intent( Settings.ACTION_WIFI_SETTINGS ) );
		} catch ( final ActivityNotFoundException e ) {
			NetworkHelper.openWirelessSettings( context );
		}
	}
	
}

/*
 * Checks connectivity and, when offline, prompts the user to open network settings. ensureNetwork
 * calls isNetworkAvailable. If no network is active, it shows DialogHelper's confirm dialog with a
 * listener chosen by whether Wi-Fi is off. The application object records the shown dialog, so a
 * repeat call while it is up shows no second prompt. Both listeners fall back to
 * openWirelessSettings when their own settings screen cannot be started.
 */
package com.mitaro.helper;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.mitaro.apps.BaseApplication;

public final class NetworkHelper {
	
	/**
	 * Gets network information
	 * @return True is for connected while a false value indicates disconnected
	 */
	public static boolean isNetworkAvailable( final Context context ) {
		NetworkInfo networkInfo = null;
		final ConnectivityManager connManager = ( ConnectivityManager ) context.getSystemService( Context.CONNECTIVITY_SERVICE );
		if ( connManager != null ) {
			networkInfo = connManager.getActiveNetworkInfo();
		}
		// No manager or no active network counts as unavailable; otherwise the active network's
		// isAvailable decides.
		return networkInfo == null ? false : networkInfo.isAvailable();
	}

	static void openWirelessSettings( final Context context ) {
		try {
			final Intent intent = new Intent( Intent.ACTION_VIEW );
			// Targets the settings app's activity by explicit component; if it is missing the
			// error is only printed.
			final ComponentName cm = new ComponentName( "com.android.settings", "com.android.settings.WirelessSettings" );
			intent.setComponent( cm );
			context.startActivity( intent );
		} catch ( final ActivityNotFoundException e ) {
			e.printStackTrace();
		}
	}

	/**
	 * @param context
	 *            An instance of caller context
	 * @return A true value should be returned if the Internet connection is
	 *         available whereas a false value indicates the opposite
	 */
	public static boolean ensureNetwork( final Context context ) {
		boolean connected = true;
		if ( !isNetworkAvailable( context ) ) {
			connected = false;
			/*
			 * 设置对话框
			 */
			if ( !( ( BaseApplication ) context.getApplicationContext() ).isDialogShowing() ) {
				final WifiManager wifiManager = ( WifiManager ) context.getSystemService( Context.WIFI_SERVICE );
				// A missing WifiManager is treated as Wi-Fi off, which selects the Wi-Fi settings
				// listener.
				final boolean wifiDisabled = wifiManager == null ? true : !wifiManager.isWifiEnabled();
				AlertDialog settingDialog = null;
				if ( wifiDisabled ) {
					settingDialog = DialogHelper.showConfirmDialog( context, new WifiSettingsClickListener( context ) );
				} else {
					settingDialog = DialogHelper.showConfirmDialog( context, new WirelessSettingsClickListener( context ) );
				}
				if ( settingDialog != null ) {
					( ( BaseApplication ) context.getApplicationContext() ).setDialog( settingDialog );
				}
			}
		}
		return connected;
	}

}

/*
 * Downloads the first URL off the UI thread and stores the raw bytes on the InvitePopup. Then, on
 * the UI thread, it decodes a thumbnail of about 50 pixels into the popup's bitmap.
 */
package com.apps.ixianren.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.apps.ixianren.share.ImageUtils;

final class PopupImageTask extends AsyncTask<String, Void, byte[]> {
	
	final InvitePopup popup;

	PopupImageTask(InvitePopup popup) {
		this.popup = popup;
	}

	protected final byte[] doInBackground(String[] urls) {
		// imageBytes is written from the background thread and is null when the download failed.
		this.popup.imageBytes = ImageUtils.downloadBytes(urls[0]);
		Log.i("SharePopupView", popup.imageBytes + "-->");
		
		return popup.imageBytes;
	}

	protected final void onPostExecute(byte[] bytes) {
		super.onPostExecute(bytes);
		this.popup.bitmap = createThumbBitmap(bytes, 50);
	}
	
	private Bitmap createThumbBitmap(final byte[] data, final int size) {
		// the download may have failed
		if (data == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int height = options.outHeight;
		int width = options.outWidth;
		int scale = 1;
		// Picks the smaller rounded ratio so neither side drops far below size. Example: 400x200
		// gives ratios 8 and 4, so scale 4 and about 100x50. 120x60 gives 2 and 1, so scale 1.
		if ((height > size) || (width > size)) {
			int ws = Math.round(width / (float) size);
			int hs = Math.round(height / (float) size);
			if (ws < hs) {
				scale = ws;
			} else {
				scale = hs;
			}
		}
		options.inSampleSize = scale;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
    
}

/*
 * Opens the image browser on a single image built from the PhotoView's url, starting at index 0.
 */
package com.apps.ixianren.views;

import android.view.View;

import com.apps.ixianren.common.Navigator;
import com.mitaro.apps.data.Image;

import java.util.ArrayList;

final class SingleImageClickListener implements View.OnClickListener {
	final PhotoView photoView;
	SingleImageClickListener(PhotoView photoView) {
		this.photoView = photoView;
	}
	@Override
	public void onClick(View view) {
		ArrayList<Image> urlsSaved = new ArrayList<Image>();
		// Wrapping the url in a one-item list gives the browser the same list input it takes for a
		// gallery.
		Image imgSaved = new Image();
		imgSaved.setImageUrl(this.photoView.url);
		urlsSaved.add(imgSaved);
		Navigator.openImageBrowser(this.photoView.activity, urlsSaved, 0);
	}    
}

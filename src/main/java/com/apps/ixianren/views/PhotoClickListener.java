/*
 * Opens the image browser on the tapped photo, reading its index from the view's tag and passing a
 * copy of the PhotoView's image list.
 */
package com.apps.ixianren.views;

import android.view.View;

import com.apps.ixianren.common.Navigator;
import com.mitaro.apps.data.Image;

import java.util.ArrayList;

final class PhotoClickListener implements View.OnClickListener {
	final PhotoView photoView;
	PhotoClickListener(PhotoView photoView) {
		this.photoView = photoView;
	}
	@Override
	public void onClick(View view) {
		// The tag must hold an Integer for this cast to succeed.
		Integer pos = (Integer)view.getTag();
		ArrayList<Image> urlsSaved = new ArrayList<Image>();
		urlsSaved.addAll(this.photoView.images);
		Navigator.openImageBrowser(this.photoView.activity, urlsSaved, pos);
	}    
}

/*
 * Caches the child views of one image grid cell so getView can reuse them without looking them up
 * again.
 */
package com.apps.ixianren.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ImageGridViewHolder {
	ImageView imageView;
	LinearLayout maskLayout;
	LinearLayout overlayLayout;
	ImageView flagView;
	TextView blankText;

    final ImageGridAdapter adapter;
	
	ImageGridViewHolder(ImageGridAdapter adapter){
		this.adapter = adapter;
	}
}

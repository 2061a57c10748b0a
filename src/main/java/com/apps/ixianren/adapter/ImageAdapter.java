/*
 * Turns a list of Image entries into image views for an AbsListView. Each view is center-cropped,
 * takes the full width and the height set by setItemHeight, and is filled by one ImageLoader
 * shared by all rows. The image comes from the entry's URL with a 300 by 300 resize parameter
 * appended, or the view shows a placeholder drawable when the URL is empty.
 */
package com.apps.ixianren.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.apps.ixianren.common.ImageUrls;
import com.apps.ixianren.image.ImageLoader;
import com.apps.ixianren.views.NonTouchImageView;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Image;

import java.util.List;

public final class ImageAdapter extends BaseAdapter {

	private List images;
	/**
	 * Zero until setItemHeight is called, and read only when a view is bound, so a change reaches
	 * a row at its next getView.
	 */
	private int itemHeight;
	private Context context;
	private ImageLoader imageLoader;

	public ImageAdapter(Context context, List images) {
		this.context = context;
		this.images = images;
		// The context is cast to Activity, so the adapter must be built with an Activity context
		// or construction throws ClassCastException.
		this.imageLoader = new ImageLoader((Activity) this.context, 300, 300,
				10);
	}

	public final void setItemHeight(int height) {
		this.itemHeight = height;
	}

	@Override
	public final int getCount() {
		if (this.images == null) {
			return 0;
		}
		return this.images.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		NonTouchImageView imageView = null;
		if (convertView == null) {
			imageView = new NonTouchImageView(this.context);
			// The placeholder is set on creation; a recycled view shows its old image until the
			// new one loads, or the placeholder again when there is no URL.
			imageView.setImageResource(R.drawable.male_acitve);
		} else {
			imageView = (NonTouchImageView) convertView;
		}
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		int width = this.context.getResources().getDimensionPixelSize(
				R.dimen.tqi_image_w);
		int height = this.itemHeight;
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height);
		imageView.setLayoutParams(lp);

		// Entries must be Image objects; the cast throws for anything else.
		String url = ((Image) this.images.get(position)).getImageUrl();
		if (!TextUtils.isEmpty(url)) {
			url += ImageUrls.getResizeParam(300, 300);
			this.imageLoader.display(url, imageView);
		} else {
			imageView.setImageResource(R.drawable.male_acitve);
		}

		return imageView;
	}
}

/*
 * Fills a grid of image cells from a list of Image records, reusing cell views through a holder
 * kept in each view's tag. Each cell shows a loaded picture or a mask, a selection flag while
 * select mode is on, and an overlay for selected images. The setters only store new values, so the
 * grid shows them once the caller asks the adapter to refresh.
 */
package com.apps.ixianren.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.ixianren.MyApplication;
import com.apps.ixianren.image.ImageLoader;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Image;

import java.util.ArrayList;

public final class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList images;
	private boolean selectMode;
	private int itemSize;
	private ImageLoader imageLoader;

	public ImageGridAdapter(Context context, ArrayList images) {
		this.context = context;
		this.images = images;
		// The shared loader comes from the application object, and the context must be an Activity
		// for the cast to succeed.
		this.imageLoader = ((MyApplication) this.context
				.getApplicationContext())
				.getImageLoader((Activity) this.context);
	}

	public void setItemSize(int size) {
		this.itemSize = size;
	}

	public void setImages(ArrayList images) {
		this.images = images;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridViewHolder holder;
		// Inflating only when no recycled view arrives, and caching child lookups in the holder,
		// keeps scrolling from repeating findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.image_grid_item, null);
			holder = new ImageGridViewHolder(this);
			holder.imageView = ((ImageView) convertView
					.findViewById(R.id.image_grid_img));
			holder.flagView = ((ImageView) convertView
					.findViewById(R.id.image_grid_flag));
			holder.maskLayout = ((LinearLayout) convertView
					.findViewById(R.id.image_grid_mask));
			holder.blankText = ((TextView) convertView
					.findViewById(R.id.image_grid_blank));
			holder.overlayLayout = ((LinearLayout) convertView
					.findViewById(R.id.image_grid_overlay));
			convertView.setTag(holder);
		} else {
			holder = (ImageGridViewHolder) convertView.getTag();
		}
		// A size of 0, the default, keeps the layout's own dimensions; a positive size forces
		// square cells, so 120 gives 120 by 120.
		if (this.itemSize > 0) {
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					this.itemSize, this.itemSize));
		}
		if ((this.images != null) && (this.images.size() > 0)
				&& (position < this.images.size())) {
			Image imageInfo = (Image) this.images.get(position);
			// A URL wins over an id: with a URL the picture loads directly; with only an id the
			// description is used as the image address, or the image is cleared; with neither, the
			// mask covers the cell.
			if ((imageInfo != null)
					&& (!TextUtils.isEmpty(imageInfo.getImageUrl()))) {
				this.imageLoader.display(imageInfo.getImageUrl(),
						holder.imageView);
				holder.imageView.setVisibility(View.VISIBLE);
				holder.maskLayout.setVisibility(View.INVISIBLE);
			} else if ((imageInfo != null)
					&& !TextUtils.isEmpty(imageInfo.getImageId())) {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.maskLayout.setVisibility(View.INVISIBLE);
				if (!TextUtils.isEmpty(imageInfo.getDescription())) {
					this.imageLoader.display(imageInfo.getDescription(),
							holder.imageView);
				} else {
					// Clearing the bitmap stops a recycled cell from showing its previous image.
					holder.imageView.setImageBitmap(null);
				}

			} else {
				holder.imageView.setVisibility(View.INVISIBLE);
				holder.maskLayout.setVisibility(View.VISIBLE);
			}
			// Only images with an id get a flag, active or inactive by isFlagged; the others hide
			// it.
			if (this.selectMode) {
				holder.flagView.setVisibility(View.VISIBLE);
				if (imageInfo != null) {
					if (!TextUtils.isEmpty(imageInfo.getImageId())) {
						if (imageInfo.isFlagged()) {
							holder.flagView
									.setImageResource(R.drawable.select_active);
						} else {
							holder.flagView
									.setImageResource(R.drawable.select_inactive);
						}
					} else {
						holder.flagView.setVisibility(View.INVISIBLE);
					}
				}

			} else {
				holder.flagView.setVisibility(View.INVISIBLE);
			}
			if (imageInfo != null) {
				if (imageInfo.isSelected()) {
					holder.overlayLayout.setVisibility(View.VISIBLE);
				} else {
					holder.overlayLayout.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}
}

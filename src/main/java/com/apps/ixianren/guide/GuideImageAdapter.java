/*
 * Feeds the three guide drawables to the gallery and decodes each bitmap only when its view is
 * requested. Each bitmap is kept behind a SoftReference keyed by its position as a string, so it
 * is decoded again only after the garbage collector has cleared it. Both the item and the id of a
 * row are its position.
 */
package com.apps.ixianren.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.julymobile.xianqiu.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class GuideImageAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Keys are String positions such as "0"; values are SoftReferences to the decoded Bitmaps.
	 */
	private HashMap cache;
	private int[] guideImages = new int[] { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };

	public GuideImageAdapter(Context context)
	{
		this.context = context;
		cache = new HashMap();
	}

	@Override
	public final int getCount()
	{
		return this.guideImages.length;
	}

	@Override
	public final Object getItem(int position)
	{
		return position;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		// A recycled view is reused; only a fresh view is inflated from the guide_image layout.
		if (convertView == null)
			view = LayoutInflater.from(this.context).inflate(R.layout.guide_image, null);
		else
			view = convertView;
		ImageView imageView = (ImageView)view.findViewById(R.id.guide_image);
		Log.i("pos", "position:----------" + String.valueOf(position));
		Bitmap bitmap = null;
		// A cached entry whose reference has been cleared yields null and falls through to
		// decoding.
		if (cache.containsKey(String.valueOf(position)))
			bitmap = (Bitmap)((SoftReference)cache.get(String.valueOf(position))).get();

		if (bitmap == null)
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			// RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, halving bitmap
			// memory; inSampleSize 1 keeps full resolution.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.outHeight = 1000;
			options.outWidth = 1000;

			bitmap = BitmapFactory.decodeResource(this.context.getResources(),
					guideImages[position], options);
			cache.put(String.valueOf(position), new SoftReference(bitmap));
			bitmap = ((SoftReference<Bitmap>)cache.get(String.valueOf(position))).get();
		}
		imageView.setImageBitmap(bitmap);
		// CENTER_INSIDE scales the image down to fit the view without cropping, keeping its aspect
		// ratio.
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		return view;
	}
}

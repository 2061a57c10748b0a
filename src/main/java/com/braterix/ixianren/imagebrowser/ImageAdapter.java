/*
 * Feeds a Gallery one view per ImageItemInfo: a ZoomImageView when the bitmap is in the shared
 * soft-reference cache, and a placeholder layout otherwise. Missing bitmaps are queued on the
 * ImageDecodeController, which is given this adapter and the same cache map. Remote items not yet
 * on disk are instead handed to the activity to download. When onDataChanged is called, the
 * refresh is posted to the main thread so getView runs again and can find bitmaps cached since.
 */
package com.braterix.ixianren.imagebrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.apps.ixianren.common.AppUtils;
import com.apps.ixianren.image.HashUtil;
import com.julymobile.xianqiu.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Image adapter for Gallery.
 * It holds a soft-reference bitmap cache and requests decoding
 * or downloading of images that are not cached yet.
 */
public final class ImageAdapter extends BaseAdapter implements DataChangeListener
{
	/**
	 * Values are SoftReferences to Bitmaps; the collector may clear them, and a cleared entry is
	 * treated like a miss.
	 */
	private HashMap bitmapCache;
	private ArrayList items;
	private Context context;
	private ImageDecodeController loader;
	
	public ImageAdapter(Context context, ArrayList items)
	{
		this.context = context;
		this.items = items;
		this.bitmapCache = new HashMap();
		this.loader = new ImageDecodeController(context, this, bitmapCache);
	}

	// load bitmap
	private void loadBitmap(String filePath)
	{
		loader.enqueue(filePath);
	}
	
	@Override
	public void onDataChanged() 
	{
		Handler h = new Handler(Looper.getMainLooper());
		h.post(new AdapterNotifier(this));
	}
	
	public void clearCache()
	{
		if (bitmapCache != null) bitmapCache.clear();
	}
	
	public int getCount() 
	{
		return items.size();
	}

	public Object getItem(int position) 
	{
		return null;
	}

	public long getItemId(int position) 
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{   
		Bitmap bitmap = null;
		boolean remote = false;
		// Only URLs beginning with "http" count as remote (this covers "https" too); empty or
		// other values are local paths.
		String url = ((ImageItemInfo)items.get(position)).url;
		if (TextUtils.isEmpty(url))
		{
			remote = false;;
		}
		else if (url.startsWith("http") || url.startsWith("https"))
		{
			remote = true;
		}
		else 
		{
			remote = false;
		}
		
		// get key which indicts the key in cache
		String key = null;
		if (remote) 
		{
			// A remote item's key is also the file path where the code looks for its downloaded
			// copy.
			key = AppUtils.thumbDir +HashUtil.hash(((ImageItemInfo)items.get(position)).url);
		}
		else
		{
			key = ((ImageItemInfo)items.get(position)).url;
		}
		
		// try to load from cache
		if (bitmapCache.containsKey(key))
		{
			bitmap = (Bitmap)((SoftReference)bitmapCache.get(key)).get();
		}
		
		// no bitmap found in cache
		if (bitmap == null)
		{
			if (remote)
			{
				// try to find the downloaded file
				File f = new File(key);
				// For a remote item that is not on disk, the context must be an
				// ImageBrowserActivity, as the cast requires.
				if (!f.exists())
				{
					((ImageBrowserActivity)context).downloadImage((ImageItemInfo)items.get(position));
				}
				else 
				{
					loadBitmap(key);
				}
			}
			else // local image: decode it directly
			{	
				loadBitmap(((ImageItemInfo)items.get(position)).url);
			}
		}

		View view = null;
		// Until the bitmap is cached, every getView call re-requests it and returns the
		// placeholder.
		if (bitmap == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.image_browser_gallery_item, null);
		}
		else
		{
			ZoomImageView iv = new ZoomImageView(context, bitmap.getWidth(), bitmap.getHeight());
			iv.setBackgroundColor(Color.BLACK);
			// -1 is MATCH_PARENT for both width and height.
			iv.setLayoutParams(new Gallery.LayoutParams(-1, -1));
			iv.centerInView();
			iv.setImageBitmap(bitmap);
			view = iv;
		}
		
		return view;
	}

}

/*
 * Full-screen image browser that shows the image infos passed in the launching intent in an
 * ImageGallery, starting at a given index. It records the display size in static fields that the
 * decoder, the gallery and the zoom view read for their scale math. It also starts downloads of an
 * item's URL into the thumbnail directory, passing an ActivityRefresher to the downloader.
 */
package com.braterix.ixianren.imagebrowser;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.apps.ixianren.common.AppUtils;
import com.apps.ixianren.image.HashUtil;
import com.julymobile.xianqiu.R;

import java.io.File;
import java.util.ArrayList;

public class ImageBrowserActivity extends Activity implements
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

	private ImageGallery gallery;
	private ImageAdapter adapter;
	private ArrayList imageInfos;
	/**
	 * Screen size in pixels, refreshed on create and on every configuration change. The fields are
	 * static, so every instance shares them.
	 */
	public static int screenWidth;
	public static int screenHeight;
	private ActivityRefresher browserHelper;

	public final ImageAdapter getAdapter() {
		return adapter;
	}


	/**
	 * The target file name is the hash of the URL appended directly to AppUtils.thumbDir, so the
	 * same URL always maps to the same file. For the file to land inside the directory, thumbDir
	 * must end with a path separator.
	 */
	public final void downloadImage(ImageItemInfo item) {
        ActivityRefresher activityRefresher = browserHelper;

        File thumbDir = new File(AppUtils.thumbDir);
        if (!thumbDir.exists()) {
            AppUtils.ensureDirectory(AppUtils.thumbDir);
        }
        String hashString = HashUtil.hash(item.url);
        String thumbPath = AppUtils.thumbDir + hashString;

        FileDownloader downloader = new FileDownloader(item.url, thumbPath,
                activityRefresher);
        downloader.start();
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		screenWidth = this.getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = this.getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();

		// Decoded bitmaps are scaled against the old dimensions, so the adapter is asked to clear
		// its cache once the new size is stored.
		adapter.clearCache();

	}

	/** Called when the activity is first created. */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.image_browser);

		// The extra img_files_info must hold a parcelable ArrayList of the items the adapter
		// shows.
		this.imageInfos = getIntent().getParcelableArrayListExtra(
				"img_files_info");
		this.adapter = new ImageAdapter(this, imageInfos);

		this.gallery = (ImageGallery) findViewById(R.id.gallery);
		this.gallery.setVerticalFadingEdgeEnabled(false);
		this.gallery.setHorizontalFadingEdgeEnabled(false);
		this.gallery.setAdapter(adapter);
		this.gallery.setOnItemSelectedListener(this);
		this.gallery.setOnItemClickListener(this);

		// initialize
		int index = getIntent().getIntExtra("cur_index", 0);
		// The cur_index extra picks the first item shown and defaults to 0 when absent.
		gallery.setSelection(index);

		// initialize Activity Refresher
		browserHelper = new ActivityRefresher(this);

		// DecodeThread, ImageGallery and ZoomImageView divide by or compare against these values.
		screenWidth = this.getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = this.getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();

	}

	/**
	 * These are registered as the gallery's click and selection listener in onCreate, and they
	 * take no action.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

}

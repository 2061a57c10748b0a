/*
 * Shows the guide images full screen in a swipeable gallery. onCreate removes the title bar and
 * status bar, sizes the gallery to the display's pixel size and gives it a GuideImageAdapter.
 * onDestroy clears the WeakValueCache that onCreate created.
 */
package com.apps.ixianren.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.julymobile.xianqiu.R;

public class GuideActivity extends Activity
{
	private int screenHeight;
	private int screenWidth;
	private GuideGallery gallery;
	private WeakValueCache cache;
	private boolean firstShow;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The title feature and fullscreen flag are set before setContentView, because a window
		// feature cannot be requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		Intent intent = getIntent();
		// Read from the launching intent; it is false when the extra is absent.
		firstShow = intent.getBooleanExtra("isFirstShow", false);

		gallery = (GuideGallery)findViewById(R.id.help_gallery);
		gallery.setAdapter(new GuideImageAdapter(this));
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)gallery
				.getLayoutParams();

		llp.width = screenWidth;
		llp.height = screenHeight;
		gallery.setLayoutParams(llp);
		// An alpha of 1 draws the items that are not selected fully opaque.
		gallery.setUnselectedAlpha(1);
		this.cache = new WeakValueCache(this);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		this.cache.clear();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// The gallery is built here only when none is held yet; otherwise the new intent leaves
		// the current gallery as it is.
		if (gallery == null)
		{
			gallery = (GuideGallery)findViewById(R.id.help_gallery);
			gallery.setAdapter(new GuideImageAdapter(this));
		}

	}
}

/*
 * Shows a list of images as pages of an UninterceptableViewPager, with a row of dots marking the
 * current page, or a single icon loaded from a URL when the list is empty. setImages rebuilds
 * everything: one ImageView per image, loaded through an ImageLoader and sharing one click
 * listener, then one dot per image, then a new PhotoPagerAdapter built over this view.
 * onPageSelected moves the focused dot as the page changes.
 */
package com.apps.ixianren.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.apps.ixianren.MyApplication;
import com.apps.ixianren.image.ImageLoader;
import com.julymobile.xianqiu.R;
import com.mitaro.apps.data.Image;

import java.util.ArrayList;
import java.util.List;

public class PhotoView extends RelativeLayout implements ViewPager.OnPageChangeListener {
	Activity activity;
	List images;
	private UninterceptableViewPager viewPager;
	private LinearLayout dotContainer;
	private LayoutInflater inflater;
	private MyApplication app;
	private View.OnClickListener pageClickListener = new PhotoClickListener(this);
	private ImageLoader imageLoader;
	private FrameLayout photoLayout;
	private ImageView userIcon;
	ImageView[] imageViews;
	private ImageView[] dotViews;
	String url;
	
	public PhotoView(Context context) {
		// This constructor inflates nothing and leaves every field but pageClickListener unset, so
		// setImages needs a view built through one of the other two.
		super(context);
	}
	
	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The context must be an Activity whose Application is a MyApplication, or these casts
		// throw.
		this.activity = (Activity)context;
		this.inflater = LayoutInflater.from(context);
		this.inflater.inflate(R.layout.photo_view, this, true);		
		this.app = (MyApplication)activity.getApplication();
		this.viewPager = (UninterceptableViewPager)this.findViewById(R.id.viewPager);
		this.dotContainer = (LinearLayout)this.findViewById(R.id.viewGroup);
		this.userIcon = (ImageView)this.findViewById(R.id.user_icon);
		this.photoLayout = (FrameLayout)this.findViewById(R.id.photo_layout);
		this.imageLoader = new ImageLoader(activity, 512, 512, 0);
		this.images = new ArrayList();
	}
	
	// page selected: highlights the matching dot
	@Override
	public final void onPageSelected(int index) {
		// The modulo maps any page index onto an image: with three images, page 4 selects dot 1.
		int selectIndex = index % this.imageViews.length;
		for (int i = 0; i < this.dotViews.length; i++) {   
	    	if (i == selectIndex) {
	    		this.dotViews[i].setBackgroundResource(R.drawable.dot_focused);
	    	} else {
	    		this.dotViews[i].setBackgroundResource(R.drawable.dot_unfocused);
	    	}
	    }	
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	
	public final void setImages(List images, String url) {
		// The caller's items are copied into this view's own list, so later changes to the
		// caller's list do not reach it.
		this.images.clear();
		this.images.addAll(images);
		this.url = url;
		if (this.images != null && this.images.size() > 0) {
			// Old pages and dots are removed before the new ones are built, so a second call
			// replaces the set rather than appending to it.
			this.viewPager.removeAllViews();
			this.dotContainer.removeAllViews();
			int len = this.images.size();
			this.imageViews = new ImageView[len];
			for (int i = 0; i < this.imageViews.length; i++) {
				ImageView iv = new ImageView(this.activity);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				this.imageViews[i] = iv;
				// Each image view carries its own index as its tag.
				this.imageViews[i].setTag(i);
				Image image = (Image)this.images.get(i);
				this.imageLoader.display(image.getImageUrl(), this.imageViews[i]);
				this.imageViews[i].setOnClickListener(this.pageClickListener);
			}
			this.dotViews = new ImageView[len];
			for (int i = 0; i < this.dotViews.length; i++) {   
		    	ImageView iv = new ImageView(this.activity);
		    	iv.setLayoutParams(new LayoutParams(15, 15));
		    	this.dotViews[i] = iv;
		    	// Only the first dot starts focused, matching page 0.
		    	if (i == 0) {
		    		this.dotViews[i].setBackgroundResource(R.drawable.dot_focused);
		    	} else {
		    		this.dotViews[i].setBackgroundResource(R.drawable.dot_unfocused);
		    	}
		    	// These wrap-content params with 5-pixel side margins are the ones addView
		    	// applies.
		    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));  
		    	lp.leftMargin = 5;
		    	lp.rightMargin = 5;
		    	this.dotContainer.addView(iv, lp);
		    }
			this.viewPager.setAdapter(new PhotoPagerAdapter(this));
			this.viewPager.setOnPageChangeListener(this);
			this.userIcon.setVisibility(View.GONE);
			this.photoLayout.setVisibility(View.VISIBLE);
		} else {
			this.userIcon.setVisibility(View.VISIBLE);
			this.photoLayout.setVisibility(View.GONE);
			// With no images and no URL, the icon is shown with no new image loaded and no
			// listener attached.
			if (!TextUtils.isEmpty(this.url)) {
				this.imageLoader.display(this.url, this.userIcon);
				this.userIcon.setOnClickListener(new SingleImageClickListener(this));
			}
		}
	}
}

/*
 * Gallery that coordinates paging with panning of a zoomed ZoomImageView. A fling moves exactly
 * one item and shows a toast at either end. A drag either scrolls the gallery or pans the selected
 * image, depending on whether the image is larger than the screen and which edge is showing. Touch
 * events go to a double-tap gesture detector before the gallery's own handling.
 */
package com.braterix.ixianren.imagebrowser;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.Toast;

import com.julymobile.xianqiu.R;

public class ImageGallery extends Gallery {
	private GestureDetector gestureDetector;
	ZoomImageView selectedView;

	public ImageGallery(Context context) {
		super(context);
	}

	/**
	 * This is the constructor used for layout inflation, and it is the only one that creates the
	 * gesture detector and touch listener that onTouchEvent relies on.
	 */
	public ImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.gestureDetector = new GestureDetector(new GalleryDoubleTapListener(
				this));
		this.setOnTouchListener(new GalleryTouchListener(this));
	}

	public ImageGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The finger moved right, so the previous item is wanted. The toasts only inform; the
		// key-down call still runs, and Gallery moves left when it can.
		if (e2.getX() > e1.getX()) {
			if (this.getCount() == 1) {
				Toast.makeText(this.getContext(), R.string.just_one_page,
						Toast.LENGTH_SHORT).show();

			} else if (this.getSelectedItemPosition() == 0) {

				Toast.makeText(this.getContext(), R.string.first_page,
						Toast.LENGTH_SHORT).show();

			}
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			if (this.getCount() == 1) {
				Toast.makeText(this.getContext(), R.string.just_one_page,
						Toast.LENGTH_SHORT).show();
			} else if (this.getSelectedItemPosition() == this.getCount() - 1) {
				Toast.makeText(this.getContext(), R.string.last_page,
						Toast.LENGTH_SHORT).show();
			}
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);

		}
		// Gallery's own fling handling is never called, so one swipe moves at most one item.
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		View view = this.getSelectedView();
		if (view instanceof ZoomImageView) {
			selectedView = (ZoomImageView) view;
			float[] f = new float[9];
			ZoomImageView zv = selectedView;
			zv.getImageMatrix().getValues(f);

			float currentImageWidth = (zv.getCurrentScale() * zv
					.getImageWidth());
			float currentImageHeight = (zv.getCurrentScale() * zv
					.getImageHeight());

			// The scaled size is the width and height the view was built with, multiplied by the
			// current zoom. If both fit on screen, drags always page the gallery.
			if ((int) currentImageWidth <= ImageBrowserActivity.screenWidth
					&& (int) currentImageHeight <= ImageBrowserActivity.screenHeight) {
				super.onScroll(e1, e2, distanceX, distanceY);
			} else {

				// The image is larger than the screen. The gallery takes the
				// scroll when the view is not at the screen edge or the image
				// edge in the scroll direction is already inside the screen;
				// otherwise the image itself is moved.
				float xOffset = f[2] + currentImageWidth;
				// distanceX is the previous position minus the current one, so it is positive when
				// the finger moves left to reveal content on the right. Example: screen width 480,
				// scaled width 960 and x translation f[2] of -400 give a right edge of 560, so the
				// image pans; at -500 the edge is at 460 and the gallery scrolls instead.
				boolean scrollToRight = (distanceX > 0);
				boolean scrollToLeft = (distanceX < 0);
				Rect rect = new Rect();
				zv.getGlobalVisibleRect(rect);
				if (scrollToRight) {
					// A positive left edge means the gallery is already partly scrolled, so it
					// keeps scrolling rather than panning.
					if (rect.left > 0) {
						super.onScroll(e1, e2, distanceX, distanceY);
					} else {
						if (xOffset < ImageBrowserActivity.screenWidth) {
							super.onScroll(e1, e2, distanceX, distanceY);
						} else {
							// The distances are negated because they are reported opposite to the
							// finger's motion; this way the image follows the finger.
							zv.translate(-distanceX, -distanceY);
						}
					}
				} else if (scrollToLeft) {
					if (rect.right < ImageBrowserActivity.screenWidth) {
						super.onScroll(e1, e2, distanceX, distanceY);
					} else {
						// f[2] is the x translation; above 0 means the image's left edge is
						// already on screen.
						if (f[2] > 0) {
							super.onScroll(e1, e2, distanceX, distanceY);
						} else {
							zv.translate(-distanceX, -distanceY);
						}
					}
				}
			}
		} else {
			super.onScroll(e1, e2, distanceX, distanceY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event reaches the double-tap detector first, whatever the gallery then does with
		// it.
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			View view = this.getSelectedView();
			if (view instanceof ZoomImageView) {
				selectedView = (ZoomImageView) view;
				float imageViewWidth = (selectedView.getCurrentScale() * selectedView
						.getImageWidth());
				float imageViewHeight = (selectedView.getCurrentScale() * selectedView
						.getImageHeight());
				if ((int) imageViewWidth > ImageBrowserActivity.screenWidth
						|| (int) imageViewHeight > ImageBrowserActivity.screenHeight) {
					float[] imageViewCoordinateArray = new float[9];
					selectedView.getImageMatrix().getValues(
							imageViewCoordinateArray);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

}

/*
 * Draws an on/off switch from bitmaps: a track that changes with the state, and a thumb drawn at
 * thumbX, which runs from 0 to maxThumbX. The state changes by a click, by setChecked and
 * setUnchecked, or by dragging the thumb and letting go. Every path ends in updateState, which
 * snaps thumbX to an end, picks the track and calls the OnToggleListener. onTouchEvent follows the
 * drag and decides whether the release counts as a drag or is left to the click.
 */
package com.apps.ixianren.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.julymobile.xianqiu.R;

public class SwitchButton extends View implements View.OnClickListener {
	private Bitmap trackBitmap; // current track bitmap
	private Bitmap trackOnBitmap; // track when turned on
	private Bitmap trackOffBitmap; // track when turned off
	private Bitmap thumbBitmap; // current thumb bitmap
	private Bitmap thumbNormalBitmap; // normal thumb
	private Bitmap thumbPressedBitmap; // thumb drawable when pressed

	private float thumbX; // thumb bitmap's left edge
	/**
	 * Track width minus thumb width: with a 100-pixel track and a 40-pixel thumb, the thumb moves
	 * from 0 to 60.
	 */
	private int maxThumbX;
	private int downX; // where the touch went down
	private int lastX; // last touch position while dragging
	private boolean checked = false; // on/off state
	/**
	 * Set true on each touch down, and false once a move strays more than a pixel from downX.
	 */
	private boolean clickable = true; // a single click will trigger onToggle callback
	private boolean dragAllowed = true; // drag allowed or not
	private OnToggleListener listener;
	private Paint paint;	

	public SwitchButton(Context context) {
		super(context);
		init();
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_thumb_disabled);
		this.thumbNormalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_thumb_disabled);
		this.thumbPressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_thumb_disabled_pressed);
		this.trackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_track);
		this.trackOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_track_activited);
		this.trackOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_track);
		this.maxThumbX = this.trackBitmap.getWidth() - this.thumbBitmap.getWidth();
		this.setOnClickListener(this);
	}
	
	private void updateState() {
		if (this.checked) {
			this.thumbX = this.maxThumbX;
			this.trackBitmap = this.trackOnBitmap;
			if (this.listener != null) {
				// The listener is called on every updateState, so a drag that ends on the side it
				// started from reports the same value again.
				this.listener.onToggle(true);
			}
		} else {
			this.trackBitmap = this.trackOffBitmap;
			this.thumbX = 0;
			if (this.listener != null) {
				this.listener.onToggle(false);
			}
		}
		// thumbX is already at an end here; clampThumb is called for its invalidate, which redraws
		// the new track and thumb.
		this.clampThumb();
	}
	
	private void clampThumb() {
		if (this.thumbX < 0) {
			this.thumbX = 0;
		}
		if (this.thumbX > maxThumbX) {
			this.thumbX = maxThumbX;
		}
		invalidate();
	}
	
	public final void setChecked() {
		if (!this.checked) {
			this.checked = true;
			this.updateState();
		}
	}
	
	public final void setUnchecked() {
		if (this.checked) {
			this.checked = false;
			this.updateState();
		}
	}	
	
	public final void setListener(OnToggleListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (this.clickable) {
			this.checked = !this.checked;
			this.updateState();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(this.trackBitmap, 0, 0, this.paint);
		canvas.drawBitmap(this.thumbBitmap, this.thumbX, 0, this.paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored: the view is always exactly the size of the current track
		// bitmap.
		setMeasuredDimension(this.trackBitmap.getWidth(), this.trackBitmap.getHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// super.onTouchEvent runs the View's press and click handling, and a tap reaches onClick
		// through it.
		super.onTouchEvent(event);
		switch (event.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_DOWN:
			this.downX = this.lastX = (int)event.getX();
			this.clickable = true;
			this.thumbBitmap = this.thumbPressedBitmap;
			int disabledImgWidth = this.thumbBitmap.getWidth();
			int viewWidth = this.getWidth();
			int x = (int)event.getX();
			// A drag may start only on the thumb: with a 100-pixel view and a 40-pixel thumb, a
			// checked switch needs x above 60 and an unchecked one needs x at most 40.
			if ((this.checked && ((viewWidth - disabledImgWidth) < x)) || (!this.checked && (x <= disabledImgWidth))) {
				this.dragAllowed = true;
			} else {
				this.dragAllowed = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int)(event.getX() - this.lastX);
			this.lastX = (int)event.getX();
			if (this.dragAllowed) {
				// thumbX may leave its range here; clampThumb at the end pulls it back.
				this.thumbX += deltaX;
			}
			if (Math.abs(event.getX() - this.downX) > 1) {
				this.clickable = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!this.clickable && this.dragAllowed) {
				// Integer halving: with maxThumbX 60, a thumb released at 30 or beyond turns the
				// switch on.
				if (this.thumbX >= (this.maxThumbX / 2)) {
					this.checked = true;
				} else {
					this.checked = false;
				}
				this.updateState();
			}
			this.thumbBitmap = this.thumbNormalBitmap;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A parent took the gesture: the thumb goes back to the current state.
			this.thumbX = this.checked ? this.maxThumbX : 0;
			this.thumbBitmap = this.thumbNormalBitmap;
			break;
		}
		this.clampThumb();
		return true;
	}
}

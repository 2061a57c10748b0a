/*
 * Image view that zooms and pans by composing a base matrix with a supplement matrix that records
 * all scaling and translation. The current zoom is read from the supplement's x scale. Changes go
 * through scaleTo or translate, which rebuild and apply the draw matrix. scaleTo then shifts the
 * image to center it when smaller than the view, or to close gaps at its edges when larger. Scale
 * math uses the constructor's width and height and the static screen size; edge correction uses
 * the bitmap's real size.
 */
package com.braterix.ixianren.imagebrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

public final class ZoomImageView extends ImageView {
	protected Matrix baseMatrix = new Matrix();
	protected Matrix supplementMatrix = new Matrix();
	/**
	 * This buffer for base times supplement is reused, so getDrawMatrix returns the same object
	 * every time and callers must not hold on to it.
	 */
	private final Matrix drawMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	protected Bitmap bitmap = null;
	int intrinsicWidth = -1;
	int intrinsicHeight = -1;
	/**
	 * Recomputed on every getCurrentScale call as half the screen width divided by imageWidth.
	 */
	float minScale;
	float maxScale = 3.0f;
	private int imageWidth;
	private int imageHeight;
	protected Handler handler = new Handler();
	float scaleOffset = 0;
	private float fitScale;

	public ZoomImageView(Context context, int w, int h) {
		super(context);
		this.imageHeight = h;
		this.imageWidth = w;
		this.setScaleType(ImageView.ScaleType.MATRIX);
	}

	private Matrix getDrawMatrix() {
		this.drawMatrix.set(this.baseMatrix);
		this.drawMatrix.postConcat(this.supplementMatrix);
		return drawMatrix;
	}

	public final float getFitScale() {
		return fitScale;
	}

	public final void translate(float dx, float dy) {
		supplementMatrix.postTranslate(dx, dy);
		this.setImageMatrix(getDrawMatrix());
	}

	protected final void scaleTo(float scale, float focusX, float focusY) {
		if (scale > this.maxScale) {
			scale = this.maxScale;
		} else if (scale < this.minScale) {
			scale = this.minScale;
		}
		float dx = 0;
		float dy = 0;
		// postScale multiplies, so the factor is target over current. Example: current 0.5 and
		// target 1.5 give a factor of 3 about the focus point. The minScale used in the clamp
		// above comes from the previous getCurrentScale call.
		float offset = scale / getCurrentScale();
		this.supplementMatrix.postScale(offset, offset, focusX, focusY);
		this.setImageMatrix(getDrawMatrix());
		// Moves the image if its out of screen bounds
		if (bitmap != null) {
			Matrix m = getDrawMatrix();

			// Map the bitmap's bounds through the matrix to get its
			// position on screen.
			RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			m.mapRect(r);
			float width1 = r.width();
			float height1 = r.height();
			// Moves the image to its center vertically
			if (height1 < getHeight()) {
				// Example: view height 800 and image height 600 with its top at 50 give dy 50,
				// which places the top at 100.
				dy = (getHeight() - height1) / 2 - r.top;
			} else if (r.top > 0) {
				// The top corner is inside the layout,
				// so lets move it up.
				dy = -r.top;
			} else if (r.bottom < getHeight()) {
				// The bottom edge is inside the layout,
				// so move it down.
				dy = getHeight() - r.bottom;
			} else {
				dy = 0;
			}
			// Moves the image to its center horizontally
			if (width1 < getWidth()) {
				dx = (getWidth() - width1) / 2 - r.left;
			} else if (r.left > 0) {
				// The left corner is inside the layout,
				// so lets move it left.
				dx = -r.left;
			} else if (r.right < getWidth()) {
				// The right edge is inside the layout
				dx = getWidth() - r.right;
			} else {
				dx = 0;
			}
			// translate the matrix.
			this.translate(dx, dy);
			this.setImageMatrix(getDrawMatrix());
		}
	}

	protected final void animateScaleTo(float scale, float focusX, float focusY) {
		// This is the difference per millisecond, matching the 200 ms duration in ZoomAnimator;
		// changing one requires changing the other.
		float difference = (scale - getCurrentScale()) / 200;
		float startScale = getCurrentScale();
		long startTime = System.currentTimeMillis();
		handler.post(new ZoomAnimator(this, startTime, startScale, difference,
				focusX, focusY));
	}

	protected final float getCurrentScale() {
		this.supplementMatrix.getValues(matrixValues);
		// Example: screen width 480 and imageWidth 960 give a minimum zoom of 0.25, so the image
		// can shrink to half the screen width.
		minScale = (ImageBrowserActivity.screenWidth) / 2f / imageWidth;
		return matrixValues[Matrix.MSCALE_X];
	}

	public final int getImageWidth() {
		return this.imageWidth;
	}

	public final int getImageHeight() {
		return this.imageHeight;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Tracking the first back press lets onKeyUp decide whether to consume it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled()) {
			// When zoomed in, the back key resets to scale 1 about the view center and is
			// consumed; otherwise it passes to the default handling.
			if (getCurrentScale() > 1.0f) {
				scaleTo(
						1.0f,
						((float) this.getWidth()) / 2,
						(((float) this.getHeight()) / 2));
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public final void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		this.bitmap = bm;
		// Example: imageWidth 1200 and imageHeight 800 on a 480x800 screen give 0.4 and 1.0, so
		// the fit scale is 0.4 and the whole image fits.
		this.fitScale = Math.min(
				((float) ImageBrowserActivity.screenWidth) / imageWidth,
				((float) ImageBrowserActivity.screenHeight) / imageHeight);

		scaleTo(fitScale, ((float) ImageBrowserActivity.screenWidth) / 2,
				(((float) ImageBrowserActivity.screenHeight) / 2));
		centerInView();
	}

	public final void centerInView() {

		// If the image width is less than screen width
		// align center

		float currentImageWidth = imageWidth * getCurrentScale();
		float currentImageHeight = imageHeight * getCurrentScale();

		float scrolldx = (ImageBrowserActivity.screenWidth - currentImageWidth);
		float scrolldy = (ImageBrowserActivity.screenHeight - currentImageHeight);

		// postTranslate adds to the current offset rather than setting it. Example: a scaled width
		// of 400 on a 480 screen shifts right by 40, and a dimension larger than the screen is not
		// moved.
		this.translate(scrolldx > 0 ? (scrolldx / 2) : 0,
                   scrolldy > 0 ? (scrolldy / 2) : 0);
		this.setImageMatrix(getDrawMatrix());
	}

}

/*
 * Animates a zoom over 200 ms by reposting itself on the view's handler. Each frame applies a
 * scale that grows linearly with elapsed time.
 */
package com.braterix.ixianren.imagebrowser;

final class ZoomAnimator implements Runnable {
	final ZoomImageView zoomView;
	private final float startScale;
	private final float deltaScale;
	private final long startTime;
	private final float duration;
	private final float endX;
	private final float endY;

	ZoomAnimator(ZoomImageView v, long startTime, float scale,
			float distanceScale, float currentX, float currentY) {
		this.zoomView = v;
		this.duration = 200F;
		this.startTime = startTime;
		this.startScale = scale;
		this.deltaScale = distanceScale;
		this.endX = currentX;
		this.endY = currentY;
	}

	@Override
	public final void run() {
		float elapsed = System.currentTimeMillis() - startTime;
		// elapsed time, capped at the animation duration
		float calculatedTime = Math.min(duration, elapsed);
		// deltaScale is a per-millisecond step. Example: going from 1.0 to 2.0 it is 0.005, giving
		// 1.5 at 100 ms and exactly 2.0 once time is capped at 200.
		float offset = startScale + deltaScale * calculatedTime;
		zoomView.scaleTo(offset, endX, endY);
		if (calculatedTime < duration)
			zoomView.handler.post(this);
	}
}

/*
 * Animates an ImageViewTouch to a target scale over 500 ms with ease-in-out. The constructor
 * records the start scale, an image point to zoom about, and that point's start and end positions
 * on screen. Each run zooms toward the interpolated scale, slides the point toward the view
 * centre, re-centres, applies the matrix and reposts itself until the fraction reaches 1, then
 * sets the state to NONE.
 */
package com.mireno.world;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

class ZoomAnimation implements Runnable {
	final ImageViewTouch imageView;
	private float startScale;
	private float targetScale;
	private float startX;
	private float startY;
	private long startTime;
	private boolean stayCentered;
	private PointF startPoint;
	private PointF endPoint;
	private AccelerateDecelerateInterpolator interpolator;

	ZoomAnimation(final ImageViewTouch imageView, final float scale,
			final float x, final float y, final boolean stayCentered) {
		this.imageView = imageView;
		interpolator = new AccelerateDecelerateInterpolator();
		// ANIMATE_ZOOM blocks panning in ImageTouchListener and double-tap zoom until the
		// animation ends.
		this.imageView.setState(TouchState.ANIMATE_ZOOM);
		startTime = System.currentTimeMillis();
		startScale = this.imageView.scale;
		targetScale = scale;
		this.stayCentered = stayCentered;
		final PointF center = ImageViewTouch.computeZoomCenter(
				this.imageView, x, y, false);
		startX = center.x;
		startY = center.y;
		startPoint = this.imageView.mapImageToView(startX, startY);
		// The end point is the view centre; for example, a 400 by 600 view gives (200, 300).
		endPoint = new PointF(this.imageView.viewWidth / 2,
				this.imageView.viewHeight / 2);
	}

	@Override
	public void run() {
		final float elapsed = getElapsedFraction();
		final double scale = getCurrentScale(elapsed);
		// zoomTo receives a factor relative to the current scale, as it does from
		// ImageScaleListener, not an absolute scale.
		this.imageView.zoomTo(scale, startX, startY, stayCentered);
		applyTranslation(elapsed);
		this.imageView.center();
		this.imageView.setImageMatrix(this.imageView.matrix);
		if (this.imageView.changeListener != null) {
			this.imageView.changeListener.onChanged();
		}

		// Reposting continues until the interpolated fraction reaches 1.
		if (elapsed < 1f) {
			ImageViewTouch.postAnimation(this.imageView, this);
		} else {
			this.imageView.setState(TouchState.NONE);
		}
	}

	/**
	 * Interpolates linearly from startPoint to endPoint, then measures where the zoom point now
	 * sits and translates by the difference. This places the point exactly on its path whatever
	 * drift zoomTo caused. For example, start (100, 100), end (200, 300) and fraction 0.5 give a
	 * target of (150, 200).
	 */
	private void applyTranslation(final float elapsed) {
		final float targetX = startPoint.x + (endPoint.x - startPoint.x)
				* elapsed;
		final float targetY = startPoint.y + (endPoint.y - startPoint.y)
				* elapsed;

		final PointF pointOnScreen = imageView.mapImageToView(startX, startY);
		final float currentX = pointOnScreen.x;
		final float currentY = pointOnScreen.y;

		imageView.matrix.postTranslate(targetX - currentX,
				targetY - currentY);
	}

	private float getElapsedFraction() {
		// Capped at 1, so a frame that arrives late lands on the target instead of overshooting
		// it.
		final float elapsed = Math.min(1f, (System.currentTimeMillis() - startTime)
				/ 500.0f);
		return interpolator.getInterpolation(elapsed);
	}

	private double getCurrentScale(final float elapsed) {
		// Divides the wanted scale by the current one. For example, start 1, target 3 and fraction
		// 0.5 want 2; with the current scale at 1.5, the factor returned is about 1.33.
		return (double) (startScale + (targetScale - startScale) * elapsed)
				/ this.imageView.scale;
	}
}

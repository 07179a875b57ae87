/*
 * Turns gestures on an ImageViewTouch into actions. Tap and double-tap events go first to the
 * view's own gestureListener when one is set, with single taps otherwise treated as clicks. A
 * fling starts a FlingAnimation, and a double tap while idle toggles the zoom.
 */
package com.mireno.world;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
	ImageGestureListener(final ImageViewTouch imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean onSingleTapConfirmed(final MotionEvent e) {
		return imageView.gestureListener != null ? imageView.gestureListener
				.onSingleTapConfirmed(e) : imageView.performClick();
	}

	@Override
	public void onLongPress(final MotionEvent e) {
		imageView.performLongClick();
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		// Only one fling runs at a time: the previous one is cancelled before its replacement is
		// posted.
		if (imageView.currentFling != null) {
			imageView.currentFling.cancel();
		}

		imageView.currentFling = new FlingAnimation(imageView, (int) velocityX,
				(int) velocityY);
		ImageViewTouch.postAnimation(imageView, imageView.currentFling);

		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onDoubleTap(final MotionEvent e) {
		boolean consumed = imageView.gestureListener != null ? imageView.gestureListener
				.onDoubleTap(e) : false;
		// Zooms only when idle, since ZoomAnimation itself sets ANIMATE_ZOOM. At exactly minScale
		// it zooms to maxScale; any other scale goes to minScale. For example, with min 1, max 3
		// and scale 1.5, it zooms to 1.
		if (imageView.state == TouchState.NONE) {
			final float targetScale = imageView.scale == imageView.minScale ? imageView.maxScale
					: imageView.minScale;
			final ZoomAnimation zoomAnimation = new ZoomAnimation(imageView,
					targetScale, e.getX(), e.getY(), false);
			ImageViewTouch.postAnimation(imageView, zoomAnimation);
			consumed = true;
		}

		return consumed;
	}

	@Override
	public boolean onDoubleTapEvent(final MotionEvent e) {
		return imageView.gestureListener != null ? imageView.gestureListener
				.onDoubleTapEvent(e) : false;
	}

	final ImageViewTouch imageView;
}

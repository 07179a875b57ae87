/*
 * While the image is zoomed past 1.0, it stops the parent from intercepting touches, so drags pan
 * the image. It returns false so the view still handles the event itself.
 */
package com.mireno.world;

import android.view.MotionEvent;
import android.view.View;

class TouchParentListener implements View.OnTouchListener {
	TouchParentListener(final ImageViewTouch imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		if (imageView.scale > 1.0f) {
			imageView.getParent().requestDisallowInterceptTouchEvent(true);
		} else {
			imageView.getParent().requestDisallowInterceptTouchEvent(false);
		}
		return false;
	}

	final ImageViewTouch imageView;
}

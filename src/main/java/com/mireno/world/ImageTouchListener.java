/*
 * Handles raw touches on an ImageViewTouch. It feeds every event to both gesture detectors, then
 * pans the image by the finger's movement while in DRAG. After that it always applies the matrix
 * and notifies the user's touch listener and the change listener.
 */
package com.mireno.world;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
	ImageTouchListener(final ImageViewTouch imageView) {
		this.imageView = imageView;
		lastPoint = new PointF();
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		imageView.gestureDetector.onTouchEvent(event);
		imageView.scaleDetector.onTouchEvent(event);

		final PointF curPoint = new PointF(event.getX(), event.getY());

		// Panning is skipped during ZOOM and ANIMATE_ZOOM, so a drag cannot fight a pinch or a
		// zoom animation.
		if (imageView.state == TouchState.NONE
				|| imageView.state == TouchState.DRAG
				|| imageView.state == TouchState.FLING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastPoint.set(curPoint);
				// Touching down stops a running fling, so the image stays under the finger.
				if (imageView.currentFling != null) {
					imageView.currentFling.cancel();
				}
				imageView.setState(TouchState.DRAG);
				break;
			case MotionEvent.ACTION_MOVE:
				if (imageView.state == TouchState.DRAG) {
					float deltaX = curPoint.x - lastPoint.x;
					final float deltaY = curPoint.y - lastPoint.y;

					deltaX = imageView.computeTranslation(deltaX,
							imageView.viewWidth, imageView.getImageWidth());
					final float deltaTransY = imageView.computeTranslation(
							deltaY, imageView.viewHeight,
							imageView.getImageHeight());

					imageView.matrix.postTranslate(deltaX, deltaTransY);
					imageView.constrainToBounds();
					// Updated only after a move is applied, so the next delta is measured from
					// this event.
					lastPoint.set(curPoint.x, curPoint.y);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				imageView.setState(TouchState.NONE);
				break;
			}
		}

		imageView.setImageMatrix(imageView.matrix);

		if (imageView.userTouchListener != null) {
			imageView.userTouchListener.onTouch(v, event);
		}

		if (imageView.changeListener != null) {
			imageView.changeListener.onChanged();
		}

		// Returning true keeps this listener receiving the rest of the gesture's events.
		return true;
	}

	private PointF lastPoint;
	final ImageViewTouch imageView;
}

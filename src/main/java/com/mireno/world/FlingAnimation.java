/*
 * Runs one fling of the image in an ImageViewTouch. The constructor sets the view to FLING,
 * computes translation bounds and starts a FlingScroller. run is posted repeatedly, and each frame
 * moves the matrix by the scroller's change in position until the scroller finishes. cancel puts
 * the state back to NONE.
 */
package com.mireno.world;

import android.graphics.Matrix;

class FlingAnimation implements Runnable {
	FlingAnimation(final ImageViewTouch imageView, final int velocityX,
			final int velocityY) {
		this.imageView = imageView;
		this.imageView.setState(TouchState.FLING);
		scroller = new FlingScroller(this.imageView, this.imageView.context);
		this.imageView.matrix.getValues(this.imageView.matrixValues);

		final int startX = (int) this.imageView.matrixValues[Matrix.MTRANS_X];
		final int startY = (int) this.imageView.matrixValues[Matrix.MTRANS_Y];

		final int minX;
		final int maxX;
		final int minY;
		final int maxY;

		// When the image is wider than the view, x may range from viewWidth minus imageWidth up to
		// 0. For example, a 400 view and a 1000 image give -600..0. Otherwise min equals max
		// equals the start, so no horizontal motion is possible.
		if (this.imageView.getImageWidth() > this.imageView.viewWidth) {
			minX = this.imageView.viewWidth
					- (int) this.imageView.getImageWidth();
			maxX = 0;
		} else {
			maxX = startX;
			minX = startX;
		}

		if (this.imageView.getImageHeight() > this.imageView.viewHeight) {
			minY = this.imageView.viewHeight
					- (int) this.imageView.getImageHeight();
			maxY = 0;
		} else {
			maxY = startY;
			minY = startY;
		}

		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
				maxY);

		lastX = startX;
		lastY = startY;
	}

	public void cancel() {
		if (scroller != null) {
			imageView.setState(TouchState.NONE);
			scroller.forceFinish(true);
		}
	}

	@Override
	public void run() {
		if (imageView.changeListener != null) {
			imageView.changeListener.onChanged();
		}

		// Setting the scroller to null here ends the frames, and it also turns later cancel calls
		// into no-ops.
		if (scroller.isFinished()) {
			scroller = null;
			return;
		}

		if (scroller.computeScrollOffset()) {
			final int newX = scroller.getCurrX();
			final int newY = scroller.getCurrY();
			// Only the change since the last frame is applied, because the matrix already holds
			// every earlier frame's translation.
			final int transX = newX - lastX;
			final int transY = newY - lastY;
			lastX = newX;
			lastY = newY;
			imageView.matrix.postTranslate(transX, transY);
			imageView.constrainToBounds();
			imageView.setImageMatrix(imageView.matrix);
			ImageViewTouch.postAnimation(imageView, this);
		}
	}

	final ImageViewTouch imageView;
	int lastX;
	int lastY;

	FlingScroller scroller;
}

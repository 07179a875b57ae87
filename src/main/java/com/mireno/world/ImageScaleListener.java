/*
 * Drives pinch zoom on an ImageViewTouch. It enters ZOOM when a pinch begins and zooms by each
 * step's factor about the focus point. When the pinch ends, it returns to NONE and animates any
 * out-of-range scale back into range.
 */
package com.mireno.world;

import android.view.ScaleGestureDetector;

class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	ImageScaleListener(final ImageViewTouch imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean onScaleBegin(final ScaleGestureDetector detector) {
		imageView.setState(TouchState.ZOOM);
		return true;
	}

	@Override
	public boolean onScale(final ScaleGestureDetector detector) {
		// getScaleFactor is relative to the previous step, so the steps compound into the total
		// zoom.
		imageView.zoomTo(detector.getScaleFactor(), detector.getFocusX(),
				detector.getFocusY(), true);

		if (imageView.changeListener != null) {
			imageView.changeListener.onChanged();
		}

		return true;
	}

	@Override
	public void onScaleEnd(final ScaleGestureDetector detector) {
		super.onScaleEnd(detector);

		imageView.setState(TouchState.NONE);
		boolean animateBack = false;
		float targetScale = imageView.scale;
		// For example, with min 1 and max 3, a pinch that leaves the scale at 3.6 animates back to
		// 3 about the view centre. A scale already in range starts no animation.
		if (imageView.scale > imageView.maxScale) {
			targetScale = imageView.maxScale;
			animateBack = true;
		} else if (imageView.scale < imageView.minScale) {
			targetScale = imageView.minScale;
			animateBack = true;
		}

		if (animateBack) {
			final ZoomAnimation zoomAnimation = new ZoomAnimation(imageView,
					targetScale, imageView.viewWidth / 2,
					imageView.viewHeight / 2, true);
			ImageViewTouch.postAnimation(imageView, zoomAnimation);
		}
	}

	final ImageViewTouch imageView;
}

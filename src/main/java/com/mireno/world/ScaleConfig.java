/*
 * Holds one scale setup for an ImageViewTouch: a minimum, maximum and base scale plus a scale
 * type. All of these fields are public and may be changed after construction.
 */
package com.mireno.world;

import android.widget.ImageView;

class ScaleConfig {
	public ScaleConfig(final ImageViewTouch imageView, final float minScale,
			final float maxScale, final float baseScale,
			final ImageView.ScaleType scaleType) {
		this.imageView = imageView;
		this.minScale = minScale;
		this.maxScale = maxScale;
		this.baseScale = baseScale;
		this.scaleType = scaleType;
	}

	public float minScale;
	public float maxScale;
	public float baseScale;

	public ImageView.ScaleType scaleType;

	final ImageViewTouch imageView;
}

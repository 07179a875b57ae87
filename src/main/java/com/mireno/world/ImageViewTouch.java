package com.mireno.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that can be zoomed (pinch, double tap) and panned (drag, fling). The image is
 * fitted to the view first (scale 1); zoom goes from minScale to maxScale, a pinch may overshoot
 * to the super limits and then animates back. Touches go through ImageTouchListener, gestures
 * through ImageGestureListener and ImageScaleListener.
 */
public class ImageViewTouch extends ImageView {

	/** Told of every change of the image matrix (drag, zoom, fling frame). */
	public interface OnImageChangeListener {
		void onChanged();
	}

	private static final float SUPER_MIN_MULTIPLIER = .75f;
	private static final float SUPER_MAX_MULTIPLIER = 1.25f;

	/** Current zoom relative to the fitted image: 1 is fitted, 3 is three times that. */
	float scale;
	Matrix matrix;
	float[] matrixValues;
	TouchState state;

	float minScale;
	float maxScale;
	private float superMinScale;
	private float superMaxScale;

	Context context;
	FlingAnimation currentFling;

	private ScaleType imageScaleType;

	int viewWidth;
	int viewHeight;
	/** Size of the image on screen at scale 1. */
	private float matchViewWidth;
	private float matchViewHeight;

	ScaleGestureDetector scaleDetector;
	GestureDetector gestureDetector;
	GestureDetector.OnDoubleTapListener gestureListener;
	OnTouchListener userTouchListener;
	OnImageChangeListener changeListener;

	public ImageViewTouch(Context context) {
		super(context);
		init(context);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		super.setClickable(true);
		this.context = context;
		scaleDetector = new ScaleGestureDetector(context, new ImageScaleListener(this));
		gestureDetector = new GestureDetector(context, new ImageGestureListener(this));
		matrix = new Matrix();
		matrixValues = new float[9];
		scale = 1;
		if (imageScaleType == null) {
			imageScaleType = ScaleType.FIT_CENTER;
		}
		minScale = 1;
		maxScale = 3;
		superMinScale = SUPER_MIN_MULTIPLIER * minScale;
		superMaxScale = SUPER_MAX_MULTIPLIER * maxScale;
		setImageMatrix(matrix);
		setScaleType(ScaleType.MATRIX);
		setState(TouchState.NONE);
		super.setOnTouchListener(new ImageTouchListener(this));
	}

	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		userTouchListener = listener;
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitImageToView();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitImageToView();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImageToView();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		fitImageToView();
	}

	@Override
	public void setScaleType(ScaleType type) {
		if (type == ScaleType.MATRIX) {
			super.setScaleType(ScaleType.MATRIX);
		} else {
			// the requested type only decides how the image is fitted
			imageScaleType = type;
			fitImageToView();
		}
	}

	@Override
	public ScaleType getScaleType() {
		return imageScaleType;
	}

	/**
	 * Whether the zoomed image can still be moved in the given horizontal direction; a pager
	 * around it swipes to the next page only when it can't.
	 */
	boolean canScroll(int direction) {
		matrix.getValues(matrixValues);
		float x = matrixValues[Matrix.MTRANS_X];

		if (getImageWidth() < viewWidth) {
			return false;
		} else if (x >= -1 && direction < 0) {
			return false;
		} else if (Math.abs(x) + viewWidth + 1 >= getImageWidth() && direction > 0) {
			return false;
		}
		return true;
	}

	void setState(TouchState state) {
		this.state = state;
	}

	float getImageWidth() {
		return matchViewWidth * scale;
	}

	float getImageHeight() {
		return matchViewHeight * scale;
	}

	/** Moves the image back so that no gap shows where the image is larger than the view. */
	void constrainToBounds() {
		matrix.getValues(matrixValues);
		float transX = matrixValues[Matrix.MTRANS_X];
		float transY = matrixValues[Matrix.MTRANS_Y];

		float fixTransX = getFixTrans(transX, viewWidth, getImageWidth());
		float fixTransY = getFixTrans(transY, viewHeight, getImageHeight());

		if (fixTransX != 0 || fixTransY != 0) {
			matrix.postTranslate(fixTransX, fixTransY);
		}
	}

	/** Like constrainToBounds, and centres the image on an axis where it is smaller than the view. */
	void center() {
		constrainToBounds();
		matrix.getValues(matrixValues);
		if (getImageWidth() < viewWidth) {
			matrixValues[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
		}

		if (getImageHeight() < viewHeight) {
			matrixValues[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
		}
		matrix.setValues(matrixValues);
	}

	private float getFixTrans(float trans, float viewSize, float contentSize) {
		float minTrans, maxTrans;

		if (contentSize <= viewSize) {
			minTrans = 0;
			maxTrans = viewSize - contentSize;
		} else {
			minTrans = viewSize - contentSize;
			maxTrans = 0;
		}

		if (trans < minTrans) {
			return -trans + minTrans;
		}
		if (trans > maxTrans) {
			return -trans + maxTrans;
		}
		return 0;
	}

	/** A drag moves the image only along an axis where it is larger than the view. */
	float computeTranslation(float delta, float viewSize, float contentSize) {
		if (contentSize <= viewSize) {
			return 0;
		}
		return delta;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
			setMeasuredDimension(0, 0);
			return;
		}

		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		viewWidth = computeViewSize(widthMode, widthSize, drawableWidth);
		viewHeight = computeViewSize(heightMode, heightSize, drawableHeight);

		setMeasuredDimension(viewWidth, viewHeight);

		fitImageToView();
	}

	private int computeViewSize(int mode, int size, int drawableSize) {
		switch (mode) {
			case MeasureSpec.EXACTLY:
				return size;
			case MeasureSpec.AT_MOST:
				return Math.min(drawableSize, size);
			default:
				return drawableSize;
		}
	}

	/** Fits the image to the view by the scale type and sets the zoom back to 1. */
	private void fitImageToView() {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
			return;
		}
		if (matrix == null) {
			return;
		}

		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();

		float scaleX = (float) viewWidth / drawableWidth;
		float scaleY = (float) viewHeight / drawableHeight;

		switch (imageScaleType) {
			case CENTER:
				scaleX = scaleY = 1;
				break;
			case CENTER_CROP:
				scaleX = scaleY = Math.max(scaleX, scaleY);
				break;
			case CENTER_INSIDE:
				scaleX = scaleY = Math.min(1, Math.min(scaleX, scaleY));
				break;
			case FIT_XY:
				break;
			default:
				scaleX = scaleY = Math.min(scaleX, scaleY);
				break;
		}

		float redundantXSpace = viewWidth - (scaleX * drawableWidth);
		float redundantYSpace = viewHeight - (scaleY * drawableHeight);
		matchViewWidth = viewWidth - redundantXSpace;
		matchViewHeight = viewHeight - redundantYSpace;

		matrix.setScale(scaleX, scaleY);
		matrix.postTranslate(redundantXSpace / 2, redundantYSpace / 2);
		scale = 1;

		constrainToBounds();
		setImageMatrix(matrix);
	}

	/**
	 * Multiplies the zoom by deltaScale around the focus point, kept within min/max (or the wider
	 * super limits while a pinch lasts).
	 */
	void zoomTo(double deltaScale, float focusX, float focusY, boolean stretchToSuper) {
		float lowerScale, upperScale;
		if (stretchToSuper) {
			lowerScale = superMinScale;
			upperScale = superMaxScale;
		} else {
			lowerScale = minScale;
			upperScale = maxScale;
		}

		float origScale = scale;
		scale *= deltaScale;
		if (scale > upperScale) {
			scale = upperScale;
			deltaScale = upperScale / origScale;
		} else if (scale < lowerScale) {
			scale = lowerScale;
			deltaScale = lowerScale / origScale;
		}

		matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
		center();
	}

	/** A point on the view mapped to the image's own pixels. */
	private PointF viewToImage(float x, float y, boolean clipToImage) {
		matrix.getValues(matrixValues);
		float origW = getDrawable().getIntrinsicWidth();
		float origH = getDrawable().getIntrinsicHeight();
		float transX = matrixValues[Matrix.MTRANS_X];
		float transY = matrixValues[Matrix.MTRANS_Y];
		float finalX = ((x - transX) * origW) / getImageWidth();
		float finalY = ((y - transY) * origH) / getImageHeight();

		if (clipToImage) {
			finalX = Math.min(Math.max(finalX, 0), origW);
			finalY = Math.min(Math.max(finalY, 0), origH);
		}

		return new PointF(finalX, finalY);
	}

	/** A point of the image's own pixels mapped to where it shows on the view. */
	PointF mapImageToView(float bx, float by) {
		matrix.getValues(matrixValues);
		float origW = getDrawable().getIntrinsicWidth();
		float origH = getDrawable().getIntrinsicHeight();
		float px = bx / origW;
		float py = by / origH;
		float finalX = matrixValues[Matrix.MTRANS_X] + getImageWidth() * px;
		float finalY = matrixValues[Matrix.MTRANS_Y] + getImageHeight() * py;
		return new PointF(finalX, finalY);
	}

	static PointF computeZoomCenter(ImageViewTouch view, float x, float y, boolean clipToImage) {
		return view.viewToImage(x, y, clipToImage);
	}

	/** Runs the next frame of an animation (zoom, fling) on the view. */
	static void postAnimation(ImageViewTouch view, Runnable animation) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.postOnAnimation(animation);
		} else {
			view.postDelayed(animation, 1000 / 60);
		}
	}
}

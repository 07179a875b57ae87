/*
 * Wraps either a Scroller or an OverScroller, choosing one by SDK level in the constructor. Each
 * method forwards its call to whichever one was created. legacy records the choice, and the other
 * field stays null.
 */
package com.mireno.world;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

/**
 * TargetApi quiets lint about OverScroller, which is only constructed on Gingerbread or newer.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class FlingScroller {
	OverScroller overScroller;
	Scroller scroller;
	boolean legacy;
	final ImageViewTouch view;

	public FlingScroller(final ImageViewTouch view, final Context context) {
		this.view = view;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			legacy = true;
			scroller = new Scroller(context);
		} else {
			legacy = false;
			overScroller = new OverScroller(context);
		}
	}

	public void fling(final int startX, final int startY, final int velocityX,
			final int velocityY, final int minX, final int maxX,
			final int minY, final int maxY) {
		if (legacy) {
			scroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
					minY, maxY);
		} else {
			overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
					minY, maxY);
		}
	}

	/**
	 * Passing true stops the fling where it is, so isFinished reports true from then on.
	 */
	public void forceFinish(final boolean finish) {
		if (legacy) {
			scroller.forceFinished(finish);
		} else {
			overScroller.forceFinished(finish);
		}
	}

	public boolean isFinished() {
		if (legacy) {
			return scroller.isFinished();
		} else {
			return overScroller.isFinished();
		}
	}

	public boolean computeScrollOffset() {
		if (legacy) {
			return scroller.computeScrollOffset();
		} else {
			return overScroller.computeScrollOffset();
		}
	}

	public int getCurrX() {
		if (legacy) {
			return scroller.getCurrX();
		} else {
			return overScroller.getCurrX();
		}
	}

	public int getCurrY() {
		if (legacy) {
			return scroller.getCurrY();
		} else {
			return overScroller.getCurrY();
		}
	}
}

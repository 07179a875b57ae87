/*
 * Turns gestures on a HorizontalListView into list actions. Down and fling are passed to the view,
 * and a scroll adds the horizontal distance to scrollX and asks for layout. A tap or long press
 * finds the child under the finger and reports that child's adapter position to the item
 * listeners.
 */
package com.mireno.world;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ListGestureListener extends GestureDetector.SimpleOnGestureListener {
	ListGestureListener(final HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(final MotionEvent e) {
		return listView.handleDown(e);
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		return listView.handleFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onSingleTapConfirmed(final MotionEvent e) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			final View child = listView.getChildAt(i);

			if (!hitTest(e, child)) {
				continue;
			}

			if (listView.onItemClickListener != null) {
				listView.onItemClickListener
						.onItemClick(listView, child, listView.leftViewIndex
								+ 1 + i,
								listView.adapter
										.getItemId(listView.leftViewIndex + 1
												+ i));
			}

			if (listView.onItemSelectedListener != null) {
				listView.onItemSelectedListener.onItemSelected(listView, child,
						listView.leftViewIndex + 1 + i, listView.adapter
								.getItemId(listView.leftViewIndex + 1 + i));
			}

			// Stops at the first child hit. The method returns true even when no child was hit.
			break;
		}

		return true;
	}

	@Override
	public void onLongPress(final MotionEvent e) {
		final int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = listView.getChildAt(i);

			if (!hitTest(e, child)) {
				continue;
			}

			if (listView.onItemLongClickListener != null) {
				listView.onItemLongClickListener.onItemLongClick(listView,
						child, listView.leftViewIndex + 1 + i,
						listView.adapter.getItemId(i
								+ (listView.leftViewIndex + 1)));
			}

			break;
		}
	}

	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		synchronized (listView) {
			// Updated under the list view's lock, the same lock ListDataObserver takes for
			// dataChanged.
			listView.scrollX += (int) distanceX;
		}

		listView.requestLayout();

		return true;
	}

	/**
	 * Compares screen coordinates on both sides, the child's on-screen location and the event's
	 * raw point, so parent offsets do not affect the result.
	 */
	private boolean hitTest(final MotionEvent e, final View child) {
		final Rect viewRect = new Rect();
		final int[] childPosition = new int[2];
		child.getLocationOnScreen(childPosition);
		final int left = childPosition[0];
		final int right = left + child.getWidth();
		final int top = childPosition[1];
		final int bottom = top + child.getHeight();
		viewRect.set(left, top, right, bottom);

		return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
	}

	final HorizontalListView listView;
}

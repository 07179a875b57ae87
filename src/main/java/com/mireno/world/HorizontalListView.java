/*
 * Keeps a window of adapter views as children and scrolls it horizontally. Each onLayout pass
 * works out the target scrollX from a reset, a running Scroller and the 0..maxX bounds, then takes
 * dx = currentX - scrollX. It removes children shifted off screen, fills the gaps on both sides
 * from the adapter and lays the children out. currentX, scrollX, displayOffset, the two edge
 * indices and maxX are shared by these steps and must change together. Drags and flings only move
 * scrollX or the Scroller and request a layout.
 */
package com.mireno.world;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its adapter's views out side by side and scrolls them horizontally (drag and
 * fling). Only the views that fit on screen are kept as children; views that scroll out are
 * recycled for the next ones. Taps and long presses reach the item listeners through
 * ListGestureListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	public boolean alwaysOverrideTouch = true;
	protected ListAdapter adapter;
	/** Adapter position of the child just left of the first visible one. */
	int leftViewIndex = -1;
	/**
	 * Adapter position of the next view to add on the right, one past the last child.
	 */
	private int rightViewIndex = 0;
	protected int currentX;
	/** Where the next layout pass scrolls to; drags and flings move it. */
	int scrollX;
	/**
	 * Stays Integer.MAX_VALUE until the last adapter item has been added; fillListRight then sets
	 * the real limit.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left coordinate of the first child; removing or adding a child on the left moves it by that
	 * child's width plus right padding.
	 */
	private int displayOffset = 0;
	protected Scroller scroller;
	private GestureDetector gesture;
	/**
	 * Views removed from the layout wait here and are passed to getView as the view to reuse.
	 */
	private final Queue<View> removedViewQueue = new LinkedList<View>();
	OnItemSelectedListener onItemSelectedListener;
	OnItemClickListener onItemClickListener;
	OnItemLongClickListener onItemLongClickListener;
	boolean dataChanged = false;

	private final DataSetObserver dataObserver = new ListDataObserver(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Puts the scroll state back to the start; callers also remove the children so indices and
	 * views stay in step.
	 */
	private synchronized void initView() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		scrollX = 0;
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gesture = new GestureDetector(getContext(), new ListGestureListener(this));
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		// no selection is kept
		return null;
	}

	/**
	 * The observer moves to the new adapter so the old one no longer triggers layouts here.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null) {
			this.adapter.registerDataSetObserver(dataObserver);
		}
		reset();
	}

	synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public void setSelection(int position) {
		// selection is not supported
	}

	private void addAndMeasureChild(final View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}

		addViewInLayout(child, viewPos, params, true);
		// Children may be at most as large as this view, so an item can never be wider than the
		// screen.
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (adapter == null) {
			return;
		}

		// Rebuilds from position 0 but aims scrollX at the old currentX, so this pass fills and
		// shifts back to where the user was.
		if (dataChanged) {
			int oldCurrentX = currentX;
			initView();
			removeAllViewsInLayout();
			scrollX = oldCurrentX;
			dataChanged = false;
		}

		if (scroller.computeScrollOffset()) {
			scrollX = scroller.getCurrX();
		}

		// Clamping also stops a fling that runs past either end.
		if (scrollX <= 0) {
			scrollX = 0;
			scroller.forceFinished(true);
		}
		if (scrollX >= maxX) {
			scrollX = maxX;
			scroller.forceFinished(true);
		}

		// Positive when the content moves right. With currentX 100 and scrollX 140, dx is -40 and
		// every child moves 40 px left.
		int dx = currentX - scrollX;

		// Removal runs first so its views are in the queue for fillList to reuse.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);

		currentX = scrollX;

		// While a scroll or fling runs, another layout is posted for the next frame.
		if (!scroller.isFinished()) {
			post(new LayoutRequester(this));
		}
	}

	private void fillList(final int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);

		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, final int dx) {
		// Each new view's width pushes rightEdge on; the loop stops once the shifted edge reaches
		// the view's width or the adapter runs out.
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();

			if (rightViewIndex == adapter.getCount() - 1) {
				// With currentX 0, a width of 480 and items ending at 1000, maxX is 520; content
				// narrower than the view gives a negative value, set to 0 below.
				maxX = currentX + rightEdge - getWidth();
			}

			if (maxX < 0) {
				maxX = 0;
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, final int dx) {
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			displayOffset -= child.getMeasuredWidth() + child.getPaddingRight();
		}
	}

	private void removeNonVisibleItems(final int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth() + child.getPaddingRight();
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		// Views dropped on the right lower rightViewIndex so they are fetched again when scrolled
		// back.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(final int dx) {
		if (getChildCount() > 0) {
			// Children sit one after another from displayOffset, with each child's right padding
			// as the gap to the next.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth + child.getPaddingRight();
			}
		}
	}

	public synchronized void scrollTo(int x) {
		// Animates from the current target, not currentX; onLayout reads the Scroller on each
		// pass.
		scroller.startScroll(scrollX, 0, x - scrollX, 0);
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gesture.onTouchEvent(ev);
		return handled;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (HorizontalListView.this) {
			// The velocity is negated because a swipe to the left has negative velocity but must
			// raise scrollX; the Scroller keeps it within 0..maxX.
			scroller.fling(scrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();

		return true;
	}

	boolean handleDown(MotionEvent e) {
		// A touch down stops a running fling where it is.
		scroller.forceFinished(true);
		return true;
	}
}

// Stand-in for futuremind RecyclerViewFastScroll's FastScroller view (com.futuremind.recyclerviewfastscroll), written from this app's callers.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical scroll bar for a RecyclerView: its handle follows the list's scroll, and dragging
 * along it scrolls the list to the same fraction of its rows, showing a bubble with the row's
 * section title when the adapter is a SectionTitleProvider.
 */
public class FastScroller extends LinearLayout {
    private final TextView bubble;
    private final View handle;
    private RecyclerView recyclerView;
    private boolean dragging;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        // Colours and sizes are fixed here, and attrs goes only to LinearLayout, unlike the
        // library, which takes the bubble and handle colours and the bubble's text appearance from
        // its fastscroll__ XML attributes.
        float density = getResources().getDisplayMetrics().density;

        bubble = new TextView(context);
        bubble.setTextColor(Color.WHITE);
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        bubble.setGravity(Gravity.CENTER);
        GradientDrawable bubbleShape = new GradientDrawable();
        bubbleShape.setShape(GradientDrawable.OVAL);
        bubbleShape.setColor(Color.GRAY);
        bubble.setBackground(bubbleShape);
        bubble.setVisibility(INVISIBLE);
        addView(bubble, new LayoutParams((int) (56 * density), (int) (56 * density)));

        handle = new View(context);
        GradientDrawable handleShape = new GradientDrawable();
        handleShape.setCornerRadius(3 * density);
        handleShape.setColor(Color.DKGRAY);
        handle.setBackground(handleShape);
        addView(handle, new LayoutParams((int) (6 * density), (int) (40 * density)));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (!dragging) moveTo(scrollFraction());
            }
        });
        moveTo(scrollFraction());
    }

    private float scrollFraction() {
        if (recyclerView == null) return 0f;
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        return range <= 0 ? 0f : recyclerView.computeVerticalScrollOffset() / (float) range;
    }

    /** Puts the handle, and the bubble beside it, at the fraction of this view's height. */
    private void moveTo(float fraction) {
        fraction = Math.max(0f, Math.min(1f, fraction));
        handle.setY(fraction * (getHeight() - handle.getHeight()));
        bubble.setY(Math.max(0f, handle.getY() + handle.getHeight() - bubble.getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getX() < bubble.getRight()) return false; // the bubble's place lets touches through
                dragging = true;
                // fall through: the touch point is the first scroll position
            case MotionEvent.ACTION_MOVE:
                float fraction = getHeight() <= 0 ? 0f : event.getY() / getHeight();
                moveTo(fraction);
                scrollToFraction(Math.max(0f, Math.min(1f, fraction)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The bubble simply turns invisible here, whereas the library's default view
                // provider hides it with an animation.
                bubble.setVisibility(INVISIBLE);
                return true;
            default:
                return true;
        }
    }

    private void scrollToFraction(float fraction) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int count = adapter.getItemCount();
        if (count == 0) return;
        int position = Math.min(count - 1, (int) (fraction * count));
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        if (adapter instanceof SectionTitleProvider) {
            bubble.setText(((SectionTitleProvider) adapter).getSectionTitle(position));
            bubble.setVisibility(VISIBLE);
        }
    }
}

/*
 * Loads its picture through Volley like any NetworkImageView, but every onDraw first saves the
 * canvas and clips it with CircularImageView's shared helper, lets the parent draw inside that
 * circle, and then restores the canvas.
 */
package com.mireno.world;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Volley NetworkImageView that draws its image inside the largest circle centred in the view.
 */
public class CircularNetworkImageview extends NetworkImageView {

    /**
     * Reused on every draw so onDraw allocates no new Path; the helper resets it before adding the
     * circle.
     */
    private final Path clip = new Path();

    public CircularNetworkImageview(Context context) {
        super(context);
    }

    public CircularNetworkImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularNetworkImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In a 200×100 view the clip is a circle centred at (100, 50) with radius 50, so the sides
        // outside it stay undrawn.
        CircularImageView.saveClippedToCircle(this, canvas, clip);
        super.onDraw(canvas);
        // Pops the save made inside saveClippedToCircle; without it the circular clip would stay
        // on the canvas for whatever draws after this view.
        canvas.restore();
    }
}

/*
 * Forces the view's height to three quarters of its measured width.
 */
package com.mireno.world;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This call sets the measured width that the next line reads. For example, a width of 400
        // gives a height of 300, and 401 gives 300 after integer division.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Keep a 4:3 aspect ratio based on the measured width
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 3 / 4);
    }


}

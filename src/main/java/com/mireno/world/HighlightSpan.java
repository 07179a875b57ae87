package com.mireno.world;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text in white on a red rounded box exactly as wide as the text.
 */
public class HighlightSpan extends ReplacementSpan {

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // The paint is shared with the layout, and this method leaves it set to white.
        float width = measureTextWidth(paint,text,start,end);

        // Initialize a rectangle to specify the area to draw in
        RectF rect = new RectF(x, top, x + width, bottom);

        // Use the paint to set the background color (red)
        paint.setColor(Color.parseColor("#FF0000"));

        // Use the rectangle to draw the background
        canvas.drawRoundRect(rect,10, 3, paint) ;

        // Use the paint to set the text color (white)
        paint.setColor(Color.parseColor("#FFFFFF"));

        canvas.drawText(text, start, end, x, y, paint);

    }

    /**
     * Returns the same width draw() fills. fm is left untouched, so line height comes from the
     * paint as usual.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        // Use the paint to measure the width of the text
        // Round it to the closest integer
        return Math.round(measureTextWidth(paint, text, start, end));

    }

    private float measureTextWidth(Paint paint, CharSequence text, int start, int end) {

        // Measure the width of text
        float width = paint.measureText(text, start, end);
        return width ;

    }
}

package com.mireno.world;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that draws its image inside the largest circle centred in the view.
 */
public class CircularImageView extends ImageView {

    private final Path clip = new Path();

    public CircularImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        saveClippedToCircle(this, canvas, clip);
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * Saves canvas and clips it to the largest circle centred in view; the caller restores it after
     * drawing. CircularNetworkImageview draws the same way.
     */
    static void saveClippedToCircle(View view, Canvas canvas, Path clip) {
        clip.reset();
        clip.addCircle(view.getWidth() / 2f, view.getHeight() / 2f, Math.min(view.getWidth(), view.getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
    }
}

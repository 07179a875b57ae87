/*
 * Started service that floats an icon above other apps. onCreate builds the ImageView, adds it as
 * its own window through WindowManager and routes its touches to TouchDragListener; onDestroy
 * removes that window. The view sits in a static field so that show() can make it visible from
 * outside the service. onBind returns null, so the service cannot be bound and runs only when
 * started.
 */
package com.mireno.world;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class FloatingIconService extends Service {
    /**
     * Static so show() can reach it without the service; it is null until onCreate runs and after
     * onDestroy, and show() does nothing then.
     */
    static ImageView iconView;
    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        this.windowManager = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE));
        iconView = new ImageView(this);
        iconView.setImageResource(R.drawable.ic_menu);
        // wrap-content overlay window, not focusable, translucent, at the bottom
        this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // x and y are offsets from the place that gravity picks, so 0, 0 puts the icon right at
        // the bottom edge.
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
        this.layoutParams.gravity = Gravity.BOTTOM;
        // The listener receives the service, and through it the windowManager and layoutParams
        // fields.
        iconView.setOnTouchListener(new TouchDragListener(this));
        // Adding a window of this type needs the app to be allowed to draw over other apps;
        // because the window is not focusable, key input stays with the windows behind it.
        this.windowManager.addView(iconView, this.layoutParams);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (iconView != null) {
            // Removing the view takes the overlay off screen; without this the window would
            // outlive the service.
            this.windowManager.removeView(iconView);
            iconView = null;
        }
    }

    public static void show()
    {
        if (iconView != null) {
            // Only visibility changes here; the window itself was added in onCreate, and like any
            // view call this belongs on the main thread.
            iconView.setVisibility(View.VISIBLE);
        }
    }
}

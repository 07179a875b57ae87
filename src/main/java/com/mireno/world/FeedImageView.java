package com.mireno.world;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;

/**
 * ImageView that loads its URL through a Volley ImageLoader and cancels stale requests when the
 * URL changes or the view detaches.
 */
public class FeedImageView extends ImageView {

    private ImageContainer imageContainer;

    private String imageUrl;

    private ImageLoader imageLoader;

    ImageLoadCallback responseObserver;

    int defaultImageResId;

    int errorImageResId;
    public FeedImageView(Context context) {
        this(context, null);
    }

    public FeedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setResponseObserver(ImageLoadCallback responseObserver)
    {
    	this.responseObserver = responseObserver;
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        this.imageUrl = url;
        this.imageLoader = imageLoader;
        // Called before layout, this returns early because the size is still zero. onLayout
        // repeats the attempt.
        loadImageIfNeeded(false);
    }

    public void setDefaultImageResId(int defaultImage) {
        defaultImageResId = defaultImage;
    }

    public void setErrorImageResId(int errorImage) {
        errorImageResId = errorImage;
    }

    private void loadImageIfNeeded(final boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();

        boolean wrapWidth = false, wrapHeight = false;
        if (getLayoutParams() != null) {
            wrapWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
            wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // if the view's bounds aren't known yet, and this is not a wrap-content/wrap-content
        // view, hold off on loading the image.
        boolean isFullyWrapContent = wrapWidth && wrapHeight;
        if (width == 0 && height == 0 && !isFullyWrapContent) {
            return;
        }

        // if the URL to be loaded in this view is empty, cancel any old requests and clear the
        // currently loaded image.
        if (TextUtils.isEmpty(imageUrl)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            showPlaceholder();
            return;
        }

        // if there was an old request in this view, check if it needs to be canceled.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            if (imageContainer.getRequestUrl().equals(imageUrl)) {
                // if the request is from the same URL, return.
                return;
            } else {
                // if there is a pre-existing request, cancel it if it's fetching a different URL.
                imageContainer.cancelRequest();
                showPlaceholder();
            }
        }

        // The pre-existing content of this view didn't match the current URL. Load the new image
        // from the network.
        ImageContainer newContainer = imageLoader.get(imageUrl, new FeedImageListener(this, isInLayoutPass));

        // update the ImageContainer to be the new bitmap container.
        imageContainer = newContainer;
    }

    private void showPlaceholder() {
        // A resource id of 0 means no placeholder, so the image is cleared instead.
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        } else {
            setImageBitmap(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs the load that was deferred until the view had a size. true marks it as coming from
        // a layout pass.
        loadImageIfNeeded(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (imageContainer != null) {
            // If the view was bound to an image request, cancel it and clear out the image from the
            // view.
            imageContainer.cancelRequest();
            setImageBitmap(null);
            // also clear out the container so we can reload the image if necessary.
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
    final void resizeToAspectRatio(int resizeTotalWidth, int resizeTotalHeight) {
        
        // The cast throws unless the parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        
        // Guards the division below against a zero width.
        if (resizeTotalWidth == 0 || resizeTotalHeight == 0) {
            return; 
        }
       
        int currentWidth = getWidth();
        // Multiplying first keeps precision until the final integer division. For example, width
        // 600 with a source of 800x400 gives 600*400/800 = 300.
        int newHeight = currentWidth * resizeTotalHeight / resizeTotalWidth;
        
        params.width = currentWidth;
        params.height = newHeight;
        setLayoutParams(params);
    }
}

/*
 * Hides a feed row's image loading indicator once the image load reports success or error. The
 * indicator is taken from adapter.holder when the callback is built, so it must be created while
 * that row's holder is the current one.
 */
package com.mireno.world;

import android.view.View;

class PostAnimationCallback implements ImageLoadCallback {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter adapter;

    /**
     * Position of Post in list
     */
    int position;

    /**
     * The loading indicator of the row being bound when this callback was made
     */
    final View progressBar;

    PostAnimationCallback(MyWorldNewsFeedAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
        this.progressBar = adapter.holder.imageProgressBar;
    }
    @Override
    public void onError() {
        try{
            if (adapter.activity.newsFeedItems.size() != 0) {
                // get(position) throws IndexOutOfBoundsException if the list has shrunk below
                // position; the catch below then leaves the indicator visible.
                if (!adapter.activity.newsFeedItems.get(position).isMessage() && adapter.activity.newsFeedItems.get(position).hasVideo()
                        && adapter.activity.newsFeedItems.get(position).getVideoThumbnailUrl() != null) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }catch (IndexOutOfBoundsException e){
            //do nothing
        }
    }

    @Override
    public void onSuccess() {

        try{
            if (adapter.activity.newsFeedItems.size() != 0) {
                // On success the indicator hides whenever the feed is non-empty; position is not
                // read.
                progressBar.setVisibility(View.GONE);
            }
        }catch (IndexOutOfBoundsException e){
            //do nothing
        }

    }
}

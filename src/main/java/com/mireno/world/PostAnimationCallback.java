package com.mireno.world;

import android.view.View;

/**
 * Hides the row's loading indicator once the image load ends, whether it succeeds or fails.
 */
class PostAnimationCallback implements ImageLoadCallback {
    /**
     * MyWorldNewsFeedAdapter object
     */
    MyWorldNewsFeedAdapter holder;

    /**
     * Position of Post in list
     */
    int position;

    /**
     * The loading indicator of the row being bound when this callback was made
     */
    final View progressBar;

    PostAnimationCallback(MyWorldNewsFeedAdapter holder, int position){
        this.holder = holder;
        this.position = position;
        this.progressBar = holder.holder.imageProgressBar;
    }
    @Override
    public void onError() {
        try{
            // An empty feed skips the update; if the list shrinks below position, the
            // IndexOutOfBoundsException is caught and ignored.
            if (holder.activity.newsFeedItems.size() != 0) {
                if (!holder.activity.newsFeedItems.get(position).isMessage() && holder.activity.newsFeedItems.get(position).hasVideo()
                        && holder.activity.newsFeedItems.get(position).getVideoThumbnailUrl() != null) {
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
            if (holder.activity.newsFeedItems.size() != 0) {
                // Hidden whenever the feed is non-empty, whatever position holds.
                progressBar.setVisibility(View.GONE);
            }
        }catch (IndexOutOfBoundsException e){
            //do nothing
        }

    }
}

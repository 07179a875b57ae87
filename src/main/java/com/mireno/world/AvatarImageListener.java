/*
 * Volley image listener that fills AboutMeActivity's snapshot area. A loaded bitmap goes into
 * youtubeIcon, which becomes visible and clickable. The play icon is shown, the spinner and error
 * text are hidden, and the snapshot layout is resized to wrap the image. A null bitmap hides the
 * image and shows the error text. A Volley error shows the video error message, hides the play
 * icon and spinner, cancels the activity's progress dialog and gives the layout a fixed height.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class AvatarImageListener implements ImageLoader.ImageListener
{
    final AboutMeActivity activity;
    final String imageUrl;

    AvatarImageListener(AboutMeActivity activity, String imageUrl)
    {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley calls onResponse with isImmediate true and a null bitmap when the image is not
        // cached, so the else branch can run first. The later call that carries the bitmap hides
        // the error text again and shows the image.
        if(response.getBitmap() != null)
        {
            activity.snapshotProgress.setVisibility(View.INVISIBLE);
            activity.errorText.setVisibility(View.GONE);
            activity.playIcon.setVisibility(View.VISIBLE);
            activity.youtubeIcon.setVisibility(View.VISIBLE);
            activity.youtubeIcon.setClickable(true);
            Log.e("height", "" + response.getBitmap().getHeight());
            activity.youtubeIcon.setImageBitmap(response.getBitmap());
            // The layout is full width, wraps the image's height and sits below iv_editSnapShot
            // with a 15-pixel top margin. The error path uses a fixed 360-pixel height instead.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.iv_editSnapShot);
            params.setMargins(0, 15, 0, 0);
            activity.snapshotLayout.setLayoutParams(params);
            activity.youtubeIcon.setOnClickListener(new VideoClickListener3(this));
        }
        else
        {
            activity.youtubeIcon.setVisibility(View.GONE);
            activity.errorText.setVisibility(View.VISIBLE);
            activity.playIcon.setVisibility(View.GONE);
            Log.e("mErrorVideo", "-");

        }
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        activity.snapshotLayout.setClickable(false);
        activity.playIcon.setVisibility(View.GONE);
        activity.snapshotProgress.setVisibility(View.INVISIBLE);
        activity.progressDialog.cancel();
        activity.errorText.setVisibility(View.VISIBLE);
        Log.e("mErrorVideo", "occured");
        activity.errorText.setText(activity.getResources().getString(R.string.msg_video_error));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,360);
        params.addRule(RelativeLayout.BELOW, R.id.iv_editSnapShot);
        params.setMargins(0, 15, 0, 0);
        activity.snapshotLayout.setLayoutParams(params);
    }
}

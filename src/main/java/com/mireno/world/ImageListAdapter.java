/*
 * RecyclerView adapter for the thumbnail strip of selected images. It keeps the list it is given
 * rather than a copy and, in gallery mode, appends a fixed placeholder URI shown as an add icon.
 * Each bind either shows that icon or loads the image through the activity, highlights the row at
 * the activity's currentIndex, and attaches a click listener for that position.
 */
package com.mireno.world;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class ImageListAdapter extends android.support.v7.widget.RecyclerView.Adapter<ImageViewHolder> {
    String addPlaceholderUri;
    final SelectedImagesActivity activity;
    ArrayList imageUris;


    public ImageListAdapter(SelectedImagesActivity activity, ArrayList imageUris) {
        this.activity = activity;
        // The placeholder is recognised by equals() and is never loaded as an image.
        this.addPlaceholderUri = "android.resource://com.mireno.world/drawable/ic_add.png";
        this.imageUris = imageUris;
        // This mutates the list passed in, so the caller's list gains the placeholder too.
        if (!activity.fromCamera)
            this.imageUris.add(this.addPlaceholderUri);
    }

    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_images, parent, false);
        return new ImageViewHolder(this, view);
    }

    public void onBindViewHolder(ImageViewHolder holder, int position) {
        Log.e("images", "" + this.imageUris.size());
        if (((String) this.imageUris.get(position)).equals(this.addPlaceholderUri)) {
            holder.thumbnail.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_add));
        } else {
            this.activity.loadImage(holder.thumbnail, (String) this.imageUris.get(position));
        }
        // At most one row gets the orange background. Every other row is reset to the black list
        // color, which also clears recycled rows.
        if (position == this.activity.currentIndex)
            holder.container.setBackgroundColor(this.activity.getResources().getColor(R.color.envoyOrange));
        else
            holder.container.setBackgroundColor(this.activity.getResources().getColor(R.color.bg_list_black));

        // A new listener is created on each bind and captures the position at bind time.
        holder.thumbnail.setOnClickListener(new ImageItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.imageUris.size();
    }
}

/*
 * Toggles a photo row's checkbox when its image is tapped and keeps adapter.photos in step.
 */
package com.mireno.world;

import android.view.View;

class PhotoItemClickListener implements View.OnClickListener {

    final PhotoSelectAdapter adapter;
    final PhotoViewHolder holder;
    final int position;

    PhotoItemClickListener(PhotoSelectAdapter adapter, PhotoViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.checkBox.toggle();
        if (holder.checkBox.isChecked()) {
            // The contains checks stop duplicate paths from being added and skip removing a path
            // that was never added. toggle also fires PhotoCheckListener, which updates
            // checkedStates.
            if(!adapter.photos.contains(adapter.activity.allImagePaths.get(position)))
                adapter.photos.add(adapter.activity.allImagePaths.get(position));
        } else {
            if(adapter.photos.contains(adapter.activity.allImagePaths.get(position)))
                adapter.photos.remove(adapter.activity.allImagePaths.get(position));
        }
    }
}

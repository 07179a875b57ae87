/*
 * Shows every path in activity.allImagePaths as a thumbnail with a checkbox. Selection state lives
 * in the activity's checkedStates, indexed by position, and getView restores recycled rows from
 * it. A tap on the image goes to PhotoItemClickListener, which toggles the checkbox and updates
 * the photos list. The checkbox listener then writes the new state back to checkedStates.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import java.util.ArrayList;

public class PhotoSelectAdapter extends BaseAdapter {

    LayoutInflater inflater;
    CompoundButton.OnCheckedChangeListener checkListener = new PhotoCheckListener(this);
    Context context;
    final MultyPhotoSelectActivity activity;
    /**
     * The caller's list; PhotoItemClickListener adds and removes paths on it.
     */
    ArrayList photos;

    public PhotoSelectAdapter(MultyPhotoSelectActivity activity, Context context, ArrayList photos) {
        super();
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.photos = photos;
    }

    /**
     * Builds the selection from checkedStates rather than from photos, so it follows gallery
     * order: with paths A, B and C and only indexes 0 and 2 checked, it returns A and C.
     */
    public ArrayList getSelectedPhotos() {
        ArrayList selected = new ArrayList();
        for (int i = 0; i < activity.allImagePaths.size(); i++) {
            if (activity.checkedStates.get(i))
                selected.add(activity.allImagePaths.get(i));
        }
        return selected;
    }

    @Override
    public int getCount() {
        return activity.allImagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_multiphoto,
                    null);
            holder = new PhotoViewHolder(this);
            holder.photoView = (ImageView) convertView
                    .findViewById(R.id.iv_photo);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);

            convertView.setTag(holder);

        } else {
            holder = (PhotoViewHolder) convertView.getTag();

        }
        activity.loadThumbnail(
                holder.photoView,
                (String) activity.allImagePaths.get(position));

        // The checkbox does not react to taps itself; its state changes only through the image
        // tap, which calls toggle.
        holder.checkBox.setClickable(false);
        holder.photoView.setOnClickListener(new PhotoItemClickListener(this, holder, position));
        // The position tag is set before setChecked. If the shared listener from an earlier
        // binding fires, it therefore writes the restored value under this row's position.
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(activity.checkedStates.get(position));
        holder.checkBox.setOnCheckedChangeListener(checkListener);

        return convertView;
    }
}

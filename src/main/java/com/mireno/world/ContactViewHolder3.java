/*
 * RecyclerView holder for a social media row that looks up its contact image view once by id and
 * keeps a reference to the owning adapter.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class ContactViewHolder3 extends RecyclerView.ViewHolder {

    public ImageView contactImage;
    final SocialMediaAdapter adapter;
    public ContactViewHolder3(SocialMediaAdapter adapter,View v) {
        super(v);
        this.adapter = adapter;
        contactImage= (ImageView) v.findViewById(R.id.iv_contactImage);
    }
}

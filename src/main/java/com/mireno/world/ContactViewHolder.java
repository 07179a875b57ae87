/*
 * RecyclerView row holder that finds the contact image view once per inflated item so binding can
 * reuse it; owner keeps the adapter that created it.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class ContactViewHolder extends RecyclerView.ViewHolder {
    final AboutMeAdapter2 owner;
    public ImageView contactImage;

    public ContactViewHolder(AboutMeAdapter2 owner, View itemView) {
        super(itemView);
        this.owner = owner;
        contactImage = (ImageView) itemView.findViewById(R.id.iv_contactImage);
    }
}

/*
 * Groups the image, text and button views of one contact row with the ContactAdapter it was
 * created for; callers assign the view fields.
 */
package com.mireno.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder4 {

    ImageView avatarImage;
    TextView nameText ;
    TextView subtitleText ;
    Button inviteButton;
    ImageView badgeImage ;
    ImageView actionImage ;
    TextView statusText ;
    final ContactAdapter adapter ;

    ContactViewHolder4(ContactAdapter adapter) {

        this.adapter = adapter ;

    }

}

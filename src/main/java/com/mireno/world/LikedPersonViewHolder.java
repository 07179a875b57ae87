/*
 * Holds the avatar, connection indicator, name, company and connect button views of one
 * liked-person row, looked up once by id when the row is inflated. The constructor also stores the
 * holder as the view's plain tag, while the adapter reads it back from the keyed tag.
 */
package com.mireno.world;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class LikedPersonViewHolder {
    final LikedPeopleAdapter adapter;

    ImageView avatarView;
    ImageView indicatorView;
    TextView nameView;
    TextView companyView;

    Button connectButton;

    public LikedPersonViewHolder(LikedPeopleAdapter likedpeopleadapter, View view) {
        super();
        adapter = likedpeopleadapter;

        avatarView = (ImageView)view.findViewById(R.id.iv_profile_image);
        indicatorView = (ImageView)view.findViewById(R.id.iv_connection_indicator);
        nameView = (TextView)view.findViewById(R.id.tv_name);
        companyView = (TextView)view.findViewById(R.id.tv_company_name);
        connectButton=(Button)view.findViewById(R.id.btn_connect);

        view.setTag(this);
    }
}

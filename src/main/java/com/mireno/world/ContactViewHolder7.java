/*
 * Holds the child views of one vault contact row inflated from recycler_item_simple. These are the
 * swipe menu with its open and delete buttons, the avatar, status and network icons, the name,
 * designation and request texts, and the connect button. VaultContactsAdapter sets their contents
 * and most listeners in onBindViewHolder. bind attaches only the row click, which opens a profile
 * screen through ContactItemClickListener2.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireno.world.model.ContactInfo;

public class ContactViewHolder7 extends RecyclerView.ViewHolder {
    /**
     * Kept so that listeners created from this holder can reach the adapter's activity.
     */
    final VaultContactsAdapter adapter;
    View openButton, deleteButton;
    com.tubb.smrv.SwipeMenuLayout swipeLayout;
    ImageView avatar, statusIcon, networkIcon;
    TextView nameText, designationText, requestSentText;
    Button connectButton;
    public ContactViewHolder7(VaultContactsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        openButton = itemView.findViewById(R.id.btOpen);
        deleteButton = itemView.findViewById(R.id.btDelete);
        swipeLayout = (com.tubb.smrv.SwipeMenuLayout) itemView.findViewById(R.id.sml);
        avatar = (ImageView) itemView.findViewById(R.id.iv_contact_image);
        nameText = (TextView) itemView.findViewById(R.id.tv_contact_name);
        designationText = (TextView) itemView.findViewById(R.id.tv_designation);
        requestSentText = (TextView) itemView.findViewById(R.id.tv_request_send);
        statusIcon = (ImageView) itemView.findViewById(R.id.iv_conection_indicator);
        connectButton = (Button) itemView.findViewById(R.id.btn_connect_invite);
        networkIcon = (ImageView) itemView.findViewById(R.id.iv_network);
    }

    public void bind(ContactInfo contact) {
        // Called on every bind, so the row listener always carries the contact currently shown.
        itemView.setOnClickListener(new ContactItemClickListener2(this, contact));
    }
}

/*
 * Holds one invite-manager row's child views so a recycled row can be rebound without repeated
 * findViewById lookups. The adapter fills the fields right after creating the holder.
 */
package com.mireno.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class InviteManagerViewHolder
{
    TextView memberName, title, invitedLabel;
    ImageView managerImage;
    Button inviteButton;
    RelativeLayout container;
    final CommunityInviteManagerAdapter adapter;

    InviteManagerViewHolder( CommunityInviteManagerAdapter communityInviteManagerAdapter )
    {
        adapter = communityInviteManagerAdapter;
    }
}

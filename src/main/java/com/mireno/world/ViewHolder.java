/*
 * Caches the child views of one list row so CommunityMembersAdapter can rebind a recycled row
 * without calling findViewById again; this class never reads the adapter reference it stores.
 */
package com.mireno.world;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final CommunityMembersAdapter adapter;
    TextView nameText;
    TextView designationText;
    ImageView avatar;
    ImageView overflowButton;
    TextView requestSentText;
    Button connectButton;
    ImageView connectionIndicator;

    ViewHolder(CommunityMembersAdapter adapter) {
        this.adapter = adapter;
    }
}

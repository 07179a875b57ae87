/*
 * Handles a tap on a community row by flipping its check box and then adding or removing that
 * row's ids in the fragment's selectedCommunityIds and selectedNetworkIds. The box's state after
 * the toggle decides which way the lists change, so they follow what the user now sees.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

class CommunityItemClickListener implements View.OnClickListener {
    final CommunityAdapter2 communityAdapter2;
    CommunityViewHolder5 holder;
    /**
     * Row index from the bind that created this listener. The network id is read from the
     * adapter's list at this index, and the community id from the fragment's communityIds at the
     * same index.
     */
    int position;

    CommunityItemClickListener(CommunityAdapter2 adapter2, CommunityViewHolder5 holder, int position) {
        this.holder = holder;
        this.position = position;
        this.communityAdapter2 = adapter2;
    }

    @Override
    public void onClick(View v) {
        // Toggling first means isChecked below reports the new state.
        holder.checkBox.toggle();
        Log.v("netrkks", "--" + communityAdapter2.networkIds);
        if (holder.checkBox.isChecked()) {
            // An id that is already present is removed and added again, which keeps one copy and
            // moves it to the end; a new id is simply appended. The same is done for the network
            // id.
            if (communityAdapter2.shareToNetworkFragment.selectedCommunityIds.contains(communityAdapter2.shareToNetworkFragment.communityIds.get(position))) {
                communityAdapter2.shareToNetworkFragment.selectedCommunityIds.remove(communityAdapter2.shareToNetworkFragment.communityIds.get(position));
                communityAdapter2.shareToNetworkFragment.selectedCommunityIds.add(communityAdapter2.shareToNetworkFragment.communityIds.get(position));
            } else {
                communityAdapter2.shareToNetworkFragment.selectedCommunityIds.add(communityAdapter2.shareToNetworkFragment.communityIds.get(position));
            }
            if (communityAdapter2.shareToNetworkFragment.selectedNetworkIds.contains(communityAdapter2.networkIds.get(position))) {
                communityAdapter2.shareToNetworkFragment.selectedNetworkIds.remove(communityAdapter2.networkIds.get(position));
                communityAdapter2.shareToNetworkFragment.selectedNetworkIds.add(communityAdapter2.networkIds.get(position));
            } else {
                communityAdapter2.shareToNetworkFragment.selectedNetworkIds.add(communityAdapter2.networkIds.get(position));
            }
        } else {
            // Unchecking removes one copy of each id if it is present; an absent id leaves the
            // lists as they were.
            if (communityAdapter2.shareToNetworkFragment.selectedCommunityIds.size() != 0) {
                if (communityAdapter2.shareToNetworkFragment.selectedCommunityIds.contains(communityAdapter2.shareToNetworkFragment.communityIds.get(position)))
                    communityAdapter2.shareToNetworkFragment.selectedCommunityIds.remove(communityAdapter2.shareToNetworkFragment.communityIds.get(position));
            }
            if (communityAdapter2.shareToNetworkFragment.selectedNetworkIds.size() != 0) {
                if (communityAdapter2.shareToNetworkFragment.selectedNetworkIds.contains(communityAdapter2.networkIds.get(position)))
                    communityAdapter2.shareToNetworkFragment.selectedNetworkIds.remove(communityAdapter2.networkIds.get(position));
            }
        }
        Log.v("mCommunityds", "--" + communityAdapter2.shareToNetworkFragment.selectedNetworkIds);
    }
}

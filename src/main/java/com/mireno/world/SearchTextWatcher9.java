/*
 * Refilters the community list after each edit of the search box and replaces the list's adapter
 * with one built only on the matching rows.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

class SearchTextWatcher9 implements TextWatcher {

    final ShareToNetworkFragment shareToNetworkFragment;

    SearchTextWatcher9(ShareToNetworkFragment fragment) {
        this.shareToNetworkFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // filterByText keeps names in the full list's order, so walking the full list and copying
        // the URL and network id of each name found keeps the three new lists aligned. Example:
        // names Art, Music, Arts with query "art" give Art and Arts, with the URLs and ids from
        // indexes 0 and 2.
        ArrayList imageUrl = new ArrayList();
        ArrayList network_id = new ArrayList();
        ArrayList communityNameFilter = shareToNetworkFragment.filterByText(shareToNetworkFragment.searchEdit, shareToNetworkFragment.communityNames);
        for (int i = 0; i < shareToNetworkFragment.communityNames.size(); i++) {
            if (communityNameFilter.contains(shareToNetworkFragment.communityNames.get(i))) {
                imageUrl.add(shareToNetworkFragment.imageUrls.get(i));
                network_id.add(shareToNetworkFragment.networkIds.get(i));
            }
        }
        // A fresh adapter is built for each edit. Selections live in the fragment, so checked
        // communities stay checked in the filtered list.
        shareToNetworkFragment.communityList.setAdapter(new CommunityAdapter2(shareToNetworkFragment, shareToNetworkFragment.getActivity(), R.id.tv_list_category, communityNameFilter, imageUrl, network_id));
    }
}

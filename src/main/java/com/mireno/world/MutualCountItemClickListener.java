package com.mireno.world;

import android.content.Intent;
import android.view.View;

class MutualCountItemClickListener implements View.OnClickListener {
    final CountryGroupedAdapter parent;
    private final int position;

    @Override
    public void onClick(View v) {
        // getMutualCount is the country's mutual count and must parse as a number. Only a positive
        // count opens the listing, with getMutualListing passed as a string.
        if (Long.valueOf(parent.fragment.report.getCountryMap().get(parent.fragment.countryIds.get(position / parent.fragment.report.getCollaborators().size())).getMutualCount()) > 0) {
            Intent intent = new Intent(parent.fragment.getActivity(), CollaborationMutualCountListing.class);
            intent.putExtra(AppConstants.mutualListingKey, String.valueOf(parent.fragment.report.getCountryMap().get(parent.fragment.countryIds.get(position / parent.fragment.report.getCollaborators().size())).getMutualListing()));
            parent.fragment.startActivity(intent);
            parent.fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        }
    }

    MutualCountItemClickListener(CountryGroupedAdapter countrygroupedadapter, int i) {
        parent = countrygroupedadapter;
        position = i;
    }
}

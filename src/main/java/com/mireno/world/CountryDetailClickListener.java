/*
 * Opens CollaborationMultipleDetailView for the country that a header's details layout belongs to.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class CountryDetailClickListener implements View.OnClickListener {
    final CountryGroupedAdapter parent;
    private final int position;

    @Override
    public void onClick(View v) {
        // The country index is position / getCollaborators().size(); with 3 collaborators,
        // position 7 reads countryIds.get(2). The detail view opens only when that country's
        // company, title or education list is non-null and non-empty.
        if ((parent.fragment.report.getCountryMap().get(parent.fragment.countryIds.get(position / parent.fragment.report.getCollaborators().size())).getCompanyList()) != null && (parent.fragment.report.getCountryMap().get(parent.fragment.countryIds.get(position / parent.fragment.report.getCollaborators().size()))).getCompanyList().size() != 0
                || (parent.fragment.report.getCountryMap().get(parent.fragment.countryIds.get(position / parent.fragment.report.getCollaborators().size())).getTitleList()) != null && (parent.fragment.report.getCountryMap().get(parent.fragment.countryIds.get(position / parent.fragment.report.getCollaborators().size()))).getTitleList().size() != 0
                || (parent.fragment.report.getCountryMap().get(parent.fragment.countryIds.get(position / parent.fragment.report.getCollaborators().size())).getEducationList()) != null && (parent.fragment.report.getCountryMap().get(parent.fragment.countryIds.get(position / parent.fragment.report.getCollaborators().size()))).getEducationList().size() != 0) {
            Intent intent = new Intent(parent.fragment.getActivity(), CollaborationMultipleDetailView.class);

            // countryIds is a raw list, so the id is cast to String before it goes in the
            // "country_id" extra.
            intent.putExtra("country_id", (String) parent.fragment.countryIds.get(position / parent.fragment.report.getCollaborators().size()));
            parent.fragment.startActivity(intent);
            parent.fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }

    }

    CountryDetailClickListener(CountryGroupedAdapter countrygroupedadapter, int i) {
        parent = countrygroupedadapter;
        position = i;
    }
}

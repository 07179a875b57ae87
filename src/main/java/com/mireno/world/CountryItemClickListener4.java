package com.mireno.world;

import android.content.Intent;
import android.view.View;

import com.mireno.world.model.CountryDetails;

/**
 * Opens CollaborationDetailView for the row's country id only when at least one of getCompanyList(),
 * getTitleList() and getEducationList() is non-null and non-empty. Otherwise the tap does nothing.
 */
class CountryItemClickListener4 implements View.OnClickListener {
    CountryItemClickListener4(CountryReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final CountryReportAdapter adapter;
    final int position;

    @Override
    public void onClick(View view) {
        // && binds tighter than ||, so each null check is paired with its own size check before
        // the three pairs are combined.
        if ((adapter.fragment.report.getCountryMap().get(adapter.fragment.countryIds.get(this.position)).getCompanyList() != null)
                && (adapter.fragment.report.getCountryMap().get(adapter.fragment.countryIds.get(this.position)).getCompanyList().size() != 0)
                || (adapter.fragment.report.getCountryMap().get(adapter.fragment.countryIds.get(this.position)).getTitleList() != null)
                && (adapter.fragment.report.getCountryMap().get(adapter.fragment.countryIds.get(this.position)).getTitleList().size() != 0)
                || (adapter.fragment.report.getCountryMap().get(adapter.fragment.countryIds.get(this.position)).getEducationList() != null)
                && (adapter.fragment.report.getCountryMap().get(adapter.fragment.countryIds.get(this.position)).getEducationList().size() != 0)) {
            Intent intent = new Intent(adapter.fragment.getActivity(), CollaborationDetailView.class);
            // The cast requires countryIds to hold Strings. onComplete fills it with getCountryId()
            // values.
            intent.putExtra("country_id", (String) adapter.fragment.countryIds.get(this.position));
            adapter.fragment.startActivity(intent);
            adapter.fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}

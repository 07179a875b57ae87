/*
 * Opens CollaborationMutualCountListing when the mutual-count label is tapped, passing the mutual
 * listing of the slice last selected in CollaborationFragment. The entry is found the same way
 * ChartSelectionListener3 finds it: the title text picks the section map, and sliceKeys at
 * selectedIndex gives the key.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

import com.mireno.world.model.CompanyDetails;
import com.mireno.world.model.CountryDetails;
import com.mireno.world.model.RoleDetails;
import com.mireno.world.model.SchoolDetails;

class MutualCountClickListener3 implements View.OnClickListener {
    final CollaborationFragment fragment;

    MutualCountClickListener3(CollaborationFragment collaborationFragment){
        this.fragment = collaborationFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            // uniqueCount holds the entry's mutual count because the selection listener crosses
            // the names. A tap on a zero count, or any tap before a slice was selected, does
            // nothing.
            if (fragment.uniqueCount <= 0) {
                return;
            }
        }catch (Exception e){e.printStackTrace(); return;}
        Intent mutualCountIntent = new Intent(fragment.getActivity(), CollaborationMutualCountListing.class);
        if(fragment.selectionTitleView.getText().toString().equals(fragment.getResources().getString(R.string.collaboration_country))){
            // String.valueOf turns the listing into its JSON text for the intent extra, or into
            // "null" if the entry has none.
            mutualCountIntent.putExtra(ApiKeys.mutualListingKey,String.valueOf(fragment.stats.getCountryMap().get(fragment.sliceKeys.get(fragment.selectedIndex)).getMutualListing()));
        }else if(fragment.selectionTitleView.getText().toString().equals(fragment.getResources().getString(R.string.collaboration_companies))){
            mutualCountIntent.putExtra(ApiKeys.mutualListingKey,String.valueOf(fragment.stats.getCompanyMap().get(fragment.sliceKeys.get(fragment.selectedIndex)).getMutualListing()));
        }else if(fragment.selectionTitleView.getText().toString().equals(fragment.getResources().getString(R.string.collaboration_roles))){
            mutualCountIntent.putExtra(ApiKeys.mutualListingKey,String.valueOf(((RoleDetails) fragment.stats.getTitleMap().get(fragment.sliceKeys.get(fragment.selectedIndex))).getMutualListing()));
        }else if(fragment.selectionTitleView.getText().toString().equals(fragment.getResources().getString(R.string.collaboration_schools))){
            mutualCountIntent.putExtra(ApiKeys.mutualListingKey,String.valueOf(((SchoolDetails) fragment.stats.getEducationMap().get(fragment.sliceKeys.get(fragment.selectedIndex))).getMutualListing()));
        }
        // A title matching no section still starts the activity, just without the listing extra.
        fragment.startActivity(mutualCountIntent);
        // Applies the pull_in_right and push_out_left animations to this screen change, right
        // after startActivity.
        fragment.getActivity().overridePendingTransition(R.anim.pull_in_right,R.anim.push_out_left);
    }
}

/*
 * Moves a tapped search result into one of the collaboration's four selections, chosen by the
 * adapter's mode, and takes it out of the matching source list. Each branch appends the item and
 * scrolls both the popup strip and the page strip to the slot after it. It then refreshes that
 * type's suggestion adapter and removes source entries with the same name. Finally, the result
 * rows are refreshed and the list is hidden.
 */
package com.mireno.world;

import android.view.View;

import java.util.TreeMap;

class SelectItemClickListener implements View.OnClickListener {

    final CollaborationSearchAdapter adapter;
    final int position;

    SelectItemClickListener(CollaborationSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // mode is 1 for countries, 2 for companies, 3 for titles and 4 for schools. Any other
        // value only refreshes and hides the results.
        switch (adapter.mode) {
            case 1:
                adapter.collaboration.selectedCountries.add(adapter.filteredItems.get(position));
                // Scrolling to the new size targets the position after the item just added: with 2
                // countries selected, adding a third scrolls to 3. unusedRecycler is whichever
                // popup list the last open listener bound.
                adapter.collaboration.unusedRecycler.scrollToPosition(adapter.collaboration.selectedCountries.size());
                adapter.collaboration.countryRecycler.scrollToPosition(adapter.collaboration.selectedCountries.size());
                adapter.collaboration.countrySuggestions.notifyDataSetChanged();
                // Matching is by the "name" value, so a source entry with the chosen name is
                // dropped even when it is a different map.
                for (int i = 0; i < adapter.collaboration.countryList.size(); i++){
                    if (((String) ((TreeMap) adapter.collaboration.countryList.get(i)).get("name")).equals(((TreeMap) adapter.filteredItems.get(position)).get("name"))){
                        adapter.collaboration.countryList.remove(i);
                    }
                }
                break;
            case 2:
                adapter.collaboration.selectedCompanies.add(adapter.filteredItems.get(position));
                adapter.collaboration.unusedRecycler.scrollToPosition(adapter.collaboration.selectedCompanies.size());
                adapter.collaboration.companyRecycler.scrollToPosition(adapter.collaboration.selectedCompanies.size());
                adapter.collaboration.companySuggestions.notifyDataSetChanged();
                for (int i = 0; i < adapter.collaboration.companyList.size(); i++){
                    if (((String) ((TreeMap) adapter.collaboration.companyList.get(i)).get("name")).equals(((TreeMap) adapter.filteredItems.get(position)).get("name"))){
                        adapter.collaboration.companyList.remove(i);
                    }
                }
                break;
            case 3:
                adapter.collaboration.selectedTitles.add(adapter.filteredItems.get(position));
                adapter.collaboration.unusedRecycler.scrollToPosition(adapter.collaboration.selectedTitles.size());
                adapter.collaboration.roleRecycler.scrollToPosition(adapter.collaboration.selectedTitles.size());
                adapter.collaboration.titleSuggestions.notifyDataSetChanged();
                for (int i = 0; i < adapter.collaboration.titleList.size(); i++){
                    if (((String) ((TreeMap) adapter.collaboration.titleList.get(i)).get("name")).equals(((TreeMap) adapter.filteredItems.get(position)).get("name"))){
                        adapter.collaboration.titleList.remove(i);
                    }
                }
                break;
            case 4:
                adapter.collaboration.selectedSchools.add(adapter.filteredItems.get(position));
                adapter.collaboration.unusedRecycler.scrollToPosition(adapter.collaboration.selectedSchools.size());
                adapter.collaboration.schoolRecycler.scrollToPosition(adapter.collaboration.selectedSchools.size());
                adapter.collaboration.schoolSuggestions.notifyDataSetChanged();
                for (int i = 0; i < adapter.collaboration.schoolList.size(); i++){
                    if (((String) ((TreeMap) adapter.collaboration.schoolList.get(i)).get("name")).equals(((TreeMap) adapter.filteredItems.get(position)).get("name"))){
                        adapter.collaboration.schoolList.remove(i);
                    }
                }
                break;
        }
        // This refresh covers the result rows. The chosen type's suggestion adapter was already
        // refreshed inside the branch.
        adapter.notifyDataSetChanged();
        adapter.collaboration.searchResultList.setVisibility(View.GONE);

    }
}

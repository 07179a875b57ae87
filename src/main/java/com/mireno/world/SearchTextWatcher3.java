/*
 * Turns typing in ConnectionListAdapter's entry row into either a search or a new tag, depending
 * on the adapter's listType. Every change is saved as lastSearch, and empty text hides the result
 * list. Countries are filtered locally through a fresh CollaborationSearchAdapter. Companies,
 * titles and schools go to the collaboration's search methods, and titles ending in ';' or Enter
 * become tags.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import java.util.TreeMap;

class SearchTextWatcher3 implements TextWatcher {

    final ConnectionListAdapter adapter;
    final EditTextHolder holder;


    SearchTextWatcher3(ConnectionListAdapter adapter, EditTextHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        adapter.collaboration.lastSearch = s.toString();

        Log.v("Search", s.toString() + "");
        if (s.toString().length() > 0) {

            switch (adapter.listType) {
                case 1:

                    // The country list is loaded only when it is empty. On every keystroke a new
                    // mode-1 adapter over that list then replaces the result list's adapter before
                    // filtering.
                    if (adapter.collaboration.countryList.size() == 0) {
                        adapter.collaboration.loadCountries();
                    }

                    adapter.collaboration.searchResultAdapter = new CollaborationSearchAdapter(adapter.collaboration, adapter.collaboration.context, R.id.lv_search_result, adapter.collaboration.countryList, 1);
                    adapter.collaboration.searchResultList.setAdapter(adapter.collaboration.searchResultAdapter);
                    adapter.collaboration.searchResultAdapter.getFilter().filter(s.toString());
                    break;
                case 2:
                    adapter.collaboration.searchCompanies(s.toString());
                    break;
                case 3:
                    // A single character does nothing for titles: there is no search and no tag.
                    if (s.length() > 1) {
                        String lastChar = s.toString().substring((s.length() - 1));


                        if (lastChar.equals(";") || lastChar.equals("\n")) {
                            // substring(0, length) keeps the whole text, ';' included, and an
                            // ending Enter becomes ';', the mark RemoveTagClickListener reads; only
                            // spaces are removed. For example, "Team Lead;" becomes "TeamLead;".
                            String stringToSend = s.toString().substring(0, s.length()).replace("\n", ";").replace(" ", "");
                            TreeMap tagMap = new TreeMap();
                            tagMap.put("name", "" + stringToSend);
                            tagMap.put("id", "");
                            // addedNames blocks repeats, so typing "TeamLead;" twice adds only one
                            // tag. The map's id stays empty.
                            if (!adapter.addedNames.contains(stringToSend)) {
                                adapter.collaboration.selectedTitles.add(tagMap);
                                adapter.addedNames.add(stringToSend);
                            }
                            // Clearing the field fires this watcher again with empty text. That
                            // call takes the else branch and hides the result list.
                            holder.editText.setText("");
                        } else {
                            adapter.collaboration.searchTitles(s.toString());
                        }

                    }
                    break;
                case 4:
                    adapter.collaboration.searchSchools(s.toString());
                    break;
            }

        } else {
            adapter.collaboration.searchResultList.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

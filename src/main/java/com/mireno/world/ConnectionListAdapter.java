/*
 * Shows one selected list as a row of removable tags followed by a single text entry row. listType
 * picks the list held by InsightCollaboration: 1 countries, 2 companies, 3 titles and 4 schools.
 * The row count, the entry-row test and the tag binding all switch on it. Tag clicks move the item
 * out of the selection, and typing in the entry row is handled by SearchTextWatcher3, which each
 * holder attaches.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.TreeMap;

public class ConnectionListAdapter extends RecyclerView.Adapter {
    final InsightCollaboration collaboration;
    int listType = 0;
    private String hint;
    private ArrayList tempItems = new ArrayList();
    /**
     * Names of tags typed into the title entry row. SearchTextWatcher3 checks this list so the
     * same typed tag is added only once.
     */
    ArrayList addedNames = new ArrayList();

    /**
     * Rows are read straight from the collaboration's selected lists rather than from data.
     * Changes to a selection therefore show only after notifyDataSetChanged.
     */
    public ConnectionListAdapter(InsightCollaboration collaboration, int type, ArrayList data, String mHint) {
        this.collaboration = collaboration;
        listType = type;
        hint = mHint;
    }

    /**
     * Create different View based on the type
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // viewType 2 inflates the entry row and 1 inflates a tag row. Any other value would return
        // null, but getItemViewType yields only these two.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_connection_name_text, parent, false);
            holder = new EditTextHolder(this, view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_connection_name, parent, false);
            holder = new TagHolder(this, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof EditTextHolder) {

            EditTextHolder d = ((EditTextHolder) holder);
            d.editText.setText("");
            d.editText.setHint("" + hint);
            d.editText.setFocusable(true);
            // Removing the watcher before adding it keeps exactly one copy on a holder that is
            // bound again. Otherwise each keystroke would run the search once per bind.
            d.editText.removeTextChangedListener(d.searchWatcher);
            d.editText.addTextChangedListener(d.searchWatcher);

        } else if (holder instanceof TagHolder) {
            TagHolder d = ((TagHolder) holder);

            switch (listType) {
                case 1:
                    d.nameView.setText((CharSequence) ((TreeMap) collaboration.selectedCountries.get(position)).get("name"));
                    d.rowLayout.setOnClickListener(new MoveToSelectedClickListener(this, position));
                    break;
                case 2:
                    d.nameView.setText((CharSequence) ((TreeMap) collaboration.selectedCompanies.get(position)).get("name"));
                    d.rowLayout.setOnClickListener(new MoveToSecondSelectedClickListener(this, position));
                    break;
                case 3:
                    // Typed title tags carry a trailing ';'. It is stripped for display only, and
                    // RemoveTagClickListener still reads it from the stored name.
                    String sb = (String) ((TreeMap) collaboration.selectedTitles.get(position)).get("name");
                    d.nameView.setText(sb.replace(";", ""));

                    d.rowLayout.setOnClickListener(new RemoveTagClickListener(this, position));
                    break;
                case 4:
                    d.nameView.setText((CharSequence) ((TreeMap) collaboration.selectedSchools.get(position)).get("name"));
                    d.rowLayout.setOnClickListener(new MoveToFourthSelectedClickListener(this, position));
                    break;

            }

        }
    }

    /**
     * Determine type of view to be created
     */
    @Override
    public int getItemViewType(int position) {
        return isAddRow(position) ? 2 : 1;
    }

    /**
     * Show the number of rows
     */
    @Override
    public int getItemCount() {
        // There is one row more than the selection, for the entry row: 3 selected countries give 4
        // rows, with positions 0 to 2 as tags and 3 as the entry field. A listType outside 1 to 4
        // gives 0 rows.
        int count = 0;
        switch (listType) {
            case 1:
                count = collaboration.selectedCountries.size() + 1;
                break;
            case 2:
                count = collaboration.selectedCompanies.size() + 1;
                break;
            case 3:
                count = collaboration.selectedTitles.size() + 1;
                break;
            case 4:
                count = collaboration.selectedSchools.size() + 1;
                break;
        }

        return count;

    }

    /**
     * True only for the position equal to the selection size, the one after all tags. For an
     * unknown listType no row is the entry row.
     */
    private boolean isAddRow(int position) {
        switch (listType) {
            case 1:
                if (position == collaboration.selectedCountries.size()) {
                    return true;
                }
                break;
            case 2:
                if (position == collaboration.selectedCompanies.size()) {
                    return true;
                }
                break;
            case 3:
                if (position == collaboration.selectedTitles.size()) {
                    return true;
                }
                break;
            case 4:
                if (position == collaboration.selectedSchools.size()) {
                    return true;
                }
                break;
        }
        return false;
    }


}

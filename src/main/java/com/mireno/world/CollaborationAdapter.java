/*
 * Drives one RecyclerView section of the collaboration screen, reading its list live from the
 * shared InsightCollaboration. Section 1 shows selectedCountries, 2 selectedCompanies, 3
 * selectedTitles and 4 selectedSchools. Every section ends with one extra input row, held by
 * EditConnectionViewHolder, whose touch listener opens the suggestion popup. The other rows show
 * an entry's "name" and get a click listener. That listener takes the entry out of the selected
 * list and calls notifyDataSetChanged on this adapter.
 */
package com.mireno.world;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.TreeMap;

public class CollaborationAdapter extends RecyclerView.Adapter {
    /**
     * Owner of the four selected lists and of the suggestion adapters that the row listeners
     * update.
     */
    final InsightCollaboration collaboration;
    /**
     * Which list this adapter shows, 1 to 4; any other value yields zero rows.
     */
    int section = 0;
    private ArrayList extras = new ArrayList();
    private String hintText;

    public CollaborationAdapter(InsightCollaboration insightCollaboration, int type, ArrayList list, String hint) {
        this.collaboration = insightCollaboration;
        this.section = type;
        hintText = hint;
    }

    /**
     * Size of the chosen list plus one for the input row. For example, three selected companies in
     * section 2 give 4 rows: positions 0 to 2 are names and position 3 is the input row.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        switch (this.section) {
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

    // The last row of each section is the input row for adding an entry.
    private boolean isAddRow(int i) {
        switch (this.section) {
            case 1:
                if (i == collaboration.selectedCountries.size()) {
                    return true;
                }
                break;
            case 2:
                if (i == collaboration.selectedCompanies.size()) {
                    return true;
                }
                break;
            case 3:
                if (i == collaboration.selectedTitles.size()) {
                    return true;
                }
                break;
            case 4:
                if (i == collaboration.selectedSchools.size()) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * viewType 2 inflates the input-row layout and 1 the name-row layout. getItemViewType returns
     * only these two values, so the null fallback is not reached through it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == 2) {
            View view = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.list_item_connection_name_text_unselect, parent, false);

            holder = new EditConnectionViewHolder(this, view);
        } else if (viewType == 1) {
            View view = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.list_item_connection_name, parent, false);

            holder = new ConnectionViewHolder(this, view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The input row is reset on every bind: its text is cleared, its hint is restored from
        // hintText, and it is made focusable, because EditConnectionViewHolder creates it
        // non-focusable.
        if (viewHolder instanceof EditConnectionViewHolder) {
            EditConnectionViewHolder newHolder = (EditConnectionViewHolder) viewHolder;

            newHolder.editText.setText("");
            newHolder.editText.setHint("" + hintText);
            newHolder.editText.setFocusable(true);
        } else if (viewHolder instanceof ConnectionViewHolder) {
            ConnectionViewHolder newHolder = (ConnectionViewHolder) viewHolder;

            // Each listener captures the position it was bound at. That position stays correct
            // because every listener calls notifyDataSetChanged after removing an entry, which
            // rebinds all rows.
            switch (this.section) {
                case 1:
                    newHolder.nameView.setText((CharSequence) ((TreeMap) collaboration.selectedCountries.get(position)).get("name"));
                    newHolder.rootLayout.setOnClickListener(new ItemSelectListener(this, position));

                    break;
                case 2:
                    newHolder.nameView.setText((CharSequence) ((TreeMap) collaboration.selectedCompanies.get(position)).get("name"));
                    newHolder.rootLayout.setOnClickListener(new ItemMoveListener(this, position));

                    break;
                case 3:
                    // Title names may carry a ";" marker, which is stripped only for display;
                    // ItemToggleListener reads the raw name to decide what a tap does.
                    newHolder.nameView.setText(((String) ((TreeMap) collaboration.selectedTitles.get(position)).get("name")).replace(";", ""));
                    newHolder.rootLayout.setOnClickListener(new ItemToggleListener(this, position));

                    break;
                case 4:
                    newHolder.nameView.setText((CharSequence) ((TreeMap) collaboration.selectedSchools.get(position)).get("name"));
                    newHolder.rootLayout.setOnClickListener(new ItemAddListener(this, position));

                    break;
            }
        }
    }

    /**
     * Returns 2 for the input row at index size() and 1 for every other position.
     */
    @Override
    public int getItemViewType(int position) {
        return (isAddRow(position)) ? 2 : 1;
    }
}

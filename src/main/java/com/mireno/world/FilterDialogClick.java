/*
 * Confirm handler for the category dialog: it copies the dialog's chosen ids into the matching
 * selection list on FilterActivity, updates that category's count label and closes the dialog. The
 * category is picked by comparing the dialog title with the network, community, events and post
 * type title strings, so the title passed in must be one of those resources. Network counts use
 * the own network id as the marker for all; the other categories count as all when every known id
 * is chosen.
 */
package com.mireno.world;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

class FilterDialogClick implements View.OnClickListener
{
    final FilterActivity activity;
    final String title;
    final ArrayList list;
    final Dialog dialog;
    FilterDialogClick(final FilterActivity filteractivity, final String s, final ArrayList arraylist, final Dialog dialog)
    {
        super();
        activity = filteractivity;
        title = s;
        list = arraylist;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // A title that matches none of the four strings changes no selection and only dismisses
        // the dialog.
        if (title.equals(activity.getResources().getString(R.string.title_network)))
        {
            // removeAll on the list itself empties it in place, keeping the same list object, so
            // references to it held elsewhere see the new contents.
            activity.selectedNetworkIds.removeAll(activity.selectedNetworkIds);
            activity.selectedNetworkIds.addAll(list);
            Log.e("n/w count", (new StringBuilder()).append("=").append(activity.selectedNetworkIds.size()).toString());
            // Only the own network id in the selection stands for "all"
            if (activity.selectedNetworkIds.size() == 1 && activity.selectedNetworkIds.contains(activity.ownNetworkId))
            {
                activity.networkCountView.setText(activity.getResources().getString(R.string.tv_all_selected));
            } else
            {
                activity.networkCountView.setText((new StringBuilder()).append(activity.selectedNetworkIds.size()).append(" ").append(activity.getResources().getString(R.string.tv_selected)).toString());
            }
        } else
        if (title.equals(activity.getResources().getString(R.string.title_community)))
        {
            activity.selectedCommunityIds.removeAll(activity.selectedCommunityIds);
            activity.selectedCommunityIds.addAll(list);
            // Example: with 3 community ids, choosing all 3 shows the all-selected text and
            // choosing 2 shows 2 followed by the selected label; with no ids at all the numeric
            // form is used.
            if (activity.selectedCommunityIds.size() == activity.communityNetworkIds.size() && activity.communityNetworkIds.size() != 0)
            {
                activity.communityCountView.setText(activity.getResources().getString(R.string.tv_all_selected));
            } else
            {
                activity.communityCountView.setText((new StringBuilder()).append(activity.selectedCommunityIds.size()).append(" ").append(activity.getResources().getString(R.string.tv_selected)).toString());
            }
        } else
        if (title.equals(activity.getResources().getString(R.string.title_events)))
        {
            activity.selectedEventIds.removeAll(activity.selectedEventIds);
            activity.selectedEventIds.addAll(list);
            if (activity.selectedEventIds.size() == activity.eventNetworkIds.size() && activity.eventNetworkIds.size() != 0)
            {
                activity.eventCountView.setText(activity.getResources().getString(R.string.tv_all_selected));
            } else
            {
                activity.eventCountView.setText((new StringBuilder()).append(activity.selectedEventIds.size()).append(" ").append(activity.getResources().getString(R.string.tv_selected)).toString());
            }
        } else
        if (title.equals(activity.getResources().getString(R.string.title_post_type)))
        {
            // Same pattern as communities, checked against postTypeIds.
            activity.selectedPostTypeIds.removeAll(activity.selectedPostTypeIds);
            activity.selectedPostTypeIds.addAll(list);
            if (activity.selectedPostTypeIds.size() == activity.postTypeIds.size() && activity.postTypeIds.size() != 0)
            {
                activity.postTypeCountView.setText(activity.getResources().getString(R.string.tv_all_selected));
            } else
            {
                activity.postTypeCountView.setText((new StringBuilder()).append(activity.selectedPostTypeIds.size()).append(" ").append(activity.getResources().getString(R.string.tv_selected)).toString());
            }
        }
        // Runs for every title, matched or not.
        dialog.dismiss();
    }
}

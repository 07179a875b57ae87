/*
 * Feeds the recipient suggestion drop-down of the message screen: each row shows a suggestion's
 * name, its flag and a circular avatar, and a shared filter narrows the suggestions by name. The
 * constructor resets activity.filteredRecipients and copies the initial items into a new
 * activity.originalList. The filter, the row click listener and the image targets all read and
 * write these activity lists. Row content is taken from activity.recipientOptions at the row
 * position, not from the adapter's own items.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TreeMap;

class CommunityArrayAdapter extends ArrayAdapter {


    final CreateMessageActivity activity;
    private CommunityFilter4 filter;

    /**
     * originalList is a separate list holding the same entries, so clearing the adapter's items
     * during filtering leaves originalList intact.
     */
    public CommunityArrayAdapter(CreateMessageActivity activity1, Context context, int i, ArrayList arraylist)
    {
        super(context, i, arraylist);
        activity = activity1;
        activity.filteredRecipients = new ArrayList();
        activity.originalList = new ArrayList();
        activity.originalList.addAll(arraylist);
    }

    /**
     * The filter is created on the first call and then reused, so later calls return the same
     * CommunityFilter4.
     */
    public Filter getFilter()
    {
        if(filter == null)
            filter = new CommunityFilter4(this);
        return filter;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        CommunityViewHolder8 communityviewholder8;
        // A row is inflated and its views are cached in a holder only when no recycled view is
        // passed in; a recycled row reuses the holder stored in its tag.
        if(view == null)
        {
            view = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_community_multi_select, null);
            communityviewholder8 = new CommunityViewHolder8(this);
            communityviewholder8.nameText = (TextView)view.findViewById(R.id.tv_community_name);
            communityviewholder8.indicator = (ImageView)view.findViewById(R.id.iv_conection_indicator);
            communityviewholder8.flagText = (TextView)view.findViewById(R.id.tv_flag);
            communityviewholder8.avatarView = (ImageView)view.findViewById(R.id.iv_community_image);
            communityviewholder8.container = (RelativeLayout)view.findViewById(R.id.rl_main);
            view.setTag(communityviewholder8);
        } else
        {
            communityviewholder8 = (CommunityViewHolder8)view.getTag();
        }
        // Rows read activity.recipientOptions by position, so it must hold at least as many entries
        // as the adapter count.
        TreeMap treemap = (TreeMap)activity.recipientOptions.get(i);
        communityviewholder8.nameText.setText((CharSequence)treemap.get("name"));
        communityviewholder8.flagText.setVisibility(View.VISIBLE);
        communityviewholder8.flagText.setText((new StringBuilder()).append("").append((String)((TreeMap)activity.recipientOptions.get(i)).get("flag")).toString());
        int j;
        // entries flagged "U" are connections, the others are networks
        if(((String)((TreeMap)activity.recipientOptions.get(i)).get("flag")).equals("U"))
        {
            communityviewholder8.indicator.setVisibility(View.VISIBLE);
            j = R.drawable.ic_avatar;
        } else
        {
            communityviewholder8.indicator.setVisibility(View.GONE);
            j = R.drawable.icon_network_default;
        }
        try
        {
            // A photo that is null, empty or the literal text "null" counts as missing, and then
            // the flag-based default drawable is loaded instead. Otherwise that drawable is the
            // placeholder while the URL loads.
            if(treemap.get("photo") != null && !((String)treemap.get("photo")).equals("") && !((String)treemap.get("photo")).equals("null"))
                Glide.with(activity).load((String)treemap.get("photo")).asBitmap().centerCrop().placeholder(j).into(new CommunityImageTarget6(this, communityviewholder8.avatarView, communityviewholder8));
            else
                Glide.with(activity).load(Integer.valueOf(j)).asBitmap().centerCrop().into(new CommunityDefaultImageTarget2(this, communityviewholder8.avatarView, communityviewholder8));
        }
        catch(Exception exception)
        {
            // A failure to start the image load is only printed, and the row is still returned
            // with its text set.
            exception.printStackTrace();
        }
        // A new listener is attached on every bind, so a recycled row selects the entry at its
        // current position.
        communityviewholder8.container.setOnClickListener(new CommunitySelectClickListener(this, i));
        return view;
    }
}

/*
 * List adapter for connection suggestions shown while typing after '@'. Its filter narrows the
 * full connection list kept in activity.pendingSelections and writes the matches into
 * activity.pendingKeywords and into the adapter itself; getView draws each row with a name and a
 * round avatar, and a row click turns that person into a keyword.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TreeMap;

class PersonSearchAdapter extends ArrayAdapter
{
    private PersonSearchFilter filter;
    final FilterActivity activity;

    public PersonSearchAdapter(final FilterActivity filteractivity, final Context context, final int i, final ArrayList arraylist)
    {
        super(context, i, arraylist);
        activity = filteractivity;
        // pendingSelections is a separate copy of the initial list, so it still holds every
        // connection after the filter clears the adapter's own items.
        activity.pendingKeywords = new ArrayList();
        activity.pendingSelections = new ArrayList();
        activity.pendingSelections.addAll(arraylist);
    }

    public Filter getFilter()
    {
        // Created on first request and reused, so every filter call runs on the same instance.
        if (filter == null)
        {
            filter = new PersonSearchFilter(this);
        }
        return filter;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        PersonRowHolder personrowholder;
        if (view == null)
        {
            LayoutInflater layoutinflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutinflater.inflate(R.layout.list_item_connection, null);
            personrowholder = new PersonRowHolder(this);
            personrowholder.rowView = (RelativeLayout)view.findViewById(R.id.rl_list_item_connection);
            personrowholder.checkBox = (CheckBox)view.findViewById(R.id.cb_select_connection);
            personrowholder.nameView = (TextView)view.findViewById(R.id.tv_name_connection);
            personrowholder.avatarView = (ImageView)view.findViewById(R.id.iv_connectiom_pic);
            view.setTag(personrowholder);
        } else
        {
            personrowholder = (PersonRowHolder)view.getTag();
        }
        // Row data is read from activity.connections at the given position, not through getItem.
        TreeMap person = (TreeMap)activity.connections.get(i);
        // Suggestion rows hide the check box that the shared row layout contains.
        personrowholder.checkBox.setClickable(false);
        personrowholder.checkBox.setVisibility(View.GONE);
        personrowholder.nameView.setText((CharSequence)person.get("name"));
        try
        {
            // A missing photo, an empty string or the text null all fall back to the bundled
            // avatar; any other value is loaded as a URL with that avatar as placeholder.
            if (person.get("photo") == null || ((String)person.get("photo")).equals("") || ((String)person.get("photo")).equals("null"))
            {
                Glide.with(activity).load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap().centerCrop().into(new PersonDefaultAvatarTarget(this, personrowholder.avatarView, personrowholder));
            } else
            {
                Glide.with(activity).load((String)person.get("photo")).asBitmap().centerCrop().placeholder(R.drawable.ic_avatar).into(new PersonAvatarTarget(this, personrowholder.avatarView, personrowholder));
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // A new listener is bound on every bind so a recycled row always acts on the person it
        // currently shows.
        personrowholder.rowView.setOnClickListener(new PersonSuggestionClick(this, person));
        return view;
    }
}

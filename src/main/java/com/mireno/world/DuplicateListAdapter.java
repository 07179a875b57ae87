/*
 * Binds each duplicate row into a list item with an avatar, a name and a title line; each row is a
 * TreeMap of string fields. getView reuses a holder kept on the row view under the tag_104 key. It
 * picks a display name from first_name and last_name, hides the title line when title is missing
 * or empty, and asks the activity to load the avatar with the ic_avatar drawable.
 */
package com.mireno.world;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

public class DuplicateListAdapter extends ArrayAdapter
{

    public long getItemId(int i)
    {
        // Position doubles as the id, so ids shift when rows are inserted or removed.
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        DuplicateViewHolder viewholder;
        // Nothing to recycle: inflate a fresh row and cache its views in a holder so later reuse
        // skips findViewById.
        if(view == null)
        {
        	view = android.view.View.inflate(activity.getApplicationContext(), R.layout.list_item_duplicate, null);
            viewholder = new DuplicateViewHolder(this);
            viewholder.avatarView = (ImageView)view.findViewById(R.id.iv_contact_image);
            viewholder.nameView = (TextView)view.findViewById(R.id.tv_contact_name);
            viewholder.designationView = (TextView)view.findViewById(R.id.tv_designation);
            viewholder.avatarView = (ImageView)view.findViewById(R.id.iv_contact_image);
            view.setTag(R.integer.tag_104, viewholder);
        } else
        {
            viewholder = (DuplicateViewHolder)view.getTag(R.integer.tag_104);
        }
        
        // Both names usable (non-null, not empty, not the text "null") gives "first last", e.g.
        // "Ana Ruiz". Otherwise a usable first name is shown alone. Failing that, last_name is
        // shown as stored, even when it is empty, the text "null", or null, which shows blank.
        if(((TreeMap)items.get(i)).get("first_name") != null && !((String)((TreeMap)items.get(i)).get("first_name")).equals("null") && !((String)((TreeMap)items.get(i)).get("first_name")).equals("") && ((TreeMap)items.get(i)).get("last_name") != null && !((String)((TreeMap)items.get(i)).get("last_name")).equals("null") && !((String)((TreeMap)items.get(i)).get("last_name")).equals(""))
            viewholder.nameView.setText((new StringBuilder(String.valueOf((String)((TreeMap)items.get(i)).get("first_name")))).append(" ").append((String)((TreeMap)items.get(i)).get("last_name")).toString());
        else if(((TreeMap)items.get(i)).get("first_name") != null && !((String)((TreeMap)items.get(i)).get("first_name")).equals("null") && !((String)((TreeMap)items.get(i)).get("first_name")).equals(""))
            viewholder.nameView.setText((CharSequence)((TreeMap)items.get(i)).get("first_name"));
        else
            viewholder.nameView.setText((CharSequence)((TreeMap)items.get(i)).get("last_name"));
        // A null or empty title hides the line; any other title makes it visible again on a
        // recycled row.
        if(((TreeMap)items.get(i)).get("title") == null || ((String)((TreeMap)items.get(i)).get("title")).equals(""))
        {
            viewholder.designationView.setVisibility(View.GONE);
            viewholder.designationView.setText((CharSequence)((TreeMap)items.get(i)).get("title"));
        } else
        {
            viewholder.designationView.setVisibility(View.VISIBLE);
            viewholder.designationView.setText((CharSequence)((TreeMap)items.get(i)).get("title"));
        }
        
        // Every row passes an empty string with the ic_avatar drawable, so all rows get the same
        // avatar request.
        activity.loadImage(viewholder.avatarView, "", R.drawable.ic_avatar);
        return view;
    }
    final DuplicateListingActivity activity;
    Context context;
    /**
     * The same list given to the superclass; getView reads rows from it by position, and each
     * element must be a TreeMap.
     */
    List items;


    public DuplicateListAdapter(DuplicateListingActivity duplicatelistingactivity, Context context1, int i, List list)
    {
        super(context1, i, list);
        activity = duplicatelistingactivity;
        context = context1;
        items = list;
    }
}

/*
 * Binds each TreeMap row from MutualConnectionFragment to a list_item_mutual view, showing the
 * full name, the title when it has a usable value, and an avatar requested from the fragment. A
 * MutualViewHolder stored under the tag key R.integer.tag_101 lets recycled rows skip the
 * child-view lookups.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

public class MutualListAdapter extends ArrayAdapter
{
	Context context;
	private List items;
	final MutualConnectionFragment fragment;
	
	public MutualListAdapter(MutualConnectionFragment fragment, Context context, int textViewResourceId, List connections)
	{
		super(context, textViewResourceId, connections);
		this.fragment = fragment;
		this.context = context;
		this.items = connections;
	}
	
	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so an id follows the slot, not the person, if the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		MutualViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(context);
		
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.list_item_mutual, parent, false);
			holder = new MutualViewHolder(this);
			holder.contactImage = (ImageView) convertView.findViewById(R.id.iv_contact_image);
			holder.connectionIndicator = (ImageView) convertView.findViewById(R.id.iv_conection_indicator);
			holder.name = (TextView) convertView.findViewById(R.id.tv_contact_name);
			holder.designation = (TextView) convertView.findViewById(R.id.tv_designation);
			holder.requestSent = (TextView) convertView.findViewById(R.id.tv_request_send);
			holder.inviteButton = (Button) convertView.findViewById(R.id.btn_connect_invite);
			holder.networkIcon = (ImageView) convertView.findViewById(R.id.iv_network);
			
			// A keyed setTag needs a resource id as its key, which R.integer.tag_101 supplies.
			convertView.setTag(R.integer.tag_101, holder);
		}
		
		else
		{
			holder = (MutualViewHolder) convertView.getTag(R.integer.tag_101);
		}
		
		// An absent name key reads as null and is printed as the text "null" by the concatenation.
		holder.name.setText(((TreeMap)items.get(position)).get("first_name") + " " + ((TreeMap)items.get(position)).get("last_name"));
		
		// A title counts as usable only if it is present, non-null, non-empty and not the text
		// "null". Visibility is reset on both branches because recycled rows keep their old state.
		if(((TreeMap)items.get(position)).containsKey("title") && ((TreeMap)items.get(position)).get("title") != null && !((TreeMap)items.get(position)).get("title").equals("") && !((TreeMap)items.get(position)).get("title").equals("null"))
		{
			holder.designation.setVisibility(View.VISIBLE);
			holder.designation.setText((String)((TreeMap)items.get(position)).get("title"));
		}
		
		else
		{
			holder.designation.setVisibility(View.GONE);
		}
		
		fragment.loadAvatar(holder.contactImage, (String)((TreeMap)items.get(position)).get("image_url"), R.drawable.ic_avatar);
		return convertView;
	}
}

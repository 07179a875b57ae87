/*
 * Binds member maps from the fragment's members list to the list_item_community_members layout
 * through MemberViewHolder7. The connection indicator, request label and overflow button are
 * chosen from the member's Degree, user id and invitation fields. A final check can hide the
 * overflow button again, and the avatar is loaded through the fragment.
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

import java.util.ArrayList;
import java.util.TreeMap;

class MemberListAdapter4 extends ArrayAdapter{

	final OwnMembersFragment fragment;
	public MemberListAdapter4(OwnMembersFragment fragment, Context context,
			int resource, ArrayList player) {
		super(context, resource, player);
		this.fragment = fragment;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MemberViewHolder7 holder = null;
	
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) fragment.getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.list_item_community_members, null);
			holder = new MemberViewHolder7(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_contact_name);
			holder.designationView = (TextView) convertView.findViewById(R.id.tv_designation);
			holder.contactImage = (ImageView) convertView.findViewById(R.id.iv_contact_image);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete_member);
			// The delete view always shows the overflow icon, set once when the row is inflated.
			holder.deleteButton.setImageDrawable(fragment.getResources().getDrawable(R.drawable.icon_overflow));
			holder.requestView= (TextView) convertView.findViewById(R.id.tv_request_send);
			holder.connectButton = (Button) convertView.findViewById(R.id.btn_connect_invite);	
			holder.connectionIndicator = (ImageView) convertView.findViewById(R.id.iv_connection_indicator);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder7) convertView.getTag();
		}		
		
		// These two resets clear state a recycled row kept from its last member before the
		// branches below decide again.
		holder.requestView.setVisibility(View.GONE);
		
		holder.connectionIndicator.setVisibility(View.VISIBLE);
		TreeMap item = (TreeMap) fragment.members.get(position);
		holder.nameView.setText((String)item.get("first_name") + " " +(String)item.get("last_name"));		
		holder.designationView.setText((String)item.get("title"));
		
		holder.deleteButton.setOnClickListener(new MemberClickListener4(this,item,holder));
		
			// Degree and user_id must be present, since equals is called on them directly. Degree
			// "1" shows the connection icon and the overflow button.
			if(item.get("Degree").equals("1") )
			{
				holder.connectionIndicator.setImageResource(R.drawable.icon_envoyconnection);
				holder.deleteButton.setVisibility(View.VISIBLE);
			}
			else
			{	if (item.get("user_id").equals(fragment.currentUserId))
				{
					holder.connectionIndicator.setVisibility(View.GONE);
					holder.deleteButton.setVisibility(View.INVISIBLE);
				}
				else
				{
					
					holder.connectionIndicator.setImageResource(R.drawable.icon_envoycontact);
					// invited_connected "1" means a request exists. The label shows pending only
					// when connection_request_type, trimmed, is "received", and shows sent
					// otherwise.
					if (item.get("invited_connected").equals("1") )
					{
						holder.requestView.setVisibility(View.VISIBLE);
						if (item.get("connection_request_type") != null && ((String)item.get("connection_request_type")).trim().equals("received"))
							holder.requestView.setText(fragment.getResources().getString(R.string.tv_request_pending));
						else
							holder.requestView.setText(fragment.getResources().getString(R.string.tv_request_send));
						// While a request is open, only an admin gets the overflow button.
						if (fragment.userType.equals("admin"))
						{
							holder.deleteButton.setVisibility(View.VISIBLE);
						}
						else
						{
							holder.deleteButton.setVisibility(View.INVISIBLE);
						}
					}
					else
					{
						holder.requestView.setVisibility(View.GONE);
						holder.deleteButton.setVisibility(View.VISIBLE);
					}
				}
			}
		
		// Runs after the branches so it overrides them. A non-admin never gets the menu for a
		// member whose connection_preference is "4", even for Degree "1".
		if (!fragment.userType.equals("admin") && item.get("connection_preference") != null && item.get("connection_preference").equals("4"))
		{
			holder.deleteButton.setVisibility(View.INVISIBLE);
			
		}
		
		// The fragment loads the avatar, and a null image_url is passed on as it is.
		fragment.loadImage(holder.contactImage, (String)item.get("image_url"));
		
		return convertView;
	}
		
}

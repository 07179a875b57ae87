/*
 * Binds each entry of the fragment's members list, one TreeMap of strings per member, to a list
 * row. Rows are inflated once and reused through a MemberViewHolder3 kept in the view's tag, so
 * every bind resets the views it changes. Visibility of the connection icon, request label and
 * overflow button follows the member's degree, invite state, whether the row is the current user,
 * the viewer's user type and the connection preference. The overflow opens the fragment's popup
 * menu, and the avatar loads through the fragment's Glide helper.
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

@SuppressWarnings("rawtypes")
class MemberListAdapter extends ArrayAdapter
{

	final CommunityMembersFragment fragment;
	@SuppressWarnings("unchecked")
	public MemberListAdapter(CommunityMembersFragment fragment,Context context, int resource, ArrayList objects)
	{
		super(context, resource, objects);
		this.fragment=fragment;
	}
	
	@Override
	public View getView(int position, final View convertView, ViewGroup parent) 
	{
		MemberViewHolder3  viewholder;
		View view = convertView;
		 if (view == null)
		 {
			 view = ((LayoutInflater)fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_community_members, null);
			 viewholder=new MemberViewHolder3(this);
			 viewholder.nameView=(TextView) view.findViewById(R.id.tv_contact_name);
			 viewholder.titleView=(TextView) view.findViewById(R.id.tv_designation);
			 viewholder.avatarView=(ImageView) view.findViewById(R.id.iv_contact_image);
			 viewholder.overflowView=(ImageView)view.findViewById(R.id.iv_delete_member);
			 viewholder.overflowView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.icon_overflow));
			 viewholder.requestView=(TextView) view.findViewById(R.id.tv_request_send);
			 viewholder.connectButton=(Button) view.findViewById(R.id.btn_connect_invite);
			 viewholder.connectionView=(ImageView)view.findViewById(R.id.iv_connection_indicator);
			 viewholder.tentativeView=(TextView) view.findViewById(R.id.tv_tentative);
			 // The tentative label is made visible once at inflation; each bind only changes its
			 // text.
			 viewholder.tentativeView.setVisibility(View.VISIBLE);
			 view.setTag(viewholder);
		}
		 else 
		 {
		     viewholder=(MemberViewHolder3) view.getTag();    	
		 }
		    // Reset on each bind because recycled rows keep the state of the member they showed
		    // before.
		    viewholder.requestView.setVisibility(View.GONE);
			viewholder.connectionView.setVisibility(View.VISIBLE);
			// Reads fragment.members instead of getItem; it is the same list passed to the
			// constructor.
			TreeMap map=(TreeMap)fragment.members.get(position);
			viewholder.nameView.setText((String)map.get("first_name")+" "+(String)map.get("last_name"));
			viewholder.titleView.setText((String)map.get("title"));
			// A new listener on each bind captures this row's map, so a recycled view never opens
			// the menu of a previous member.
			viewholder.overflowView.setOnClickListener(new OverflowClickListener(this,map,viewholder));


			// First-degree members get the connection icon; the signed-in user gets no icon and a
			// hidden overflow; everyone else gets the contact icon plus the invite label rules
			// below.
			if(((String)map.get("Degree")).equals("1"))
			{
				viewholder.connectionView.setImageResource(R.drawable.icon_envoyconnection);
				viewholder.overflowView.setVisibility(View.VISIBLE);
			}
			else if(((String)map.get("user_id")).equals(fragment.currentUserId))
			{
				viewholder.connectionView.setVisibility(View.GONE);
				viewholder.overflowView.setVisibility(View.INVISIBLE);
			}	
			else
			{
				viewholder.connectionView.setImageResource(R.drawable.icon_envoycontact);
				if(((String)map.get("invited_connected")).equals("1"))
				{
					viewholder.requestView.setVisibility(View.VISIBLE);
					// "received" shows the pending text, and any other or missing value shows the
					// sent text; for example " received " still matches after trim.
					if(map.get("connection_request_type")!=null&&((String)map.get("connection_request_type")).trim().equals("received"))
					 viewholder.requestView.setText(fragment.getResources().getString(R.string.tv_request_pending));
					else
					viewholder.requestView.setText(fragment.getResources().getString(R.string.tv_request_send));
					if(fragment.userType.equals("admin"))
					{
					viewholder.overflowView.setVisibility(View.VISIBLE);
					}
					else
					{
					viewholder.overflowView.setVisibility(View.INVISIBLE);	
					}
				}
				else
				{
					viewholder.requestView.setVisibility(View.GONE);
					viewholder.overflowView.setVisibility(View.VISIBLE);
				}
			}
			// Applied after the branches, so for non-admins a preference of 4 hides the overflow
			// whatever the degree.
			if(!fragment.userType.equals("admin")&& map.get("connection_preference")!=null&&((String)map.get("connection_preference")).equals("4"))
			{
				viewholder.overflowView.setVisibility(View.INVISIBLE);
			}
			
			// Only "0" shows the attend text; any other value, for example "1", shows maybe.
			if(((String)map.get("is_tentative")).equals("0"))
			{
				viewholder.tentativeView.setText(fragment.getActivity().getResources().getString(R.string.tv_event_attend));	
			}
			else
			{
				viewholder.tentativeView.setText(fragment.getActivity().getResources().getString(R.string.tv_event_maybe));
			}
			
			fragment.loadAvatar(viewholder.avatarView, (String)map.get("image_url"));
		 
		return view;

	}
	
	
	
	

}

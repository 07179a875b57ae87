/*
 * Binds community rows from the activity's events list to the list_item_communities layout. Each
 * row shows the name, a managed or subscribed label, a date range, a location and a public or
 * private icon. The image is loaded through Glide into one of two circular targets. Row views are
 * reused through CommunityViewHolder2, so every field is set again on each bind. Tapping a row
 * starts CommunityClickListener5 with that row's community id.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.TreeMap;

class CommunityListAdapter2 extends ArrayAdapter {
	
	final PastEventsActivity activity;
	private ArrayList allItems = new ArrayList();
    private ArrayList displayedItems;
	
	public CommunityListAdapter2(PastEventsActivity activity1, Context context, int resource, ArrayList item) {
		super(context, resource, item);
		activity = activity1;
		// Copies the starting items into two separate lists. getView reads activity.events, not
		// these lists.
		allItems.addAll(item);
		displayedItems = new ArrayList();
		displayedItems.addAll(item);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Log.v("ConvertView", String.valueOf(position));
		CommunityViewHolder2 holder = null;
	
		// A new row is inflated and its child views are looked up once and stored in the tag. A
		// recycled row reuses the holder from its tag instead.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.list_item_communities, null);
			holder = new CommunityViewHolder2(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_community_name);			
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_community_member_count);
			holder.communityImage = (CircularNetworkImageview) convertView.findViewById(R.id.iv_community_image);
			holder.privateIcon = (ImageView) convertView.findViewById(R.id.iv_community_private);
			holder.publicIcon = (ImageView) convertView.findViewById(R.id.iv_community_public);
			holder.postCountView = (TextView) convertView.findViewById(R.id.tv_community_post_count);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow);			
			holder.itemContainer = (RelativeLayout) convertView.findViewById(R.id.rl_community_container);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_event_type);
			holder.userTypeContainer = (RelativeLayout) convertView.findViewById(R.id.rl_user_type_container);
			holder.rootContainer = (RelativeLayout) convertView.findViewById(R.id.rl_container);
			holder.userTypeContainer.setVisibility(View.VISIBLE);				 
			convertView.setTag(holder);
		} else {
			holder = (CommunityViewHolder2) convertView.getTag();
		}
		
		// Position indexes activity.events, so the adapter's count must match that list's size.
		TreeMap item = (TreeMap) activity.events.get(position);
		final float scale = activity.getResources().getDisplayMetrics().density;
		// Converts 10dp to pixels and rounds. For example, density 2.0 gives 10*2.0+0.5 = 20.5,
		// which truncates to 20px, used for the left, right and bottom padding.
		int elev_px = (int) (10 * scale + 0.5f);	
		holder.rootContainer.setPadding(elev_px, 0, elev_px, elev_px);
		holder.nameView.setText((String)item.get("name"));
		
		                                                	
		// is_admin must be present. "1" shows the managed label, and any other value shows the
		// subscribed label.
		if (((String)item.get("is_admin")).equals("1"))
			holder.typeView.setText(activity.getResources().getString(R.string.tv_managed));
		else
			holder.typeView.setText(activity.getResources().getString(R.string.tv_subscribed));
		 
		        
		String timezone = null;
		// A missing time_zone, the text "null" or a single space falls back to the display name of
		// the device's default zone.
		if (item.get("time_zone") != null && !((String)item.get("time_zone")).equals("null") && !((String)item.get("time_zone")).equals(" "))
		{
			timezone = (String) item.get("time_zone");
		}
		else
		{
			timezone = TimeZone.getDefault().getDisplayName();
		}
		
		// The range is shown only when both start_date and end_date are present, not the text
		// "null" and not empty. Otherwise the field is cleared so a recycled row shows no old
		// dates.
		if ((item.get("start_date") != null && !((String)item.get("start_date")).equals("null") && !((String)item.get("start_date")).equals("")) && (item.get("end_date") != null && !((String)item.get("end_date")).equals("null") && !((String)item.get("end_date")).equals("")))
		{
			holder.dateView.setText(EnvoyUtils.formatDateTime((String)item.get("start_date"),timezone).toString() + " - " + EnvoyUtils.formatDateTime((String)item.get("end_date"),timezone).toString());		
		}
		else
		{
			holder.dateView.setText("");
		}
		
		if (item.get("location") != null && !((String)item.get("location")).equals("null") && !((String)item.get("location")).equals(""))
		{
			  holder.postCountView.setText((String)item.get("location"));
			  holder.postCountView.setTextColor(activity.getResources().getColor(R.color.envoyOrange));
		}
		else
		{
			  // Clearing the text keeps a recycled row from showing another community's location.
			  holder.postCountView.setText("");
		}
			holder.arrowIcon.setVisibility(View.VISIBLE);
		
		// A failure while starting the image load is printed and ignored, so the icon and click
		// setup below still run.
		try
		{
			if (item.get("image_url") != null && !((String)item.get("image_url")).equals("") && !((String)item.get("image_url")).equals("null"))
			{
								
				
				  // Caches every variant on disk and shows the default community image while
				  // loading or on error. CommunityImageTarget then makes the result circular.
				  Glide.with(activity.context).load((String)item.get("image_url")).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(R.drawable.img_community).centerCrop().placeholder(R.drawable.img_community).into(new CommunityImageTarget(this,holder.communityImage,holder));				  
			}
			else
			{
				// With no usable image_url, the default drawable goes through the same circular
				// treatment.
				Glide.with(activity.context).load(R.drawable.img_community).asBitmap().centerCrop().into(new CommunityPlaceholderTarget(this,holder.communityImage,holder));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// is_private must be present. Only "1" counts as private, and exactly one of the two icons
		// is visible.
		if (((String)item.get("is_private")).equals("1"))
		{
			holder.privateIcon.setVisibility(View.VISIBLE);
			holder.publicIcon.setVisibility(View.GONE);
		}
		else
		{
			holder.privateIcon.setVisibility(View.GONE);
			holder.publicIcon.setVisibility(View.VISIBLE);
		}
		
		String communityId = (String)item.get("community_id");		
		// A new listener is set on each bind so a recycled row opens the community it now shows.
		holder.itemContainer.setOnClickListener(new CommunityClickListener5(this, communityId));

		return convertView;
	}
	
	

}

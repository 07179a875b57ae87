/*
 * Fills rows of the collaborator listing from the activity's items list, where each item is a map
 * of strings. Both the row count and the row data come from activity.items rather than the
 * adapter's own list, so items must be updated before the list is redrawn. Each row shows a name,
 * title, avatar and request status, and tapping its avatar opens the person's profile.
 */
package com.mireno.world;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.TreeMap;

class MutualAdapter extends ArrayAdapter
{
	/**
	 * Reassigned on every getView call, so it only refers to the row bound most recently.
	 */
	MutualItemHolder holder;
	final CollaboratorListingActivity activity;
	public MutualAdapter(CollaboratorListingActivity activity, Context context, int resource)
	{
		super(context, resource);
		this.activity = activity;
	}

	public int getCount()
	{
		return this.activity.items.size();
	}	  

	public View getView(int position, View convertView, ViewGroup parent)
	{
	  if (convertView == null)
	  {
	    convertView = View.inflate(this.activity.context.getApplicationContext(), R.layout.list_item_mutual, null);
	    this.holder = new MutualItemHolder(this);
	    this.holder.avatar = ((ImageView)convertView.findViewById(R.id.iv_contact_image));
	    this.holder.connectionIndicator = ((ImageView)convertView.findViewById(R.id.iv_conection_indicator));
	    this.holder.nameView = ((TextView)convertView.findViewById(R.id.tv_contact_name));    
	    this.holder.designationView = ((TextView)convertView.findViewById(R.id.tv_designation));
	    this.holder.requestStatus = ((TextView)convertView.findViewById(R.id.tv_request_send));
	    // The connection indicator is hidden and the status is shown once, at inflation; recycled
	    // rows keep those settings.
	    this.holder.connectionIndicator.setVisibility(View.GONE);
	    this.holder.requestStatus.setVisibility(View.VISIBLE);
	    convertView.setTag(R.integer.tag_101, this.holder);
	  }
	  else {
	    this.holder = ((MutualItemHolder)convertView.getTag(R.integer.tag_101));
	  }
	  TreeMap tm = (TreeMap)this.activity.items.get(position);
	  this.holder.nameView.setText(TextUtils.concat(new CharSequence[] { (CharSequence)tm.get("first_name"), " ", (CharSequence)tm.get("last_name") }));
	  
	      // Approval is checked first, so a map with both is_approved and is_rejected equal to
	      // AppConstants.valueOne shows as accepted.
	      if (((String)tm.get("is_approved")).equals(AppConstants.valueOne)) {
	        this.holder.requestStatus.setText(this.activity.getResources().getString(R.string.status_accepted));
	      } else if (((String)tm.get("is_rejected")).equals(AppConstants.valueOne)) {
	        this.holder.requestStatus.setText(this.activity.getResources().getString(R.string.status_declined));
	      } else {
	        this.holder.requestStatus.setText(this.activity.getResources().getString(R.string.status_pending));
	      }

	  this.holder.designationView.setText((CharSequence)tm.get("title"));
	  EnvoyUtils.loadAvatar(this.holder.avatar, (String)tm.get("image_url"), this.activity.context);
	  // The listener gets this row's map, replacing the listener left from the view's previous
	  // row.
	  this.holder.avatar.setOnClickListener(new ProfileClickListener4(this, tm));
	  return convertView;
	}
	}

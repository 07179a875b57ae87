/*
 * Binds club rows for a list on AboutMeActivity. getView inflates list_item_club once for each
 * recycled row and caches its views in a ClubViewHolder under the tag key R.integer.tag_101. It
 * then fills the row from the activity's clubItems map at the same position. Empty fields are
 * hidden, the whole contents block collapses when every detail is empty, and the edit and delete
 * icons get new listeners carrying the row's contact_detail_id.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

public class ClubListAdapter2 extends  ArrayAdapter {

	/**
	 * The row count comes from the items list passed to super, but row data is read from
	 * activity.clubItems. Both lists must therefore keep the same order and size.
	 */
	public ClubListAdapter2(final AboutMeActivity activity, Context context, int resource, List items) {
		super(context, resource, items);
		this.activity = activity;
		this.context = context;

	}

	/**
	 * Supplies clubItems for the row data and applyEmojiText for the country label, and is also
	 * handed to each new holder.
	 */
	final AboutMeActivity activity;
	Context context;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClubViewHolder holder;
		if (convertView == null) {
			holder = new ClubViewHolder(activity);
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_club, parent, false);
			holder.clubNameText = (TextView) convertView.findViewById(R.id.tv_clubName);
			holder.webUrlText = (TextView) convertView.findViewById(R.id.tv_webUrl);
			holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
			holder.countryText = (TextView) convertView.findViewById(R.id.tv_country);
			holder.sinceText = (TextView) convertView.findViewById(R.id.tv_since);
			holder.descriptionText = (TextView) convertView.findViewById(R.id.tv_description);
			holder.editIcon = (ImageView) convertView.findViewById(R.id.iv_edit);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete);
			holder.addressIcon = (ImageView) convertView.findViewById(R.id.iv_address);
			holder.contentsLayout = (RelativeLayout) convertView.findViewById(R.id.rl_clubContents);


			// The holder is stored under an id key rather than with setTag(Object), and the else
			// branch must read back the same key.
			convertView.setTag(R.integer.tag_101, holder);
		} else
			holder = (ClubViewHolder) convertView.getTag(R.integer.tag_101);


		// Every optional view is reset to visible first, because a recycled row may still carry
		// GONE states from the club bound earlier; only the empty cases below hide them again.
		holder.descriptionText.setVisibility(View.VISIBLE);
		holder.sinceText.setVisibility(View.VISIBLE);
		holder.webUrlText.setVisibility(View.VISIBLE);
		holder.addressText.setVisibility(View.VISIBLE);
		holder.contentsLayout.setVisibility(View.VISIBLE);
		holder.addressIcon.setVisibility(View.VISIBLE);
		holder.countryText.setVisibility(View.VISIBLE);


		TreeMap<String, String> item = activity.clubItems.get(position);
		if (item != null) {
			holder.clubNameText.setText(item.get("club_name"));
			String webUrl = item.get("club_url");
			String address = item.get("city");
			String country = item.get("country_name");
			String since = item.get("membership_since");
			final String description = item.get("description");
			String contactDetailId = item.get("contact_detail_id");
			if (webUrl != null && !webUrl.equals("")) {
				holder.webUrlText.setText(webUrl);
			} else {
				holder.webUrlText.setVisibility(View.GONE);
			}
			if (!address.equals("")) {
				holder.addressText.setText(address);
			} else {
				// An empty city hides both the address icon and its text.
				holder.addressIcon.setVisibility(View.GONE);
				holder.addressText.setVisibility(View.GONE);
			}
			if (!country.equals("")) {
				// On API 23 and later the country string is routed through the activity's
				// applyEmojiText; older versions set the raw text.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					activity.applyEmojiText(country, holder.countryText);
				} else {
					holder.countryText.setText(country);
				}
			} else
				holder.countryText.setVisibility(View.GONE);
			if (since != null && !since.equals("")) {
				holder.sinceText.setText(since);
			} else
				holder.sinceText.setVisibility(View.GONE);
			if (description != null && !description.equals("")) {
				holder.descriptionText.setText(description);
			} else
				holder.descriptionText.setVisibility(View.GONE);

			// Example: a club that has a name but empty or null values for all five details
			// collapses rl_clubContents, so only the name shows.
			if ((webUrl == null || webUrl.equals("")) && (since == null || since.equals("")) && country.equals("") && address.equals("") && (description == null || description.equals(""))) {
				Log.e("clubzz", "  " + item.get("club_name"));
				holder.contentsLayout.setVisibility(View.GONE);
			}

			// The listeners are replaced on every bind, so a recycled row never keeps the contact
			// id of a club it showed before.
			holder.editIcon.setOnClickListener(new ContactDetailClickListener2(this, contactDetailId));
			holder.deleteIcon.setOnClickListener(new ClubDeleteClickListener(this, contactDetailId));
		}
		return convertView;
	}

}

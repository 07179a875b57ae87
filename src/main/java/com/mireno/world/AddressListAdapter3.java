/*
 * Shows a list of address entries as rows of add_dynamic_address. For each row, the entry's
 * toString() is parsed as JSON, and its street, city, state, country and postal code fields are
 * joined into one multi-line label. Rows are recycled through an AddressViewHolder3 kept as the
 * view tag. Each row's edit icon gets an AddressEditClickListener for its position, which reaches
 * back to this adapter's activity and addresses.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

class AddressListAdapter3 extends ArrayAdapter {
	final EditMergePreviewActivity activity;
	Context context;
	private LayoutInflater inflater;
	/**
	 * Rows are drawn from this list by position, and getCount reads its size.
	 */
	ArrayList addresses = null;

	// constructor
	public AddressListAdapter3(final EditMergePreviewActivity activity,
							   Context context, int layoutResourceId, ArrayList addressDetails) {
		// The ArrayAdapter's own list stays empty, so the count and the rows come from addresses
		// instead.
		super(context, layoutResourceId);
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.addresses = addressDetails;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder3 holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_dynamic_address, null);
			holder = new AddressViewHolder3(this);

			holder.addressText = (TextView) convertView
					.findViewById(R.id.tv_address);

			holder.editIcon = (ImageView) convertView
					.findViewById(R.id.iv_address_edit);

			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder3) convertView.getTag();
		}

		try {
			StringBuilder sb = new StringBuilder();
			// Each entry's toString() must be JSON. A parse failure is caught below and clears
			// the text, so a recycled row does not keep its previous address.
			JSONObject json = new JSONObject(addresses.get(position).toString());
			// Keys that are present are appended in a fixed order, and each one except postal_code
			// is followed by a newline.
			if (json.has("street_1")) {
				sb.append(json.getString("street_1"));
				sb.append("\n");
			}
			if (json.has("street_2")) {
				sb.append(json.getString("street_2"));
				sb.append("\n");
			}
			if (json.has("street_3")) {
				sb.append(json.getString("street_3"));
				sb.append("\n");
			}
			if (json.has("city")) {
				sb.append(json.getString("city"));
				sb.append("\n");
			}
			if (json.has("state")) {
				sb.append(json.getString("state"));
				sb.append("\n");
			}
			if (json.has("country_name")) {
				sb.append(json.getString("country_name"));
				sb.append("\n");
			}
			if (json.has("postal_code")) {
				sb.append(json.getString("postal_code"));
			}

			// With only street_1 "A" and city "B", sb is "A\nB\n" (length 4) and the label becomes
			// "A\nB". When postal_code is present there is no trailing newline to cut.
			int length = sb.toString().length();

			if (length > 0) {
				if (sb.toString().endsWith("\n")) {
					holder.addressText
							.setText(sb.toString().substring(0, length - 1));
				} else {
					holder.addressText.setText(sb.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder.addressText.setText("");
		}

		// A new listener is set on every bind, replacing the one left from the row's earlier
		// position.
		holder.editIcon.setOnClickListener(new AddressEditClickListener(this,
				position));

		return convertView;
	}

}

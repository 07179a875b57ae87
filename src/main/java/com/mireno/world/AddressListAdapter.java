/*
 * Supplies the rows of AddressListDialog straight from the dialog's addresses JSON array rather
 * than from ArrayAdapter's own item list. Each row shows the address text and the dialog's single
 * icon. Inflated views are reused through an AddressViewHolder stored as the view tag.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

class AddressListAdapter extends ArrayAdapter {
	
	final AddressListDialog dialog;
	
	public AddressListAdapter(AddressListDialog dialog, Context context, int textViewResourceId) {
		
		super(context, textViewResourceId);
		
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		// The count follows the dialog's shared JSONArray, so getView positions always index into
		// that array.
		return dialog.addresses.length();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A holder is built and tagged only for a newly inflated view; a recycled view already
		// carries one.
		if (convertView == null) {

			convertView = LayoutInflater.from(dialog.context).inflate(
					R.layout.item_list_app, null);

			AddressViewHolder holder = new AddressViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);

		}

		AddressViewHolder holder = (AddressViewHolder) convertView.getTag();

		Log.e("address", "" + String.valueOf(dialog.addresses));

		String data = "";
		try {
			if (dialog.addresses.get(position) instanceof JSONObject) {
				data = dialog.addresses.getJSONObject(position).getString("address");
				holder.nameView.setText(data);
			} else {
				data = dialog.addresses.getString(position);
				holder.nameView.setText(data);
			}

		} catch (JSONException e) {
			// On a parse error the entry is tried again as a plain string. If that also fails, the
			// row keeps whatever text its recycled view last showed.
			try {
				data = dialog.addresses.getString(position).toString();
				holder.nameView.setText(data);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}

		holder.icon.setImageResource(dialog.iconResId);

		return convertView;
	}
}

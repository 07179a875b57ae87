/*
 * A dialog without a title bar that lists a JSON array of addresses with one icon and opens the
 * matching app when a row is tapped. The constructor only stores its arguments. onCreate builds
 * the views and wires AddressListAdapter and AddressItemClickListener, both of which read the
 * package-private fields context, iconResId, addresses and appType directly.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;

public class AddressListDialog extends Dialog {
	Context context;
	private TextView titleView;
	private ListView listView;
	private AddressListAdapter adapter;
	private String title;
	// app icon to set
	int iconResId;

	/**
	 * Items are either strings or objects with an 'address' key; the adapter and the click
	 * listener handle both forms.
	 */
	JSONArray addresses;

	/* 0=twitter 1=skype */
	int appType;

	public AddressListDialog(Context context, int iconResId, String title,
			JSONArray addresses, int apptype) {
		super(context);

		this.context = context;
		this.title = title;
		this.iconResId = iconResId;
		this.addresses = addresses;
		this.appType = apptype;

		Log.e("names", "=" + addresses.toString());

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_dialog);

		titleView = (TextView) findViewById(R.id.tv_alert_title);
		listView = (ListView) findViewById(R.id.lv_relationships);

		titleView.setText(title);

		// for applying divider to the list
		Drawable divider = new ColorDrawable(
				context.getResources().getColor(R.color.bg_grey));
		listView.setDivider(divider);
		listView.setDividerHeight(1);

		adapter = new AddressListAdapter(this, context, R.id.lv_relationships);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AddressItemClickListener(this));

		

	}

}

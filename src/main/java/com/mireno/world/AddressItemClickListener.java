/*
 * Responds to a tap on a row of AddressListDialog by reading the address at that position, then
 * opening the app that dialog.appType selects. A value of 0 launches the Twitter app and 1 opens
 * the Skype main screen. When the package is not installed, a short toast says so. An empty
 * address does nothing.
 */
package com.mireno.world;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
	
	final AddressListDialog dialog;
	
	AddressItemClickListener(AddressListDialog dialog) {
		this.dialog = dialog;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		String url = "";
		try {
			// An entry may be a JSON object with an 'address' key or a plain string. A parse
			// failure leaves url empty, so nothing is launched.
			if (dialog.addresses.get(position) instanceof JSONObject) {
				url = dialog.addresses.getJSONObject(position).getString(
						"address");
			} else {
				url = dialog.addresses.getString(position);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		if (url != null && !url.equals("")) {

			// on twitter click
			if (dialog.appType == 0) {
				if (EnvoyUtils.isPackageInstalled(dialog.context, "com.twitter.android")) {

					Intent intent;
					try {
						// getPackageInfo throws if the package is missing, and a null launch
						// intent makes addFlags throw. In either case the catch falls back to an
						// ACTION_VIEW intent for the web site.
						dialog.context.getPackageManager().getPackageInfo("com.twitter.android", 0);
						intent = dialog.context.getPackageManager()
								.getLaunchIntentForPackage("com.twitter.android");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					} catch (Exception e) {
						e.printStackTrace();
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://twitter.com"));

					}

					dialog.context.startActivity(intent);
				} else {
					AppUtils.showShortToast(dialog.context,
							dialog.context.getResources().getString(R.string.msg_app_not_installed));
				}

			}
			// on skype click
			if (dialog.appType == 1) {
				if (EnvoyUtils.isPackageInstalled(dialog.context, "com.skype.raider")) {

					Uri uri = Uri.parse("skype:sample.user?chat");
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setComponent(new ComponentName("com.skype.raider",
							"com.skype.raider.Main"));
					// NEW_TASK allows the start to go through dialog.context even when that
					// context is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					dialog.context.startActivity(intent);
				} else {
					AppUtils.showShortToast(dialog.context,
							dialog.context.getResources().getString(R.string.msg_app_not_installed));

				}

			}
		}

	}
	
	
	
}

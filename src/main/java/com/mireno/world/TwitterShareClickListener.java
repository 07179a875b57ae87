/*
 * Toggles the share-to-Twitter switch. Turning it off happens at once. Turning it on first needs
 * the package manager to find the Twitter app package, and then a non-empty twitter_id in the
 * first row of the contact_information provider. If either check fails, the switch is forced off
 * and a toast says why.
 */
package com.mireno.world;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mireno.world.provider.ContactInformationUri;

class TwitterShareClickListener implements View.OnClickListener {
	final CreatePostAndCommunityActivity activity;

	TwitterShareClickListener(
			CreatePostAndCommunityActivity createPostAndCommunityActivity) {
		activity = createPostAndCommunityActivity;
	}

	@Override
	public void onClick(View view) {

		// An unchecked switch takes the verify-then-enable path; a checked one is simply turned
		// off.
		if (!activity.twitterSwitch.isChecked()) {
			PackageManager packManager = activity.getPackageManager();
			PackageInfo packageInfo;

			try {
				// getPackageInfo throws NameNotFoundException when the package is absent; that
				// lands in the catch below, which leaves the switch off.
				packageInfo = packManager.getPackageInfo(
						"com.twitter.android", 0);
				if (packageInfo.toString().equals("com.twitter.android")) {
					activity.twitterSwitch.setChecked(false);
					Log.e(" app not installed", "-");
					Toast.makeText(activity.context,
							"Oops..Twiiter is not Installed", Toast.LENGTH_LONG)
							.show();
				} else {
					// Only allow sharing when a Twitter account is stored
					String twitter = "";
					// Only the first row's twitter_id is read; an empty table leaves twitter at
					// its initial value, which the check below rejects.
					Cursor cursor = activity.getContentResolver().query(
							ContactInformationUri.uri,
							null,
							" SELECT _id, contact_detail_id, twitter_id FROM contact_information",
							null, null);
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						twitter = cursor
								.getString(cursor
										.getColumnIndex("twitter_id"));
						Log.e("twitter", "" + twitter);
						activity.twitterSwitch.setChecked(true);
					}
					cursor.close();
					// A null column value and an empty one both count as no linked account.
					if (twitter == null || twitter.equals("")) {
						activity.twitterSwitch.setChecked(false);
						Log.e(" empty twitterId", "-");
						Toast.makeText(activity.context,
								"Oops..Twitter Account is not Attached",
								Toast.LENGTH_LONG).show();

					} else {
						Log.e("twitterId", "-" + twitter);
						activity.twitterSwitch.setChecked(true);

					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e("app not installed", "-");
				e.printStackTrace();
				AppUtils.showShortToast(activity.context,
						"Twitter App not installed");
				activity.twitterSwitch.setChecked(false);
			}
		} else {
			activity.twitterSwitch.setChecked(false);
		}

	}
}

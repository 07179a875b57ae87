/*
 * Saves a snapshot's video URL and description. After the network, validation and change checks
 * pass, it shows progress and sends the JSON to the user's snapshots resource. A null snapshotId
 * creates a snapshot through postJson with postRequestCode. Otherwise the id is appended and the
 * snapshot is updated through putJson with putRequestCode, so the reply can be told apart by its
 * code.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class SnapshotSaveClickListener implements View.OnClickListener {

	final SnapshotActivity activity;
	
	SnapshotSaveClickListener(SnapshotActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View view) {
		
		String youtubeUrl, description;

		// prepare to update json
		youtubeUrl = activity.videoUrlInput.getText().toString().trim();
		description = activity.descriptionInput.getText().toString().trim();

		if (!AppUtils.isNetworkAvailable(activity.context)) {
			AppUtils.showShortToast(activity.context,
					activity.getString(R.string.no_internet));
		} else {
			if (activity.validateVideoUrl(youtubeUrl)
					&& activity.validateDescription(description)) {
				// When hasChanges is false, no request is sent and a no-changes toast appears,
				// even if both inputs are valid.
				if (!activity.hasChanges) {
					AppUtils.showShortToast(
							activity.context,
							activity.getResources().getString(
									R.string.msg_no_changes));

				} else {

					activity.progressDialog.show();
					activity.progressBar.setVisibility(View.VISIBLE);

					// json post
					JSONObject jsonRequest = new JSONObject();
					try {
						jsonRequest.put("videourl", youtubeUrl);
						jsonRequest.put("description", description);

					} catch (JSONException e) {
					}

					StringBuilder builder = new StringBuilder();
					builder.append("https://api.backend.example");
					builder.append("/1/");
					builder.append("profiles/");
					// The path becomes profiles/<user id>/snapshots, with /<snapshotId> added for
					// an update.
					builder.append(EnvoyUtils.getUserId(activity.context));
					builder.append("/snapshots");
					if (activity.snapshotId == null)
						ApiRequests.postJson(activity.context,
								builder.toString(), jsonRequest,
								SnapshotActivity.postRequestCode);
					else {
						builder.append("/" + activity.snapshotId);
						ApiRequests.putJson(activity.context,
								builder.toString(), jsonRequest,
								SnapshotActivity.putRequestCode);
					}
				}
			}
		}
		
	}
	
	
	
}

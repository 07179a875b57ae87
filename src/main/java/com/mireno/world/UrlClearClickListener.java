/*
 * Dismisses the link preview: hides the preview panel and its close button, and sets the draft's
 * preview data to null.
 */
package com.mireno.world;

import android.view.View;

import org.json.JSONObject;

class UrlClearClickListener implements View.OnClickListener {
	final CreateUrlPreviewActivity activity;

	UrlClearClickListener(CreateUrlPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		activity.previewLayout.setVisibility(View.GONE);
		activity.closeButton.setVisibility(View.GONE);
		activity.postDraft.setPreviewData((JSONObject) null);

	}
}

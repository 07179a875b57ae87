/*
 * Watches the post text for links. On each change it shows the preview panel only while the last
 * valid URL equals activity.lastSearch. Each edit also restarts a one-second Timer whose
 * UrlFetchTask requests a preview for the newest URL, so the activity gets one request per pause
 * in typing rather than one per keystroke.
 */
package com.mireno.world;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.Timer;

class UrlTextWatcher implements TextWatcher {

	final CreateUrlPreviewActivity activity;

	private Timer timer;
	private final long delay;

	UrlTextWatcher(CreateUrlPreviewActivity createUrlPreviewActivity) {
		activity = createUrlPreviewActivity;

		timer = new Timer();
		// Milliseconds to wait after the last edit before UrlFetchTask runs.
		delay = 1000;

	}

	@Override
	public void afterTextChanged(Editable editable) {

		// Restart the delay so the preview is only requested once typing pauses
		timer.cancel();
		// A cancelled Timer cannot schedule new tasks, so each restart needs a new Timer.
		timer = new Timer();
		timer.schedule(new UrlFetchTask(UrlTextWatcher.this),
				delay);

	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before,
			int count) {
		ArrayList<String> urls = activity.extractUrls(activity.postEditText
				.getText().toString());

		if (urls.size() > 0
				&& URLUtil.isValidUrl(urls.get(urls.size() - 1).replaceAll(
						" ", ""))) {

			// A match means the panel already holds this URL's preview, so it is shown; any other
			// valid URL hides the stale panel, and text with no valid URL leaves the panel as it
			// is.
			if (urls
					.get(urls.size() - 1)
					.replaceAll(" ", "")
					.toString()
					.equals(activity.lastSearch)) {
				activity.previewLayout.setVisibility(View.VISIBLE);
				activity.closeButton.setVisibility(View.VISIBLE);
			} else {
				activity.previewLayout.setVisibility(View.GONE);
				activity.closeButton.setVisibility(View.GONE);
			}

		}

	}
}

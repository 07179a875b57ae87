/*
 * Requests a link preview when Enter or Space is pressed in the post editor. It uses the last URL
 * found in the text, with spaces stripped, and only if URLUtil accepts it. The listener always
 * returns false, so the key still reaches the editor. Other keys and key-up events do nothing.
 */
package com.mireno.world;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;

import java.util.ArrayList;

class UrlKeyListener implements View.OnKeyListener {
	final CreateUrlPreviewActivity activity;

	UrlKeyListener(CreateUrlPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View vieww, int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:

				// The editor inserts the key at the cursor once this returns false; the last URL
				// is the same with or without it.
				ArrayList<String> urls = activity
						.extractUrls(activity.postEditText.getText().toString());

				if (urls.size() > 0
						&& URLUtil.isValidUrl(urls.get(urls.size() - 1)
								.replaceAll(" ", ""))) {

					activity.requestPreview(urls.get(urls.size() - 1)
							.replaceAll(" ", "").toString());

				}

				break;
			// Space repeats the Enter check, so ending a URL with a space also requests its
			// preview.
			case KeyEvent.KEYCODE_SPACE:

				ArrayList<String> urls1 = activity
						.extractUrls(activity.postEditText.getText().toString());

				if (urls1.size() > 0
						&& URLUtil.isValidUrl(urls1.get(urls1.size() - 1)
								.replaceAll(" ", ""))) {

					activity.requestPreview(urls1.get(urls1.size() - 1)
							.replaceAll(" ", "").toString());

				}
				break;
			}
		}

		return false;
	}

}

/*
 * Runs once on the Timer's background thread after typing pauses. It extracts the URLs from the
 * post text and, if the last one is a valid URL once spaces are removed, requests a preview for
 * it.
 */
package com.mireno.world;

import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.TimerTask;

class UrlFetchTask extends TimerTask {

	final UrlTextWatcher watcher;



	UrlFetchTask(UrlTextWatcher urlTextWatcher) {
		watcher = urlTextWatcher;
	}

	@Override
	public void run() {
		ArrayList<String> urls = watcher.activity.extractUrls(watcher.activity.postEditText
				.getText().toString());

		if (urls.size() > 0
				&& URLUtil.isValidUrl(urls.get(urls.size() - 1).replaceAll(
						" ", ""))) {

			watcher.activity.requestPreview(urls.get(urls.size() - 1)
					.replaceAll(" ", "").toString());

		}
	}
}

/*
 * Image load callback with empty success and error handlers, so a load reports back to nothing.
 */
package com.mireno.world;

class EmptyCallbacksB implements ImageLoadCallback {
	final CommunityPostAdapter adapter;

	EmptyCallbacksB(CommunityPostAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onError() {
	}
}

/*
 * Image load callback whose success and error handlers both do nothing.
 */
package com.mireno.world;

class EmptyCallbacksA implements ImageLoadCallback {
	final CommunityPostAdapter adapter;

	EmptyCallbacksA(CommunityPostAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onError() {
	}
}

/*
 * Runs on the UI thread and passes the task's interest JSON to activity.showInterests.
 */
package com.mireno.world;

class InterestLoadRunnable implements Runnable {

	final InterestLoadTask task;

	InterestLoadRunnable(final InterestLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.showInterests(task.jsonData);
	}
}

/*
 * Runs on the UI thread and passes the task's experience JSON to activity.showExperience.
 */
package com.mireno.world;

class ExperienceLoadRunnable implements Runnable {

	final ExperienceLoadTask task;

	ExperienceLoadRunnable(final ExperienceLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.showExperience(task.jsonData);
	}
}

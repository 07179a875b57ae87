/*
 * Runs on the UI thread and passes the task's education JSON to activity.showEducation.
 */
package com.mireno.world;

class EducationLoadRunnable implements Runnable
{
	final EducationLoadTask task;

	EducationLoadRunnable(final EducationLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.showEducation(task.jsonData);
	}
}

package com.mireno.world;

/**
 * Runs on the UI thread and passes the object to showProfileData.
 */
class ProfileDataPostRunnable implements Runnable
{
	ProfileDataPostRunnable(final ProfileDataTask2 task)
	{
		this.task	=	task;
	}

	final ProfileDataTask2 task;

	public void run()
	{
		task.activity.showProfileData(task.jsonObject);
	}
}

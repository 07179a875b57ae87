package com.mireno.world;

/**
 * Runs on the UI thread and passes the contact information to showContactInfo.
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
		task.activity.showContactInfo(task.jsonObject);
	}
}

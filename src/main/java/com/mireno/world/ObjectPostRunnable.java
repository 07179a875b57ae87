package com.mireno.world;

/**
 * Runs on the UI thread and passes the personal details to showPersonalInfo.
 */
class ObjectPostRunnable implements Runnable
{
	ObjectPostRunnable(final ContactsObjectTask task)
	{
		this.task	=	task;
	}

	final ContactsObjectTask task;

	public void run()
	{
		task.activity.showPersonalInfo(task.jsonObject);
	}
}

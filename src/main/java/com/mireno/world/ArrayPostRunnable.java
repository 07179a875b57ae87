/*
 * Passes the task's JSON array to the activity's showLanguages on the UI thread.
 */
package com.mireno.world;

class ArrayPostRunnable implements Runnable
{
	ArrayPostRunnable(final ContactsArrayTask task)
	{
		this.task	=	task;
	}

	final ContactsArrayTask task;

	public void run()
	{
		task.activity.showLanguages(task.jsonArray);
	}
}

/*
 * Reloads contact details on the UI thread after a sync, and loads the note when a contact id was
 * set.
 */
package com.mireno.world;

class SyncDoneRunnable implements Runnable
{
	SyncDoneRunnable(final ContactsSyncTask task)
	{
		this.task	=	task;
	}

	final ContactsSyncTask task;

	public void run()
	{
		task.activity.loadContactDetails();

		if(task.activity.contactId != null) {
			task.activity.loadNote();
		}
	}
}

/*
 * Runs on the UI thread and passes the task's JSON object to activity.showSnapshot.
 */
package com.mireno.world;

class ProfileDataRunnable implements Runnable {

    final ProfileDataTask task;

    ProfileDataRunnable(ProfileDataTask profileDataTask) {
        task = profileDataTask;
    }

    @Override
    public void run() {
        task.activity.showSnapshot(task.json);
    }

}

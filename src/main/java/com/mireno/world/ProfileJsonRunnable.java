/*
 * Runs on the UI thread and passes the task's JSON object to activity.showProfile.
 */
package com.mireno.world;

class ProfileJsonRunnable implements Runnable {

    final ProfileJsonTask task;

    ProfileJsonRunnable(ProfileJsonTask profileJsonTask) {
        task = profileJsonTask;
    }

    @Override
    public void run() {
        task.activity.showProfile(task.json);
    }

}

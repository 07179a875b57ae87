/*
 * Runs on the UI thread and passes the task's JSON array to activity.showClubs.
 */
package com.mireno.world;

class ProfileArrayRunnable implements Runnable {

    final ProfileArrayTask task;

    ProfileArrayRunnable(ProfileArrayTask profileArrayTask) {
        task = profileArrayTask;
    }

    @Override
    public void run() {
        task.activity.showClubs(task.array);
    }

}

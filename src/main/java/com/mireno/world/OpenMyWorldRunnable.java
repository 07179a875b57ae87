package com.mireno.world;

import android.content.Intent;

/**
 * Runnable that leaves the splash screen
 * 
 */
class OpenMyWorldRunnable implements Runnable {
	/**
	 * outer call in which this class is implemented
	 */
	final SplashScreenActivity activity;

	/**
	 * Constructor of the class. Instantiates the outer activity
	 */
	OpenMyWorldRunnable(final SplashScreenActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens MyWorldActivity and finishes the splash screen
	 */
	@Override
	public void run() {
		
		Intent intent = new Intent(activity, MyWorldActivity.class);
		activity.startActivity(intent);
		// Finishing after starting the next screen takes the splash screen off the back stack, so
		// Back does not return to it.
		activity.finish();
	
	}

}

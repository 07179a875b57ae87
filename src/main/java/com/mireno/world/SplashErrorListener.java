package com.mireno.world;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener class for the splash screen activity 
 *
 */
class SplashErrorListener implements Response.ErrorListener { 

    /**
     * The activty object in which this class is implemented
     */
    final SplashScreenActivity activity;
    
    /**
     * The constructor of the class
     * @param activity the activity object in which this class is invoked
     */
    SplashErrorListener(final SplashScreenActivity activity){
        // A failed request calls nothing on the activity, so the response listener's handling does
        // not happen for it.
        this.activity = activity;
    }
    
    /**
     * Override of the onErrorResponse method of the error listener class; errors are ignored
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        
    }

}

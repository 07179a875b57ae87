package com.mireno.world;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Response listener class for the splash screen activity
 *
 */
class SplashResponseListener implements Response.Listener{
    
    final SplashScreenActivity activity;
    /**
     * Selects the handler for the response; only code 999 is acted on, and any other code drops
     * the response.
     */
    final int requestCode;
    
    /**
     * Constructor of the class
     *@param activity the splash screen activity object in which this class is invoked 
     */
    SplashResponseListener(final SplashScreenActivity activity, int code){
        this.activity = activity;
        this.requestCode = code;
    }

    /**
     * Overriding the onReponse method of the response listener class for taking over response actions
     */
    @Override
    public void onResponse(Object obj) {
        
        // The cast assumes the request delivers a JSONObject; any other type throws
        // ClassCastException.
        handleResponse((JSONObject)obj);
    }
    
    /**
     * Actual onResponse call method
     * @param response the received response
     */
    public void handleResponse(JSONObject response){
        
        switch (requestCode) {
            
            case 999:
                activity.storeMultimediaUrl(response);
                break;
                
            default:
                break;
        }
    }

}

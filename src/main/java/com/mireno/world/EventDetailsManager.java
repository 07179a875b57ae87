/*
 * Holds one process-wide JSONObject for the event in progress behind a lazily created singleton.
 * Callers store it with setEventDetails, test for it with hasEventDetails, read back the same
 * object with getEventDetails, and drop it with clearEventDetails.
 */
package com.mireno.world;

import android.content.Context;

import org.json.JSONObject;

/**
 * The event being created, kept while CreateEventActivity and CreateNextEventActivity hand over
 * to each other.
 */
public class EventDetailsManager {
    private static EventDetailsManager instance;

    private Context context;
    private JSONObject eventDetails;

    private EventDetailsManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept. Contexts passed to later calls are ignored unless
     * they are given to setContext.
     */
    public static synchronized EventDetailsManager getInstance(Context context) {
        if (instance == null) {
            instance = new EventDetailsManager(context);
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean hasEventDetails() {
        return eventDetails != null;
    }

    public JSONObject getEventDetails() {
        return eventDetails;
    }

    public void setEventDetails(JSONObject eventDetails) {
        this.eventDetails = eventDetails;
    }

    public void clearEventDetails() {
        eventDetails = null;
    }
}

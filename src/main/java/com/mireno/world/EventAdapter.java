package com.mireno.world;

/**
 * The public profile's events strip. CommunityAdapter already is that adapter (a RecyclerView
 * adapter whose rows and count come from activity.eventList), so this only gives it the name the
 * profile screen uses for it.
 */
public class EventAdapter extends CommunityAdapter {

    public EventAdapter(final PublicProfileActivity activity) {
        super(activity);
    }
}

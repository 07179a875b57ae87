/*
 * Gives NotificationActivity's orange color for any index, so every value asked for is the same.
 */
package com.mireno.world;

class NotificationColorResolver implements CyclicIntProvider
{

    final NotificationActivity activity;

    NotificationColorResolver(NotificationActivity notificationactivity)
    {
        activity = notificationactivity;
    }

    public int getCyclicValue(int i)
    {
        return activity.getResources().getColor(R.color.envoyOrange);
    }
}

/*
 * Supplies the same orange colour resource for every position, so the value never changes with the
 * position.
 */
package com.mireno.world;

class RequestColorProvider implements CyclicIntProvider
{
    final CollaborationRequestActivity activity;
    RequestColorProvider(CollaborationRequestActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public int getCyclicValue(int position)
    {
        return activity.getResources().getColor(R.color.envoyOrange);
    }
}

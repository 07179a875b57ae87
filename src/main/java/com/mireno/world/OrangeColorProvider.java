/*
 * CyclicIntProvider that returns the same envoyOrange colour from the activity's resources for
 * every index.
 */
package com.mireno.world;

class OrangeColorProvider implements CyclicIntProvider {

    final InviteCopyEventActivity activity;

    OrangeColorProvider(final InviteCopyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCyclicValue(int index) {
        return activity.getResources().getColor(R.color.envoyOrange);
    }
}

/*
 * Returns one colour, envoyOrange from the activity's resources, for every step number, so callers
 * cycling through values always get the same colour.
 */
package com.mireno.world;

class TabIndicatorColorizer implements CyclicIntProvider {
    final EventManagerMemberActivity activity;

    TabIndicatorColorizer(EventManagerMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCyclicValue(int procedureStep) {
        return activity.getResources().getColor(R.color.envoyOrange);
    }
}

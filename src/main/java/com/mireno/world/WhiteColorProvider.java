/*
 * Supplies colorWhite for every position and ignores the position argument.
 */
package com.mireno.world;

class WhiteColorProvider implements CyclicIntProvider
{
    final EnvoyCustomProfileSwitcher activity;

    WhiteColorProvider(EnvoyCustomProfileSwitcher activity)
    {
        this.activity = activity;
    }

    @Override
    public int getCyclicValue(int position)
    {
        return activity.getResources().getColor(R.color.colorWhite);
    }
}

/*
 * Returns envoyOrange for every position, so anything that cycles colours by position gets one
 * fixed colour.
 */
package com.mireno.world;

class MutualCountColorProvider implements CyclicIntProvider {
    final CollaborationMutualCountListing listing;

    MutualCountColorProvider(CollaborationMutualCountListing listing) {
        this.listing = listing;
    }

    @Override
    public int getCyclicValue(int position) {
        return listing.getResources().getColor(R.color.envoyOrange);
    }
}

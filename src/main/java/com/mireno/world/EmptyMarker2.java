package com.mireno.world;

/**
 * Holds no state or behavior; only a package-private no-argument constructor.
 */
class EmptyMarker2 {
    EmptyMarker2() {
    }
}

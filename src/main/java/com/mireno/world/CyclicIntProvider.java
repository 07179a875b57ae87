package com.mireno.world;

/**
 * Index wraps around; with three values, index 4 gives the second value.
 */
public interface CyclicIntProvider {
    /** Returns the ith cyclic value of this provider */
    int getCyclicValue(int index);
}

package com.mireno.world;

/** Implements CyclicIntProvider to give a cyclic nature to an int array. */
class CyclicIntArray implements CyclicIntProvider {
    /**
     * Must be set and non-empty before use; an empty array makes % throw ArithmeticException.
     */
    private int[] values;

    @Override
    public final int getCyclicValue(int index) {
        // Example: length 3 and index 7 give values[1]. A negative index gives a negative
        // remainder and goes out of bounds.
        return values[index % values.length];
    }

    void setValues(int... values) {
        this.values = values;
    }
}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.mireno.world;

class Placeholder {
}

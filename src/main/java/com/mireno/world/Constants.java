/*
 * Declares an empty final class with no fields or methods.
 */
package com.mireno.world;

public final class Constants
{
}

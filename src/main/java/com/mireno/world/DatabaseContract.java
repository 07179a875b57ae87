package com.mireno.world;

/**
 * Lets the screens of this package write DatabaseContract.X.uri without an import: the contract
 * itself is com.mireno.world.provider.DatabaseContract, whose nested classes this one inherits.
 */
public class DatabaseContract extends com.mireno.world.provider.DatabaseContract {
}

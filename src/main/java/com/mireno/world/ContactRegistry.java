package com.mireno.world;

import com.mireno.world.model.ResultCache;

import java.util.TreeMap;

/**
 * The duplicate groups by contact id, as the shared ResultCache holds them.
 */
public class ContactRegistry {

    public static TreeMap getDuplicates() {
        return ResultCache.getInstance(EnvoyUtils.appContext).getItemsByKey();
    }
}

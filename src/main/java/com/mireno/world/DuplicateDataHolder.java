package com.mireno.world;

import com.mireno.world.model.ResultCache;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Hands the parsed duplicates of DuplicateResolutionListActivity to the shared ResultCache that
 * DuplicateListingActivity and the merge screens read: clean merges are its recent items (count:
 * hits), probable merges its pending items (misses), possible matches its completed items
 * (evictions); the groups are its items by key.
 */
public class DuplicateDataHolder {

    private static ResultCache cache() {
        return ResultCache.getInstance(EnvoyUtils.appContext);
    }

    public static void setGroups(Map groups) {
        cache().setItemsByKey(new TreeMap(groups));
    }

    public static void setCleanContactIds(List<String> ids) {
        cache().setFailedItems(new ArrayList<String>(ids));
    }

    public static void setProbableContactIds(List<String> ids) {
        cache().setCachedItems(new ArrayList<String>(ids));
    }

    public static void setPossibleContactIds(List<String> ids) {
        cache().setArchivedItems(new ArrayList<String>(ids));
    }

    public static void setCleanMerges(List<JSONObject> merges) {
        cache().setRecentItems(new ArrayList(merges));
    }

    public static void setProbableMerges(List<JSONObject> merges) {
        cache().setPendingItems(new ArrayList(merges));
    }

    public static void setPossibleMerges(List<JSONObject> merges) {
        cache().setCompletedItems(new ArrayList(merges));
    }

    public static void setCleanCount(int count) {
        cache().setHitCount(count);
    }

    public static void setProbableCount(int count) {
        cache().setMissCount(count);
    }

    public static void setPossibleCount(int count) {
        cache().setEvictionCount(count);
    }

    public static int getCleanCount() {
        return cache().getHitCount();
    }

    public static int getProbableCount() {
        return cache().getMissCount();
    }

    public static int getPossibleCount() {
        return cache().getEvictionCount();
    }

    /** Forgets the last result. */
    public static void clear() {
        ResultCache.clearInstance();
    }
}

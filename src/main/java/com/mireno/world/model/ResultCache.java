package com.mireno.world.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The duplicate contacts found on the server, kept between the duplicate listing and the merge
 * screens (BaseActivity.duplicateData): the groups by contact id, the three lists of the listing
 * (clean merges, probable merges, possible matches) with their counts, and the contact ids of
 * each list.
 */
public class ResultCache {
    private static ResultCache instance;

    private TreeMap itemsByKey = new TreeMap();
    private ArrayList recentItems = new ArrayList();
    private ArrayList pendingItems = new ArrayList();
    private ArrayList completedItems = new ArrayList();
    private ArrayList<String> failedItems = new ArrayList<String>();
    private ArrayList<String> cachedItems = new ArrayList<String>();
    private ArrayList<String> archivedItems = new ArrayList<String>();
    private int hitCount;
    private int missCount;
    private int evictionCount;

    private ResultCache() {
    }

    public static synchronized ResultCache getInstance(Context context) {
        if (instance == null) {
            instance = new ResultCache();
        }
        return instance;
    }

    /** Drops everything; the next getInstance starts empty. */
    public static synchronized void clearInstance() {
        instance = null;
    }

    /** The duplicate groups by contact id. */
    public TreeMap getItemsByKey() {
        return itemsByKey;
    }

    public void setItemsByKey(TreeMap itemsByKey) {
        this.itemsByKey = itemsByKey;
    }

    public TreeMap getGroups() {
        return itemsByKey;
    }

    public ArrayList getRecentItems() {
        return recentItems;
    }

    public void setRecentItems(ArrayList recentItems) {
        this.recentItems = recentItems;
    }

    public ArrayList getPendingItems() {
        return pendingItems;
    }

    public void setPendingItems(ArrayList pendingItems) {
        this.pendingItems = pendingItems;
    }

    public ArrayList getCompletedItems() {
        return completedItems;
    }

    public void setCompletedItems(ArrayList completedItems) {
        this.completedItems = completedItems;
    }

    public ArrayList<String> getFailedItems() {
        return failedItems;
    }

    public void setFailedItems(ArrayList<String> failedItems) {
        this.failedItems = failedItems;
    }

    public ArrayList<String> getCachedItems() {
        return cachedItems;
    }

    public void setCachedItems(ArrayList<String> cachedItems) {
        this.cachedItems = cachedItems;
    }

    public void setArchivedItems(ArrayList<String> archivedItems) {
        this.archivedItems = archivedItems;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public int getMissCount() {
        return missCount;
    }

    public void setMissCount(int missCount) {
        this.missCount = missCount;
    }

    public int getEvictionCount() {
        return evictionCount;
    }

    public void setEvictionCount(int evictionCount) {
        this.evictionCount = evictionCount;
    }
}

/*
 * Sorts report rows by their "approved_at" text, newest first.
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.TreeMap;

class ReportApprovedDateComparator implements Comparator {

    final InsightReportsActivity activity;

    ReportApprovedDateComparator(InsightReportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareApprovedAt((TreeMap<String, String>) lhs, (TreeMap<String, String>) rhs);
    }

    public int compareApprovedAt(TreeMap<String, String> lhs, TreeMap<String, String> rhs) {
        String lhsDate = lhs.get("approved_at");
        String rhsDate = rhs.get("approved_at");

        // Compares plain strings with the arguments swapped for descending order, which follows
        // time only for fixed-width, year-first text. A missing value on either side throws
        // NullPointerException.
        return rhsDate.compareTo(lhsDate);
    }
}

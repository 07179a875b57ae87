/*
 * Orders comparison rows by their "count" entry, largest first.
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.TreeMap;

class ComparisonCountComparator implements Comparator {

    final InsightComparisonReportActivity activity;

    ComparisonCountComparator(InsightComparisonReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareCounts((TreeMap<String, String>) lhs, (TreeMap<String, String>) rhs);
    }

    public int compareCounts(TreeMap<String, String> lhs, TreeMap<String, String> rhs) {
        // Counts are parsed as decimal integers, so a missing or non-numeric value throws
        // NumberFormatException.
        int lhsCount = Integer.parseInt(lhs.get("count"));
        int rhsCount = Integer.parseInt(rhs.get("count"));

        // Subtracting lhs from rhs gives descending order: counts 5 and 12 give 7, so the row with
        // 5 sorts after the row with 12.
        return rhsCount - lhsCount;
    }
}

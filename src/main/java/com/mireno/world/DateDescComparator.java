/*
 * Orders WorkExperience objects by their description text in reverse string order. Both compare
 * methods reach the same comparison, and any argument that is not a WorkExperience throws
 * ClassCastException.
 */
package com.mireno.world;

import java.util.Comparator;

class DateDescComparator implements Comparator {
    final ShowHistoryActivity activity;

    DateDescComparator(ShowHistoryActivity showhistoryactivity) {
        activity = showhistoryactivity;
  }

  public int compare(Object obj, Object obj1) {
        WorkExperience experience = (WorkExperience)obj;
        WorkExperience experience1 = (WorkExperience)obj1;
        return compareByDate(experience, experience1);
  }

  // Descending order
  public int compareByDate(WorkExperience experience, WorkExperience experience1) {
        // The arguments are swapped, so "b" sorts before "a".
        return experience1.getDescription().compareTo(experience.getDescription());
  }
}

/*
 * Orders duplicate rows by their lower-cased, trimmed first and last names joined into one string
 * and compared with String.compareTo.
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.TreeMap;

class DuplicateNameComparator implements Comparator {
     final DuplicateListingActivity activity;

     DuplicateNameComparator(DuplicateListingActivity listingActivity) {
          activity = listingActivity;
     }

     /**
      * Each element is cast to TreeMap, so any other element type throws ClassCastException.
      */
     public int compare(Object obj, Object obj1) {
          return compareNames((TreeMap)obj, (TreeMap)obj1);
     }

     public int compareNames(TreeMap treemap, TreeMap treemap1) {
          int ret = 0;
          // These tests check method results on a String, which are never null. So this branch
          // runs whenever both name values are Strings, and a null name throws
          // NullPointerException here.
          if(((String)treemap.get("first_name")).toLowerCase().trim().toString() != null &&  ((String)treemap.get("last_name")).toLowerCase().trim().toString() != null){
              // There is no separator, so "Ana"/"Ruiz" and "Anar"/"Uiz" both become "anaruiz" and
              // compare as 0. compareTo goes by UTF-16 code unit, so accented letters sort after
              // 'z'.
              ret =  (((String)treemap.get("first_name")).toLowerCase().trim().toString()+((String)treemap.get("last_name")).toLowerCase().trim().toString()).compareTo(((String) treemap1.get("first_name")).toLowerCase().trim().toString() + ((String)treemap1.get("last_name")).toLowerCase().trim().toString());

          }
          else if(((String)treemap.get("first_name")).toLowerCase().trim().toString() != null){
              ret =  ((String)treemap.get("first_name")).toLowerCase().trim().toString().compareTo(((String) treemap1.get("first_name")).toLowerCase().trim().toString());
          }
          else{
              ret = ((String)treemap.get("last_name")).toLowerCase().trim().toString().compareTo(((String)treemap1.get("last_name")).toLowerCase().trim().toString());
          }
          return ret;
     }
}

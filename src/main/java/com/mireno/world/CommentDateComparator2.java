package com.mireno.world;

import java.util.Comparator;
import java.util.TreeMap;

class CommentDateComparator2 implements Comparator
{
	final CommentsActivity activity;
	CommentDateComparator2(CommentsActivity paramCommentsActivity)
  {
	  activity=paramCommentsActivity;
  }

  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareDates((TreeMap)paramObject1, (TreeMap)paramObject2);
  }

  /**
   * The datetimes are compared as text, which gives time order only for one fixed-width format.
   * Both keys must be present.
   */
  public int compareDates(TreeMap paramTreeMap1, TreeMap paramTreeMap2)
  {
    return ((String)paramTreeMap1.get("commented_datetime")).compareTo((String)paramTreeMap2.get("commented_datetime"));
  }
}

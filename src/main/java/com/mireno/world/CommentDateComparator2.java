/*
 * Orders comment maps by their commented_datetime strings, compared character by character in
 * ascending order. This matches time order only while every value uses the same zero-padded
 * layout.
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.TreeMap;

class CommentDateComparator2 implements Comparator
{
	final CommentsActivity activity;
	CommentDateComparator2(CommentsActivity commentsActivity)
  {
	  activity=commentsActivity;
  }

  public int compare(Object first, Object second)
  {
    return compareDates((TreeMap)first, (TreeMap)second);
  }

  public int compareDates(TreeMap first, TreeMap second)
  {
    return ((String)first.get("commented_datetime")).compareTo((String)second.get("commented_datetime"));
  }
}

/*
 * Orders comment maps by their "commented_datetime" strings. The order comes from plain string
 * comparison, so it is chronological only when every value uses the same zero-padded, year-first
 * layout.
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.TreeMap;

class CommentDateComparator implements Comparator {
	
	final PostDetailsWithCommentActivity activity;

	CommentDateComparator(PostDetailsWithCommentActivity activity1)
	{
		activity = activity1;
	}
	@Override
	public int compare(Object comment1, Object comment2) 
	{		
		// Both arguments must be TreeMap comment records, or the cast throws ClassCastException.
		return this.compareByDateTime((TreeMap) comment1, (TreeMap) comment2);
	}
	
	public int compareByDateTime(TreeMap comment1, TreeMap comment2) {
		return ((String) comment1.get("commented_datetime")).compareTo((String) comment2.get("commented_datetime"));
	}

}

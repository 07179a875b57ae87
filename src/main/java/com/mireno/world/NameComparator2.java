/*
 * Sorts event maps by their "name" value without regard to case.
 */
package com.mireno.world;

import java.util.Comparator;
import java.util.Map;

class NameComparator2 implements Comparator {
	
	final PastEventsActivity activity;

	NameComparator2(PastEventsActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public int compare(Object event1, Object event2) {
		return this.compareByName((Map) event1, (Map) event2);
	}
	
	public int compareByName(Map event1, Map event2) {
		// Both names are lowercased with the default locale before comparison. A missing name
		// throws NullPointerException.
		return ((String) event1.get("name")).toLowerCase().compareTo(((String) event2.get("name")).toLowerCase());
	}

}

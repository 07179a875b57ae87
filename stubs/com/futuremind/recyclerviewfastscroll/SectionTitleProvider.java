// Stand-in for futuremind RecyclerViewFastScroll's SectionTitleProvider (com.futuremind.recyclerviewfastscroll), written from this app's callers.
package com.futuremind.recyclerviewfastscroll;

/** Implemented by an adapter whose rows belong to titled sections (e.g. first letters). */
public interface SectionTitleProvider {
    String getSectionTitle(int position);
}

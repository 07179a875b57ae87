/*
 * Caches a section row's title view and nested user ListView. The row stores it in its tag under
 * tag_101.
 */
package com.mireno.world;

import android.widget.ListView;
import android.widget.TextView;

class SectionViewHolder {
    final CollaborationSectionAdapter adapter;

    SectionViewHolder(CollaborationSectionAdapter adapter)
    {
        this.adapter = adapter;
    }


    TextView nameText, titleText;
    ListView usersList;
}

/*
 * Caches a sticky section header's TextView, so recycled header views skip findViewById.
 */
package com.mireno.world;

import android.widget.TextView;

class SectionHeaderHolder {
    final CollaborationSectionAdapter adapter;

    SectionHeaderHolder(CollaborationSectionAdapter adapter)
    {
        this.adapter = adapter;
    }


    TextView headerText;
}

/*
 * Keeps one social media row's icon and text field, stored as the row view's tag, along with the
 * adapter.
 */
package com.mireno.world;

import android.widget.EditText;
import android.widget.ImageView;

public class SocialMediaHolder {
    final SocialMediaAdapter6 adapter;
    public ImageView icon;
    public EditText editText;

    public SocialMediaHolder(final SocialMediaAdapter6 adapter) {
        this.adapter = adapter;
    }
}

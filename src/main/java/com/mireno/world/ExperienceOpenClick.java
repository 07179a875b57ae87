/*
 * Click handler that opens ExperiencesActivity for one contact, carrying the contact id captured
 * at construction in an intent extra.
 */
package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ExperienceOpenClick implements View.OnClickListener
{
    final ExperienceAdapter adapter;
    final String contactId;
    ExperienceOpenClick(final ExperienceAdapter adapter, final String contactId)
    {
        super();
        this.adapter = adapter;
        this.contactId = contactId;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.activity, ExperiencesActivity.class);
        intent.putExtra("contact_detail_id", contactId);
        adapter.activity.startActivity(intent);
        // Must directly follow startActivity to replace the default transition with a slide in
        // from the right.
        adapter.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}

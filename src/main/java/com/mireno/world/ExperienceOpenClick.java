package com.mireno.world;

import android.content.Intent;
import android.view.View;

class ExperienceOpenClick implements View.OnClickListener
{
    final ExperienceAdapter activity;
    final String contactId;
    ExperienceOpenClick(final ExperienceAdapter experienceadapter, final String s)
    {
        super();
        activity = experienceadapter;
        contactId = s;
    }

    /**
     * Opens ExperiencesActivity with this contact id as the "contact_detail_id" extra, using the
     * pull_in_right and push_out_left animations.
     */
    public void onClick(View view)
    {
        Intent intent = new Intent(activity.activity, ExperiencesActivity.class);
        intent.putExtra("contact_detail_id", contactId);
        activity.activity.startActivity(intent);
        activity.activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}

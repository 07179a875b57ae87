/*
 * Opens a chooser for composing an email to the tapped address, with the app name as the subject.
 */
package com.mireno.world;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class EmailItemClickListener implements AdapterView.OnItemClickListener {

    final ContactProfileFragment fragment;

    EmailItemClickListener(ContactProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes fragment.emails, the list backing the email adapter, so it matches the
        // row shown.
        String[] TO = {(String) fragment.emails.get(position)};

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("plain/text");
        emailIntent.setData(Uri.parse("mailto:" + TO[0]));

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getResources().getString(R.string.app_name));


        // Wrapping the intent in a chooser asks the user to pick a mail app each time.
        fragment.startActivity(Intent.createChooser(emailIntent, "Title"));

    }
}

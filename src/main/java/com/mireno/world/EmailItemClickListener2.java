/*
 * Opens a mail composer for the tapped email row through a system chooser, with the app name as
 * the subject.
 */
package com.mireno.world;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class EmailItemClickListener2 implements AdapterView.OnItemClickListener
{
    final ContactProfileFragment2 fragment;

    EmailItemClickListener2(ContactProfileFragment2 fragment)
    {
        this.fragment = fragment;

    }

    @Override
    public void onItemClick(AdapterView list, View listItem, int index, long id)
    {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("plain/text");
        // index is the row position. It matches fragment.emails because the list's adapter is
        // built over that list.
        String uriText = "mailto:" + fragment.emails.get(index);
          Uri uri = Uri.parse(uriText);
        // setData clears the type set above, so the intent resolves by the mailto scheme alone.
        emailIntent.setData(uri);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getResources().getString(R.string.app_name));


        fragment.startActivity(Intent.createChooser(emailIntent, "Title"));

    }
}

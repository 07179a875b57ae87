/*
 * BaseAdapter over a JSONArray of contacts for UpcomingBirthdaysActivity. getView shows each
 * contact's name, then the birthday_on text followed by the first two words of the formatted date
 * of birth in orange. The photo is left to the activity's loadProfileImage, and a row click opens
 * the contact's public profile through BirthdayItemClickListener. Rows are reused without a
 * holder, so every view is looked up again on each bind.
 */
package com.mireno.world;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*package */class UpcomingBirthdaysAdapter extends BaseAdapter implements ListAdapter {
    final UpcomingBirthdaysActivity birthdaysActivity;
    final JSONArray contacts;
    private final Activity hostActivity;

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return getContact(i);
    }

    UpcomingBirthdaysAdapter(UpcomingBirthdaysActivity upcomingBirthdaysActivity, Activity activity, JSONArray contacts) {
        this.birthdaysActivity = upcomingBirthdaysActivity;
        this.contacts = contacts;
        this.hostActivity = activity;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // A null array yields zero rows instead of an exception.
        if (this.contacts == null) {
            return 0;
        }
        return this.contacts.length();
    }

    public JSONObject getContact(int i) {
        if (this.contacts == null) {
            return null;
        }
        // optJSONObject returns null for an index out of range or an entry that is not an object,
        // and getView then skips filling the row.
        return this.contacts.optJSONObject(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // optLong returns 0 when id is missing or not a number.
        return getContact(i).optLong("id");
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflating with a null parent drops the root layout parameters from the XML.
            view = this.hostActivity.getLayoutInflater().inflate(R.layout.list_item_updated_contact_info, (ViewGroup) null);
        }
        view.setFocusable(true);
        TextView nameView = (TextView) view.findViewById(R.id.tv_profileName);
        TextView companyView = (TextView) view.findViewById(R.id.tv_company_name);
        TextView timeView = (TextView) view.findViewById(R.id.tv_time);
        timeView.setVisibility(View.GONE);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_profile_image);
        view.setOnClickListener(new BirthdayItemClickListener(this, i));
        // The text is built below with append, so it is cleared first; otherwise a recycled row
        // would keep adding to its previous text.
        companyView.setText("");
        JSONObject contact = getContact(i);
        if (contact != null) {
            String dateOfBirth;
            String firstName = null;
            String lastName = null;
            String imageUrl = null;
            // getString throws on the first missing key and the later fields stay null; for
            // example, a contact without image_url ends with dateOfBirth null even if it has one,
            // so no birthday is shown.
            try {
                firstName = contact.getString("first_name");
                lastName = contact.getString("last_name");
                imageUrl = contact.getString("image_url");
                dateOfBirth = contact.getString("date_of_birth");
            } catch (JSONException e) {
                dateOfBirth = null;
                e.printStackTrace();
            }
            // isNull is true for a missing key or a JSON null, in which case only the first name
            // is shown.
            nameView.setText(contact.isNull("last_name") ? firstName : firstName + " " + lastName);
            if (dateOfBirth != null) {
                companyView.append(this.birthdaysActivity.getResources().getString(R.string.birthday_on));
                try {
                    // Only the first two words of the formatted date are shown
                    String[] dateParts = AppUtils.formatDob(dateOfBirth, this.hostActivity).toString().split(" ");
                    String formatDob = " " + dateParts[0] + " " + dateParts[1];
                    Spannable spannableString = new SpannableString(formatDob);
                    // The orange span covers the whole appended piece, including its leading
                    // space.
                    spannableString.setSpan(new ForegroundColorSpan(this.birthdaysActivity.getResources().getColor(R.color.envoyOrange)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    companyView.append(spannableString);

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                companyView.setText("");
            }
            // imageUrl is null here when image_url was missing or an earlier key failed.
            this.birthdaysActivity.loadProfileImage(imageView, imageUrl);
        }

        return view;
    }
}

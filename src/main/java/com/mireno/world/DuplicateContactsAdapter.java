/*
 * Fills the merge preview list with one row per contact in the selected duplicate group. getCount
 * takes the row count from the group picked by duplicateContactId in duplicateData. getView reads
 * each contact from the activity's duplicateContacts by position, so that list must hold at least
 * that many entries. Rows are recycled through a tagged DuplicateContactViewHolder. Each bind
 * builds the name, shows or hides every optional field, loads the photo through the activity and
 * sets a source badge.
 */
package com.mireno.world;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireno.world.model.DuplicateGroup;

public class DuplicateContactsAdapter extends ArrayAdapter {

    /**
     * Context given at construction; row inflation uses the activity's application context
     * instead.
     */
    Context context;
    
    /**
     * Source of all row data and of the loadPhoto and setMultiLineText helpers.
     */
    final MergePreviewActivity activity;

    /**
     * resourceId is passed only to the superclass; getView inflates list_item_duplicate_contacts
     * itself.
     */
    public DuplicateContactsAdapter(MergePreviewActivity activity, Context context, int resourceId) {
        super(context, resourceId);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id refers to a row only while the order stays
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DuplicateContactViewHolder holder;

        // A new row is built only when the list offers no view to reuse.
        if (convertView == null) {

            convertView = View.inflate(this.activity.getApplicationContext(), R.layout.list_item_duplicate_contacts, null);
            holder = new DuplicateContactViewHolder(this);

            holder.contactImage = (ImageView) convertView.findViewById(R.id.iv_ContactImage);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_Name);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_Title);
            holder.emailText = (TextView) convertView.findViewById(R.id.tv_EmailId);
            holder.companyText = (TextView) convertView.findViewById(R.id.tv_companyName);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            holder.noteText = (TextView) convertView.findViewById(R.id.tv_note);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_mergePhone);
            holder.sourceImage = (ImageView) convertView.findViewById(R.id.iv_source);
            // Stored under the key R.integer.tag_104, so the reuse branch below must read that
            // same key.
            convertView.setTag(R.integer.tag_104, holder);

        } else {
            holder = (DuplicateContactViewHolder) convertView.getTag(R.integer.tag_104);
        }

        // The name joins first, middle and last parts, skipping any that is null, empty or the
        // text "null". For example, "Ann", "null", "Lee" gives "Ann Lee".
        StringBuilder sb = new StringBuilder();
        try {
            if (activity.duplicateContacts.get(position).getFirstName() != null && !activity.duplicateContacts.get(position).getFirstName().equals("") && !activity.duplicateContacts.get(position).getFirstName().equals("null")) {
                sb.append(activity.duplicateContacts.get(position).getFirstName());
                sb.append(" ");
            }
            if (activity.duplicateContacts.get(position).getMiddleName() != null && !activity.duplicateContacts.get(position).getMiddleName().equals("") && !activity.duplicateContacts.get(position).getMiddleName().equals("null")) {
                sb.append(activity.duplicateContacts.get(position).getMiddleName());
                sb.append(" ");
            }

            // The last part adds no trailing space, while first and middle do, so a name without a
            // last part ends in a space.
            if (activity.duplicateContacts.get(position).getLastName() != null && !activity.duplicateContacts.get(position).getLastName().equals("") && !activity.duplicateContacts.get(position).getLastName().equals("null")) {
                sb.append(activity.duplicateContacts.get(position).getLastName());
            }
            // Set even when empty, which clears the name left over from a recycled row.
            holder.nameText.setText(sb);

            // Unlike the name parts, the title is hidden only when it is null or empty.
            if (activity.duplicateContacts.get(position).getTitle() != null && !activity.duplicateContacts.get(position).getTitle().equals("")) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(activity.duplicateContacts.get(position).getTitle());
            } else {
                holder.titleText.setVisibility(View.GONE);
            }
            if (activity.duplicateContacts.get(position).getTitle() != null && !activity.duplicateContacts.get(position).getTitle().equals("")) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(activity.duplicateContacts.get(position).getTitle());
            } else {
                holder.titleText.setVisibility(View.GONE);
            }
            // Each list field is shown through setMultiLineText and hidden when the list is null
            // or empty. Both branches set visibility because recycled rows keep the previous
            // contact's state.
            if (activity.duplicateContacts.get(position).getEmails() != null && activity.duplicateContacts.get(position).getEmails().size() > 0) {
                holder.emailText.setVisibility(View.VISIBLE);
                activity.setMultiLineText(holder.emailText, activity.duplicateContacts.get(position).getEmails());
            } else {
                holder.emailText.setVisibility(View.GONE);
            }
            if (activity.duplicateContacts.get(position).getCompanyNames() != null && activity.duplicateContacts.get(position).getCompanyNames().size() > 0) {
                holder.companyText.setVisibility(View.VISIBLE);
                activity.setMultiLineText(holder.companyText, activity.duplicateContacts.get(position).getCompanyNames());
            } else {
                holder.companyText.setVisibility(View.GONE);
            }
            if (activity.duplicateContacts.get(position).getAddresses() != null && activity.duplicateContacts.get(position).getAddresses().size() > 0) {
                holder.addressText.setVisibility(View.VISIBLE);
                activity.setMultiLineText(holder.addressText, activity.duplicateContacts.get(position).getAddresses());
            } else {
                holder.addressText.setVisibility(View.GONE);
            }
            if (activity.duplicateContacts.get(position).getPhoneNumbers() != null && activity.duplicateContacts.get(position).getPhoneNumbers().size() > 0) {
                holder.phoneText.setVisibility(View.VISIBLE);
                activity.setMultiLineText(holder.phoneText, activity.duplicateContacts.get(position).getPhoneNumbers());
            } else {
                holder.phoneText.setVisibility(View.GONE);
            }

            if (activity.duplicateContacts.get(position).getNote() != null && !activity.duplicateContacts.get(position).getNote().equals("")) {

                holder.noteText.setVisibility(View.VISIBLE);
                holder.noteText.setText(activity.duplicateContacts.get(position).getNote());
            } else {
                holder.noteText.setVisibility(View.GONE);
            }

            // Both branches pass ic_avatar as the fallback. A null or empty photo id is sent as an
            // empty string.
            if (activity.duplicateContacts.get(position).getPhotoId() != null && !activity.duplicateContacts.get(position).getPhotoId().equals("")) {
                activity.loadPhoto(holder.contactImage, activity.duplicateContacts.get(position).getPhotoId(), R.drawable.ic_avatar);
            } else {
                activity.loadPhoto(holder.contactImage, "", R.drawable.ic_avatar);
            }
            // The source code and the connection flag choose the badge drawn on sourceImage.
            setSourceIcon(holder.sourceImage, activity.duplicateContacts.get(position).getSource(), activity.duplicateContacts.get(position).isEnvoyConnection());

        } catch (Exception e) {
            // Any failure above is printed, and the row is returned with whatever was filled
            // before it.
            e.printStackTrace();
        }

        return convertView;
    }

    // Shows the icon of the source the contact was imported from
    private void setSourceIcon(ImageView imageView, String sourceType, boolean isEnvoyConnection) {
        // The source arrives as a numeric string. A null or non-numeric value makes
        // Integer.valueOf throw, which lands in the catch below.
        try {
            switch (Integer.valueOf(sourceType).intValue()) {
                // Code 1 depends on the flag. Without a connection it shows icon_addressbook and
                // breaks; with one it falls through to icon_envoyconnection.
                case 1:
                    if (!isEnvoyConnection) {
                        imageView.setBackground(activity.getResources().getDrawable(R.drawable.icon_addressbook));
                        break;
                    }
                    imageView.setBackground(activity.getResources().getDrawable(R.drawable.icon_envoyconnection));
                    break;
                case 2:
                    imageView.setBackground(activity.getResources().getDrawable(R.drawable.icon_excel));
                    break;
                case 3:
                    imageView.setBackground(activity.getResources().getDrawable(R.drawable.icon_envoyconnection));
                    break;
                case 4:
                    imageView.setBackground(activity.getResources().getDrawable(R.drawable.ic_google));
                    break;
                case 5:
                    imageView.setBackground(activity.getResources().getDrawable(R.drawable.ic_linkedin));
                    break;
                case 6:
                    imageView.setBackground(activity.getResources().getDrawable(R.drawable.ic_apple));
                    break;
                case 7:
                    imageView.setBackground(activity.getResources().getDrawable(R.drawable.ic_android));
                    break;
                case 8:
                    imageView.setBackground(activity.getResources().getDrawable(R.drawable.ic_yahoo));
                    break;
                case 9:
                    imageView.setBackground(activity.getResources().getDrawable(R.drawable.ic_hotmail));
                    break;
                // Any unknown code, for example 12, gets icon_envoyconnection.
                default:
                    imageView.setBackground(activity.getResources().getDrawable(R.drawable.icon_envoyconnection));
                    break;
            }

        } catch (Exception ex) {
            // Unparseable sources get the same badge as the default case; for example, "abc" shows
            // icon_envoyconnection.
            imageView.setBackground(activity.getResources().getDrawable(R.drawable.icon_envoyconnection));
        }
    }

    @Override
    public int getCount() {
        // The count comes from the group's metadata rather than from duplicateContacts. For
        // example, a group with getDuplicateCount of 3 gives three rows, read as positions 0 to 2.
        return ((DuplicateGroup) activity.duplicateData.getGroups().get(activity.duplicateContactId)).getDuplicateCount();
    }

}

/*
 * Backs a list of profile-change entries held in a JSONArray. getView inflates or reuses a row,
 * then reads the entry's names, time and value_object JSON, and turns each changed field into a
 * coloured spannable sentence for the row's middle text. The relative time comes from
 * EnvoyUtils.getTimeAgo, and avatars load through Glide into one of two circular targets. A click
 * on the row opens the entry's public profile through ContactClickListener, which reads the same
 * contacts array.
 */
package com.mireno.world;

import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactListAdapter3 extends BaseAdapter implements ListAdapter{

    /**
     * Used only as the context for getTimeAgo; inflation, resources and Glide all go through
     * owner.
     */
    private final Activity activity;
    /**
     * Shared with ContactClickListener, which looks up the clicked entry by position; null shows
     * as an empty list.
     */
    final JSONArray contacts;
    final UpdatedProfileActivity owner;

    ContactListAdapter3(UpdatedProfileActivity owner, Activity activity, JSONArray contacts) {
        super();
        this.owner = owner;
        this.contacts = contacts;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.length();
    }

    public JSONObject getContactAt(int position) {
        // optJSONObject gives null for an index out of range or a non-object entry, and getView
        // then leaves the row's views as they were.
        return contacts == null ? null : contacts.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        // A missing id yields 0.
        return getContactAt(position).optLong("id");
    }

    @Override
    public Object getItem(int position) {
        return getContactAt(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ContactViewHolder6 viewHolder;
        View view;
        // Rows are inflated once and then recycled; the holder stored as the tag keeps the four
        // child views, so a reused row skips findViewById.
        if (convertView == null) {
            view = owner.getLayoutInflater().inflate(R.layout.list_item_updated_contact_info , parent, false);
            view.setFocusable(true);
            viewHolder = new ContactViewHolder6(this);
            viewHolder.nameView = (TextView)view.findViewById(R.id.tv_profileName);
            viewHolder.companyView = (TextView)view.findViewById(R.id.tv_company_name);
            viewHolder.timeView = (TextView)view.findViewById(R.id.tv_time);
            viewHolder.avatarView = (ImageView)view.findViewById(R.id.iv_profile_image);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ContactViewHolder6)convertView.getTag();
            view = convertView;
        }
        // Set on every bind, because a recycled row may now show a different position.
        view.setOnClickListener(new ContactClickListener(this, position));

        JSONObject contact = getContactAt(position);
        if (contact != null) {
            String firstname=null, lastname=null, imageurl = null;
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // Cleared first, because a recycled row would otherwise keep the previous entry's
            // time.
            viewHolder.timeView.setText("");
            try {
                // optString reads a missing key as empty text, so the rest of the block still
                // runs for this entry.
                firstname = contact.optString("first_name".toString());
                lastname = contact.optString("last_name".toString());
                imageurl = contact.optString("image_url");
                String timeString = contact.optString("created_at");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
                try {
                    // On a parse failure timeView stays empty.
                    Date then = sdf.parse(AppUtils.formatDateToLocal(timeString));
                    // Now is formatted and parsed back with the same pattern, which drops
                    // milliseconds so both dates share seconds precision.
                    Date now = sdf.parse(sdf.format(Calendar.getInstance().getTime()));
                    String timeAgo = EnvoyUtils.getTimeAgo(then, now, activity);
                    viewHolder.timeView.setText(timeAgo);
                }catch (ParseException e){
                    e.printStackTrace();
                }
                // value_object holds JSON text keyed by field. Malformed text throws
                // JSONException, caught at the end, and whatever was appended up to then is still
                // shown.
                if(contact.has("value_object")){
                    String valueObject = contact.getString("value_object".toString());
                    JSONObject fieldsObj = new JSONObject(valueObject.trim());

                    Iterator<String> keys = fieldsObj.keys();
                    String key = "";
                    while (keys.hasNext()){
                        String labelText = "", new_value = "", old_value="";
                        key = keys.next();
                        // A key counts as a structured change only when its value is an object
                        // with label, old_value or new_value. For example
                        // {"label":"City","old_value":"","new_value":"Paris"} comes here, while a
                        // plain string, or an object with none of the three keys, goes to the else
                        // branch.
                        if(fieldsObj.optJSONObject(key) != null && (fieldsObj.getJSONObject(key).has("old_value") || fieldsObj.getJSONObject(key).has("new_value") || fieldsObj.getJSONObject(key).has("label"))){
                            if (fieldsObj.getJSONObject(key).has("label")) {
                                // Empty text and the literal text null are both treated as absent,
                                // leaving the empty default; old_value and new_value follow the
                                // same rule below.
                                if (fieldsObj.getJSONObject(key).getString("label") != null && !fieldsObj.getJSONObject(key).getString("label").equals("") && !fieldsObj.getJSONObject(key).getString("label").equals(("null"))) {
                                    labelText = fieldsObj.getJSONObject(key).getString("label");

                                }
                            }
                            if(fieldsObj.getJSONObject(key).has("old_value")){
                                if(fieldsObj.getJSONObject(key).getString("old_value")!= null && !fieldsObj.getJSONObject(key).getString("old_value").equals("") && !fieldsObj.getJSONObject(key).getString("old_value").equals("null")){
                                    old_value = fieldsObj.getJSONObject(key).getString("old_value");

                                }
                            }
                            if(fieldsObj.getJSONObject(key).has("new_value")){
                                if(fieldsObj.getJSONObject(key).getString("new_value")!= null && !fieldsObj.getJSONObject(key).getString("new_value").equals("") && !fieldsObj.getJSONObject(key).getString("new_value").equals("null")){
                                    new_value = fieldsObj.getJSONObject(key).getString("new_value");

                                }
                            }
                            if(fieldsObj.getJSONObject(key).has("note")){
                                if(fieldsObj.getJSONObject(key).getString("note")!= null && !fieldsObj.getJSONObject(key).getString("note").equals("") && !fieldsObj.getJSONObject(key).getString("note").equals("null")){
                                    String note = fieldsObj.getJSONObject(key).getString("note");
                                }
                            }
                            try{
                                // Country fields hold codes; show the country names instead
                                if(labelText.equals("Country")){
                                    old_value = owner.getCountryName(old_value);
                                    new_value = owner.getCountryName(new_value);
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();

                            }
                            // The new value is coloured envoyOrange and the old value gets the
                            // hint colour, each span covering its whole string.
                            SpannableString ssNewVal = new SpannableString(new_value);
                            ssNewVal.setSpan(new ForegroundColorSpan(owner.getResources().getColor(R.color.envoyOrange)), 0, ssNewVal.length(), 0);
                            SpannableString ssPreVal = new SpannableString(old_value);
                            ssPreVal.setSpan(new ForegroundColorSpan(owner.getResources().getColor(R.color.tv_primary_hint_color)), 0, ssPreVal.length(), 0);
                            // Worked case: old empty, new Paris and label City append the
                            // has_added text, then " city", a newline, "New City: " and an orange
                            // Paris. Only old set gives the has_removed form, and anything else,
                            // including both empty, gives the has_updated form with both lines.
                            // Entries follow one another with no separator between keys.
                            if(old_value.equals("") && new_value.length() > 0){
                                stringBuilder.append(owner.getResources().getString(R.string.has_added) + " " + labelText.toLowerCase() + "\n" + "New " + labelText + ": ");
                                stringBuilder.append(ssNewVal);

                            }else if(new_value.equals("") && old_value.length() > 0){
                                stringBuilder.append(owner.getResources().getString(R.string.has_removed) + " " + labelText.toLowerCase() + "\n" + "Old " + labelText + ": ");
                                stringBuilder.append(ssPreVal);
                            }else {
                                stringBuilder.append(owner.getResources().getString(R.string.has_updated) + " " + labelText.toLowerCase() + "\n" + "New " + labelText + ": ");
                                stringBuilder.append(ssNewVal);
                                stringBuilder.append("\n" + "Previous " + labelText + ": ");
                                stringBuilder.append(ssPreVal);
                            }

                        }else {
                            // org.json's NULL equals null, so JSON null values are skipped along
                            // with empty strings. Any other value, including an object without the
                            // three keys, is appended as text after the changed_to string.
                            if(!fieldsObj.get(key).equals("") && !fieldsObj.get(key).equals(null) && fieldsObj.get(key) != null){
                                Log.v("key_value", fieldsObj.get(key) + " -- key" + key);
                                stringBuilder.append(owner.getResources().getString(R.string.changed_to) + " " + fieldsObj.get(key));
                            }else {
                                stringBuilder.append("");
                            }
                        }
                    }
                }

            }catch (JSONException e){
                e.printStackTrace();
            }
            // BufferType.SPANNABLE keeps the colour spans of the built text.
            viewHolder.companyView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
            // optString gives empty text for a missing name, so a contact with only first_name Ann
            // shows as "Ann " with a trailing space.
            viewHolder.nameView.setText((firstname == null ? "" : firstname) + " " + (lastname == null ? "" : lastname));
                try {
                    // A non-empty URL loads into ContactAvatarTarget3 and an empty one into
                    // ContactDefaultAvatarTarget. A null URL counts as empty. Any exception leaves
                    // the avatar view as it was.
                    if(imageurl != null && !imageurl.equals("")){
                        // ic_avatar serves both as the placeholder while loading and as the image
                        // on error, and ALL caches both the source and the transformed bitmap on
                        // disk.
                        Glide.with(owner)
                                .load(imageurl)
                                .asBitmap()
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                .error(R.drawable.ic_avatar)
                                .centerCrop()
                                .placeholder(R.drawable.ic_avatar)
                                .into(new ContactAvatarTarget3(this, viewHolder.avatarView, viewHolder));
                    }
                    else{
                        Glide.with(owner)
                                .load(imageurl)
                                .asBitmap()
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                .error(R.drawable.ic_avatar)
                                .centerCrop()
                                .placeholder(R.drawable.ic_avatar)
                                .into(new ContactDefaultAvatarTarget(this, viewHolder.avatarView, viewHolder));
                    }
                }catch (Exception e){
                }

        }

        return view;
    }


}

/*
 * BaseAdapter over a JSONArray of contact-change records for UpdatedContactInfoActivity. For each
 * row, getView shows the contact's name, a relative time from created_at, and a multi-line
 * description built from the value_object entries. It then loads a circular avatar through one of
 * two Glide targets, and a row click opens the contact's public profile. Row views are looked up
 * once and cached in an UpdatedContactViewHolder stored as the view's tag.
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
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*package */class UpdatedContactInfoAdapter extends BaseAdapter implements ListAdapter {
    final UpdatedContactInfoActivity updatedInfoActivity;
    final JSONArray contacts;
    private final Activity hostActivity;

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return getContact(i);
    }

    UpdatedContactInfoAdapter(UpdatedContactInfoActivity updatedContactInfoActivity, Activity activity, JSONArray contacts) {
        this.updatedInfoActivity = updatedContactInfoActivity;
        this.contacts = contacts;
        this.hostActivity = activity;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // A null array yields zero rows.
        if (this.contacts == null) {
            return 0;
        }
        return this.contacts.length();
    }

    public JSONObject getContact(int i) {
        if (this.contacts == null) {
            return null;
        }
        // optJSONObject returns null for an index out of range or a non-object entry; getView then
        // leaves the row as it was last bound.
        return this.contacts.optJSONObject(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // optLong returns 0 when the entry has no numeric id.
        return getContact(i).optLong("id");
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        UpdatedContactViewHolder updatedContactViewHolder;
        if (view == null) {
            // Passing the parent with attachToRoot false keeps the row's XML layout parameters
            // without adding the row to the list itself.
            view = this.updatedInfoActivity.getLayoutInflater().inflate(R.layout.list_item_updated_contact_info, viewGroup, false);
            view.setFocusable(true);
            updatedContactViewHolder = new UpdatedContactViewHolder(this);
            updatedContactViewHolder.nameView = (TextView) view.findViewById(R.id.tv_profileName);
            updatedContactViewHolder.companyView = (TextView) view.findViewById(R.id.tv_company_name);
            updatedContactViewHolder.timeView = (TextView) view.findViewById(R.id.tv_time);
            updatedContactViewHolder.avatarView = (ImageView) view.findViewById(R.id.iv_profile_image);
            view.setTag(updatedContactViewHolder);
        } else {
            updatedContactViewHolder = (UpdatedContactViewHolder) view.getTag();
        }
        // Replaced on every bind, so a recycled row opens the profile for its current position.
        view.setOnClickListener(new UpdatedContactClickListener(this, i));
        JSONObject contact = getContact(i);
        if (contact != null) {
            // A fresh builder on each bind, so description text from the row's previous contact
            // never carries over.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String firstName = null;
            String lastName = null;
            String imageUrl = null;
            // Cleared first, so a failed date parse leaves the time empty instead of showing the
            // previous contact's time.
            updatedContactViewHolder.timeView.setText("");
            try {
                // getString throws when first_name or last_name is missing; that skips the time
                // and the description and leaves the builder empty.
                firstName = contact.getString("first_name".toString());
                lastName = contact.getString("last_name".toString());
                // optString returns "" for a missing key, so these two lines never throw.
                imageUrl = contact.optString("image_url");
                String createdAt = contact.optString("created_at");
                // Both times are parsed with the same pattern and locale so they compare on equal
                // terms. Formatting "now" and parsing it back drops its milliseconds.
                // formatDateToLocal must return text in this pattern; otherwise the ParseException
                // leaves the time text empty.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                try {
                    // The record's time goes first and the current time second.
                    updatedContactViewHolder.timeView.setText(AppUtils.getTimeAgo(simpleDateFormat.parse(NetworkUtils.formatDateToLocal(createdAt)), simpleDateFormat.parse(simpleDateFormat.format(Calendar.getInstance().getTime())), this.hostActivity));
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
                // getString also turns a nested object into its JSON text, so value_object is
                // parsed here whether it arrived as an object or as a string, and trim drops
                // surrounding whitespace. Malformed text throws JSONException, which is caught
                // below; the builder keeps whatever was appended before the failure.
                if (contact.has("value_object")) {
                    // Each key maps either to a plain value or to an object with label, old_value and new_value
                    String valueObjectText = contact.getString("value_object".toString());
                    JSONObject valueObject = new JSONObject(valueObjectText.trim());
                    Iterator<String> keys = valueObject.keys();
                    while (keys.hasNext()) {
                        String label = "";
                        String oldValue = "";
                        String key = keys.next();
                        // An entry counts as a change record only if it is an object holding at
                        // least one of old_value, new_value or label; anything else goes to the
                        // plain-value branch below.
                        if ((valueObject.get(key) instanceof JSONObject) && (valueObject.getJSONObject(key).has("old_value") || valueObject.getJSONObject(key).has("new_value") || valueObject.getJSONObject(key).has("label"))) {
                            if (valueObject.getJSONObject(key).has("label")) {
                                // A missing label, an empty one, or the text "null" all leave
                                // label empty.
                                if (valueObject.getJSONObject(key).getString("label") != null && !valueObject.getJSONObject(key).getString("label").equals("") && !valueObject.getJSONObject(key).getString("label").equals("null")) {
                                    label = valueObject.getJSONObject(key).getString("label");
                                }
                            } else {
                                label = "";
                            }
                            if (valueObject.getJSONObject(key).has("old_value")) {
                                // old_value follows the same rule: an empty string or the text
                                // "null" becomes "".
                                oldValue = valueObject.getJSONObject(key).getString("old_value") != null && !valueObject.getJSONObject(key).getString("old_value").equals("") && !valueObject.getJSONObject(key).getString("old_value").equals("null") ? valueObject.getJSONObject(key).getString("old_value") : "";
                            }
                            String newValue;
                            if (valueObject.getJSONObject(key).has("new_value")) {
                                if (valueObject.getJSONObject(key).getString("new_value") != null && !valueObject.getJSONObject(key).getString("new_value").equals("") && !valueObject.getJSONObject(key).getString("new_value").equals("null")) {
                                    newValue = valueObject.getJSONObject(key).getString("new_value");
                                } else {
                                    newValue = "";
                                }
                            } else {
                                newValue = "";
                            }
                            if (valueObject.getJSONObject(key).has("note") && valueObject.getJSONObject(key).getString("note") != null && !valueObject.getJSONObject(key).getString("note").equals("") && !valueObject.getJSONObject(key).getString("note").equals("null")) {
                                valueObject.getJSONObject(key).getString("note");
                            }
                            // New values are colored orange and old values in the hint color; each
                            // span covers its whole string.
                            SpannableString newValueSpan = new SpannableString(newValue);
                            newValueSpan.setSpan(new ForegroundColorSpan(this.updatedInfoActivity.getResources().getColor(R.color.envoyOrange)), 0, newValueSpan.length(), 0);
                            SpannableString oldValueSpan = new SpannableString(oldValue);
                            oldValueSpan.setSpan(new ForegroundColorSpan(this.updatedInfoActivity.getResources().getColor(R.color.tv_primary_hint_color)), 0, oldValueSpan.length(), 0);
                            // The case depends on which side is empty. Only new set means added,
                            // only old set means removed, and anything else means updated,
                            // including both values empty. Example: label "Phone Number" with old
                            // "" and new "15551234" gives the has_added text plus " phone number",
                            // then a line "New Phone Number: +15551234".
                            if (oldValue.equals("") && newValue.length() > 0) {
                                spannableStringBuilder.append(this.updatedInfoActivity.getResources().getString(R.string.has_added) + " " + label.toLowerCase() + "\nNew " + label + ": ");
                                // A label containing "number" in any case gets a leading plus on
                                // the value when it has none. Concatenating "+" with the span
                                // makes a plain String, so such a value is appended without its
                                // color.
                                if (label.toLowerCase().contains("number")) {
                                    if (!newValueSpan.toString().contains("+")) {
                                        spannableStringBuilder.append("+" + newValueSpan);
                                    } else {
                                        spannableStringBuilder.append(newValueSpan);
                                    }
                                } else {
                                    spannableStringBuilder.append(newValueSpan);
                                }
                            } else if (newValue.equals("") && oldValue.length() > 0) {
                                spannableStringBuilder.append(this.updatedInfoActivity.getResources().getString(R.string.has_removed) + " " + label.toLowerCase() + "\nOld " + label + ": ");
                                if (label.toLowerCase().contains("number")) {
                                    if (!oldValueSpan.toString().contains("+")) {
                                        spannableStringBuilder.append("+" + oldValueSpan);
                                    } else {
                                        spannableStringBuilder.append(oldValueSpan);
                                    }
                                } else {
                                    spannableStringBuilder.append(oldValueSpan);
                                }
                            } else {
                                // The updated case lists the new value first, then the previous
                                // value on its own line.
                                spannableStringBuilder.append(this.updatedInfoActivity.getResources().getString(R.string.has_updated) + " " + label.toLowerCase() + "\nNew " + label + ": ");
                                if (label.toLowerCase().contains("number")) {
                                    if (!newValueSpan.toString().contains("+")) {
                                        spannableStringBuilder.append("+" + newValueSpan);
                                    } else {
                                        spannableStringBuilder.append(newValueSpan);
                                    }
                                } else {
                                    spannableStringBuilder.append(newValueSpan);
                                }
                                spannableStringBuilder.append("\nPrevious " + label + ": ");
                                if (label.toLowerCase().contains("number")) {
                                    if (!oldValueSpan.toString().contains("+")) {
                                        spannableStringBuilder.append("+" + oldValueSpan);
                                    } else {
                                        spannableStringBuilder.append(oldValueSpan);
                                    }
                                } else {
                                    spannableStringBuilder.append(oldValueSpan);
                                }
                            }
                        } else if (!valueObject.get(key).equals("") && !valueObject.get(key).equals(null) && valueObject.get(key) != null) {
                            Log.v("key_value", valueObject.get(key) + " -- key" + key);
                            spannableStringBuilder.append(this.updatedInfoActivity.getResources().getString(R.string.changed_to) + " " + valueObject.get(key));
                        } else {
                            spannableStringBuilder.append("");
                        }
                    }
                }
            } catch (JSONException e4) {
                e4.printStackTrace();
            }
            // BufferType.SPANNABLE keeps the color spans in the displayed text.
            updatedContactViewHolder.companyView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            // A missing first name shows as empty and a missing or null last name is dropped; when
            // only first_name is set, the result is e.g. "Ana " with a trailing space.
            updatedContactViewHolder.nameView.setText((firstName == null ? "" : firstName) + " " + (lastName == null || contact.isNull("last_name") ? "" : lastName));
            // Both branches make the same request and differ only in the target class. A null
            // imageUrl counts as empty.
            try {
                // Any exception while starting the load is swallowed below, leaving the avatar
                // view with whatever it last showed.
                if (imageUrl != null && !imageUrl.equals("")) {
                    Glide.with(this.updatedInfoActivity).load(imageUrl).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(R.drawable.ic_avatar).centerCrop().placeholder(R.drawable.ic_avatar).into(new UpdatedContactAvatarTarget(this, updatedContactViewHolder.avatarView, updatedContactViewHolder));
                } else {
                    Glide.with(this.updatedInfoActivity).load(imageUrl).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(R.drawable.ic_avatar).centerCrop().placeholder(R.drawable.ic_avatar).into(new UpdatedContactAvatarFallbackTarget(this, updatedContactViewHolder.avatarView, updatedContactViewHolder));
                }
            } catch (Exception e5) {
            }
        }
        return view;
    }
}

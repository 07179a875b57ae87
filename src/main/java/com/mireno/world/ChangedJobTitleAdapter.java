/*
 * Shows a JSONArray of job-title change entries as list rows, with text built around each change's
 * label and current company. getView recycles rows through ChangedJobTitleViewHolder and sets
 * relative time from created_at. It parses the value_object text into a colored summary, sets the
 * name and starts a Glide avatar load into one of two rounding targets. Each bind attaches a new
 * ChangedJobTitleItemClickListener that reads user_id from the same array by position.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChangedJobTitleAdapter extends BaseAdapter implements ListAdapter {
    /**
     * Provides the inflater, colors, strings and Glide scope; the click listener and avatar
     * targets also reach it through the adapter.
     */
    final ChangedJobTitleActivity activity;
    /**
     * Indexed by row position here and by the click listener; null is allowed and shows an empty
     * list.
     */
    final JSONArray data;
    /**
     * Used only for the relative time text.
     */
    private final Activity context;

    ChangedJobTitleAdapter(ChangedJobTitleActivity activity, Activity context, JSONArray data)
    {
        super();
        this.activity = activity;
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // Null data counts as zero rows.
        int count;
        if (this.data != null) {
            count = this.data.length();
        } else {
            count = 0;
        }
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        return this.getJsonObject(position);
    }

    public JSONObject getJsonObject(int position)
    {
        JSONObject item;
        if (this.data != null) {
            // Null for a position outside the array or for a non-object entry; getView then binds
            // only the click listener.
            item = this.data.optJSONObject(position);
        } else {
            item = null;
        }
        return item;
    }

    @Override
    public long getItemId(int position)
    {
        // Needs an object at position; a missing or non-numeric id gives 0.
        return this.getJsonObject(position).optLong("id");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ChangedJobTitleViewHolder holder;
        // A new row is inflated without attaching it to parent, and its views are found once and
        // stored as the tag; a recycled row takes its holder back from the tag.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.list_item_updated_contact_info, parent, false);
            convertView.setFocusable(true);
            holder = new ChangedJobTitleViewHolder(this);
            holder.nameView = ((TextView) convertView.findViewById(R.id.tv_profileName));
            holder.companyView = ((TextView) convertView.findViewById(R.id.tv_company_name));
            holder.timeView = ((TextView) convertView.findViewById(R.id.tv_time));
            holder.avatarView = ((ImageView) convertView.findViewById(R.id.iv_profile_image));
            convertView.setTag(holder);
        } else {
            holder = (ChangedJobTitleViewHolder) convertView.getTag();
        }
        // Created again on each bind, since a recycled row can stand for a new position and an old
        // listener would open the wrong profile.
        convertView.setOnClickListener(new ChangedJobTitleItemClickListener(this, position));
        JSONObject item = this.getJsonObject(position);
        if (item != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String lastName = null;
            String firstName = null;
            String imageUrl = null;
            try {
                // optString reads a missing field as empty text, so the rest of this block still
                // runs and the name and avatar below are set for this entry.
                firstName = item.optString("first_name".toString());
                lastName = item.optString("last_name".toString());
                imageUrl = item.optString("image_url");
                String createdAt = item.optString("created_at");
                // Formatting now with this pattern and parsing it back cuts off milliseconds, so
                // 09:30:10.400 becomes 09:30:10, the same precision as created_at.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                try {
                    // created_at is first turned into local time text, then parsed. On a
                    // failure the time text is cleared.
                    String timeAgo = EnvoyUtils.getTimeAgo(dateFormat.parse(AppUtils.formatDateToLocal(createdAt)),
                            dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime())), this.context);
                    holder.timeView.setText(timeAgo);
                } catch (Exception e) {
                    holder.timeView.setText("");
                    e.printStackTrace();
                }
                if (item.has("value_object")) {
                    // value_object is JSON stored as text and is parsed again here. Text that is
                    // not an object throws JSONException: the summary keeps what was built so far,
                    // and the name and avatar are still set.
                    String valueObject = item.getString("value_object".toString());
                    JSONObject changes = new JSONObject(valueObject.trim());
                    Iterator<String> keys = changes.keys();
                    while (keys.hasNext()) {
                        // Reset for each key so one change's label or values never leak into the
                        // next; the texts of all keys run together with nothing between them.
                        String label = "";
                        String oldValue = "";
                        String newValue = "";
                        String key = keys.next();
                        // An entry that is not an object is shown through the plain branch below.
                        if ((changes.optJSONObject(key) != null) && ((changes.getJSONObject(key).has("old_value")) || ((changes.getJSONObject(key).has("new_value")) || (changes.getJSONObject(key).has("label"))))) {
                            // The label is kept only when it is not empty and not the text "null";
                            // otherwise it stays "" and the texts below read with an empty label.
                            if (changes.getJSONObject(key).has("label")) {
                                if ((changes.getJSONObject(key).getString("label") != null) && ((!changes.getJSONObject(key).getString("label").equals("")) && (!changes.getJSONObject(key).getString("label").equals("null")))) {
                                    label = changes.getJSONObject(key).getString("label");
                                }
                            } else {
                                label = "";
                            }
                            if (changes.getJSONObject(key).has("old_value")) {
                                // An empty value or the text "null" leaves oldValue empty, and
                                // that is what picks the branch below.
                                if ((changes.getJSONObject(key).getString("old_value") != null) && ((!changes.getJSONObject(key).getString("old_value").equals("")) && (!changes.getJSONObject(key).getString("old_value").equals("null")))) {
                                    oldValue = changes.getJSONObject(key).getString("old_value");
                                } else {
                                    oldValue = "";
                                }
                            }
                            if (changes.getJSONObject(key).has("new_value")) {
                                if ((changes.getJSONObject(key).getString("new_value") != null) && ((!changes.getJSONObject(key).getString("new_value").equals("")) && (!changes.getJSONObject(key).getString("new_value").equals("null")))) {
                                    newValue = changes.getJSONObject(key).getString("new_value");
                                } else {
                                    newValue = "";
                                }
                            }
                            // When present, this is appended right after the text " at Company"
                            // with nothing in between; absent, it adds nothing.
                            String currentCompany = "";
                            if (changes.getJSONObject(key).has("current_company")) {
                                if ((changes.getJSONObject(key).getString("current_company") != null) && ((!changes.getJSONObject(key).getString("current_company").equals("")) && (!changes.getJSONObject(key).getString("current_company").equals("null")))) {
                                    currentCompany = changes.getJSONObject(key).getString("current_company");
                                } else {
                                    currentCompany = "";
                                }
                            }
                            // note is read but not shown
                            if ((changes.getJSONObject(key).has("note")) && ((changes.getJSONObject(key).getString("note") != null) && ((!changes.getJSONObject(key).getString("note").equals("")) && (!changes.getJSONObject(key).getString("note").equals("null"))))) {
                                changes.getJSONObject(key).getString("note");
                            }
                            // The new value is tinted envoyOrange and the old value the hint
                            // color.
                            SpannableString newSpan = new SpannableString(newValue);
                            newSpan.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.envoyOrange)), 0, newSpan.length(), 0);
                            SpannableString oldSpan = new SpannableString(oldValue);
                            oldSpan.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.tv_primary_hint_color)), 0, oldSpan.length(), 0);
                            // Traced with label "Job Title", old "", new "Lead" and
                            // current_company "X": has_updated + " job title at CompanyX\nNew Job
                            // Title: " followed by Lead in orange. Adding a value uses
                            // has_updated, not has_added.
                            if ((oldValue.equals("")) && (newValue.length() > 0)) {
                                builder.append(new StringBuilder().append(this.activity.getResources().getString(R.string.has_updated)).append(" ").append(label.toLowerCase()).append(" at Company").append(currentCompany).append("\nNew ").append(label).append(": ").toString());
                                builder.append(newSpan);
                            } else {
                                // With new "" and old "Lead", this prints has_removed with the
                                // label and "Old Job Title: Lead" in the hint color.
                                if ((newValue.equals("")) && (oldValue.length() > 0)) {
                                    builder.append(new StringBuilder().append(this.activity.getResources().getString(R.string.has_removed)).append(" ").append(label.toLowerCase()).append(" at Company").append(currentCompany).append("\nOld ").append(label).append(": ").toString());
                                    builder.append(oldSpan);
                                } else {
                                    // Reached when both values are set or both are empty: new
                                    // "Lead" and old "Member" give the New line with Lead and then
                                    // "Previous Job Title: Member". With both empty, the two lines
                                    // print with nothing after the colons.
                                    builder.append(new StringBuilder().append(this.activity.getResources().getString(R.string.has_updated)).append(" ").append(label.toLowerCase()).append(" at Company").append(currentCompany).append("\nNew ").append(label).append(": ").toString());
                                    builder.append(newSpan).append(new StringBuilder().append("\nPrevious ").append(label).append(": ").toString());
                                    builder.append(oldSpan);
                                }
                            }
                        } else {
                            // A value of "" or JSON null adds nothing, since JSONObject.NULL
                            // equals null; any other value, including an object lacking the three
                            // keys, is appended after changed_to as text.
                            if ((changes.get(key).equals("")) || ((changes.get(key).equals(null)) || (changes.get(key) == null))) {
                                builder.append("");
                            } else {
                                // Logs the value and the key at verbose level under the tag
                                // key_value.
                                Log.v("key_value", new StringBuilder().append(changes.get(key)).append(" -- key").append(key).toString());
                                builder.append(new StringBuilder().append(this.activity.getResources().getString(R.string.changed_to)).append(" ").append(changes.get(key)).toString());
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // SPANNABLE keeps the color spans attached in the view.
            holder.companyView.setText(builder, TextView.BufferType.SPANNABLE);
            // A missing name field shows as empty text.
            holder.nameView.setText(new StringBuilder().append(firstName).append(" ").append(lastName).toString());
            // The load caches on disk, crops to the center and shows ic_avatar while loading and
            // on error; exceptions from starting it are dropped.
            try {
                // Both branches issue the same load and differ only in the target class. A missing
                // image_url reads as empty and takes the default avatar branch.
                if (imageUrl.equals("")) {
                    Glide.with(this.activity).load(imageUrl).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(R.drawable.ic_avatar).centerCrop().placeholder(R.drawable.ic_avatar).into(new ChangedJobTitleDefaultAvatarTarget(this, holder.avatarView, holder));
                } else {
                    Glide.with(this.activity).load(imageUrl).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(R.drawable.ic_avatar).centerCrop().placeholder(R.drawable.ic_avatar).into(new ChangedJobTitleAvatarTarget(this, holder.avatarView, holder));
                }
            } catch (Exception e) {
            }
        }
        // A null entry skips all binding apart from the click listener.
        return convertView;
    }
}

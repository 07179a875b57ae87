/*
 * Shows a JSONArray of company-change entries as list rows. getView recycles each row through
 * ChangedCompaniesViewHolder and turns created_at into relative time text. It parses the entry's
 * value_object JSON text into a colored spannable summary, sets the name, and starts a Glide load
 * whose bitmap one of the two avatar target classes turns round. Each bind attaches a new
 * ChangedCompaniesItemClickListener that holds the row position and reads user_id back from the
 * same array.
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

class ChangedCompaniesAdapter extends BaseAdapter implements ListAdapter {
    /**
     * Inflates rows, supplies colors and strings, and serves as the Glide lifecycle scope; the
     * click listener and both avatar targets also reach it through the adapter.
     */
    final ChangedCompaniesActivity activity;
    /**
     * Indexed by row position here and in the click listener; null is allowed and gives an empty
     * list.
     */
    final JSONArray data;
    /**
     * Used only for the relative time text; everything else goes through activity.
     */
    private final Activity context;

    ChangedCompaniesAdapter(ChangedCompaniesActivity activity, Activity context, JSONArray data)
    {
        super();
        this.activity = activity;
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount()
    {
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
            // optJSONObject gives null for a position outside the array or for an entry that is
            // not an object; getView then binds nothing but the click listener.
            item = this.data.optJSONObject(position);
        } else {
            item = null;
        }
        return item;
    }

    @Override
    public long getItemId(int position)
    {
        // Expects an object at position; a missing or non-numeric id reads as 0.
        return this.getJsonObject(position).optLong("id");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ChangedCompaniesViewHolder holder;
        // A new row is inflated with parent used only for layout params (attachToRoot false), and
        // its child views are looked up once and kept as the row's tag. A recycled row gets that
        // holder back from the tag and skips findViewById.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.list_item_updated_contact_info, parent, false);
            convertView.setFocusable(true);
            holder = new ChangedCompaniesViewHolder(this);
            holder.nameView = ((TextView) convertView.findViewById(R.id.tv_profileName));
            holder.companyView = ((TextView) convertView.findViewById(R.id.tv_company_name));
            holder.timeView = ((TextView) convertView.findViewById(R.id.tv_time));
            holder.avatarView = ((ImageView) convertView.findViewById(R.id.iv_profile_image));
            convertView.setTag(holder);
        } else {
            holder = (ChangedCompaniesViewHolder) convertView.getTag();
        }
        // Replaced on every bind because a recycled row may now stand for a different position; a
        // listener kept from an earlier bind would open the wrong profile.
        convertView.setOnClickListener(new ChangedCompaniesItemClickListener(this, position));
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
                // Formatting the current time with this pattern and parsing it back drops the part
                // below a second, so 12:00:05.750 becomes 12:00:05 and matches the precision of
                // created_at.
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
                // value_object holds JSON as text, so it is read as a string and parsed a second
                // time. Text that is not a JSON object throws JSONException, which ends the loop
                // but keeps what was built so far, and the name and avatar are still set.
                if (item.has("value_object")) {
                    JSONObject changes = new JSONObject(item.getString("value_object".toString()).trim());
                    Iterator<String> keys = changes.keys();
                    while (keys.hasNext()) {
                        // Reset for each key, so values from one change never carry into the next;
                        // each key's text is appended directly after the previous one.
                        String oldValue = "";
                        String newValue = "";
                        String isCurrentCompany = "";
                        String key = keys.next();
                        // An entry that is not an object takes the plain-value branch below.
                        if ((changes.optJSONObject(key) != null) && ((changes.getJSONObject(key).has("old_value")) || ((changes.getJSONObject(key).has("new_value")) || (changes.getJSONObject(key).has("label"))))) {
                            // label and note are read but not shown
                            if ((changes.getJSONObject(key).has("label")) && ((changes.getJSONObject(key).getString("label") != null) && ((!changes.getJSONObject(key).getString("label").equals("")) && (!changes.getJSONObject(key).getString("label").equals("null"))))) {
                                changes.getJSONObject(key).getString("label");
                            }
                            if ((changes.getJSONObject(key).has("old_value")) && ((changes.getJSONObject(key).getString("old_value") != null) && ((!changes.getJSONObject(key).getString("old_value").equals("")) && (!changes.getJSONObject(key).getString("old_value").equals("null"))))) {
                                // A value counts only when it is present, not empty and not the
                                // text "null"; otherwise oldValue stays empty, and that decides
                                // the branch below.
                                oldValue = changes.getJSONObject(key).getString("old_value");
                            }
                            if ((changes.getJSONObject(key).has("new_value")) && ((changes.getJSONObject(key).getString("new_value") != null) && ((!changes.getJSONObject(key).getString("new_value").equals("")) && (!changes.getJSONObject(key).getString("new_value").equals("null"))))) {
                                newValue = changes.getJSONObject(key).getString("new_value");
                            }
                            if ((changes.getJSONObject(key).has("note")) && ((changes.getJSONObject(key).getString("note") != null) && ((!changes.getJSONObject(key).getString("note").equals("")) && (!changes.getJSONObject(key).getString("note").equals("null"))))) {
                                changes.getJSONObject(key).getString("note");
                            }
                            if ((changes.getJSONObject(key).has("is_current_company")) && ((changes.getJSONObject(key).getString("is_current_company") != null) && ((!changes.getJSONObject(key).getString("is_current_company").equals("")) && (!changes.getJSONObject(key).getString("is_current_company").equals("null"))))) {
                                // Only "1" or "0" changes the output: with either, an update shows
                                // just the new name.
                                isCurrentCompany = changes.getJSONObject(key).getString("is_current_company");
                            }
                            // The new value is tinted envoyOrange and the old value the hint
                            // color; an empty value gives an empty span.
                            SpannableString newSpan = new SpannableString(newValue);
                            newSpan.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.envoyOrange)), 0, newSpan.length(), 0);
                            SpannableString oldSpan = new SpannableString(oldValue);
                            oldSpan.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.tv_primary_hint_color)), 0, oldSpan.length(), 0);
                            // Traced: old "" and new "New Co" gives has_added, new_work_experience
                            // and "New Company Name: New Co"; old "Old Co" and new "" gives
                            // has_removed and "Previous Company: Old Co"; both set goes on to the
                            // update case.
                            if ((oldValue.equals("")) && (newValue.length() > 0)) {
                                builder.append(new StringBuilder().append(this.activity.getResources().getString(R.string.has_added)).append(" ").append(this.activity.getResources().getString(R.string.new_work_experience)).append("\nNew Company Name: ").toString());
                                builder.append(newSpan);
                            } else {
                                if ((newValue.equals("")) && (oldValue.length() > 0)) {
                                    builder.append(new StringBuilder().append(this.activity.getResources().getString(R.string.has_removed)).append(" company\nPrevious Company: ").toString());
                                    builder.append(oldSpan);
                                } else {
                                    // Both set with is_current_company "1" gives "company name:
                                    // New Co" only; both set with no flag gives both the New
                                    // Company Name and Previous Company lines. Both empty also
                                    // ends up here and prints empty names.
                                    if ((isCurrentCompany.equals("1")) || (isCurrentCompany.equals("0"))) {
                                        builder.append(new StringBuilder().append(this.activity.getResources().getString(R.string.has_updated)).append(" company name: ").toString());
                                        builder.append(newSpan);
                                    } else {
                                        builder.append(new StringBuilder().append(this.activity.getResources().getString(R.string.has_updated)).append(" company name\nNew Company Name: ").toString());
                                        builder.append(newSpan).append("\nPrevious Company: ");
                                        builder.append(oldSpan);
                                    }
                                }
                            }
                        } else {
                            // Plain entries: a value of "" adds nothing, and so does a JSON null,
                            // since JSONObject.NULL equals null. Any other value, including an
                            // object lacking all three keys, is appended after changed_to: key
                            // title with value "Lead" adds changed_to followed by " Lead".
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
            // SPANNABLE keeps the builder's color spans in the view's text.
            holder.companyView.setText(builder, TextView.BufferType.SPANNABLE);
            // A missing name field shows as empty text.
            holder.nameView.setText(new StringBuilder().append(firstName).append(" ").append(lastName).toString());
            // The load uses the activity as Glide scope, caches on disk, crops to the center and
            // shows ic_avatar while loading and on error. Exceptions from starting it are dropped.
            try {
                // Both branches issue the same load and differ only in the target class. A missing
                // image_url reads as empty and takes the default avatar branch.
                if (imageUrl.equals("")) {
                    Glide.with(this.activity).load(imageUrl).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(R.drawable.ic_avatar).centerCrop().placeholder(R.drawable.ic_avatar).into(new ChangedCompaniesDefaultAvatarTarget(this, holder.avatarView, holder));
                } else {
                    Glide.with(this.activity).load(imageUrl).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(R.drawable.ic_avatar).centerCrop().placeholder(R.drawable.ic_avatar).into(new ChangedCompaniesAvatarTarget(this, holder.avatarView, holder));
                }
            } catch (Exception e) {
            }
        }
        // A null entry skips all binding, so only the click listener is refreshed for this row.
        return convertView;
    }
}

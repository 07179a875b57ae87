/*
 * Shows each social media entry, a JSON object, as a row with a grey icon and a text field. The
 * field shows the stored account, or the network name as hint when the account is missing or
 * empty. Each bind detaches the field's previous watcher before filling it, then attaches a
 * watcher for the current position that flags the activity dirty. It also attaches a touch
 * listener that removes the entry when the clear icon is tapped. Row views are reused through the
 * holder kept as their tag.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class SocialMediaAdapter6 extends ArrayAdapter {
    final CustomInformationActivity activity;
    private Context context;
    private ArrayList items = new ArrayList();
    private LayoutInflater inflater = null;

    public SocialMediaAdapter6(final CustomInformationActivity activity,
                               Context c, int textViewResourceId, ArrayList objects) {
        // The list is not passed to ArrayAdapter, so ArrayAdapter's own storage stays empty and
        // getCount must read items directly.
        super(c, textViewResourceId);
        this.activity = activity;
        context = c;
        items = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the JSON entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        SocialMediaHolder holder;


        if (convertView == null) {
            vi = inflater.inflate(R.layout.list_item_social_media_links, null);
            holder = new SocialMediaHolder(this);
            holder.editText = (EditText) vi.findViewById(R.id.et_social_media);
            holder.icon = (ImageView) vi.findViewById(R.id.iv_social_media_image);
            vi.setTag(holder);
        } else {
            holder = (SocialMediaHolder) vi.getTag();
        }
        RowTextWatcher.detach(holder.editText);

        try {

            holder.editText.setHint(((JSONObject) items.get(position)).getString("social_media_name"));
            holder.icon.setImageResource(((JSONObject) items.get(position)).getInt("social_media_image_grey"));

            // A missing key and an empty account both give an empty field with the network name as
            // hint. A JSONException from any lookup is only logged, and the listeners below are
            // still attached.
            if (((JSONObject) items.get(position)).has("social_media_account")) {
                if (((JSONObject) items.get(position)).getString("social_media_account") != null &&
                        !((JSONObject) items.get(position)).getString("social_media_account").equals("")) {
                    holder.editText.setText(((JSONObject) items.get(position)).getString("social_media_account"));
                } else {
                    holder.editText.setText("");
                    holder.editText.setHint(((JSONObject) items.get(position)).getString("social_media_name"));
                }
            } else {
                holder.editText.setText("");
                holder.editText.setHint(((JSONObject) items.get(position)).getString("social_media_name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new SocialMediaTextWatcher(items, position, () -> activity.dirty = true).attach(holder.editText);

        // Each bind installs a new listener carrying the current position, so a reused row removes
        // the entry it now shows.
        holder.editText.setOnTouchListener(new ClearButtonTouchListener(this, holder, position));
        return vi;
    }
}

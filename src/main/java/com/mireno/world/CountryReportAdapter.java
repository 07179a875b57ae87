/*
 * Builds one row per country in the collaboration report. Each row shows the country name, the
 * mutual and unique counts, and both users' connection and contact counts with their avatars.
 * getView inflates a row or reuses a recycled one, keeping its views in a CountryReportHolder tag.
 * bindHolder then fills the row from the entry's user objects, sorting them into own and other
 * columns by user_id. Each row gets a CountryItemClickListener4 for its position.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireno.world.model.CountryDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows for the per-country list. The adapter holds no items of its own: getCount() returns
 * report.getCountryCount(), and each row reads fragment.countryIds by position. Both must agree, or
 * getView reads past the end of countryIds.
 */
class CountryReportAdapter extends ArrayAdapter {
    /**
     * Holder of the row being bound. getView sets it before calling bindHolder, which reads this
     * field and not a parameter.
     */
    CountryReportHolder holder;
    final CollaborationReportFragment2 fragment;
    Context context;

    /**
     * resource is handed to ArrayAdapter, but rows are inflated from
     * list_item_collaboration_report in getView.
     */
    public CountryReportAdapter(CollaborationReportFragment2 fragment, Context context, int resource) {
        super(context, resource);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertV, ViewGroup parent) {
        View view = convertV;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (view == null) {
            holder = new CountryReportHolder(this);
            view = inflater.inflate(R.layout.list_item_collaboration_report, parent, false);
            holder.countryName = ((TextView) view.findViewById(R.id.tv_country_name));
            holder.mutualCount = ((TextView) view.findViewById(R.id.tv_country_mutual_count));
            holder.uniqueCount = ((TextView) view.findViewById(R.id.tv_unique_count));
            holder.ourConnectionCount = ((TextView) view.findViewById(R.id.tv_our_connection_count));
            holder.otherConnectionCount = ((TextView) view.findViewById(R.id.tv_other_connection_count));
            holder.ourContactCount = ((TextView) view.findViewById(R.id.tv_our_contact_count));
            holder.otherContactCount = ((TextView) view.findViewById(R.id.tv_other_contact_count));
            holder.ownImage = ((ImageView) view.findViewById(R.id.iv_own_image));
            holder.otherImage = ((ImageView) view.findViewById(R.id.iv_other_user_image));
            // Stored under a resource-id key, so the recycled branch below can fetch the holder
            // back.
            view.setTag(R.integer.tag_101, holder);
        } else {
            holder = (CountryReportHolder) view.getTag(R.integer.tag_101);
        }
        // The entry's getUserData() objects are matched by user_id inside bindHolder.
        this.bindHolder(
                fragment.report.getCountryMap().get(fragment.countryIds.get(position)).getUserData(),
                position);
        // A new listener is made on each bind, so a recycled row always acts on its current
        // position.
        view.setOnClickListener(new CountryItemClickListener4(this, position));
        return view;
    }

    /**
     * countries holds the entry's user objects, and j is the row position used to look the entry
     * up again.
     */
    private void bindHolder(JSONArray countries, int j) {
        holder.countryName.setText(this.fragment.report.getCountryMap().get(this.fragment.countryIds.get(j)).getCountryName());
        holder.mutualCount.setText(this.fragment.formatCount(this.fragment.report.getCountryMap().get(this.fragment.countryIds.get(j)).getMutualCount()));
        holder.uniqueCount.setText(this.fragment.formatCount(this.fragment.report.getCountryMap().get(this.fragment.countryIds.get(j)).getUniqueCount()));
        // Count and avatar views are cleared first, so a recycled row keeps nothing it showed
        // before for views that no object sets.
        holder.ourConnectionCount.setText("");
        holder.otherConnectionCount.setText("");
        holder.ourContactCount.setText("");
        holder.otherContactCount.setText("");
        holder.ownImage.setImageResource(R.drawable.ic_avatar);
        holder.otherImage.setImageResource(R.drawable.ic_avatar);
        // Objects without user_id are skipped. When several objects land on the same side, the
        // later one's counts win.
        for (int i = 0; i < countries.length(); i = i + 1) {
            try {
                JSONObject countryObject = countries.getJSONObject(i);
                if (countryObject.has("user_id")) {
                    // The raw value from get() is compared with equals, so a number and a string
                    // with the same digits do not match. Such an object falls to the other-user
                    // side.
                    if (!countryObject.get("user_id").equals(AppUtils.getUserId(fragment.getActivity()))) {
                        // get() throws for a missing key instead of returning null, and a JSON
                        // null is a non-null object, so it passes. getString then gives "null",
                        // and formatCount shows "0".
                        if (countryObject.has(ApiKeys.connectionCountKey) && countryObject.get(ApiKeys.connectionCountKey) != null) {
                            try {
                                holder.otherConnectionCount.setText(this.fragment.formatCount(countryObject.getString(ApiKeys.connectionCountKey)));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        if (countryObject.has(ApiKeys.contactCountKey) && countryObject.get(ApiKeys.contactCountKey) != null) {
                            try {
                                holder.otherContactCount.setText(this.fragment.formatCount(countryObject.getString(ApiKeys.contactCountKey)));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        // The other avatar always comes from report.getOtherUserImageUrl(), whichever object
                        // matched.
                        this.fragment.loadAvatarWithFallback(holder.otherImage,
                                this.fragment.report.getOtherUserImageUrl(), R.drawable.ic_avatar);
                    } else {
                        if ((countryObject.has(ApiKeys.connectionCountKey)) && (countryObject.get(ApiKeys.connectionCountKey) != null)) {
                            try{
                                // Unlike the other-user branch, own counts are parsed first. "abc"
                                // throws here and leaves the view blank from the clearing above,
                                // while on the other side it would show "0".
                                Integer.parseInt(countryObject.getString(ApiKeys.connectionCountKey));
                                holder.ourConnectionCount.setText(this.fragment.formatCount(countryObject.getString(ApiKeys.connectionCountKey)));
                            } catch (Exception e3){
                                e3.printStackTrace();
                            }
                        }
                        if (countryObject.has(ApiKeys.contactCountKey) &&
                                (countryObject.get(ApiKeys.contactCountKey) != null)) {
                            try{
                                Integer.parseInt(countryObject.getString(ApiKeys.contactCountKey));
                                holder.ourContactCount.setText(this.fragment.formatCount(
                                        countryObject.getString(ApiKeys.contactCountKey)));
                            } catch (Exception e3){
                                e3.printStackTrace();
                            }
                        }
                        // The own avatar loads only when an object matches the current user.
                        // Otherwise the ic_avatar set above stays.
                        this.fragment.loadAvatarWithFallback(holder.ownImage, fragment.report.getMyImageUrl(), R.drawable.ic_avatar);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        return this.fragment.report.getCountryCount();
    }
}

package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * A flat list where every country repeats every collaborator. With n = getCollaborators().size(), a
 * position splits into country = position / n and item = position % n. For example, with n = 3,
 * position 7 is country 2, item 1.
 */
public class CountryGroupedAdapter extends ArrayAdapter implements StickyListHeadersAdapter {
    final CollaborationReportFragment3 fragment;
    ContactItemHolder2 holder;
    Context context;


    public CountryGroupedAdapter(CollaborationReportFragment3 fragment, Context context, int layout) {
        super(context, layout);
        this.fragment = fragment;
        this.context = context;


    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup GroupVie) {
        CountryHeaderHolder holder;

        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);


            if (convertView == null) {
                holder = new CountryHeaderHolder(this);
                convertView = layoutInflater.inflate(R.layout.
                        list_item_multiple_collobration_country_header, GroupVie, false);

                holder.countryName = (TextView) convertView.findViewById(R.id.tv_countryName);
                holder.mutualCount = (TextView) convertView.findViewById(R.id.tv_mutualCount);
                holder.uniqueCount = (TextView) convertView.findViewById(R.id.tv_uniqueCount);
                holder.detailsLayout = (LinearLayout) convertView.findViewById(R.id.ll_colaborationDetail);

                convertView.setTag(holder);
            } else {
                holder = (CountryHeaderHolder) convertView.getTag();
            }


            // The name comes from getCountryList and the counts from getCountryMap via
            // countryIds. Both use the same country index, so their orders must match.
            holder.countryName.setText((fragment.report.getCountryList().get(position / fragment.report.getCollaborators().size())).getCountryName());

            holder.mutualCount.setText(fragment.getResources().getString(R.string.mutual_people) + " : " + fragment.formatCount(fragment.report.getCountryMap().get(fragment.countryIds.get(position / fragment.report.getCollaborators().size())).getMutualCount()));

            holder.uniqueCount.setText(fragment.getResources().getString(R.string.unique_people) + " : " + fragment.formatCount(fragment.report.getCountryMap().get(fragment.countryIds.get(position / fragment.report.getCollaborators().size())).getUniqueCount()));

            // New listeners are made on each bind, so a recycled header carries its current
            // position.
            holder.mutualCount.setOnClickListener(new MutualCountItemClickListener(this, position));

            holder.detailsLayout.setOnClickListener(new CountryDetailClickListener(this, position));

        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }


    /**
     * Rows with equal ids share one sticky header. The id is the item's getCountryId parsed as an int,
     * and a failing parse or lookup gives 0.
     */
    @Override
    public long getHeaderId(int position) {
        long sortvalue = 0;
        try {
            sortvalue = Integer.parseInt(fragment.report.getCountryUsers().get(fragment.countryIds.get(position / fragment.report.getCollaborators().size())).get(position % fragment.report.getCollaborators().size()).getCountryId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sortvalue;

    }

    @Override
    public int getCount() {
        // The count is zero when either list is empty, so no row ever reaches the divisions by
        // getCollaborators().size().
        return fragment.countryIds.size() * fragment.report.getCollaborators().size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are built from report data by position, so no item object is returned.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup GroupVie) {

        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);


            if (convertView == null) {
                holder = new ContactItemHolder2(this);
                convertView = layoutInflater.inflate(R.layout.
                        list_item_grid_view, GroupVie, false);

                holder.userName = (TextView) convertView.findViewById(R.id.tv_userName);
                holder.connectionCount = (TextView) convertView.findViewById(R.id.tv_connectionCount);
                holder.contactCount = (TextView) convertView.findViewById(R.id.tv_contactCount);

                holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userImage);

                convertView.setTag(holder);
            } else {
                holder = (ContactItemHolder2) convertView.getTag();
            }


            // Any failing lookup below is caught and logged, which leaves a recycled row showing
            // its previous texts.
            holder.userName.setText(fragment.report.getCollaborators().get(position % fragment.report.getCollaborators().size()).getName());

            // The avatar URL sits in the collaborator's getUserImageUrls map under that collaborator's
            // own getUserId key.
            final String avatarUrl = fragment.report.getCollaborators().get(position % fragment.report.getCollaborators().size()).getUserImageUrls().get(fragment.report.getCollaborators().get(position % fragment.report.getCollaborators().size()).getUserId());

            fragment.loadAvatar(holder.avatar, avatarUrl);
            // The connection and contact counts come from this country's user list, at the
            // same item index.
            holder.connectionCount.setText(fragment.report.getCountryUsers().get(fragment.countryIds.get(position / fragment.report.getCollaborators().size())).get(position % fragment.report.getCollaborators().size()).getConnectionCount());

            holder.contactCount.setText(fragment.report.getCountryUsers().get(fragment.countryIds.get(position / fragment.report.getCollaborators().size())).get(position % fragment.report.getCollaborators().size()).getContactCount());

            holder.avatar.setOnClickListener(new ContactProfileClickListener2(this, position));

        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }
}

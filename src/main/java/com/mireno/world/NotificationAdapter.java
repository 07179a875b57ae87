package com.mireno.world;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

public class NotificationAdapter extends ArrayAdapter {
    String label = "";
    Context context;
    final ConnectRequestFragment owner;

    public NotificationAdapter(ConnectRequestFragment f, Context cntx, int resource, List items) {
        super(cntx, resource, items);
        this.owner = f;
        this.context = cntx;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View cntView, ViewGroup parent) {
        View contactItemView = cntView;
        ItemViewHolder viewHolder;
        if (contactItemView == null) {
            contactItemView = View.inflate(context.getApplicationContext(), R.layout.list_item_connection_requests, null);
            viewHolder = new ItemViewHolder(this);
            viewHolder.iconView = (ImageView) contactItemView.findViewById(R.id.iv_contact_image);
            viewHolder.actionContainer = (RelativeLayout) contactItemView.findViewById(R.id.rl_accept_container);
            viewHolder.actionRow = (RelativeLayout) contactItemView.findViewById(R.id.rl_decline_container);
            viewHolder.avatarView = (ImageView) contactItemView.findViewById(R.id.iv_message);
            viewHolder.nameView = (TextView) contactItemView.findViewById(R.id.tv_company_name);
            viewHolder.progressView = (TextView) contactItemView.findViewById(R.id.tv_contact_name);
            viewHolder.inputView = (TextView) contactItemView.findViewById(R.id.tv_request_type);
            viewHolder.sendView = (ImageView) contactItemView.findViewById(R.id.iv_delete_recommendation);

            viewHolder.rowContainer = (LinearLayout) contactItemView.findViewById(R.id.rl_container);
            contactItemView.setTag(R.integer.tag_101, viewHolder);
        } else
            viewHolder = (ItemViewHolder) contactItemView.getTag(R.integer.tag_101);
        final TreeMap item = (TreeMap) owner.requests.get(position);
        if (item != null) {
            ConnectRequestFragment.accessLoadCommunityImage(owner, viewHolder.iconView, (String) item.get("image_url"));

            if (item.get("first_name") != null && !item.get("first_name").equals("") && !item.get("first_name").equals("null"))
                viewHolder.nameView.setText((String) item.get("first_name") + " " + (String) item.get("last_name"));
            else
                viewHolder.nameView.setText((String) item.get("last_name"));

            if (item.get("community_name") != null && !(item.get("community_name")).equals(""))
                viewHolder.progressView.setText((String) item.get("community_name"));
            else
                viewHolder.progressView.setText("");

            if (item.get("notification_type_id").equals("7"))
                label = context.getResources().getString(R.string.join_request);
            else if (item.get("notification_type_id").equals("8")) {
                if (item.get("is_recommend").equals("1")) {
                    label = context.getResources().getString(R.string.recommendation);
                } else if (item.get("is_admin").equals("1"))
                    label = context.getResources().getString(R.string.manager_invitation);
                else
                    label = context.getResources().getString(R.string.membership_invitation);
            } else
                label = "";

            viewHolder.inputView.setText(label);

            if (item.get("note") != null && !item.get("note").equals("") && !item.get("note").equals("null"))
                viewHolder.avatarView.setVisibility(View.VISIBLE);
            else
                viewHolder.avatarView.setVisibility(View.GONE);

            viewHolder.avatarView.setOnClickListener(new NoteClickListener(this, item));

            viewHolder.iconView.setOnClickListener(new CommunityClickListener3(this, item, position));
            contactItemView.setFocusable(true);
            contactItemView.setOnClickListener(new CommunityClickListener4(this, item, position));
            if (label.equals(owner.getResources().getString(R.string.join_request))) {
                viewHolder.actionContainer.setVisibility(View.VISIBLE);
                viewHolder.actionRow.setVisibility(View.VISIBLE);
                viewHolder.rowContainer.setVisibility(View.VISIBLE);
                viewHolder.sendView.setVisibility(View.GONE);
            } else if (label.equals(context.getResources().getString(R.string.recommendation))) {
                viewHolder.actionContainer.setVisibility(View.GONE);
                viewHolder.actionRow.setVisibility(View.GONE);
                viewHolder.rowContainer.setVisibility(View.GONE);
                viewHolder.sendView.setVisibility(View.VISIBLE);
            } else if (((String) item.get("community_type_id")).equals("1")) {
                viewHolder.actionContainer.setVisibility(View.VISIBLE);
                viewHolder.actionRow.setVisibility(View.VISIBLE);
                viewHolder.rowContainer.setVisibility(View.VISIBLE);
                viewHolder.sendView.setVisibility(View.GONE);
            } else {
                viewHolder.actionContainer.setVisibility(View.GONE);
                viewHolder.actionRow.setVisibility(View.GONE);
                viewHolder.rowContainer.setVisibility(View.GONE);
                viewHolder.sendView.setVisibility(View.VISIBLE);
            }
            if (item.get("community_type_id") != null && ((String) item.get("community_type_id")).equals("1")) {
                viewHolder.sendView.setImageResource(R.drawable.icon_delete);
            } else if (label.equals(context.getResources().getString(R.string.recommendation))) {
                viewHolder.sendView.setImageResource(R.drawable.icon_delete);
            } else {
                viewHolder.sendView.setImageResource(R.drawable.icon_overflow);
            }
            viewHolder.actionContainer.setOnClickListener(new ApproveClickListener(this, viewHolder, item));
            viewHolder.actionRow.setOnClickListener(new RejectClickListener(this, viewHolder, item));
            viewHolder.sendView.setOnClickListener(new RecommendClickListener(this, item));
        }
        return contactItemView;


    }

}

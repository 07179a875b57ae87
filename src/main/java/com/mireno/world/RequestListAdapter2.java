/*
 * Binds each row of ConnectRequestFragment2 into list_item_collaboration_received. Row count and
 * row data come from the fragment's items list. Recipient name, image and status come from the
 * entry of fragment.details at the same position. Each bind loads two circular avatars through the
 * fragment's loadAvatar, the recipient's and the current user's. It also installs three click
 * listeners that open a profile, the recipient list and the criteria screen.
 */
package com.mireno.world;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestListAdapter2 extends ArrayAdapter
{
    private Context context;
    final ConnectRequestFragment2 fragment;
    public RequestListAdapter2(ConnectRequestFragment2 fragment, Context context, int resourceId, List items) {
        super(context, resourceId, items);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public long getItemId(int position)
    {
        // The item id is the row position itself.
        return position;
    }

    @Override
    public int getCount() {
        // Counts fragment.items, the same list handed to super, so it follows populateRequests'
        // in-place refill.
        return fragment.items.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ListItemViews nListItemViews;
        // A new row is inflated, and its views are cached in a ListItemViews stored under tag key
        // R.integer.tag_101, which recycled rows read back. Text colour, the "you" label and
        // status visibility are set only on inflation, since no later step changes them.
        if (view == null)
        {
            view = View.inflate(context.getApplicationContext(),
                    R.layout.list_item_collaboration_received, null);
            nListItemViews = new ListItemViews();
            nListItemViews.avatar = (ImageView) view.findViewById(R.id.iv_contactImage);
            nListItemViews.profilePic = (ImageView) view.findViewById(R.id.iv_ownImage);
            nListItemViews.profileName = (TextView) view.findViewById(R.id.tv_contactName);
            nListItemViews.description = (TextView) view.findViewById(R.id.tv_ownName);
            nListItemViews.profileName.setTextColor(fragment.getResources().getColor(R.color.bg_list_black));
            nListItemViews.flagContainer = (RelativeLayout) view.findViewById(R.id.rl_ownContactArea);
            nListItemViews.profileName.setText(fragment.getResources().getString(R.string.tv_you));
            nListItemViews.likesCount = (TextView) view.findViewById(R.id.tv_status);
            nListItemViews.likesCount.setVisibility(View.VISIBLE);
            nListItemViews.timeLabel = (TextView) view.findViewById(R.id.tv_time);
            nListItemViews.flagIcon = (ImageView) view.findViewById(R.id.iv_collCriteriaPopUp);
            view.setTag(R.integer.tag_101, nListItemViews);

        } else {
            nListItemViews = (ListItemViews) view.getTag(R.integer.tag_101);
        }
        String name = "";

        // The criteria icon background is reset on every bind, including for recycled rows.
        nListItemViews.flagIcon.setBackground(fragment.getResources().getDrawable(R.drawable.img_criteria));

        TreeMap<String, String> mItem = (TreeMap<String, String>) fragment.items.get(position);
        String imageUrl = "";
        String isRejected = "";
        String isApproved="";
        // profilePic stays -1 if the details lookup throws before assigning it, for example when
        // the entry has no recipients_name array.
        int profilePic = -1;
        try
        {
            // Exactly one recipient shows that recipient's name, image and status. Otherwise, e.g.
            // with 3 recipients, the name reads "3 Others" with the community icon and no status,
            // since isApproved and isRejected stay empty.
            if (fragment.details.getJSONObject(position).getJSONArray("recipients_name").length() == 1) {
                JSONObject pendingCollaboratorDetails = fragment.details.getJSONObject(position).getJSONArray("recipients_name").getJSONObject(0);

                // getString throws when a field is missing, which jumps to the catch and leaves
                // the later fields at their defaults. A JSON null reads as the text "null", which,
                // like an empty string, counts as absent.
                if (pendingCollaboratorDetails.getString("first_name") != null && !pendingCollaboratorDetails.getString("first_name").equals("") && !pendingCollaboratorDetails.getString("first_name").equals("null")) {
                    name = pendingCollaboratorDetails.getString("first_name");
                }
                else
                {
                    name = "";
                }

                if (pendingCollaboratorDetails.getString("image_url") != null && !pendingCollaboratorDetails.getString("image_url").equals("") && !pendingCollaboratorDetails.getString("image_url").equals("null")) {
                    imageUrl = pendingCollaboratorDetails.getString("image_url");
                }
                else
                {
                    imageUrl = "";
                }
                profilePic = R.drawable.ic_avatar;

                if (pendingCollaboratorDetails.getString("is_rejected") != null && !pendingCollaboratorDetails.getString("is_rejected").equals("") && !pendingCollaboratorDetails.getString("is_rejected").equals("null")) {
                    isRejected = pendingCollaboratorDetails.getString("is_rejected");
                }
                else
                {
                    isRejected = "";
                }
                if (pendingCollaboratorDetails.getString("is_approved") != null && !pendingCollaboratorDetails.getString("is_approved").equals("") && !pendingCollaboratorDetails.getString("is_approved").equals("null")) {
                    isApproved = pendingCollaboratorDetails.getString("is_approved");
                }
                else
                {
                    isApproved = "";
                }
                profilePic = R.drawable.ic_avatar;


            } else {
                name = fragment.details.getJSONObject(position).getJSONArray("recipients_name").length() + " Others";
                profilePic = R.drawable.icon_community_default;
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }

        String message;
        if (mItem.get("message") != null && !mItem.get("message").equals("") && !mItem.get("message").equals("null"))
        {
            message = mItem.get("message");
        }


        String createdTime = "";
        // created_at holds the relative time text from populateRequests. A missing or "null" value
        // shows as empty.
        if (mItem.get("created_at") != null && !mItem.get("created_at").equals("") && !mItem.get("created_at").equals("null"))
        {
            createdTime = mItem.get("created_at");
        }
        nListItemViews.timeLabel.setText(createdTime);

        nListItemViews.description.setText(name);

        // is_approved "0" with is_rejected "1" shows declined, and both "0" shows pending. Any
        // other combination clears the status text.
        if (isApproved.equals("0") && isRejected.equals("1"))
        {
            nListItemViews.likesCount.setText(fragment.getResources().getString(R.string.tv_declined));

        }
        else if (isApproved.equals("0") && isRejected.equals("0"))
        {
            nListItemViews.likesCount.setText(fragment.getResources().getString(R.string.tv_request_pending));
        }
        else
        {
            nListItemViews.likesCount.setText("");
        }



        // Loads the recipient's image, or, for an empty imageUrl, the profilePic resource itself.
        fragment.loadAvatar(nListItemViews.profilePic, imageUrl, profilePic);
        // Loads the current user's own image from EnvoyUtils.getImageUrl, with the default avatar
        // as placeholder.
        fragment.loadAvatar(nListItemViews.avatar, EnvoyUtils.getImageUrl(context), R.drawable.ic_avatar);

        // New listeners are set on every bind, so a recycled view's captured position always
        // matches the row it now shows.
        nListItemViews.avatar.setOnClickListener(new ContactImageClickListener(this));
        nListItemViews.profilePic.setOnClickListener(new OwnRecipientsClickListener(this, position));
        nListItemViews.flagIcon.setOnClickListener(new CriteriaPopupClickListener(this, position));

        return view;
    }

}

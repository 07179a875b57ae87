/*
 * List adapter that shows one row per member map, with name, title, avatar and either an invite
 * button or an invited label. It reads the count and every field straight from activity.members,
 * not from ArrayAdapter's own storage, so callers change that list and then notify the adapter.
 * Each row's invite button gets a listener bound to the row's position, and that listener hands
 * the chosen member back to the activity.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CommunityInviteManagerAdapter extends ArrayAdapter
{
    final CommunityInviteManagerActivity activity;
    
    public CommunityInviteManagerAdapter(CommunityInviteManagerActivity communityInviteManagerActivity, Context context, int field)
    {
        super(context, field);
        this.activity = communityInviteManagerActivity;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        
        // The count comes from the activity's list, so items added through ArrayAdapter's own add
        // methods are ignored.
        return activity.members.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        InviteManagerViewHolder holder;
        // Child views are looked up only when a row is inflated; a recycled row reuses the holder
        // stored as its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_invie_manager, null);
            
            holder = new InviteManagerViewHolder(this);

            holder.memberName = (TextView)convertView.findViewById(R.id.tv_member_name);
            holder.title = (TextView)convertView.findViewById(R.id.tv_title);
            holder.invitedLabel = (TextView)convertView.findViewById(R.id.tv_invited);
            holder.inviteButton = (Button)convertView.findViewById(R.id.btn_invite);
            holder.managerImage = (ImageView)convertView.findViewById(R.id.iv_manager_image);
            holder.container = (RelativeLayout)convertView.findViewById(R.id.rl_container);
            convertView.setTag(holder);
        } 
        else 
        {
            holder = (InviteManagerViewHolder)convertView.getTag();
        }
        String fullName;
        // A full name needs a first name that is non-null, non-empty and not the text "null", e.g.
        // Ann and Lee give "Ann Lee". Otherwise the text "null" becomes "" and a null or empty
        // first name is shown as it is.
        if(activity.members.get(position).get("first_name")!=null && !activity.members.get(position).get("first_name").equals("null") && !activity.members.get(position).get("first_name").equals(""))
        {fullName = activity.members.get(position).get("first_name")+" "+activity.members.get(position).get("last_name");}
        else
        {fullName = "null".equals(activity.members.get(position).get("first_name")) ? "" : activity.members.get(position).get("first_name");}                                           
      
        holder.memberName.setText(fullName);
        
        // The title is cleared explicitly, so a recycled row never keeps the previous member's
        // title.
        if(activity.members.get(position).get("title")!=null && !activity.members.get(position).get("title").equals("null") && !activity.members.get(position).get("title").equals(""))
        {
            holder.title.setText(activity.members.get(position).get("title"));																													
        }
        else
        {
            holder.title.setText("");
        }
        
        activity.loadAvatar(holder.managerImage, activity.members.get(position).get("image_url"));
        
        // invited_as_admin must be present. "1" swaps the button for the label; both visibilities
        // are set every time because recycled rows keep their old state.
        if(activity.members.get(position).get("invited_as_admin").equals("1"))
        {
            holder.inviteButton.setVisibility(View.GONE);
            holder.invitedLabel.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.inviteButton.setVisibility(View.VISIBLE);
            holder.invitedLabel.setVisibility(View.GONE);
        }
        
        // A new listener is attached on each bind so it captures this row's current position.
        holder.inviteButton.setOnClickListener(new InviteButtonClickListener2(this, position));
        
        return convertView;
    }
}

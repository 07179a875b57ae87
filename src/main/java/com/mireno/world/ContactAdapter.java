/*
 * Binds each contact TreeMap to a contact list row. It sets the photo, name and subtitle, and uses
 * the map's type, is_connection, count and email fields to decide which of the invite button,
 * status text and indicator icons show. Rows are recycled through a ContactViewHolder4 stored
 * under a keyed tag. On every bind the invite button gets a ContactActionClickListener and the
 * network icon gets a ContactSelectClickListener for that row's map. getFilter hands out a
 * ContactFilter3 over this adapter.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TreeMap;

public class ContactAdapter extends ArrayAdapter implements Filterable {
    final RelationShipActivity activity;
    private ArrayList items;
    /**
     * ContactSelectClickListener writes this before it calls showConnectMenu, so it holds the
     * display name of the last contact picked there.
     */
    String selectedName="";

    public ContactAdapter(RelationShipActivity activity, Context context, int layout, ArrayList items) {
        super(context, layout,items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The count comes from the same items list that getView reads its rows from.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ContactViewHolder4 holder;

        if (view == null) {
            // Inflating against parent with attachToRoot false applies the parent's layout params
            // without adding the row to it yet.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_contact, parent, false);
            holder = new ContactViewHolder4(this);
            holder.actionImage = (ImageView) view.findViewById(R.id.iv_contact_image);
            holder.nameText = (TextView) view.findViewById(R.id.tv_contact_name);
            holder.subtitleText = (TextView) view.findViewById(R.id.tv_designation);
            holder.statusText = (TextView) view.findViewById(R.id.tv_request_send);
            holder.avatarImage = (ImageView) view.findViewById(R.id.iv_conection_indicator);
            holder.inviteButton = (Button) view.findViewById(R.id.btn_connect_invite);
            holder.badgeImage = (ImageView) view.findViewById(R.id.iv_network);

            // Every newly inflated row overwrites these activity fields, so they point at the
            // views of the most recently inflated row, not at the row the user touched.
            activity.requestStatusView =  holder.statusText;
            activity.inviteButton =holder.inviteButton;
            activity.imageView = holder.badgeImage;
            // The tag is keyed by a resource id, so it is kept apart from any plain tag set on the
            // row.
            view.setTag(R.integer.contact_tag_holder,holder);
        } else {
            holder = (ContactViewHolder4) view.getTag(R.integer.contact_tag_holder);
        }
        // An item that is not a TreeMap throws ClassCastException here.
        TreeMap<String,String>contact = (TreeMap<String, String>) items.get(position);
        if (contact !=null) {

            // The image loader is created once and then shared through the activity; the photos in
            // these rows are loaded with Glide.
            if(activity.imageLoader==null) {
                activity.imageLoader = VolleySingleton.getInstance(activity).getImageLoader();
            }

            // Any exception here is swallowed and the image view keeps whatever it showed before.
            try{
                // A null or empty photo loads the bundled avatar instead. Both targets draw the
                // bitmap as a circle into the holder's contact image.
                if(contact.get("photo")!=null && !contact.get("photo").equals("")){

                    Glide.with(activity).load(contact.get("photo")).asBitmap().centerCrop().placeholder(R.drawable.ic_avatar).into(new ContactPhotoTarget(ContactAdapter.this,holder.actionImage,holder));
                }
                else{
                    Glide.with(activity).load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap().centerCrop().into(new DefaultAvatarTarget4(ContactAdapter.this,holder.actionImage,holder));
                }

            }catch (Exception e){
            }

            // A null, empty or "null" first name shows last_name, and a null or "null" last name
            // shows first_name alone; otherwise both are joined by a space. An empty last name is
            // not tested, so first "A" and last "" shows "A ".
            if (contact.get("first_name") == null || contact.get("first_name").equals("") || contact.get("first_name").equals("null")) {
                holder.nameText.setText(contact.get("last_name"));
            } else if (contact.get("last_name") == null || contact.get("last_name").equals("null")) {
                holder.nameText.setText(contact.get("first_name"));
            } else {
                holder.nameText.setText(contact.get("first_name") + " " + contact.get("last_name"));
            }
            // A recycled row would keep an old subtitle, so a missing title is cleared explicitly.
            if (contact.get("title") == null || contact.get("title").equals("")) {
                holder.subtitleText.setText("");
            } else {
                holder.subtitleText.setText(contact.get("title"));
            }
            // Check if the user is a connection
            if (contact.get("is_connection")!=null && Integer.parseInt(contact.get("is_connection")) > 0 && contact.get("user_id")!=null && !contact.get("user_id").equals("")) {

                // This branch covers a connected user who has a user_id: no button or status text,
                // and both the network badge and the connection icon are shown. is_connection must
                // be numeric, or parseInt throws during bind.
                holder.inviteButton.setVisibility(View.GONE);
                holder.badgeImage.setVisibility(View.VISIBLE);
                holder.avatarImage.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);

                holder.avatarImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_envoyconnection));
            }
            // Initially show button for only envoy users
            else if (contact.get("type")!=null && contact.get("type").equals("E") && contact.get("is_connection")!=null && Integer.parseInt(contact.get("is_connection"))==0) {

                // Defaulting to 1 treats a missing or non-numeric count as already sent, because
                // parseInt(null) also throws the caught NumberFormatException. For example, "0"
                // shows Connect, while "2" or "x" shows status text.
                int pendingInvitations=1;
                try{
                    pendingInvitations= Integer.parseInt(contact.get("reqested_or_invited_count"));
                }catch (NumberFormatException ne){

                }
                if (pendingInvitations>0) { // Invitation sent
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.inviteButton.setVisibility(View.GONE);
                    // A request type of "received" shows the pending text; any other or missing
                    // type shows the sent text.
                    if(contact.get("connection_request_type")!=null && contact.get("connection_request_type").equals("received")){
                        holder.statusText.setText(activity.getResources().getString(R.string.tv_request_pending));
                    }else {
                        holder.statusText.setText(activity.getResources().getString(R.string.tv_request_send));
                    }
                } else {
                    holder.inviteButton.setText(activity.getResources().getString(R.string.tv_connect));
                    holder.inviteButton.setBackgroundColor(activity.getResources().getColor(R.color.envoyBlue));
                    holder.inviteButton.setVisibility(View.VISIBLE);
                    holder.statusText.setVisibility(View.GONE);
                }
                holder.badgeImage.setVisibility(View.GONE);
                holder.avatarImage.setVisibility(View.VISIBLE);
                holder.avatarImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_envoycontact));
            }
            // Contacts with an email address can be invited
            else if (contact.get("type")!=null && contact.get("type").equals("N") && ((contact.get("prefered_email_id")!=null && !contact.get("prefered_email_id").equals("")) || (contact.get("non_prefered_email_id")!=null && !contact.get("non_prefered_email_id").equals("")))) {
                // Show invite button
                int inviteCount=0;
                // Unlike the "E" branch, this count defaults to 0, so an unreadable count shows a
                // plain Invite label. A count of "3" gives "Invite (3)".
                try{
                    inviteCount= Integer.parseInt(contact.get("reqested_or_invited_count"));
                }catch (NumberFormatException ne){

                }
                if(inviteCount>0){
                    holder.inviteButton.setText(activity.getResources().getString(R.string.tv_invite)+" ("+contact.get("reqested_or_invited_count")+")");
                } else{
                    holder.inviteButton.setText(activity.getResources().getString(R.string.tv_invite));
                }
                holder.inviteButton.setBackgroundColor(activity.getResources().getColor(R.color.envoyYellow));
                holder.inviteButton.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
                holder.badgeImage.setVisibility(View.GONE);
                holder.avatarImage.setVisibility(View.VISIBLE);
                holder.avatarImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_normal_contact));
            }else if(contact.get("type")!=null && !contact.get("type").equals("") && contact.get("type").equals("O")){
                // Type "O" rows show only the plain contact icon.
                holder.inviteButton.setVisibility(View.GONE);
                holder.badgeImage.setVisibility(View.GONE);
                holder.avatarImage.setVisibility(View.VISIBLE);
                holder.avatarImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_normal_contact));
                holder.statusText.setVisibility(View.GONE);
            }else {
                // Any other row shows none of the four extras. That includes an "N" contact with
                // no email, and an "E" contact whose is_connection is missing or whose user_id is
                // empty.
                holder.inviteButton.setVisibility(View.GONE);
                holder.badgeImage.setVisibility(View.GONE);
                holder.avatarImage.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
            }
        }
        // Connection preference "4" hides the invite button whatever the branches above chose.
        if(contact.get("connection_preference")!=null&& contact.get("connection_preference").equals("4") ){
            holder.inviteButton.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so a recycled row acts on its current map and not
        // on the one it showed before.
        holder.inviteButton.setOnClickListener(new ContactActionClickListener(ContactAdapter.this,contact,holder));
        holder.badgeImage.setOnClickListener(new ContactSelectClickListener(ContactAdapter.this,contact));
        return view;
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new ContactFilter3 bound to this adapter.
        return new ContactFilter3(ContactAdapter.this);
    }
}

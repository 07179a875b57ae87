/*
 * Drives the vault's RecyclerView: an optional header at position 0, then one row per contact in
 * activity.searchResults. contacts holds the full list. ContactFilter4 reads it, replaces
 * activity.searchResults with the matches and calls notifyDataSetChanged. onBindViewHolder,
 * getItemCount and getSectionTitle all read activity.searchResults, so that shared field decides
 * which rows are shown. Each bind fills the name, title, avatar, status icon and connect/invite
 * state, and attaches ConnectClickListener and NetworkIconClickListener. getSectionTitle supplies
 * the fast-scroll bubble letter.
 */
package com.mireno.world;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

import com.mireno.world.model.ContactInfo;
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

class VaultContactsAdapter extends RecyclerView.Adapter implements Filterable, SectionTitleProvider {
    /**
     * This is the unfiltered list; ContactFilter4 reads it but does not change it.
     */
    List<ContactInfo> contacts;
    final VaultActivity activity;
    private LayoutInflater inflater;
    /**
     * When non-null, it adds one row to the item count.
     */
    private View headerView;

    public VaultContactsAdapter(VaultActivity activity, Context context, View headerView, List<ContactInfo> contacts) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.headerView = headerView;
        this.contacts = contacts;
        // activity.searchResults and contacts now refer to the same list. The first publishResults
        // then puts a new list in searchResults, and contacts stays the full set.
        this.activity.searchResults = contacts;
    }

    public VaultContactsAdapter(VaultActivity activity, Context context, View headerView, List<ContactInfo> contacts, List<ContactInfo> searchResults) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.headerView = headerView;
        this.contacts = contacts;
        // Here the shown rows start from the given searchResults, while contacts stays the list to
        // filter from.
        this.activity.searchResults = searchResults;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 comes from getItemViewType for position 0, and the single headerView is
        // reused instead of inflating a layout.
        if (viewType == 0) return new HeaderViewHolder3(this, headerView);
        // Every other position gets a newly inflated row, created with attachToRoot false, so
        // RecyclerView adds it to the parent itself.
        return new ContactViewHolder7(this, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_simple, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactViewHolder7) {
            // Position 0 is the header, so row positions map to index position - 1, e.g. adapter
            // position 3 shows searchResults.get(2).
            ContactInfo contact = activity.searchResults.get(position - 1);
            ((ContactViewHolder7) holder).bind(contact);
            ((ContactViewHolder7) holder).openButton.setOnClickListener(new OpenClickListener(this));
            ((ContactViewHolder7) holder).deleteButton.setOnClickListener(new DeleteClickListener2(this));
            ((ContactViewHolder7) holder).swipeLayout.setSwipeEnable(false);
            // A first name that is empty or the text "null" counts as missing, and only the last
            // name is shown; otherwise the row shows "First Last", e.g. "Ana" and "Lee" give "Ana
            // Lee".
            if (contact.getFirstName() != null && !contact.getFirstName().equals("") && !contact.getFirstName().equals("null")) {
                ((ContactViewHolder7) holder).nameText.setText(contact.getFirstName() + " " + contact.getLastName());
            } else {
                ((ContactViewHolder7) holder).nameText.setText(contact.getLastName());
            }

            // The designation is set to "" when there is no title, so a recycled row does not keep
            // the previous contact's title.
            if (contact.getTitle() != null && !contact.getTitle().equals("")) {
                ((ContactViewHolder7) holder).designationText.setText(contact.getTitle());
            } else {
                ((ContactViewHolder7) holder).designationText.setText("");
            }

            // Both branches call loadAvatar, the empty case included, so a recycled row's avatar
            // is reloaded as well.
            if (contact.getPhoto() != null && !contact.getPhoto().equals("")) {
                activity.loadAvatar(contact.getPhoto(), ((ContactViewHolder7) holder).avatar);
            } else {
                activity.loadAvatar("", ((ContactViewHolder7) holder).avatar);
            }

            // getDuplicate() "1" selects the duplicate icon, unless the type is "CN". getContactType()
            // and getDuplicate() must be non-null.
            if (contact.getDuplicate().equals("1") && !contact.getContactType().equals("CN")) {
                ((ContactViewHolder7) holder).statusIcon.setVisibility(View.VISIBLE);
                ((ContactViewHolder7) holder).statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_vault_duplicate));
            } else {
                // The status icon depends only on the type code: "CN", then "C"/"AC", then
                // "I"/"O". Any other code hides the icon.
                if (contact.getContactType().equals("CN")) {
                    ((ContactViewHolder7) holder).statusIcon.setVisibility(View.VISIBLE);
                    ((ContactViewHolder7) holder).statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_envoyconnection));
                } else if (contact.getContactType().equals("C") || contact.getContactType().equals("AC")) {
                    ((ContactViewHolder7) holder).statusIcon.setVisibility(View.VISIBLE);
                    ((ContactViewHolder7) holder).statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_envoycontact));
                } else if (contact.getContactType().equals("I") || contact.getContactType().equals("O")) {
                    ((ContactViewHolder7) holder).statusIcon.setVisibility(View.VISIBLE);
                    ((ContactViewHolder7) holder).statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_normal_contact));
                } else {
                    ((ContactViewHolder7) holder).statusIcon.setVisibility(View.GONE);
                }
            }
            // The connect state has four cases: "C" (non-duplicate, preference not "4"), "I"
            // (non-duplicate), "CN", and everything else, which hides the button, the network icon
            // and the request text. Every case sets the visibility of the connect button, network
            // icon and request text, because a recycled row may still carry another case's state.
            if (contact.getContactType().equals("C") && contact.getDuplicate().equals("0") && !contact.getConnectionPreference().equals("4")) {
                // getInvitedCount() must be a decimal integer string, or parseInt throws
                // NumberFormatException.
                int val = Integer.parseInt(contact.getInvitedCount());
                // With no invites, a blue Connect button is shown. Otherwise
                // getConnectionRequestType() picks the text: "received" shows "Pending Request",
                // and any other value shows "Request Sent".
                if (val == 0) {
                    ((ContactViewHolder7) holder).connectButton.setText(activity.getString(R.string.tv_connect));
                    ((ContactViewHolder7) holder).connectButton.setBackgroundColor(activity.getResources().getColor(R.color.envoyBlue));
                    ((ContactViewHolder7) holder).connectButton.setVisibility(View.VISIBLE);
                    ((ContactViewHolder7) holder).networkIcon.setVisibility(View.GONE);
                    ((ContactViewHolder7) holder).requestSentText.setVisibility(View.GONE);
                } else {
                    ((ContactViewHolder7) holder).networkIcon.setVisibility(View.GONE);
                    // getConnectionRequestType() must be non-null here.
                    if (contact.getConnectionRequestType().equals("received")) {
                        ((ContactViewHolder7) holder).connectButton.setVisibility(View.GONE);
                        ((ContactViewHolder7) holder).requestSentText.setVisibility(View.VISIBLE);
                        ((ContactViewHolder7) holder).requestSentText.setText("Pending Request");
                    } else {
                        ((ContactViewHolder7) holder).connectButton.setVisibility(View.GONE);
                        ((ContactViewHolder7) holder).requestSentText.setVisibility(View.VISIBLE);
                        ((ContactViewHolder7) holder).requestSentText.setText("Request Sent");
                    }
                }
            } else if (contact.getContactType().equals("I") && contact.getDuplicate().equals("0")) {
                // The orange background is set even when the button ends up hidden.
                int val = Integer.parseInt(contact.getInvitedCount());
                ((ContactViewHolder7) holder).connectButton.setBackgroundColor(activity.getResources().getColor(R.color.envoyOrange));
                ((ContactViewHolder7) holder).networkIcon.setVisibility(View.GONE);
                // Invite labels by count: 0 shows the tv_invite text, and 1 shows it with "(1)"
                // appended. Any other count hides the button and shows the tv_invited text with a
                // " (2)" suffix.
                if (val == 0) {
                    ((ContactViewHolder7) holder).connectButton.setVisibility(View.VISIBLE);
                    ((ContactViewHolder7) holder).requestSentText.setVisibility(View.GONE);
                    ((ContactViewHolder7) holder).connectButton.setText(activity.getString(R.string.tv_invite));
                } else if (val == 1) {
                    ((ContactViewHolder7) holder).connectButton.setVisibility(View.VISIBLE);
                    ((ContactViewHolder7) holder).requestSentText.setVisibility(View.GONE);
                    ((ContactViewHolder7) holder).connectButton.setText(activity.getString(R.string.tv_invite) + "(" + val + ")");
                } else {
                    ((ContactViewHolder7) holder).connectButton.setVisibility(View.GONE);
                    ((ContactViewHolder7) holder).requestSentText.setVisibility(View.VISIBLE);
                    ((ContactViewHolder7) holder).requestSentText.setText(activity.getString(R.string.tv_invited) + " (2)");
                }
            } else if (contact.getContactType().equals("CN")) {
                ((ContactViewHolder7) holder).connectButton.setVisibility(View.GONE);
                ((ContactViewHolder7) holder).networkIcon.setVisibility(View.VISIBLE);
                ((ContactViewHolder7) holder).requestSentText.setVisibility(View.GONE);
            } else {
                ((ContactViewHolder7) holder).connectButton.setVisibility(View.GONE);
                ((ContactViewHolder7) holder).networkIcon.setVisibility(View.GONE);
                ((ContactViewHolder7) holder).requestSentText.setVisibility(View.GONE);
            }

            ((ContactViewHolder7) holder).connectButton.setOnClickListener(new ConnectClickListener(this, position, contact, holder));
            ((ContactViewHolder7) holder).networkIcon.setOnClickListener(new NetworkIconClickListener(this, contact));
        }

    }

    @Override
    public int getItemCount() {
        // With a header, the count is one more than searchResults, e.g. 10 contacts give 11 items;
        // without a header it equals the list size.
        return headerView == null ? activity.searchResults.size() : activity.searchResults.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always typed as the header (0); every other position is a contact row (1).
        return position == 0 ? 0 : 1;
    }

    @Override
    public String getSectionTitle(int position) {
        // Returns the first letter of the first name, uppercased, or "" when the name is null or
        // empty, e.g. "maria" gives "M".
        String name = "";
        if (position == 0) {
            // At position 0 (the header) the bubble uses the first contact, or "" when searchResults
            // is empty.
            if (!activity.searchResults.isEmpty() && activity.searchResults.get(0).getFirstName() != null && !activity.searchResults.get(0).getFirstName().equals("")) {
                // The header position uses the first contact's letter, so the bubble at the top
                // matches the first row.
                name = (activity.searchResults.get(0).getFirstName()).toUpperCase().substring(0, 1);
            } else {
                name = "";
            }

        } else {
            // This uses the same index shift as onBindViewHolder: position p reads
            // searchResults.get(p - 1).
            if (activity.searchResults.get(position - 1).getFirstName() != null && !activity.searchResults.get(position - 1).getFirstName().equals("")) {
                name = (activity.searchResults.get(position - 1).getFirstName()).toUpperCase().substring(0, 1);
            } else {
                name = "";
            }
        }

        return name;
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new ContactFilter4 bound to this adapter.
        return new ContactFilter4(this);
    }
}

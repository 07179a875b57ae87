/*
 * Shows the declined-invite members of the community held by the hosting
 * EventManagerMemberActivity. onCreateView builds the adapter over the shared members list. Each
 * onResume requests the declined-invite list and registers a new DeclinedInviteReceiver for three
 * local broadcast actions, and onPause removes it. The receiver fills and edits members and calls
 * notifyDataSetChanged. MembersListAdapter is also given this fragment, which offers
 * showMemberMenu and loadAvatar; row taps go to MemberClickListener.
 */
package com.mireno.world;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MembersFragment extends Fragment {
   private ListView membersList;
    /**
     * Rows keyed by first_name, last_name, title, connection_preference, image_url, user_id,
     * Degree and invited_connected; the adapter, receiver and click listener all read and change
     * this one list.
     */
    ArrayList<TreeMap<String, String>> members;
    /**
     * Static, so every instance shares it and the last onCreateView to run decides which community
     * refreshDeclinedInvites loads.
     */
    private static String eventId;
    MembersListAdapter adapter = null;
    private BroadcastReceiver declineReceiver;
    /**
     * userType comes from the USER_TYPE argument and enables the admin case in showMemberMenu;
     * deletedUserId names the row a declined_delete broadcast removes; currentUserId keeps the
     * user's own row out of the connect option.
     */
    String userType,deletedUserId,currentUserId;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup list_members, Bundle savedInstanceState) {
        list_members = (ViewGroup) inflater
                .inflate(R.layout.fragment_own_members, null);
        // Arguments must be set with USER_TYPE; without arguments getString is called on null and
        // throws.
        Bundle bundle =this.getArguments();
        userType=bundle.getString("USER_TYPE");
        currentUserId= EnvoyUtils.getUserId(getActivity());
        members = new ArrayList<TreeMap<String, String>>();
        membersList=(ListView)list_members.findViewById(R.id.lv_community_members);
        adapter = new MembersListAdapter(MembersFragment.this,getActivity(), R.layout.list_item_community_members, members);
        membersList.setAdapter(adapter);
        // The host activity must be an EventManagerMemberActivity, or this cast throws
        // ClassCastException.
        eventId=((EventManagerMemberActivity)getActivity()).communityId;
        membersList.setOnItemClickListener(new MemberClickListener(MembersFragment.this));

        return list_members;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshDeclinedInvites();
        // A new receiver on each resume, registered under three filters; the single
        // unregisterReceiver in onPause removes all three registrations.
        declineReceiver = new DeclinedInviteReceiver(MembersFragment.this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(declineReceiver,
                new IntentFilter("intent_declined_response"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(declineReceiver,
                new IntentFilter("declined_delete"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(declineReceiver,
                new IntentFilter("intent_declined_connect_response"));

    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(declineReceiver);
        super.onPause();
    }
    private void refreshDeclinedInvites() {
        // Without a network only a toast is shown and the list keeps its current rows.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showShortToast(getActivity(), getResources().getString(R.string.no_internet));
        } else {
            String communityId = eventId;
            String membersUrl = "https://api.community-app.example/1/communities/" + communityId
                    + "/declinedinvite?request_type=all";
            ApiRequests.getJson(getActivity(), membersUrl, 3);
        }
    }
    final void populateMembers(JSONArray resultArray) {
        // Replaces the list rather than appending, so repeated refreshes don't duplicate rows.
        members.clear();
       for(int i=0;i<resultArray.length();i++){
           try {
               JSONObject result = resultArray.getJSONObject(i);
               String firstName;
               if (!result.has("first_name") || (result.getString("first_name") != null
                       && !result.getString("first_name").equals("null"))) {
                   firstName = result.getString("first_name");
               } else {
                   firstName = "";
               }
               String lastName = result.getString("last_name");
               String profileTitle;
               // JSON null comes back from getString as the text "null", which is stored as an
               // empty string for title and image_url.
               if (result.getString("title") != null && !result.getString("title").equals("null")) {
                   profileTitle = result.getString("title");
               } else {
                   profileTitle = "";
               }
               String pictureUrl;
               if (result.getString("image_url") != null && !result.getString("image_url").equals("null")) {
                   pictureUrl = result.getString("image_url");
               } else {
                   pictureUrl = "";
               }
               String userId = result.getString("user_id");
               // Read from the key degree but stored as Degree, the key showMemberMenu checks.
               String degree = result.getString("Degree".toLowerCase());
               String invited_connected = result.getString("invited_connected");
               TreeMap<String, String> member = new TreeMap<String, String>();
               member.put("first_name", firstName);
               member.put("last_name", lastName);
               member.put("title", profileTitle);
               member.put("connection_preference",
                       result.getString("connection_preference").toString());
               member.put("image_url", pictureUrl);
               member.put("user_id", userId);
               member.put("Degree", degree);
               member.put("invited_connected", invited_connected);
               members.add(member);
           } catch (JSONException e) {
               e.printStackTrace();
           }
       }
        adapter.notifyDataSetChanged();
        Log.e("on adding"+deletedUserId,"list"+members);
    }
    final void showMemberMenu(final TreeMap<String, String> member,
                              final String confirmTitle, final View imageView) {
        PopupMenu popup;
        popup = new PopupMenu(getActivity(), imageView);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
       // Connect is offered to a member who is neither first-degree nor already invited, unless it
       // is the user's own row; message and network go to first-degree members. An admin opening a
       // first-degree member's menu gets message and network. A non-admin opening an invited
       // second-degree member's menu adds nothing to the inflated popup_menu.
       if ((!member.get("Degree").equals("1") && !member.get("invited_connected").equals("1"))
               || (userType.equals("admin") && !member.get("user_id").equals(currentUserId))) {
           if (!member.get("Degree").equals("1") && !member.get("invited_connected").equals("1")
                   && !member.get("user_id").equals(currentUserId)) {
               popup.getMenu().add(getActivity().getResources().getString(R.string.tv_connect));
           } else if (member.get("Degree").equals("1")) {
               popup.getMenu().add(getActivity().getResources().getString(R.string.title_send_message));
               popup.getMenu().add(getActivity().getResources().getString(R.string.tv_network_select_network));
           }
       }else if(member.get("Degree").equals("1")){
            popup.getMenu().add(getActivity().getResources().getString(R.string.title_send_message));
            popup.getMenu().add(getActivity().getResources().getString(R.string.tv_network_select_network));
        }
        popup.setOnMenuItemClickListener(new ContactMenuClickListener(MembersFragment.this,member, confirmTitle));
        popup.show();
    }
    final void loadAvatar(final ImageView imageView, final String imageUrl) {

        try {
            // A non-empty URL loads the photo, with the avatar as placeholder, into a
            // ProfileImageTarget; otherwise the avatar drawable itself is loaded into a
            // ThumbnailImageTarget. Any exception while starting the load is ignored.
            if (imageUrl != null && !imageUrl.equals("")) {
                Glide.with(getActivity()).load(imageUrl).asBitmap().
                        centerCrop().
                        placeholder(R.drawable.ic_avatar).
                        into(new ProfileImageTarget(MembersFragment.this, imageView, imageView));

            } else {
                Glide.with(getActivity()).load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap().
                        centerCrop().
                        into(new ThumbnailImageTarget(MembersFragment.this, imageView, imageView));
            }
        } catch (Exception e) {

        }
    }
}

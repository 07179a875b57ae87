/*
 * Shows a community's members in a paged list and handles the actions offered for each member.
 * onCreateView sets up the list and adapter and reads the community id from shared preferences.
 * onResume requests a page, attaches the paging scroll listener and registers MembersReceiver for
 * the members, delete and connect broadcasts; onPause unregisters it. Pages arrive as JSON and are
 * turned into TreeMap rows by parseMembers. The popup menu, the delete dialog and the listener
 * classes all read and write the shared fields members, selectedUserId, offset and loading.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnMembersFragment extends Fragment {

    /**
     * Static, so every instance shares it, and DeleteConfirmListener reads it directly; it is
     * reloaded from preferences each time onCreateView runs.
     */
    static String communityId;
    MemberListAdapter4 adapter = null;
    /**
     * Index of the next page to request; MembersScrollListener2 advances it by 20.
     */
    int offset = 0;
    /**
     * When this many items or fewer remain below the visible window, the next page is requested.
     */
    int loadThreshold = 5;
    /**
     * Item count recorded when the last page arrived, used to tell when the next one has come in.
     */
    int previousTotal = 0;
    /**
     * Starts true because onResume requests a page before any scrolling happens.
     */
    boolean loading = true;
    /**
     * Backs the adapter; each element is a TreeMap of string fields built by parseMembers.
     */
    ArrayList members;
    String userType;
    private ListView membersListView;
    /**
     * Id of the member chosen for removal. The menu listener sets it, and the delete broadcast
     * handler matches rows against it.
     */
    String selectedUserId;
    private BroadcastReceiver responseReceiver;
    private SharedPreferences preferences;

    String currentUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_own_members, null);
        // Requires a USER_TYPE argument; if getArguments returns null, this line throws.
        userType = this.getArguments().getString("USER_TYPE");
        members = new ArrayList();
        currentUserId = EnvoyUtils.getUserId(getActivity());
        membersListView = (ListView) rootView.findViewById(R.id.lv_community_members);
        adapter = new MemberListAdapter4(this, getActivity(), R.layout.list_item_community_members, members);
        membersListView.setAdapter(adapter);

        preferences = getActivity().getSharedPreferences("community_id_pref", Context.MODE_PRIVATE);
        // Read from the community_id_pref preferences before any request URL is built.
        communityId = preferences.getString("community_id", "");

        membersListView.setOnItemClickListener(new MemberItemClickListener3(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is created on each resume, matching the unregister call in onPause.
        responseReceiver = new MembersReceiver(this);

        // Each resume requests the page at the current offset, and parsed rows are appended to the
        // existing members list.
        loadMembers();

        membersListView.setOnScrollListener(new MembersScrollListener2(this));

        // One receiver is registered under three actions; the single unregisterReceiver call in
        // onPause removes it from all of them.
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver, new IntentFilter("intent_members_response"));
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver, new IntentFilter("community_member_delete"));
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver, new IntentFilter("intent_member_connect_response"));
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause stops list updates while the fragment is paused.
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(responseReceiver);
        super.onPause();
    }

    final void loadMembers() {

        // When offline, the toast is the only effect and no page is requested.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showShortToast(getActivity(), getResources().getString(R.string.no_internet));
        } else {
            // Pages hold 20 items; an offset of 40 asks for the third page.
            String requestUrl = "https://api.members-network.example/1/communities" + "/" + communityId + "/members" + "?limit=" + 20 + "&index=" + offset;
            ApiRequests.getJson(getActivity(), requestUrl, 1);
        }

    }

    /**
     * Converts each JSON member into a TreeMap keyed by the field names that the adapter and menus
     * read. A "null" string becomes empty for the names, title and image URL. If a member lacks a
     * required key, getString throws JSONException inside the loop, so only that member is skipped
     * and the rest are still added.
     */
    void parseMembers(JSONArray membersArray) {
        for (int i = 0; i < membersArray.length(); i++) {
            try {
                JSONObject memberData = membersArray.getJSONObject(i);
                String firstName = (memberData.has("first_name") && (memberData.getString("first_name") == null || memberData.getString("first_name").equals("null"))) ? "" : memberData.getString("first_name");
                String lastName = (memberData.getString("last_name") == null || memberData.getString("last_name").equals("null")) ? "" : memberData.getString("last_name");
                String jobTitle = (memberData.getString("title") == null || memberData.getString("title").equals("null")) ? "" : memberData.getString("title");
                String imageUrl = (memberData.getString("image_url") == null || memberData.getString("image_url").equals("null")) ? "" : memberData.getString("image_url");
                String userId = memberData.getString("user_id");
                // The value is read from the lowercase key degree but stored under Degree, which
                // the other classes read.
                String degree=(memberData.getString("Degree".toLowerCase()));
                String invited_connected=(memberData.getString("invited_connected"));
                TreeMap<String, String> memberItem = new TreeMap<>();
                memberItem.put("first_name", firstName);
                memberItem.put("last_name", lastName);
                memberItem.put("title", jobTitle);
                memberItem.put("image_url", imageUrl);
                memberItem.put("user_id", userId);
                memberItem.put("Degree", degree);
                memberItem.put("invited_connected", invited_connected);
                // connection_preference and connection_request_type are also required; if either
                // is missing, the member is skipped.
                memberItem.put("connection_preference", memberData.getString("connection_preference").toString());
                memberItem.put("connection_request_type", memberData.getString("connection_request_type").toString());
                members.add(memberItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is notified once after the whole page, not once per row.
        adapter.notifyDataSetChanged();
        Log.e("on adding" + selectedUserId, "list" + members);
    }

    /**
     * Builds a member's popup menu from Degree, invited_connected, connection_preference, the user
     * type and whether the member is the signed-in user. MemberMenuItemListener then handles the
     * choice by title.
     */
    final void showPopupMenu(TreeMap member, String memberName, View view) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);

        final MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.popup_menu, popupMenu.getMenu());

        // Connected or invited: admins may remove anyone except themselves, and the message and
        // network items appear only for Degree "1".
        if (((String) member.get("Degree")).equals("1") || ((String) member.get("invited_connected")).equals("1")) {
            if (userType.equals("admin")&&!((String)member.get("user_id")).equals(currentUserId)) {
                popupMenu.getMenu().add(getActivity().getResources().getString(R.string.remove_user));
            }
            if( ((String)member.get("Degree")).equals("1")) {
                popupMenu.getMenu().add(getActivity().getResources().getString(R.string.title_send_message));
                popupMenu.getMenu().add(getActivity().getResources().getString(R.string.tv_network_select_network));
            }

        } else if (!((String) member.get("Degree")).equals("1") && !((String) member.get("invited_connected")).equals("1") && !((String) member.get("user_id")).equals(currentUserId) && member.get("connection_preference")!=null &&
                !((String) member.get("connection_preference")).equals("4")) {
            // Neither connected nor invited, not the signed-in user, and a preference that is
            // present and not "4": offer Connect, plus removal for admins.
            popupMenu.getMenu().add(getActivity().getResources().getString(R.string.tv_connect));
            if (userType.equals("admin")&&!((String)member.get("user_id")).equals(currentUserId)) {
                popupMenu.getMenu().add(getActivity().getResources().getString(R.string.remove_user));
            }
        }else {
            // Reached for the signed-in user or for a preference that is missing or "4"; only
            // admin removal of another user can be added here.
            if (userType.equals("admin")&&!((String)member.get("user_id")).equals(currentUserId)) {
                popupMenu.getMenu().add(getActivity().getResources().getString(R.string.remove_user));
            }
            if( ((String)member.get("Degree")).equals("1")) {
                popupMenu.getMenu().add(getActivity().getResources().getString(R.string.title_send_message));
                popupMenu.getMenu().add(getActivity().getResources().getString(R.string.tv_network_select_network));
            }
        }
        popupMenu.setOnMenuItemClickListener(new MemberMenuItemListener(this, member, memberName));
        popupMenu.show();
    }

    /**
     * Shows a confirmation dialog without a title bar. Cancel only dismisses it; OK sends the
     * removal for the given id through DeleteConfirmListener.
     */
    public void showDeleteDialog(String selectedUserId) {
        final Dialog deleteDialog = new Dialog(getActivity());
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(R.layout.envoy_delete_popup);
        TextView deleteTitle = (TextView) deleteDialog.findViewById(R.id.tv_alert_title);
        TextView deleteText = (TextView) deleteDialog.findViewById(R.id.tv_description);
        Button btn_cancel = (Button) deleteDialog.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) deleteDialog.findViewById(R.id.btn_positive);
        deleteTitle.setText(getString(R.string.title_dialog_delete));
        deleteText.setText(getString(R.string.tv_dialog_text));
        btn_cancel.setText(getString(R.string.btn_dialog_cancel));
        btn_ok.setText(getString(R.string.btn_dialog_ok));
        deleteDialog.show();
        btn_cancel.setOnClickListener(new CancelDialogListener(this, deleteDialog));

        btn_ok.setOnClickListener(new DeleteConfirmListener(this, selectedUserId, deleteDialog));
    }

    /**
     * Loads the avatar with Glide as a center-cropped bitmap, using the ic_avatar drawable instead
     * when the URL is null or empty. Any exception is caught and ignored, leaving the view
     * unchanged.
     */
    final void loadImage(ImageView imageView, String contactImageUrl) {
        try {
            if (contactImageUrl != null && !contactImageUrl.equals("")) {
                Glide.with(getActivity())
                        .load(contactImageUrl)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.ic_avatar)
                        .into(new RoundedAvatarTarget5(this, imageView, imageView));
            } else {
                Glide.with(getActivity()).load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap().centerCrop().into(new RoundedImageTarget(this, imageView, imageView));
            }
        } catch (Exception e) {

        }
    }
}

/*
 * Lists a community's managers. onCreateView binds the members list to a MemberAdapter, onResume
 * requests the manager list and registers a ManagerResponseReceiver for three local broadcasts,
 * and onPause unregisters it. The receiver feeds the JSON result into populateMembers, which
 * rebuilds the rows as string maps and refreshes the adapter. Each row's overflow opens
 * showMemberMenu, whose options lead to messaging, network selection, a connect dialog or
 * showDeleteDialog. The delete broadcast then drops the row matching selectedUserId, and
 * loadAvatar draws each row's picture through Glide as a circle.
 */
package com.mireno.world;

import android.app.Dialog;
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

public class CommunityManagersFragment extends Fragment {
    /**
     * Backing list shared with MemberAdapter and the receiver; every map holds the string keys
     * written in populateMembers.
     */
    ArrayList<TreeMap<String, String>> members;
    private ListView managersList;
    /**
     * userType comes from the USER_TYPE argument and gates the admin-only options; selectedUserId
     * is set just before a removal so the delete broadcast knows which row to drop.
     */
    String userType, selectedUserId, currentUserId;
    MemberAdapter adapter = null;
    /**
     * Static so RemoveMemberClickListener can build its request without a fragment field; set from
     * the host activity in onCreateView, so the newest instance's value wins.
     */
    static String communityId;
    private BroadcastReceiver responseReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_own_managers, null);
        // getArguments must not be null here; EventPagerAdapter sets a bundle with USER_TYPE
        // before returning this fragment.
        userType = getArguments().getString("USER_TYPE");
        currentUserId = EnvoyUtils.getUserId(getActivity());
        members = new ArrayList<TreeMap<String, String>>();
        managersList = (ListView) rootView.findViewById(R.id.lv_community_managers);
        // The adapter is given this same list object, which is why populateMembers clears and
        // refills it in place instead of assigning a new list.
        adapter = new MemberAdapter(this, getActivity(), R.layout.list_item_community_members, members);
        managersList.setAdapter(adapter);
        // The cast means the host must be EventManagerMemberActivity; any other host throws
        // ClassCastException.
        communityId = ((EventManagerMemberActivity) getActivity()).communityId;
        managersList.setOnItemClickListener(new MemberItemClickListener(this));

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is requested on every resume, so coming back to the screen reloads the
        // managers.
        loadManagers();
        responseReceiver = new ManagerResponseReceiver(this);
        // One receiver instance listens for three actions and tells them apart by action name in
        // onReceive; the single unregister in onPause removes it from all three filters.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver, new IntentFilter("intent_manager_response"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver, new IntentFilter("community_manager_delete"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(responseReceiver, new IntentFilter("intent_manager_connect_response"));
    }


    private void loadManagers() {
        // With no network only a toast appears, and the current rows stay as they were.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showShortToast(getActivity(), getResources().getString(R.string.no_internet));
        } else {
            // index=0 with limit=200 asks for at most 200 managers in a single page.
            String url = "https://api.service.example/1/communities/" + communityId + "/managers?index=0&limit=200&community_type_id";
            ApiRequests.getJson(getActivity(), url, 2);
        }
    }

    @Override
    public void onPause() {
        // This undoes all three registrations made in onResume, so each resume/pause cycle leaves
        // no receiver behind.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(responseReceiver);
        super.onPause();
    }


    /**
     * Rebuilds members from the JSON array. An element that throws JSONException, such as one
     * missing user_id or Degree, is skipped and the rest still load. For example, a three-item
     * array whose second item lacks is_tentative gives two rows.
     */
    void populateMembers(JSONArray managersList) {
        members.clear();
        for (int i = 0; i < managersList.length(); i++) {
            try {
                JSONObject managers = managersList.getJSONObject(i);
                Log.v("mManagerList", "-" + managers.toString());
                // getString returns the text "null" for a JSON null, so first name, last name,
                // title and image URL turn that into "".
                String firstName = managers.getString("first_name") != null && !managers.getString("first_name").equals("null") ? managers.getString("first_name") : "", lastName = managers.getString("last_name") != null && !managers.getString("last_name").equals("null") ? managers.getString("last_name") : "", designation = managers.getString("title") != null && !managers.getString("title").equals("null") ? managers.getString("title") : "", imageUrl = managers.getString("image_url") != null && !managers.getString("image_url").equals("null") ? managers.getString("image_url") : "", mId = managers.getString("user_id");
                // is_owner is optional and defaults to "0"; every other field read with getString
                // is required, because getString throws when the key is absent.
                String isOwner = managers.has("is_owner") ? managers.getString("is_owner") : "0";
                // The value is read under the key degree but stored under Degree, which is the key
                // MemberAdapter and the menu code read.
                String degree = managers.getString("Degree".toLowerCase());
                String isConnected = managers.getString("invited_connected");
                String isTentative = managers.getString("is_tentative");
                TreeMap<String, String> data = new TreeMap<String, String>();
                data.put("first_name", firstName);
                data.put("last_name", lastName);
                data.put("title", designation);
                // connection_preference and connection_request_type are stored as returned,
                // without turning "null" into "".
                data.put("connection_preference", managers.getString("connection_preference").toString());
                data.put("image_url", imageUrl);
                data.put("user_id", mId);
                data.put("is_owner", isOwner);
                data.put("Degree", degree);
                data.put("invited_connected", isConnected);
                data.put("connection_request_type", managers.getString("connection_request_type").toString());
                data.put("is_tentative", isTentative);
                members.add(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is refreshed once, after the loop, so the list redraws a single time.
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds menu titles at runtime. MemberMenuItemClickListener picks its action by matching the
     * title text, so the resources added here and compared there must stay the same. Members with
     * Degree "1" get message and network options. Other members who are neither connected nor
     * invited, aren't the current user and whose preference isn't "4" get Connect. Remove appears
     * only for admins and never on the current user's row. For example, an admin opening a member
     * with Degree "2", invited_connected "0" and preference "1" sees Connect and Remove.
     */
    final void showMemberMenu(final TreeMap<String, String> member, final String memberName, View v) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        if (member.get("Degree").equals("1") || member.get("invited_connected").equals("1")) {
            if (userType.equals("admin") && !member.get("user_id").equals(currentUserId)) {
                popup.getMenu().add(getActivity().getResources().getString(R.string.remove_user));
            }
            if (member.get("Degree").equals("1")) {
                popup.getMenu().add(getActivity().getResources().getString(R.string.title_send_message));
                popup.getMenu().add(getActivity().getResources().getString(R.string.tv_network_select_network));
            }
        } else if (!member.get("Degree").equals("1") && !member.get("invited_connected").equals("1") && !member.get("user_id").equals(currentUserId) && member.get("connection_preference") != null && !member.get("connection_preference").equals("4")) {
            popup.getMenu().add(getActivity().getResources().getString(R.string.tv_connect));
            if (userType.equals("admin") && !member.get("user_id").equals(currentUserId)) {
                popup.getMenu().add(getActivity().getResources().getString(R.string.remove_user));
            }
        } else {
            if (userType.equals("admin") && !member.get("user_id").equals(currentUserId)) {
                popup.getMenu().add(getActivity().getResources().getString(R.string.remove_user));
            }
            if (member.get("Degree").equals("1")) {
                popup.getMenu().add(getActivity().getResources().getString(R.string.title_send_message));
                popup.getMenu().add(getActivity().getResources().getString(R.string.tv_network_select_network));
            }
        }
        // memberName is the text shown in the row's name view; it is used as the recipient name
        // when sending a message.
        popup.setOnMenuItemClickListener(new MemberMenuItemClickListener(this, member, memberName));
        popup.show();


    }

    /**
     * Shows a custom dialog with no title bar. Only the OK listener gets memberId; it sends the
     * removal and dismisses the dialog, while Cancel only dismisses it.
     */
    public void showDeleteDialog(final String memberId) {
        final Dialog deleteDialog = new Dialog(getActivity());
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(R.layout.envoy_delete_popup);
        TextView title = (TextView) deleteDialog.findViewById(R.id.tv_alert_title), message = (TextView) deleteDialog.findViewById(R.id.tv_description);
        Button cancelBtn = (Button) deleteDialog.findViewById(R.id.btn_cancel), okBtn = (Button) deleteDialog.findViewById(R.id.btn_positive);
        title.setText(getString(R.string.title_dialog_delete));
        message.setText(getString(R.string.tv_dialog_text));
        cancelBtn.setText(getString(R.string.btn_dialog_cancel));
        okBtn.setText(getString(R.string.btn_dialog_ok));
        deleteDialog.show();
        cancelBtn.setOnClickListener(new DismissDialogClickListener(this, deleteDialog));
        okBtn.setOnClickListener(new RemoveMemberClickListener(this, memberId, deleteDialog));
    }

    /**
     * A null or empty URL loads the bundled ic_avatar drawable through the placeholder target.
     * Otherwise the remote image loads, with ic_avatar shown while it downloads. Both paths crop
     * to the view and draw the bitmap as a circle. Any exception while starting the load is
     * printed, and the view keeps whatever image it had.
     */
    final void loadAvatar(final ImageView imageView, String url) {
        try {
            if (url == null || url.equals("")) {
                Glide.with(getActivity()).load(Integer.valueOf(R.drawable.ic_avatar)).asBitmap().centerCrop().into(new AvatarPlaceholderTarget(this, imageView, imageView));
            } else {
                Glide.with(getActivity())
                        .load(url)
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.ic_avatar)
                        .into(new AvatarImageTarget(this, imageView, imageView));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

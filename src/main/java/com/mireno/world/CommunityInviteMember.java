/*
 * Lists the people who can be invited to a community, grouped by network, and posts the chosen
 * ones as invitations. onCreate wires the toolbar, the adapter and header clicks, then loadMembers
 * issues a GET with request code 1, whose answer reaches parseMembers through onSuccessWithCode.
 * parseMembers fills groups and the flat members list with the same CommunityInvitee objects, and
 * SectionedMemberAdapter reads both lists. sendInvites builds a POST with request code 2 and parks
 * the sent members in pendingInvites until onUpdate marks them invited. onError is the shared
 * failure path for both requests.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireno.world.model.GroupEntry;
import com.mireno.world.model.CommunityInvitee;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class CommunityInviteMember extends BaseActivity implements ApiCallback {
  ExpandableStickyListHeadersListView memberList;
  SectionedMemberAdapter adapter;
  /**
   * One GroupEntry per network. Its children are the same CommunityInvitee objects that are held
   * in members, so a change made through either list shows in both.
   */
  private ArrayList groups = new ArrayList();
  /**
   * Flat list of every kept invitee across all networks, in response order; sendInvites walks it
   * to find the selected members, so its objects must stay the same ones held by the groups.
   */
  private ArrayList members = new ArrayList();
  Dialog dialog;
  ProgressBar progressBar;
  Boolean loading = false;
  private String communityId;
  private String communityName;
  private String pendingNote = null;
  /**
   * Body of the most recent invite POST, rebuilt from scratch on each sendInvites call.
   */
  private JSONObject invitePayload;
  /**
   * Members covered by the current POST, filled by sendInvites and emptied at the start of the
   * next sendInvites or by onUpdate after success.
   */
  private ArrayList pendingInvites = new ArrayList();
  Context context;
  EditText noteEditText;
  private Toolbar toolbar;
  public Comparator memberComparator = new CommentDateComparator3(this);

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_community_invite);
    context = this;
    toolbar = (Toolbar) findViewById(R.id.tb_comments);
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_action_back);
    toolbar.setNavigationOnClickListener(new BackClickListener24(this));
    // This panel dialog ignores the back key because setCancelable(false); sendInvites, onUpdate
    // and onError call cancel() on it.
    dialog = new Dialog(context, android.R.style.Theme_Panel);
    dialog.setCancelable(false);
    TextView noteTextView = (TextView) toolbar.findViewById(R.id.tv_title);
    TextView doneBtn = (TextView) toolbar.findViewById(R.id.tv_send);
    doneBtn.setVisibility(View.VISIBLE);
    noteTextView.setText(R.string.title_invite_members);
    doneBtn.setOnClickListener(new NoteTitleClickListener(this));
    memberList =
        (ExpandableStickyListHeadersListView) findViewById(R.id.lv_community_member_list);
    progressBar = (ProgressBar) findViewById(R.id.pb_progress_comments);
    // The spinner stays up until parseMembers finishes, onError runs or the offline branch below
    // hides it.
    progressBar.setVisibility(View.VISIBLE);
    // The adapter is handed the members and groups lists themselves, so parseMembers fills them in
    // place and then needs just notifyDataSetChanged.
    adapter = new SectionedMemberAdapter(this, this, members, groups);
    if (memberList.getAdapter() == null) memberList.setAdapter(adapter);
    Intent data = this.getIntent();
    // communityId goes into both request URLs; when the extra is absent it is null and
    // StringBuilder.append writes the text "null" into the path.
    communityId = data.getStringExtra("COMMUNITY_ID");
    communityName = data.getStringExtra("name");
    memberList.setOnHeaderClickListener(new HeaderClickListener(this));

    // Offline, no request is made and the list stays empty; no other method in this class calls
    // loadMembers, so nothing retries.
    if (!AppUtils.isNetworkAvailable(this)) {
      String msg = getResources().getString(R.string.no_internet);
      AppUtils.showShortToast(this, msg);
      progressBar.setVisibility(View.INVISIBLE);
    } else {
      loadMembers();
    }
  }

  @Override protected void onResume() {
    super.onResume();
  }

  /**
   * Builds a new dialog on each call and stores its EditText in the noteEditText field, replacing
   * any earlier one, so the note is reachable outside this method. The hint is msg followed by
   * communityName, e.g. "Invite to " and "Hikers" give "Invite to Hikers".
   */
  void showInviteDialog(String msg) {
    Dialog dialogs;
    RelativeLayout orangeBottomline;
    TextView titleDialog;
    Button btnInvite;
    dialogs = new Dialog(context);
    dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialogs.setContentView(R.layout.envoy_inivitation_dialog);
    noteEditText = (EditText) dialogs.findViewById(R.id.et_invitation);
    orangeBottomline = (RelativeLayout) dialogs.findViewById(R.id.rl_orangeBorderEmail);
    titleDialog = (TextView) dialogs.findViewById(R.id.tv_alert_title);
    btnInvite = (Button) dialogs.findViewById(R.id.btn_send_invitation);
    btnInvite.setText(R.string.tv_invite);
    titleDialog.setText(getResources().getString(R.string.tv_invitaion_dialog_title));
    noteEditText.setHint(msg + communityName);
    dialogs.show();
    // The listener is attached after show() and receives this dialog instance.
    btnInvite.setOnClickListener(new SendInviteClickListener2(this, dialogs));
  }

  private void loadMembers() {
    StringBuilder url = new StringBuilder();
    url.append("https://api.service.example").append("/1/")
        .append("communities/")
        .append(communityId)
        .append("/")
        .append("managemembers/");
    // Request code 1 makes onSuccessWithCode pass the "result" array to parseMembers.
    ApiRequests.getJson(this, url.toString(), 1);
  }

  /**
   * Posts {"members":[{"is_admin":0,"user_id":...}],"note":inviteMessage}. It picks members that
   * are selected and whose invited is still "0". For example, if A and C are selected with invited "0"
   * and share a user_id, and B is selected with invited "1", only one entry is sent.
   */
  final void sendInvites(String inviteMessage) {
    StringBuilder url = new StringBuilder();
    url.append("https://api.service.example")
        .append("/1/")
        .append("communities/")
        .append(communityId)
        .append("/")
        .append("invite");
    Log.v("community_invite_member", url.toString() + "");
    // Both are reset so a second send does not carry members from the previous one.
    invitePayload = new JSONObject();
    pendingInvites.clear();
    JSONArray memberObjects = new JSONArray();
    // invited counts the entries actually placed in memberObjects, so put(invited, ...) writes at
    // the next free index and acts as an append.
    int invited = 0;
    try {
      for (int i = 0; i < members.size(); i++) {
        JSONObject memberObject = new JSONObject();
        int flag = 0;
        if (((CommunityInvitee) members.get(i)).isSelected()) {
          // The member is held here and its group is set to "1" only once the POST succeeds.
          if (((CommunityInvitee) members.get(i)).getInvited().equals("0")) {
            // Duplicates are still added here even when the inner check keeps them out of the
            // body, so pendingInvites can be longer than the request; onUpdate marks each of them.
            pendingInvites.add(members.get(i));
            // skip users that are already in the request
            for (int k = 0; k < memberObjects.length(); k++) {
              // Both sides are Strings from getUserId, so equals matches identical ids and flag
              // counts how many earlier entries share this id.
              if (((JSONObject) memberObjects.get(k)).get("user_id")
                  .equals(((CommunityInvitee) members.get(i)).getUserId()))
                flag++;
            }
            if (flag == 0) {
              memberObject.put("is_admin", 0);
              memberObject.put("user_id", ((CommunityInvitee) members.get(i)).getUserId());
              memberObjects.put(invited, memberObject);
              invited++;
            }
          }
        }
      }
      // A JSONException anywhere in the loop is swallowed by the empty catch below; memberObjects
      // then holds whatever was appended before it, and the length check decides whether to post.
      invitePayload.put("members", memberObjects);
      invitePayload.put("note", inviteMessage);
      Log.v("final_invite_member", "" + invitePayload.toString());
    } catch (JSONException jex) {
    }

    // Nothing new to send, e.g. every selected member already has invited "1": no request is made
    // and a no-changes toast appears instead.
    if (memberObjects.length() == 0) {
      String msg = getResources().getString(R.string.no_changes);
      AppUtils.showShortToast(context, msg);
      dialog.cancel();
      progressBar.setVisibility(View.INVISIBLE);
    } else {
      // onUpdate handles request code 2 and finishes the bookkeeping for this POST.
      ApiRequests.postJson(context, url.toString(), invitePayload, 2);
    }
  }

  @Override public void onSuccess(JSONObject object) {
  }

  @Override public void onSuccessWithCode(JSONObject object, int requestCode) throws JSONException {
    switch (requestCode) {
      case 1:
        // A response without a "result" array makes getJSONArray throw JSONException out of this
        // method before parseMembers runs.
        parseMembers(object.getJSONArray("result"));
        break;
      default:
        break;
    }
  }

  /**
   * Each network becomes a GroupEntry holding network_name, network_id and
   * default_network. Only entries with is_member "0" are kept. Each CommunityInvitee
   * field holds the JSON key of its name (networkName holds "name"); selected starts as
   * (invited is "1").
   */
  private void parseMembers(JSONArray memberResponse) {
    for (int i = 0; i < memberResponse.length(); i++) {
      // This local list shadows the field and holds one network's kept members; each object is
      // also added to this.members below.
      ArrayList members = new ArrayList();
      try {
        JSONObject groupObject = memberResponse.getJSONObject(i);
        GroupEntry group = new GroupEntry();
        group.setNetworkName(groupObject.get("network_name").toString());
        group.setNetworkId(groupObject.get("network_id").toString());
        group.setDefaultNetwork(groupObject.get("default_network").toString());
        JSONArray memberObjects = (JSONArray) groupObject.get("member_details");
        // Counts the kept members of this network whose invited is "1".
        int count = 0;

        for (int j = 0; j < memberObjects.length(); j++) {
          JSONObject memberObj = (JSONObject) memberObjects.get(j);
          CommunityInvitee currentMember = new CommunityInvitee();
          // Users whose is_member is not "0" are skipped, so they appear in neither list.
          if (memberObj.get("is_member").toString().equals("0")) {
            currentMember.setMemberSince(memberObj.get("member_since").toString());
            currentMember.setInvitedAsAdmin(memberObj.get("invited_as_admin").toString());
            currentMember.setIsMember(memberObj.get("is_member").toString());
            currentMember.setIsOwner(memberObj.get("is_owner").toString());
            currentMember.setImageUrl(memberObj.get("image_url").toString());
            currentMember.setInvited(memberObj.get("invited").toString());
            currentMember.setFirstName(memberObj.get("first_name").toString());
            currentMember.setLastName(memberObj.get("last_name").toString());
            currentMember.setTitle(memberObj.get("title").toString());
            currentMember.setUserId(memberObj.get("user_id").toString());
            currentMember.setNetworkName(memberObj.get("name").toString());
            // Members already invited start selected, and count tracks how many there are.
            if (memberObj.get("invited").toString().equals("1")) {
              currentMember.setSelected(Boolean.valueOf(true));
              count++;
            } else {
              currentMember.setSelected(Boolean.valueOf(false));
            }
            members.add(currentMember);
            this.members.add(currentMember);
          }
        }
        // A network is marked selected when all its kept members were already invited; e.g. 3 kept
        // and 2 invited gives false, and a network with none kept gives 0 == 0 and so true.
        if (members.size() == count) {
          group.setSelected(true);
        } else {
          group.setSelected(false);
        }

        group.setMembers(members);
        // This add is skipped when any key lookup above throws, but members already added to
        // this.members before the throw stay in the flat list.
        groups.add(group);
        Log.v("community_manage", "" + groups);
      } catch (JSONException e) {
      }
    }
    // Reached once the loop ends, even if some networks were dropped by the catch, so the spinner
    // is hidden whenever a response has been parsed.
    progressBar.setVisibility(View.GONE);
    adapter.notifyDataSetChanged();
  }

  /**
   * Reuses the invite layout as a message box: the note field and its border are hidden,
   * tv_content shows message, the button reads btnTitle, and RefreshDialogClickListener receives
   * this dialog.
   */
  private void showInfoDialog(String title, String message, String btnTitle) {
    Dialog infoDialog = new Dialog(context);
    infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    infoDialog.setContentView(R.layout.envoy_inivitation_dialog);
    EditText noteText = (EditText) infoDialog.findViewById(R.id.et_invitation);
    RelativeLayout orangeBottomline =
        (RelativeLayout) infoDialog.findViewById(R.id.rl_orangeBorder);
    noteText.setVisibility(View.GONE);
    orangeBottomline.setVisibility(View.GONE);
    TextView titleDialog = (TextView) infoDialog.findViewById(R.id.tv_alert_title);
    TextView contentDialog = (TextView) infoDialog.findViewById(R.id.tv_content);
    contentDialog.setVisibility(View.VISIBLE);
    Button btnInvite = (Button) infoDialog.findViewById(R.id.btn_send_invitation);
    titleDialog.setText(title);
    contentDialog.setText(message);
    btnInvite.setText(btnTitle);
    infoDialog.show();
    btnInvite.setOnClickListener(new RefreshDialogClickListener(this, infoDialog));
  }

  @Override public void onUpdate(JSONObject object, int requestCode) {
    switch (requestCode) {
      case 2:
        // Marks every member from the last POST as invited "1", duplicates included, so a later
        // sendInvites skips them and reports no changes if nothing else is selected.
        for (int i = 0; i < pendingInvites.size(); i++) {
          ((CommunityInvitee) pendingInvites.get(i)).setInvited("1");
        }
        pendingInvites.clear();
        dialog.cancel();
        progressBar.setVisibility(View.INVISIBLE);
        // The confirmation uses showInfoDialog with the sent message and an OK button.
        showInfoDialog(getResources().getString(R.string.invite_member_tv),
            getResources().getString(R.string.msg_invitaion_sent),
            getResources().getString(R.string.btn_ok));
        break;
      default:
        break;
    }
  }

  @Override public void onDelete(JSONObject object, int requestCode) {
  }

  @Override public void onCancel(JSONObject object, int requestCode) {
  }

  @Override public void onFailure(JSONObject object, String errorCode, int requestCode) {
  }

  @Override public void onRefresh() {
  }

  /**
   * Used for either request: closes the panel, hides the spinner and shows errorCode as a toast;
   * pendingInvites keep invited "0", so the same members are picked again on the next send.
   */
  @Override public void onError(String errorCode) {
    dialog.cancel();
    progressBar.setVisibility(View.INVISIBLE);
    AppUtils.showShortToast(context, errorCode);
  }

  /**
   * A null or empty url loads the ic_avatar drawable itself; a real url shows ic_avatar as a
   * placeholder while loading. Both paths center-crop a bitmap into a target wrapping imageView.
   */
  void loadAvatar(ImageView imageView, String url) {
    if (url != null && !url.equals("")) {
      Glide.with(this)
          .load(url)
          .asBitmap()
          .centerCrop()
          .placeholder(R.drawable.ic_avatar)
          .into(new CircularImageTarget(this, imageView, imageView));
    } else {
      Glide.with(this)
          .load(Integer.valueOf(R.drawable.ic_avatar))
          .asBitmap()
          .centerCrop()
          .into(new CircularImageTarget2(this, imageView, imageView));
    }
  }

  /**
   * After super and finish, the pull_in_left / push_out_right pair plays as the screen leaves.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
  }
}

/*
 * Lists members of the user's default network who can be recommended to a community, and opens a
 * note dialog for sending the recommendation. onCreate builds the toolbar and adapter, then
 * loadRecommendations issues a GET with request code 202. onSuccessWithCode passes the result
 * array to parseRecommendations, which fills the parallel lists userIds, names, titles and
 * imageUrls and attaches InviteMemberAdapter. showNoteDialog hands its note field and dialog to
 * InviteSendClickListener, and onUpdate with request code 201 confirms the invitation and leaves
 * the screen.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityRecommendActivity extends BaseActivity implements ApiCallback {
  Context context;
  /**
   * userIds, names, titles and imageUrls are read by position. titles and imageUrls get an empty
   * entry when the key is missing, so positions line up for every member.
   */
  ArrayList<String> userIds;
  ArrayList<String> names;
  ArrayList<String> titles;
  ArrayList<String> imageUrls;
  ArrayList<String> selectedIds;
  String communityId;
  private Toolbar toolbar;
  private ListView listView;
  private InviteMemberAdapter peopleAdapter;
  private ArrayList pendingIds;
  private ProgressBar progressBar;
  private String communityName;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_community_recommend);
    // setupToolbar runs before context is set; it uses this and resources, not the context field.
    setupToolbar();
    context = this;
    listView = (ListView) findViewById(R.id.lv_connections);
    progressBar = (ProgressBar) findViewById(R.id.pb_progress_likes);
    userIds = new ArrayList();
    names = new ArrayList();
    titles = new ArrayList();
    imageUrls = new ArrayList();
    pendingIds = new ArrayList();
    // The adapter is created without data and is attached to listView in parseRecommendations, not
    // here.
    peopleAdapter = new InviteMemberAdapter(this, context,
        R.id.lv_people_liked
    );

    // Without this extra, communityId stays null and StringBuilder.append writes the text "null"
    // into the request path.
    if (getIntent().hasExtra("community_id")) {
      communityId = getIntent().getStringExtra("community_id");
    }
    if (getIntent().hasExtra("name")) {
      communityName = getIntent().getStringExtra("name");
    }
    loadRecommendations();
  }

  @Override public void onSuccess(JSONObject object) {
  }

  @Override public void onSuccessWithCode(JSONObject object, int requestCode) throws JSONException {
    switch (requestCode) {
      case 202:
        // The spinner is hidden before parsing, so it is gone even when getJSONArray throws on a
        // missing "result".
        progressBar.setVisibility(View.GONE);
        Log.v("response manager", "-" + object.toString());
        parseRecommendations(object.getJSONArray("result"));
        break;
      default:
        break;
    }
  }

  @Override public void onUpdate(JSONObject object, int requestCode) {
    switch (requestCode) {
      // 201 confirms the invitation: a toast, then onBackPressed, which finishes with the
      // slide-out animation.
      case 201:
        AppUtils.showShortToast(context, getResources().getString(R.string.msg_invitaion_sent));
        this.onBackPressed();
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

  /**
   * Only the spinner is hidden; no data is reloaded.
   */
  @Override public void onRefresh() {
    progressBar.setVisibility(View.GONE);
  }

  @Override public void onError(String errorCode) {
    AppUtils.showShortToast(context, errorCode);
    progressBar.setVisibility(View.GONE);
  }

  private void setupToolbar() {
    toolbar = (Toolbar) findViewById(R.id.tb_recommend);
    setSupportActionBar(toolbar);
    TextView titleText = (TextView) toolbar.findViewById(R.id.tv_title);
    String title = getResources().getString(R.string.recommend);
    titleText.setText(title);
    toolbar.setNavigationIcon(R.drawable.ic_action_back);
    toolbar.setNavigationOnClickListener(new RecommendBackClickListener(this));
    TextView continueButton = (TextView) toolbar.findViewById(R.id.tv_save);
    continueButton.setText(getResources().getString(R.string.tv_continue));
    continueButton.setOnClickListener(new RecommendNextClickListener(this));
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
  }

  /**
   * This method is triggered when showing note
   * dialog for community invitation
   */
  final void showNoteDialog() {
    Button inviteNote;

    Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.envoy_inivitation_dialog);
    // Outside taps don't close the dialog; its button or the back key ends it.
    dialog.setCanceledOnTouchOutside(false);

    Log.e("mSelected", "" + userIds.toString());
    Log.e("mSelected", "" + selectedIds.toString());

    TextView title = (TextView) dialog.findViewById(R.id.tv_alert_title);
    title.setText(getResources().getString(R.string.tv_add_note));

    EditText noteEditText = (EditText) dialog.findViewById(R.id.et_invitation);
    noteEditText.setHint(getResources().getString(R.string.tv_add_note));
    inviteNote = (Button) dialog.findViewById(R.id.btn_send_invitation);
    inviteNote.setText(getResources().getString(R.string.tv_add));
    dialog.show();

    // The listener receives the EditText and the dialog instance created in this call.
    inviteNote.setOnClickListener(new InviteSendClickListener(this,
        noteEditText,
        dialog));
  }

  /**
   * A null or empty value shows the ic_avatar drawable; otherwise the URL loads with ic_avatar as
   * a placeholder. Any exception from either load is caught and printed.
   */
  void loadAvatar(ImageView imageView, String value) {
    try {
      if (value != null && !value.equals("")) {
        Glide.with(this)
            .load(value)
            .asBitmap()
            .centerCrop()
            .placeholder(R.drawable.ic_avatar)
            .into(new InviteAvatarTarget(this, imageView, imageView));

      } else {
        Glide.with(this)
            .load(Integer.valueOf(R.drawable.ic_avatar))
            .asBitmap()
            .centerCrop()
            .into(new MemberAvatarTarget(this, imageView, imageView));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Loads the members of the community that can be recommended
   *
   * @see #onSuccessWithCode(JSONObject, int)
   */
  private void loadRecommendations() {
    if (!AppUtils.isNetworkAvailable(context)) {
      String msg = getResources().getString(R.string.no_internet);
      AppUtils.showShortToast(context, msg);
    } else {
      progressBar.setVisibility(View.VISIBLE);
      StringBuilder manageMembersUrl = new StringBuilder();
      manageMembersUrl.append("https://api.service.example")
          .append("/1/")
          .append("communities/")
          .append(communityId)
          .append("/")
          .append("managemembers")
          .append("/");
      Log.v("community_manager", "" + manageMembersUrl.toString());
      // Request code 202 routes the answer to onSuccessWithCode, which hides the spinner and calls
      // parseRecommendations.
      ApiRequests.getJson(this, manageMembersUrl.toString(), 202);
    }
  }

  /**
   * Display recommendations in list
   *
   * @param people - array of network objects with their member details
   */
  private void parseRecommendations(JSONArray people) {

    names.clear();
    titles.clear();
    imageUrls.clear();
    new ArrayList().clear();

    try {
      for (int i = 0; i < people.length(); i++) {
        JSONObject group = people.getJSONObject(i);
        // Object.equals is used on the raw JSON value, so network_id must match both the type and
        // the value returned by getDefaultNetwork; other networks are skipped.
        if (group.get("network_id").equals(PreferenceUtils.getDefaultNetwork(context))) {
          JSONArray memberObjects = (JSONArray) group.get("member_details");
          for (int j = 0; j < memberObjects.length(); j++) {
            JSONObject memberObj = (JSONObject) memberObjects.get(j);
            // Only non-members who are neither admin nor owner are listed.
            if (memberObj.getString("is_member").equals("0")) {
              if (memberObj.getString("is_admin").equals("0") && memberObj.getString(
                  "is_owner").equals("0")) {
                // All three getString calls run before any add, so a member missing one of these
                // keys adds nothing and the lists stay aligned; optString below returns "" for a
                // missing key instead of throwing.
                String firstName = memberObj.getString("first_name");
                String lastName = memberObj.getString("last_name");
                String userId = memberObj.getString("user_id");
                // A first name of "" or "null" falls back to the last name alone: first "" and
                // last "Doe" give "Doe", while first "Ann" gives "Ann Doe".
                if (!firstName.equals("") && !firstName.equals("null")) {
                  names.add(firstName + " " + lastName);
                } else {
                  names.add(lastName);
                }
                userIds.add(userId);
                titles.add(memberObj.optString("title"));
                imageUrls.add(memberObj.optString("image_url"));
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Any failure stops the whole loop; entries collected before it remain and are still shown
      // below.
      e.printStackTrace();
    }

    // The adapter is attached and refreshed even when nothing matched, which leaves an empty list.
    listView.setAdapter(peopleAdapter);
    peopleAdapter.notifyDataSetChanged();
  }
}

/*
 * Shows one community and lets the current user act on it according to their role there. onResume
 * calls fetchCommunity, whose Volley reply feeds populateCommunity. That method fills the views
 * and stores the counts, privacy, auto-approve flag, network id and join state in fields. It then
 * derives the role and calls updateMemberUi, which calls updateMenuItems. Taps go through onClick,
 * which sends join, leave or delete requests through ApiRequests or opens related screens with the
 * stored fields as extras. Replies return through the ApiCallback methods keyed by request code,
 * and through onResult and onError for the string callback.
 */
package com.mireno.world;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single community. Every onResume reloads it from the server. populateCommunity then
 * sets userType ("admin", "member" or "visitor"), which drives the buttons and the menu. Request
 * codes 713–717 are passed with each ApiRequests call and come back as the requestCode in the callbacks,
 * where they pick the branch, so a code must stay the same in both places.
 */
public class OwnCommunityActivity extends BaseActivity implements StringPairCallback, ApiCallback {

    private Toolbar toolbar;
    private LinearLayout membersContainer;
    private LinearLayout managersContainer;
    private TextView joinButton;
    private TextView nameText;
    private TextView lastActivityText;
    private TextView memberLabel;
    private TextView managerLabel;
    private TextView postLabel;
    private TextView webUrlText;
    private TextView memberCountText;
    private TextView managerCountText;
    private TextView postCountText;
    private RelativeLayout videoSection;
    ProgressBar progressBar;
    TextView errorText;
    ImageView youtubeImage;
    EditText invitationEmail;
    ImageView playButton;
    private ImageLoader mImageLoader;
    Dialog mDialog;
    /**
     * Stays "1" unless a response carries community_type_id; it is passed on only to the post list
     * screen.
     */
    private String communityTypeId = "1";
    private RelativeLayout webViewContainer;
    private TextView descriptionText;
    /**
     * Null until populateCommunity first completes its role step. Some click branches test for
     * null before comparing, and updateMemberUi and updateMenuItems assume it is set.
     */
    private String userType;
    private String networkId;
    private String communityId;
    private Menu menu;
    private ImageView editButton;
    private ImageView deleteButton;
    private LinearLayout descriptionContainer;
    private LinearLayout webUrlContainer;
    private LinearLayout postCountContainer;
    private TextView aboutText;

    ImageView profileImage;
    private ImageView privateIcon;
    private ImageView publicIcon;
    private TextView noteText;

    /**
     * Starts at "0" in onCreate, so the member and manager screens get a non-null extra even if
     * they are opened before a load finishes.
     */
    private String managerCount;
    private String memberCount;
    private String postCount;
    /**
     * "1" means a request is pending and "0" means none. The empty string from onCreate means no
     * response has carried join_requested yet.
     */
    private String joinRequestState;

    /**
     * Empty means there is no profile image to show, and a tap on the profile then does nothing.
     */
    private String imageUrl="";
    /**
     * Read from auto_approve. When true, a visitor's join skips the note dialog and posts an empty
     * note.
     */
    private boolean autoApprove;
    private boolean isPrivate;
    /**
     * Vimeo video id from getVimeoVideoId, used to build the lookup URL for request 717.
     */
    private String vimeoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_community);
        setupToolbar();

        membersContainer = (LinearLayout) findViewById(R.id.ll_community_members);
        managersContainer = (LinearLayout) findViewById(R.id.ll_community_managers);
        postCountContainer = (LinearLayout) findViewById(R.id.ll_post_count);

        joinButton = (TextView) findViewById(R.id.tv_community_join);
        nameText = (TextView) findViewById(R.id.tv_community_name);
        lastActivityText = (TextView) findViewById(R.id.tv_last_activity);

        memberCountText = (TextView) findViewById(R.id.tv_member_count);
        postCountText = (TextView) findViewById(R.id.tv_post_count);
        managerCountText = (TextView) findViewById(R.id.tv_manager_count);
        videoSection = (RelativeLayout) findViewById(R.id.rl_video_section);
        errorText = (TextView) findViewById(R.id.tv_error);
        progressBar = (ProgressBar) findViewById(R.id.pb_video);
        youtubeImage = (ImageView) findViewById(R.id.iv_youtube);
        playButton= (ImageView)findViewById(R.id.iv_play);
        profileImage= (ImageView) findViewById(R.id.iv_community_profile);


        privateIcon= (ImageView) findViewById(R.id.iv_community_private);
        publicIcon= (ImageView) findViewById(R.id.iv_community_public);
        descriptionText= (TextView) findViewById(R.id.tv_community_description);
        aboutText= (TextView) findViewById(R.id.tv_about_community);

        editButton= (ImageView) findViewById(R.id.iv_edit_community);
        deleteButton= (ImageView) findViewById(R.id.iv_delete_community);
        webViewContainer = (RelativeLayout) findViewById(R.id.rl_white_web_view);
        memberLabel= (TextView) findViewById(R.id.tv_members);
        managerLabel= (TextView) findViewById(R.id.tv_managers);
        postLabel= (TextView) findViewById(R.id.tv_posts);
        descriptionContainer=(LinearLayout) findViewById(R.id.ll_description_container);
        webUrlContainer= (LinearLayout) findViewById(R.id.ll_weburl_container);
        webUrlText = (TextView) findViewById(R.id.tv_community_weburl);
        noteText= (TextView) findViewById(R.id.tv_note);

        managerCount="0";
        memberCount="0";

        // Full-panel dialog that the user cannot cancel; the code here only cancels or dismisses
        // it, in the video error paths and in onResult.
        mDialog = new Dialog(this, android.R.style.Theme_Panel);
        mDialog.setCancelable(false);
        // Every request URL in this screen is built from this id, and nothing else assigns it.
        communityId = getIntent().getStringExtra("COMMUNITY_ID");
        // Neither "1" nor "0", so until a response sets it the visitor branch of updateMemberUi
        // leaves the join button text as it was.
        joinRequestState="";
    }

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tb_own_community);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new OwnCommunityBackListener(this));
    }

    @Override
    public void onBackPressed() {
        // Reports community_updated = true on every back press, whether or not anything changed,
        // so the caller can refresh its list.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("community_updated", true);
        setResult(Activity.RESULT_OK, resultIntent);
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Precondition: userType is non-null, because it is compared with equals directly. Admins and
     * members both get a leave button and clickable member and manager rows; only admins get edit
     * and delete. Visitors get the join state on the button and rows that ignore taps.
     */
    private void updateMemberUi() {
        Log.v("member","--"+userType);
        if (userType.equals("admin")) {
            joinButton.setVisibility(View.VISIBLE);
            joinButton.setText(getResources().getString(R.string.tv_community_leave));
            joinButton.setClickable(true);
            editButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            noteText.setVisibility(View.VISIBLE);
            membersContainer.setClickable(true);
            managersContainer.setClickable(true);
        } else if (userType.equals("member")) {
            joinButton.setVisibility(View.VISIBLE);
            noteText.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
            membersContainer.setClickable(true);
            managersContainer.setClickable(true);
            joinButton.setText(getResources().getString(R.string.tv_community_leave));
            joinButton.setClickable(true);
        } else {
            joinButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
            noteText.setVisibility(View.INVISIBLE);
            membersContainer.setClickable(false);
            managersContainer.setClickable(false);
            // Example: join_requested true gives "1", so the button reads request-sent and ignores
            // taps. false gives "0", the join text, and a clickable button. A missing key keeps
            // the earlier state, and so the earlier text.
            if (joinRequestState.equals("1")) {
                joinButton.setText(getResources().getString(R.string.tv_community_request_sent));
                joinButton.setClickable(false);
            }else if(joinRequestState.equals("0")){
                joinButton.setText(getResources().getString(R.string.tv_community_join));
                joinButton.setClickable(true);

            }
        }
        // The menu follows the same role, so it is recomputed whenever the buttons are.
        updateMenuItems();
    }

    /**
     * Dispatches on the tapped view's id. It declares JSONException because the visitor join path
     * calls sendJoinRequest, which can throw it.
     */
    public void onClick(View item) throws JSONException {
        switch (item.getId()) {
            case R.id.iv_community_profile:
                Log.e("image", "-" + imageUrl);
                if (!imageUrl.equals("")) {
                    // The viewer takes a list of URLs, so the single profile image is wrapped in a
                    // one-element list.
                    ArrayList imageList = new ArrayList();
                    imageList.add(imageUrl);
                    Log.e("image", "-" + imageList.toString());
                    Intent intent = new Intent(this, MultipleImagesActivity.class);
                    intent.putStringArrayListExtra("selected_image_urls", imageList);
                    intent.putExtra("author_image", "author_image");
                    this.startActivity(intent);
                    overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                }
                break;
            case R.id.tv_community_join:
                // Taps before the first load has set a role are ignored.
                if (userType == null) {
                    break;
                }
                // Admins and members leave through the same PUT, with the current user's id as the
                // only entry in members. They differ only in is_remove ("1" here, "0" for members)
                // and in the request code (716 against 715). onFailure handles both codes alike.
                if (userType.equals("admin")) {
                    progressBar.setVisibility(View.VISIBLE);
                    JSONObject jsonbody = new JSONObject();
                    JSONArray userArray = new JSONArray();
                    userArray.put(EnvoyUtils.getUserId(this));
                    try {
                        jsonbody.put("is_remove", "1");
                        jsonbody.put("members", userArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ApiRequests.sendPutRequest(this, "https://api.community-app.example/1/communities/" + communityId + "/members", jsonbody, 716);
                }else if (userType.equals("member")) {
                    progressBar.setVisibility(View.VISIBLE);
                    JSONObject jsonbody = new JSONObject();
                    JSONArray userArray = new JSONArray();
                    userArray.put(EnvoyUtils.getUserId(this));
                    try {
                        jsonbody.put("is_remove", "0");
                        jsonbody.put("members", userArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ApiRequests.sendPutRequest(this, "https://api.community-app.example/1/communities/" + communityId + "/members", jsonbody, 715);
                } else {
                    // A visitor with a pending request gets nothing. Otherwise the community name
                    // goes into the dialog's hint, or an empty note is posted straight away when
                    // auto-approve is on.
                    if (!joinRequestState.equals("1")) {
                        if(!autoApprove) {
                            showInvitationDialog(this, nameText.getText().toString());
                        } else {
                            sendJoinRequest("");
                        }
                    }
                }
                break;
            case R.id.iv_delete_community:
                // The connection is checked before the confirm dialog opens, so an offline user
                // only sees a toast. The dialog receives the community's URL for its OK button.
                if (AppUtils.isNetworkAvailable(this)) {
                    showDeleteDialog("https://api.community-app.example/1/communities/" + communityId);
                } else {
                    AppUtils.showToast(this, getString(R.string.no_internet));
                }
                break;
            case R.id.iv_edit_community:
                // Opens the create screen in edit mode; onResume refetches on return, so edits
                // appear without extra code here.
                Intent editIntent = new Intent(this, CreateNewCommunityActivity.class);
                editIntent.putExtra("COMMUNITY_ID", communityId);
                editIntent.putExtra("action", "edit");
                startActivity(editIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                break;
            case R.id.ll_community_members:
                // Also rejects the literal string "null". The members and managers rows open the
                // same detail screen and differ only in SELECTED: "1" here and "0" from the
                // managers row.
                if (userType != null && !userType.equals("") && !userType.equals("null")) {
                    Intent intent = new Intent(this, OwnCommunityDetailedActivity.class);
                    intent.putExtra("manager_count", managerCount);
                    intent.putExtra("member_count", memberCount);
                    intent.putExtra("SELECTED", "1");
                    intent.putExtra("community_name", nameText.getText().toString());
                    intent.putExtra("community_id", communityId);
                    intent.putExtra("USER_TYPE", userType);
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }
                break;
            case R.id.ll_post_count:
                // postCount is null before the first load and "0" when there is nothing to list.
                // Only admins and members get through. The community_id extra here carries
                // networkId, not communityId.
                if (postCount != null && !postCount.equals("0")) {
                    if (userType.equals("admin") || userType.equals("member")) {
                        Intent intent = new Intent(this, CommunityPostActivity.class);
                        intent.putExtra("community_id", networkId);
                        intent.putExtra("community_type_id", communityTypeId);
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }
                }
                break;
            case R.id.ll_community_managers:
                if (userType != null && !userType.equals("") && !userType.equals("null")) {
                    Intent intent = new Intent(this, OwnCommunityDetailedActivity.class);
                    intent.putExtra("manager_count", managerCount);
                    intent.putExtra("member_count", memberCount);
                    intent.putExtra("SELECTED", "0");
                    intent.putExtra("community_name", nameText.getText().toString());
                    intent.putExtra("community_id", communityId);
                    intent.putExtra("USER_TYPE", userType);
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the join dialog with the join label on the button and the join label plus community
     * name as the hint. The EditText is kept in a field, so it outlives this method; each new
     * dialog overwrites it. The submit listener receives the activity and the dialog.
     */
    private void showInvitationDialog(Context context, String name) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_inivitation_dialog);
        invitationEmail= (EditText) dialog.findViewById(R.id.et_invitation);
        RelativeLayout orangeBorder=(RelativeLayout) dialog .findViewById(R.id.rl_orangeBorderEmail);
        TextView titleText=(TextView)dialog. findViewById(R.id.tv_alert_title);
        Button sendInvitationBtn=(Button)dialog. findViewById(R.id.btn_send_invitation);
        sendInvitationBtn.setText(getResources().getString(R.string.tv_community_join));
        titleText.setText(getResources().getString(R.string.title_envoy_community));
        invitationEmail.setHint(getResources().getString(R.string.btn_join)+" "+name);
        dialog.show();
        sendInvitationBtn.setOnClickListener(new CommentSubmitListener(this, dialog));
    }

    /**
     * The body always carries note, which is empty on the auto-approve path. When offline it only
     * shows a toast and sends nothing. A successful reply comes back to onUpdate as 713.
     */
    final void sendJoinRequest(String requestNote) throws JSONException {
        JSONObject jsonbody = new JSONObject();
        jsonbody.put("note", requestNote);
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, getResources().getString(R.string.no_internet));
        } else {
            ApiRequests.sendPostRequest(this, "https://api.community-app.example/1/communities/" + communityId + "/joinrequest/",
                    jsonbody, 713);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen becomes visible: after onCreate, and again on return from
        // the edit, post or invite screens.
        fetchCommunity();
    }

    private void fetchCommunity() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, getResources().getString(R.string.no_internet));
        } else {
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append("https://api.community-app.example");
            stringbuilder.append("/1/");
            stringbuilder.append("communities/");
            stringbuilder.append(communityId);
            Log.v("input Url","-"+stringbuilder.toString());
            // The two listeners receive the activity so they can report the reply back to it.
            final JsonObjectRequest jsonRequest = new OwnCommunityJsonRequest(this, stringbuilder.toString(), null,
                    new OwnCommunityResponseListener(this), new OwnCommunityErrorListener(this));
            int socketTimeout = 0;
            // Volley's DefaultRetryPolicy retries only while its attempt count stays at or below
            // the maximum. With -1 the first failure goes straight to the error listener; the zero
            // timeout is passed through as given.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1.0f);
            jsonRequest.setRetryPolicy(policy);
            VolleySingleton.getInstance(this).getRequestQueue().add(jsonRequest);
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

    }

    @Override
    public void onSuccessWithCode(JSONObject jsonObject, int requestCode) throws JSONException {
        switch (requestCode) {
            case 717:
                loadThumbnail(jsonObject.getString("thumbnail_large"),jsonObject.getString("url"));
                break;
        }
    }

    @Override
    public void onUpdate(JSONObject jsonObject, int requestCode) {
        // 713 is the join request reply. Text and state are updated locally without a refetch. The
        // button stays clickable, but onClick ignores taps while the state is "1".
        switch (requestCode) {
            case 713:
                joinButton.setText(getResources().getString(R.string.tv_community_request_sent));
                joinRequestState="1";
                break;
        }
    }

    @Override
    public void onDelete(JSONObject jsonObject, int requestCode) {

    }

    @Override
    public void onCancel(JSONObject jsonObject, int requestCode) {
        // 714 is the delete reply. The local content provider row for this community is removed
        // before the screen closes, so lists reading that provider no longer show it.
        switch (requestCode) {
            case 714:
                getContentResolver().delete(DatabaseContract.CommunityUri.uri,
                        "community_id = ? ", new String[]{communityId});
                progressBar.setVisibility(View.GONE);
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
        }
    }

    @Override
    public void onFailure(JSONObject jsonObject, String error, int requestCode) {
        // Both leave codes, 715 from a member and 716 from an admin, close the screen with the
        // same leave message.
        switch (requestCode) {
            case 715:
                progressBar.setVisibility(View.GONE);
                finish();
                AppUtils.showToast(this,getResources().getString(R.string.msg_leave_community));
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
            case 716:
                progressBar.setVisibility(View.GONE);
                finish();
                AppUtils.showToast(this,getResources().getString(R.string.msg_leave_community));
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
        }

    }

    /**
     * Reads only the first object of the array, so an empty array throws JSONException and nothing
     * changes. Every getString on a missing key also throws and skips the rest, so the role and
     * buttons keep their previous state. The role is derived near the end, and updateMemberUi runs
     * last.
     */
    void populateCommunity(JSONArray userArray) {
        try {
            JSONObject jObj = userArray.getJSONObject(0);
            Log.e("details","-"+jObj.toString());
            nameText.setText(jObj.getString("name"));
            memberCount=jObj.getString("member_count");
            memberCountText.setText(memberCount);
            managerCountText.setText(jObj.getString("manager_count"));
            managerCount=jObj.getString("manager_count");
            // The post count text shows the raw value, even "null", before postCount is normalised
            // below.
            postCountText.setText(jObj.getString("post_count"));
            // Missing, empty or "null" values become "0", which onClick treats as nothing to open.
            if (jObj.has("post_count") && jObj.getString("post_count")!=null && !jObj.getString("post_count").equals("") && !jObj.getString("post_count").equals("null")){
                postCount=jObj.getString("post_count");
            }else
                postCount="0";
            aboutText.setText(getResources().getString(R.string.tv_about_community)+" "+jObj.getString("name"));
            networkId=jObj.getString("network_id");
            // The singular label is used only for exactly "1"; "0" and "12" both take the plural.
            if (memberCount.equals("1")){
                memberLabel.setText(getResources().getString(R.string.tv_member));
            }else{
                memberLabel.setText(getResources().getString(R.string.tv_members));
            }

            if (managerCount.equals("1")){
                managerLabel.setText(getResources().getString(R.string.tv_manager));
            }else{
                managerLabel.setText(getResources().getString(R.string.tv_managers));
            }
            if (jObj.getString("post_count").equals("1")){
                postLabel.setText(getResources().getString(R.string.tv_post));
            }else{
                postLabel.setText(getResources().getString(R.string.tv_posts));
            }
            // get returns the raw JSON value, so only the string "1" counts. A numeric 1 is an
            // Integer, fails equals and shows the community as public. auto_approve below follows
            // the same rule.
            if (jObj.get("is_private").equals("1")){
                isPrivate=true;
                privateIcon.setVisibility(View.VISIBLE);
                publicIcon.setVisibility(View.GONE);
            }else{
                isPrivate=false;
                privateIcon.setVisibility(View.GONE);
                publicIcon.setVisibility(View.VISIBLE);
            }
            autoApprove= jObj.get("auto_approve").equals("1");
            String url="";
            // An empty link and the literal "null" both hide the link row. A missing key throws
            // before the checks and ends population.
            if (!jObj.getString("website_link").equals("") && !jObj.getString("website_link").equals("null") && jObj.getString("website_link")!=null){
                url=jObj.getString("website_link");
            }
            if (url.equals("")){
                webUrlContainer.setVisibility(View.GONE);
            }else{
                webUrlContainer.setVisibility(View.VISIBLE);
                webUrlText.setText(url);
            }

            String description="";
            // The literal "null" and an empty value both hide the description row.
            if (!jObj.getString("description").equals("null") && jObj.getString("description")!=null){
                description=jObj.getString("description");
            }
            if (description.equals("")){
                descriptionContainer.setVisibility(View.GONE);
            }else{
                descriptionContainer.setVisibility(View.VISIBLE);
                descriptionText.setText(description);
            }

            // The input pattern reads a 1–12 hour field with no time zone. The output shows day,
            // short month name and year in the device's default locale.
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);
            SimpleDateFormat output = new SimpleDateFormat("dd MMM yyyy");
            Date d = null;
            try {
                d = input.parse(jObj.getString("last_activity_time"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // If parsing failed, d is null and the last activity text keeps its old value.
            if (d != null) {
                String formatted = output.format(d);
                lastActivityText.setText(formatted);
            }

            String videoUrl=jObj.getString("video_url");
            Log.v("videourl","--"+videoUrl);

            // A blank, empty or "null" URL hides the whole video area, including the spinner and
            // the error text.
            if (videoUrl == null || videoUrl.toString().trim().equals("") || videoUrl.toString().equals("null")){
                webViewContainer.setVisibility(View.GONE);
                progressBar.setVisibility(View.INVISIBLE);
                errorText.setVisibility(View.GONE);
                videoSection.setVisibility(View.GONE);

            } else{
                webViewContainer.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                videoSection.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                youtubeImage.setClickable(false);
                // For a YouTube link the thumbnail image URL is built directly from the video id,
                // with no extra request.
                if (EnvoyUtils.isYoutubeUrl(videoUrl)) {
                    loadThumbnail("http://img.youtube.com/vi/" + EnvoyUtils.getYoutubeVideoId(videoUrl) + "/0.jpg", videoUrl);
                } else if (videoUrl.contains("vimeo")) {
                    vimeoUrl=EnvoyUtils.getVimeoVideoId(videoUrl);
                    ApiRequests.sendGetRequest(this, EnvoyUtils.getVimeoApiUrl(vimeoUrl), 717);
                } else {
                    // Any other host gets no player: the play icon is hidden and the video error
                    // text is shown instead.
                    playButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.INVISIBLE);
                    mDialog.cancel();
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getResources().getString(R.string.msg_video_error));
                }
            }

            // A non-empty image_url is loaded into the circular profile target and remembered for
            // the full-screen viewer. An empty one shows the bundled community drawable and clears
            // imageUrl.
            String thumbImageName = jObj.getString("image_url");
            try {
                if (!thumbImageName.equals("")) {
                    imageUrl=thumbImageName;
                    Glide.with(this).load(thumbImageName).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.img_community).error(R.drawable.img_community).into(
                            new CircleBitmapTarget(this, profileImage));
                } else {
                    imageUrl="";
                    Glide.with(this).load(Integer.valueOf(R.drawable.img_community)).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).centerCrop().error(R.drawable.img_community).into(new CircleBitmapTargetAlt
                            (this, profileImage));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



            // Admin wins whenever is_admin is true. Member needs is_member true and is_admin
            // present and false. Everything else is visitor; for example, {"is_member":true} with
            // no is_admin key gives visitor.
            if (jObj.has("is_admin") && jObj.getBoolean("is_admin")) {
                userType = "admin";
            } else if (jObj.has("is_member") && jObj.getBoolean("is_member") && jObj.has("is_admin") && !jObj.getBoolean("is_admin")) {
                userType = "member";
            } else {
                userType = "visitor";
            }

            // If join_requested is absent, joinRequestState keeps its previous value rather than
            // being reset.
            if(jObj.has("join_requested")){
                if(jObj.getBoolean("join_requested")){
                    joinRequestState="1";
                }else{
                    joinRequestState="0";
                }
            }
            if(jObj.has("community_type_id")){
                // Only the string "2" selects type 2. A numeric 2 fails equals and falls back to
                // "1"; an absent key leaves the previous value.
                if( jObj.get("community_type_id")!=null && !jObj.get("community_type_id").equals("") && !jObj.get("community_type_id").equals("null") && jObj.get("community_type_id").equals("2")){
                    communityTypeId = "2";
                } else {
                    communityTypeId = "1";
                }
            }
            Log.v("mCommunityType", "-" + communityTypeId);

            // updateMemberUi then calls updateMenuItems, which uses menu, so onCreateOptionsMenu
            // must already have run.
            updateMemberUi();
        }catch (JSONException e){
            e.printStackTrace();
        } catch (Exception ignored){
        }

    }

    /**
     * Gets the shared ImageLoader on first use and reuses it after that. The second argument goes
     * to the listener unchanged: the video URL in the YouTube branch, or the url field of the 717
     * reply. The thumbnail stays unclickable until the listener handles the result.
     */
    private void loadThumbnail(String thumbNailUrl, final String videoId) {
        youtubeImage.setClickable(false);
        if (mImageLoader == null) {
            mImageLoader = VolleySingleton.getInstance(this).getImageLoader();
        }
        mImageLoader.get(thumbNailUrl, new VideoThumbnailListener2(this, videoId));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_invite_member:
                Intent intent=new Intent(this,CommunityInviteMember.class);
                intent.putExtra("COMMUNITY_ID",communityId);
                intent.putExtra("action","invite_member");
                intent.putExtra("name",nameText.getText());
                intent.putExtra("community_type_id","1");
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.menu_invite_manager:
                Intent intent2=new Intent(this,CommunityInviteManagerActivity.class);
                intent2.putExtra("community_id",communityId);
                intent2.putExtra("name",nameText.getText().toString());
                intent2.putExtra("community_type_id","1");
                startActivity(intent2);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.menu_create_post:
                Intent intent3=new Intent(this,CreatePostAndCommunityActivity.class);
                intent3.putExtra("community_post","community_post");
                intent3.putExtra("community_id",communityId);
                intent3.putExtra("community_name",nameText.getText().toString());
                intent3.putExtra("network_id",networkId);
                startActivity(intent3);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.menu_recommend:
                Intent recommendIntent=new Intent(this,CommunityRecommendActivity.class);
                recommendIntent.putExtra("community_id",communityId);
                recommendIntent.putExtra("name",nameText.getText().toString());
                startActivity(recommendIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
        }
        return  super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu mMenu) {
        getMenuInflater().inflate(R.menu.menu_community_manage, mMenu);
        // Kept for updateMenuItems, which changes item visibility after each load.
        this.menu = mMenu;
        return true;
    }

    /**
     * Precondition: menu is non-null. Admins see every item except recommend; members see create
     * post, plus recommend only when the community is public. Visitors see none of the four.
     */
    private void updateMenuItems() {
        Log.v("member","--"+userType);
        if (userType.equals("admin")) {
            menu.findItem(R.id.menu_recommend).setVisible(false);
            menu.findItem(R.id.menu_invite_manager).setVisible(true);
            menu.findItem(R.id.menu_invite_member).setVisible(true);
            menu.findItem(R.id.menu_create_post).setVisible(true);
        }else if (userType.equals("member")) {
            menu.findItem(R.id.menu_recommend).setVisible(!isPrivate);
            menu.findItem(R.id.menu_invite_manager).setVisible(false);
            menu.findItem(R.id.menu_invite_member).setVisible(false);
            menu.findItem(R.id.menu_create_post).setVisible(true);
        } else {
            menu.findItem(R.id.menu_recommend).setVisible(false);
            menu.findItem(R.id.menu_invite_manager).setVisible(false);
            menu.findItem(R.id.menu_invite_member).setVisible(false);
            menu.findItem(R.id.menu_create_post).setVisible(false);
        }
    }

    /**
     * Confirms deletion. The OK listener receives the URL and the dialog to act on, and cancel
     * only dismisses the dialog.
     */
    public void showDeleteDialog(final String url) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_delete_popup);

        TextView title = (TextView) dialog.findViewById(R.id.tv_alert_title);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_description);

        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        Button okButton = (Button) dialog.findViewById(R.id.btn_positive);
        title.setText(getString(R.string.title_dialog_delete));
        textView.setText(getString(R.string.tv_dialog_text));

        cancelButton.setText(getString(R.string.btn_dialog_cancel));
        okButton.setText(getString(R.string.btn_dialog_ok));

        dialog.show();
        cancelButton.setOnClickListener(new DialogDismissListener3(this, dialog));
        okButton.setOnClickListener(new ConfirmRequestListener(this, url, dialog));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResult(String result, String type) {
        if (type.equals("622")) {
            if (mDialog != null)
                mDialog.dismiss();
            progressBar.setVisibility(View.GONE);
            AppUtils.showToast(this, result);
        }
    }

    @Override
    public void onError(String error) {
        // Matches the error against the Vimeo error string resource. A match shows the video error
        // in place of the player; any other error only cancels the panel dialog and shows a toast.
        if (error.equals(getResources().getString(R.string.msg_vimeo_error))) {
            playButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
            mDialog.cancel();
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getString(R.string.msg_video_error));

        } else {
            mDialog.cancel();
            AppUtils.showToast(this, error);
        }
    }

}

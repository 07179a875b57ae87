/*
 * Shows one post with its comment thread and lets the user like, sympathise, comment, share,
 * report or delete from the same screen. Each onResume fires a Volley request for the post details
 * and a paged comments request. Replies arrive through the ApiCallback methods, where a numeric
 * request code picks the branch, and are parsed into the string-keyed TreeMap postData and the
 * list of comment TreeMaps that CommentsAdapter draws under a header view. bindPost builds the
 * header's text and visibility from postData, and the click listeners read and optimistically
 * update the same maps before their requests return. On leaving, onBackPressed or onDelete hands
 * the latest counts and flags back to the caller as the activity result.
 */
package com.mireno.world;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * Each ApiRequests call is given this activity and a request code, and onSuccessWithCode,
 * onUpdate, onCancel and onDelete switch on that code to pick the handler. The detail request is
 * the exception: it uses its own Volley listeners. Most handlers also clear the shared isBusy
 * flag, so any new request that sets isBusy needs a reply path that clears it again.
 */
public class PostDetailsWithCommentActivity extends BaseActivity implements ApiCallback {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    ListView commentsListView;
    private TextView fullNameText, authorTitleText, captionText, timeStampText, likeCountText, sympathyCountText, commentCountText, viewCountText, postTypeText, communityNameText, shareText, shareNoteText, sharePostTypeText, sharePostTimeText, communityMembersText, previewTitleText, previewDescriptionText;
    private ImageView profilePicView, ownProfilePicView, flagDeleteView, shareIconView, communityPicView, timeEyeView, shareTimeEyeView, previewImageView, previewCloseView;
    private EditText commentEdit;
    private TextView postCommentsButton;
    private CheckBox likeCheckBox, sympathyCheckBox;
    private CommentsAdapter commentAdapter;
    ProgressBar progressBar, commentProgressBar;
    /**
     * parseComments re-sorts with this comparator after every parsed row, so comments stays
     * ordered by commented_datetime, earliest first, which puts the oldest comment straight under
     * the header.
     */
    public Comparator commentComparator = new CommentDateComparator();
    RelativeLayout ownCommentContainer;
    /**
     * Backing list for CommentsAdapter, holding one TreeMap per comment with string values. The
     * adapter reads this field by position, so every add, remove or sort has to be followed by
     * notifyDataSetChanged or the ListView draws stale rows.
     */
    ArrayList comments;
    /**
     * Filled from the local profile table in bindPost. They are used for the avatar beside the
     * comment box and for the author fields of the row built locally when a comment post succeeds
     * (reply 403).
     */
    private String ownFirstName, ownLastName, ownPhoto;
    private ListView reportTypesList;
    EditText spamNotesEdit;
    /**
     * Spam report reasons, each a TreeMap holding spam_report_id and report_type. The list is
     * refilled on every showSpamDialog through the 410 reply and is the same list object that
     * SpamReportAdapter draws.
     */
    List reportTypes;
    private SpamReportAdapter reportTypesAdapter;
    /**
     * Required intent extra "post_id". It is used in every URL and body built here, so a missing
     * extra leaves null in those strings.
     */
    String postId;
    /**
     * The empty string means no share id was given. When non-empty, the URL builders are called
     * with their share flag set to true, and the id is returned in every result intent.
     */
    String sharePostId = "";
    /**
     * All post state as string keys mapped to string values, counts and flags included.
     * parsePostDetails fills it, and bindPost, the listeners and the result intents read it.
     * Numeric readers call Integer.valueOf or parseInt on its values, so a count stored as "" or
     * "null" throws at those call sites.
     */
    TreeMap postData;
    Context appContext;
    LinearLayout outerContainer;
    private View urlPreviewView;
    WebView postWebView;
    private RelativeLayout commentContainer, postTypeContainer, shareContainer, communityContainer, shareActionContainer, likeCountContainer, sharePostContainer, loadMoreView, previewLayout, deleteContainer, sympathyContainer;
    private LinearLayout statusDivider, messageCommentDivider, likeButtonDivider, sympathyDivider, communityDivider, shareDivider, commentLikeContainer;
    /**
     * Only the exact intent value "comments" makes the details and comments URLs carry sharePostId
     * as an extra path segment. Any other value, or none, leaves the share id out of those two
     * URLs.
     */
    private String commentsFlag = "";
    /**
     * Holds the comment count after a successful post (reply 403). It is written and read only in
     * that branch.
     */
    private int commentTotal;
    /**
     * Text of the last comment sent by postComment. It is kept because the edit box is cleared
     * before the reply arrives, and the 403 branch needs the text to build the local row.
     */
    private String commentMessage = "";
    /**
     * Checked by the click listeners before they start a request. The send and report methods set
     * it, and the ApiCallback reply methods clear it, so a tap during a pending write shows the
     * "busy" toast instead.
     */
    boolean isBusy = false;
    /**
     * spam_report_id of the reason currently chosen. It is set to the first reason when the list
     * loads and replaced on each tap in SpamReasonSelectListener. ReportSubmitListener sends
     * whatever it holds at that moment.
     */
    String selectedReportId = "";
    /**
     * selectedCommentPosition is the comments index of the row being reported, read back by the
     * 411 reply. commentOffset is the index parameter of the last comments page requested and
     * moves in steps of 10, matching the limit=10 in loadComments.
     */
    int selectedCommentPosition, commentOffset = 0;

    /**
     * Wires views and reads the intent extras. No network call starts here: onResume issues the
     * details and comment requests each time the screen returns to the foreground, so every field
     * used there must be set up before this method ends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail_view);
        setupToolbar();
        comments = new ArrayList<>();
        reportTypes = new ArrayList<>();
        postData = new TreeMap<>();
        commentsListView = (ListView) findViewById(R.id.lv_message_comments);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        ownProfilePicView = (ImageView) findViewById(R.id.iv_own_profile);
        progressBar = (ProgressBar) findViewById(R.id.pb_progressBar);
        // post_id is read without a hasExtra check, so callers are expected to always pass it. The
        // two optional extras below keep their field defaults ("") when absent.
        postId = getIntent().getStringExtra("post_id");
        if (getIntent().hasExtra("post_share_id"))
            sharePostId = getIntent().getStringExtra("post_share_id");
        if (getIntent().hasExtra("comments"))
            commentsFlag = getIntent().getStringExtra("comments");
        // The post is drawn as a ListView header so that it scrolls together with the comments.
        // Most views below are looked up inside this header rather than in the activity layout.
        View headerView = getLayoutInflater().inflate(R.layout.post_header, null);
        // The header is added before setAdapter on the next lines, which older Android versions
        // require for ListView headers. It shifts list positions by one, so comment index i sits
        // at list position i + 1.
        commentsListView.addHeaderView(headerView);
        appContext = this;
        fullNameText = (TextView) headerView.findViewById(R.id.tv_full_name);
        authorTitleText = (TextView) headerView.findViewById(R.id.tv_title);
        captionText = (TextView) headerView.findViewById(R.id.tv_status_title);
        timeStampText = (TextView) headerView.findViewById(R.id.tv_post_time_stamp);
        sharePostTimeText = (TextView) headerView.findViewById(R.id.tv_share_post_time_stamp);
        likeCountText = (TextView) headerView.findViewById(R.id.tv_like_count_message);
        sympathyCountText = (TextView) headerView.findViewById(R.id.tv_sympathy_count_message);
        commentCountText = (TextView) headerView.findViewById(R.id.tv_comment_count_message);
        viewCountText = (TextView) headerView.findViewById(R.id.tv_view_count_message);
        postTypeText = (TextView) headerView.findViewById(R.id.tv_post_type);
        sharePostTypeText = (TextView) headerView.findViewById(R.id.tv_share_post_type);
        communityMembersText = (TextView) headerView.findViewById(R.id.tv_community_members);
        // The send button, the own-comment box, the two type containers and the comment divider
        // are looked up in the activity layout, not in the header.
        postCommentsButton = (TextView) findViewById(R.id.tv_post_comments);
        communityNameText = (TextView) headerView.findViewById(R.id.tv_community_full_name);
        shareText = (TextView) headerView.findViewById(R.id.tv_auther_title);
        shareNoteText = (TextView) headerView.findViewById(R.id.tv_community_share_note);
        profilePicView = (ImageView) headerView.findViewById(R.id.iv_profile_pic);
        flagDeleteView = (ImageView) headerView.findViewById(R.id.iv_flag_delete);
        shareIconView = (ImageView) headerView.findViewById(R.id.iv_share);
        communityPicView = (ImageView) headerView.findViewById(R.id.iv_community_profile_pic);
        timeEyeView = (ImageView) headerView.findViewById(R.id.iv_time_eye);
        shareTimeEyeView = (ImageView) headerView.findViewById(R.id.iv_share_time_eye);
        sympathyContainer = (RelativeLayout) headerView.findViewById(R.id.rl_sympathy_container);
        deleteContainer = (RelativeLayout) headerView.findViewById(R.id.rl_delete_container);
        shareContainer = (RelativeLayout) headerView.findViewById(R.id.rl_share_container);
        ownCommentContainer = (RelativeLayout) findViewById(R.id.rl_own_comment);
        postTypeContainer = (RelativeLayout) findViewById(R.id.rl_post_type_container);
        sharePostContainer = (RelativeLayout) findViewById(R.id.rl_share_post_container);
        commentContainer = (RelativeLayout) headerView.findViewById(R.id.rl_comment_container);
        communityContainer = (RelativeLayout) headerView.findViewById(R.id.rl_community_container);
        shareActionContainer = (RelativeLayout) headerView.findViewById(R.id.rl_share_action_container);
        likeCheckBox = (CheckBox) headerView.findViewById(R.id.cb_like);
        sympathyCheckBox = (CheckBox) headerView.findViewById(R.id.cb_sympathy);
        statusDivider = (LinearLayout) headerView.findViewById(R.id.ll_status_message_divider);
        loadMoreView = (RelativeLayout) headerView.findViewById(R.id.ll_load_more);
        commentProgressBar = (ProgressBar) headerView.findViewById(R.id.pb_comment_load);
        sympathyDivider = (LinearLayout) headerView.findViewById(R.id.ll_symapthy_message_divider);
        outerContainer = (LinearLayout) headerView.findViewById(R.id.ll_outer_container);
        shareDivider = (LinearLayout) headerView.findViewById(R.id.ll_share_divider);
        communityDivider = (LinearLayout) headerView.findViewById(R.id.ll_community_divider);
        commentLikeContainer = (LinearLayout) headerView.findViewById(R.id.ll_comment_like_container);
        messageCommentDivider = (LinearLayout) findViewById(R.id.ll_message_comment_divider);
        likeButtonDivider = (LinearLayout) headerView.findViewById(R.id.ll_like_button_divider);
        likeCountContainer = (RelativeLayout) headerView.findViewById(R.id.rl_like_count_container);
        postWebView = (WebView) headerView.findViewById(R.id.wv_post_details);
        urlPreviewView = headerView.findViewById(R.id.url_preview);
        previewImageView = (ImageView) urlPreviewView.findViewById(R.id.iv_url_image_preview);
        previewDescriptionText = (TextView) urlPreviewView.findViewById(R.id.tv_description);
        previewCloseView = (ImageView) urlPreviewView.findViewById(R.id.iv_close);
        previewTitleText = (TextView) urlPreviewView.findViewById(R.id.tv_previewTitle);
        previewLayout = (RelativeLayout) urlPreviewView.findViewById(R.id.rl_preview_layout);
        // Gets the comments list object created above. Later changes to that same list, followed
        // by notifyDataSetChanged, are what refresh the rows.
        commentAdapter = new CommentsAdapter(this, appContext, R.id.lv_message_comments, comments);
        commentsListView.setAdapter(commentAdapter);
        // This screen never offers closing the link preview, so its close icon is hidden once
        // here.
        previewCloseView.setVisibility(View.GONE);
        // JavaScript is enabled so embedded content in the post body, such as the iframes allowed
        // by cleanPostBody, can run. onDestroy turns it off again.
        postWebView.getSettings().setJavaScriptEnabled(true);
        postWebView.getSettings().setUseWideViewPort(false);
        postWebView.getSettings().setLoadWithOverviewMode(false);
        postWebView.getSettings().setBuiltInZoomControls(false);
        postWebView.getSettings().setDisplayZoomControls(false);
        // Matches the "utf-8" passed to loadDataWithBaseURL in bindPost, so non-ASCII text in the
        // post body decodes the same way.
        postWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Routes every navigation inside the post body to AppUtils.loadInWeb, so tapping a link
        // never replaces the rendered post.
        postWebView.setWebViewClient(new PostWebViewClient());
    }

    /**
     * The back arrow calls onBackPressed, so the toolbar and the system back key return the same
     * result extras. toolbarTitle is later filled from post_caption by parsePostDetails and
     * bindPost.
     */
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.my_world_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
    }

    /**
     * There are two exits. When opened with a "push" extra, the screen starts MyWorldActivity
     * instead of returning a result. Otherwise it copies the current like, sympathy, spam and
     * comment state from postData into the result, so the calling screen can update its row
     * without refetching.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("push")) {

            Intent intent = new Intent(PostDetailsWithCommentActivity.this, MyWorldActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

        } else {
            Intent intent = new Intent();
            // Each optional key is copied only when present, non-empty and not the text "null".
            // "null" is what org.json's getString returns for a JSON null, so that value reaches
            // postData unchanged from the server.
            if (postData.get("is_like") != null && !postData.get("is_like").equals("") && !postData.get("is_like").equals("null")) {
                intent.putExtra("is_like", (String) postData.get("is_like"));
            }
            if (postData.get("like_count") != null && !postData.get("like_count").equals("") && !postData.get("like_count").equals("null")) {
                intent.putExtra("like_count", (String) postData.get("like_count"));
            }
            // Unlike the counts, last_like is always put into the result, falling back to "" when
            // unknown, so the receiver never has to check for the key.
            if (postData.containsKey("last_like") && postData.get("last_like") != null && !postData.get("last_like").equals("") && !postData.get("last_like").equals("null")) {
                intent.putExtra("last_like", (String) postData.get("last_like"));
            } else {
                intent.putExtra("last_like", "");
            }
            if (postData.get("is_sympathy") != null && !postData.get("is_sympathy").equals("") && !postData.get("is_sympathy").equals("null")) {
                intent.putExtra("is_sympathy", (String) postData.get("is_sympathy"));
            }
            if (postData.get("post_sympathy_count") != null && !postData.get("post_sympathy_count").equals("") && !postData.get("post_sympathy_count").equals("null")) {
                intent.putExtra("sympathy_count", (String) postData.get("post_sympathy_count"));
            }
            // The same fallback applies to last_sympathy. parsePostDetails stores the last
            // sympathiser under sympathised_name, so here the key is only found if something else
            // put it into postData.
            if (postData.containsKey("last_sympathy") && postData.get("last_sympathy") != null && !postData.get("last_sympathy").equals("") && !postData.get("last_sympathy").equals("null")) {
                intent.putExtra("last_sympathy", (String) postData.get("last_sympathy"));
            } else {
                intent.putExtra("last_sympathy", "");
            }
            // A back exit marks the post as not deleted. onDelete sends "true" under the same key
            // after a successful delete.
            intent.putExtra("deletes", AppConstants.valueFalse);

            if (postData.get("report_spam_flag") != null && !postData.get("report_spam_flag").equals("") && !postData.get("report_spam_flag").equals("null")) {
                intent.putExtra("report_spam_flag", (String) postData.get("report_spam_flag"));
            }
            if (postData.get("comment_count") != null && !postData.get("comment_count").equals("") && !postData.get("comment_count").equals("null")) {
                intent.putExtra("comment_count", (String) postData.get("comment_count"));
            }
            // Always sent, as "" for a post opened without a share id, so the receiver can find
            // the matching row in either case.
            intent.putExtra("post_share_id", sharePostId);
            Log.v("intetn", "-" + intent.toString());
            // setResult has to come before finish, or the caller gets no data.
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        super.onBackPressed();
    }

    /**
     * Offline, only a toast is shown and none of the listeners below are attached. Online, the
     * details and comments are fetched again on each resume. Only the page at the current
     * commentOffset is requested again, and parseComments replaces rows with a known comment_id
     * instead of adding a duplicate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));

        } else {
            requestPostDetails(postId);
            // Comments are skipped when the intent carries a user_id extra equal to "1". bindPost
            // applies the same "1" test to the post's user_id and hides the comment, sympathy and
            // own-comment containers.
            if (!getIntent().hasExtra("user_id") || !getIntent().getStringExtra("user_id").equals("1"))
                loadComments(commentOffset);
            // Listeners are attached here, after the requests are queued, and attached again on
            // every resume. Each call replaces the previous listener on that view, so taps never
            // fire twice.
            loadMoreView.setOnClickListener(new LoadMoreClickListener());
            ownCommentContainer.setOnFocusChangeListener(new CommentFocusListener());
            previewLayout.setOnClickListener(new LinkClickListener());
            postCommentsButton.setOnClickListener(new RetryClickListener());
            likeCheckBox.setOnClickListener(new LikeCheckListener());
            sympathyCheckBox.setOnClickListener(new SympathyCheckListener());
            deleteContainer.setOnClickListener(new SpamReportClickListener());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (postWebView != null) {
            postWebView.getSettings().setJavaScriptEnabled(false);
        }
    }

    /**
     * Method to call the API to delete the current post
     *
     * @param postId id of the post; the request uses the post opened in this screen
     */
    void requestDeletePost(String postId) {
        // The id is taken from this.postId. The share variant of the delete URL is chosen whenever
        // sharePostId is non-empty, and reply code 504 routes the reply to onCancel, which passes
        // it on to onDelete.
        ApiRequests.deleteString(this, (sharePostId != null && !sharePostId.equals("")
                ? PrefsManager.getDeletePostUrl(this.postId, sharePostId, true)
                : PrefsManager.getDeletePostUrl(this.postId, "", false)).toString(), 504);
    }

    /**
     * Method to send the details post request
     *
     * @param postId id of the post to load
     */
    private void requestPostDetails(String postId) {
        // Builds the path 1/myworld/{postId}, plus /{sharePostId} only when commentsFlag is
        // "comments" and the share id is non-empty. For example, post 42 with share 7 gives
        // myworld/42/7, or myworld/42 without the flag. The reply goes to
        // PostDetailsResponseListener, not to onSuccessWithCode.
        StringBuilder builder = new StringBuilder();
        builder.append("https://api.socialnet.example");
        builder.append("/1/");
        builder.append("myworld");
        builder.append("/");
        builder.append(postId);
        if (commentsFlag != null && commentsFlag.equals("comments")) {
            if (sharePostId != null && !sharePostId.equals("")) {
                builder.append("/");
                builder.append(sharePostId);
            }
        }
        Log.v("get postRequests ", "-" + builder.toString());
        // PostDetailsRequest is used instead of a plain JsonObjectRequest so that the
        // authorization and user headers from getHeaders go with this GET request.
        JsonObjectRequest request = new PostDetailsRequest(PostDetailsWithCommentActivity.this, builder.toString(), null, new PostDetailsResponseListener(), new PostDetailsErrorListener());
        // DefaultRetryPolicy takes an initial timeout of 15000 ms, a retry count of -1 and a
        // backoff multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, -1, 1));
        // Queued on the app-wide VolleySingleton queue, so the request keeps running even if the
        // activity is finishing.
        VolleySingleton.getInstance(appContext).getRequestQueue().add(request);
    }

    /**
     * Requests one page of comments at the given index. The path mirrors requestPostDetails: post
     * 42, share 7 with the "comments" flag and index 20 gives comments/42/7/?limit=10&index=20.
     */
    void loadComments(int index) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://api.socialnet.example");
        builder.append("/1/");
        builder.append("comments/");
        builder.append(postId);
        if (commentsFlag != null && commentsFlag.equals("comments")) {
            if (sharePostId != null && !sharePostId.equals("")) {
                builder.append("/");
                builder.append(sharePostId);
            }
        }
        // The page size of 10 must match the step of 10 used by LoadMoreClickListener and the
        // rollback of 10 in parseComments, or pages would overlap or be skipped.
        builder.append("/?").append("limit=10").append("&").append("index=").append(String.valueOf(index));
        // Reply code 405 sends the result array to parseComments through onSuccessWithCode.
        ApiRequests.getJson(appContext, builder.toString(), 405);
    }

    /**
     * Method to post like or un like of a post
     *
     * @param like status of the like
     * @throws JSONException exception while building the request body
     */
    void sendLike(boolean like, String postId) throws JSONException {
        // Does nothing while another write is pending. LikeCheckListener checks isBusy first and
        // shows a toast, so this guard only matters for other callers. The body is {"like":
        // true|false}, and reply code 404 just redraws the list, since the counts were already
        // changed locally.
        if (!isBusy) {
            isBusy = true;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("like", like);
            // The share variant of the like URL is used whenever sharePostId is non-empty.
            // Otherwise the builder gets an empty share id and false.
            ApiRequests.postJson(PostDetailsWithCommentActivity.this, (sharePostId != null && !sharePostId.equals("")
                    ? PrefsManager.getLikeUrl(postId, sharePostId, true)
                    : PrefsManager.getLikeUrl(postId, "", false)).toString(), jsonObject, 404);
        }
    }

    /**
     * Method to post sympathy or not sympathise
     *
     * @param sympathy status
     * @param postId   to post sympathy
     * @throws JSONException exception while building the request body
     */
    void sendSympathy(boolean sympathy, String postId) throws JSONException {
        // Same scheme as sendLike, with body {"sympathy": true|false} and reply code 407. It is
        // the caller, SympathyCheckListener, that updates the counts locally.
        if (!isBusy) {
            isBusy = true;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sympathy", sympathy);
            ApiRequests.postJson(PostDetailsWithCommentActivity.this, (sharePostId != null && !sharePostId.equals("")
                    ? PrefsManager.getSympathyUrl(postId, sharePostId, true)
                    : PrefsManager.getSympathyUrl(postId, "", false)).toString(), jsonObject, 407);
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Only clears isBusy. No request in this class is routed here by code.
        isBusy = false;
    }

    /**
     * Handles the read replies: 401 post details, 405 a comments page and 410 the spam reasons.
     * Each expects a "result" array, and getJSONArray throws JSONException when it is missing,
     * which leaves this method before the parse step.
     */
    @Override
    public void onSuccessWithCode(JSONObject jsonObject, int requestCode) throws JSONException {
        // Hidden for every code, because the load-more spinner has to stop even when the reply
        // belongs to another request.
        commentProgressBar.setVisibility(View.GONE);
        isBusy = false;
        switch (requestCode) {
            case 401:
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                parsePostDetails(jsonArray);
                break;
            case 405:
                JSONArray resultArray = jsonObject.getJSONArray("result");
                parseComments(resultArray);
                break;
            case 410:
                JSONArray typeArray = jsonObject.getJSONArray("result");
                loadSpamReportTypes(typeArray);
                break;
            default:
                break;
        }
    }

    /**
     * Turns the 410 reply into reportTypes rows and preselects the first reason. The method relies
     * on showSpamDialog having created reportTypesAdapter and reportTypesList before it sent the
     * request.
     */
    private void loadSpamReportTypes(JSONArray typeArray) throws JSONException {
        // Clearing first keeps repeated dialogs from stacking earlier reasons on top of the new
        // ones.
        reportTypes.clear();
        List array = new ArrayList();
        for (int i = 0; i < typeArray.length(); i++) {
            JSONObject typeObject = typeArray.getJSONObject(i);
            TreeMap map = new TreeMap();
            if (typeObject.has("report") && typeObject.getString("report") != null && !typeObject.getString("report").equals(""))
                typeObject.put("report_type", typeObject.getString("report"));
            // A row without spam_report_id is still added, as an empty map that shows no label and
            // yields a null id when chosen.
            if (typeObject.has("spam_report_id") && typeObject.getString("spam_report_id") != null && !typeObject.getString("spam_report_id").equals("")) {
                map.put("spam_report_id", typeObject.getString("spam_report_id"));
                map.put("report_type", typeObject.getString("report"));
            }
            array.add(map);
            Log.v("wwwww", "--" + array.toString());
        }
        // Since the list was cleared above, the removeAll finds nothing and the addAll leaves
        // exactly the rows of this reply.
        reportTypes.removeAll(array);
        reportTypes.addAll(array);
        reportTypesAdapter.notifyDataSetChanged();
        // The first reason is checked and its id selected by default, so Report works without a
        // tap. For example, the first row with spam_report_id "3" sets selectedReportId to "3".
        if (reportTypes.size() > 0) {
            reportTypesList.setItemChecked(0, true);
            selectedReportId = (String) ((TreeMap) reportTypes.get(0)).get("spam_report_id");
        }
    }

    /**
     * Copies each field of the reply into postData, storing fallbacks such as "" or
     * AppConstants.valueZero for most optional keys, and then calls bindPost once. Every array
     * element writes the same keys, so with several elements the last one wins.
     */
    void parsePostDetails(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject resultObject = new JSONObject();
            resultObject = jsonArray.getJSONObject(i);
            // getString throws JSONException when author_title is absent, so this log line makes
            // the key required. The exception ends parsing before bindPost runs.
            Log.v("name", "-" + resultObject.getString("author_title"));
            if (resultObject.has("post_id")) {
                postData.put("post_id", resultObject.getString("post_id"));
            } else {
                postData.put("post_id", "");
            }
            if (resultObject.has("author_user_id")) {
                postData.put("user_id", resultObject.getString("author_user_id"));
            } else {
                postData.put("user_id", "");
                postData.put("user_id", "");
            }
            // With both names present the result is "first last", for example "Ann Lee". Otherwise
            // only the last name is used, and getString throws if it is also missing.
            if (resultObject.has("author_first_name") && resultObject.has("author_last_name")) {
                postData.put("full_name", resultObject.getString("author_first_name") + " " + resultObject.getString("author_last_name"));
            } else {
                postData.put("full_name", resultObject.getString("author_last_name"));
            }
            if (resultObject.has("author_title")) {
                postData.put("author_title", resultObject.getString("author_title"));
            }
            if (resultObject.has("author_image")) {
                postData.put("author_image", resultObject.getString("author_image"));
            } else {
                postData.put("author_image", "");
            }
            if (resultObject.has("post_body")) {
                postData.put("post_body", resultObject.getString("post_body"));
            }
            if (resultObject.has("post_caption")) {
                postData.put("post_caption", resultObject.getString("post_caption"));
                toolbarTitle.setText(resultObject.getString("post_caption"));
            } else {
                toolbarTitle.setText("");
            }
            // Maps the numeric post_type_id to its label through the local post_type table. The
            // label from the "type" column is stored under the key post_type_id, and with several
            // matching rows the last one wins.
            if (resultObject.has("post_type_id")) {
                Cursor postTypeCursor = getContentResolver().query(DatabaseContract.PostTypeUri.uri, null, "SELECT *  FROM post_type WHERE post_type_id = ?", new String[]{resultObject.getString("post_type_id")}, null);
                while (postTypeCursor != null && postTypeCursor.moveToNext()) {
                    postData.put("post_type_id", postTypeCursor.getString(postTypeCursor.getColumnIndex("type")));
                }
                postTypeCursor.close();
            }
            // Community fields are read only when type is "2" and the reply has both community_id
            // and community_name. A blank or "null" community_id blanks all four community keys.
            if (resultObject.has("type") && resultObject.getString("type").equals("2")) {
                if (resultObject.has("community_id") && resultObject.has("community_name")) {
                    if (resultObject.getString("community_name") != null && !resultObject.getString("community_name").equals("") && !resultObject.getString("community_name").equals("null"))
                        postData.put("community_name", resultObject.getString("community_name"));
                    else
                        postData.put("community_name", "");
                    if (resultObject.getString("community_id") != null && !resultObject.getString("community_id").equals("") && !resultObject.getString("community_id").equals("null")) {
                        postData.put("community_id", resultObject.getString("community_id"));
                        postData.put("community_image_url", resultObject.getString("community_image_url"));
                        postData.put("community_type_id", resultObject.getString("community_type_id"));
                    } else {
                        postData.put("community_name", "");
                        postData.put("community_image_url", "");
                        postData.put("community_id", "");
                        postData.put("community_type_id", "");

                    }

                    // origin_community_type_id is stored only when it has a real value.
                    // ShareClickListener casts and compares it on one path, so a missing key there
                    // means a null cast result.
                    if (resultObject.getString("origin_community_type_id") != null && !resultObject.getString("origin_community_type_id").equals("") && !resultObject.getString("origin_community_type_id").equals("null")) {
                        postData.put("origin_community_type_id", resultObject.getString("origin_community_type_id"));
                    }

                    if (resultObject.getString("member_count") != null && !resultObject.getString("member_count").equals("") && !resultObject.getString("member_count").equals("null"))
                        postData.put("member_count", resultObject.getString("member_count"));
                    else
                        postData.put("member_count", "");
                }
            }
            if (resultObject.has("type")) {
                postData.put("type", resultObject.getString("type"));
            }
            // Sets is_link to "1" only for a non-empty link_preview object. Each of its four
            // fields falls back to "", so bindPost and LinkClickListener can read them without
            // null checks.
            if (resultObject.has("link_preview") && resultObject.getJSONObject("link_preview").length() > 0) {
                JSONObject linkPreviewObject = resultObject.getJSONObject("link_preview");
                if (linkPreviewObject.length() > 0) {
                    postData.put("is_link", "1");
                    if (linkPreviewObject.has("title") && linkPreviewObject.getString("title") != null && !linkPreviewObject.getString("title").equals("") && !linkPreviewObject.getString("title").equals("null"))
                        postData.put("title", linkPreviewObject.getString("title"));
                    else
                        postData.put("title", "");
                    if (linkPreviewObject.has("image_url") && linkPreviewObject.getString("image_url") != null && !linkPreviewObject.getString("image_url").equals("") && !linkPreviewObject.getString("image_url").equals("null"))
                        postData.put("image_url", linkPreviewObject.getString("image_url"));
                    else
                        postData.put("image_url", "");
                    if (linkPreviewObject.has("description") && linkPreviewObject.getString("description") != null && !linkPreviewObject.getString("description").equals("") && !linkPreviewObject.getString("description").equals("null"))
                        postData.put("description", linkPreviewObject.getString("description"));
                    else
                        postData.put("description", "");
                    if (linkPreviewObject.has("link_url") && linkPreviewObject.getString("link_url") != null && !linkPreviewObject.getString("link_url").equals("") && !linkPreviewObject.getString("link_url").equals("null"))
                        postData.put("link_url", linkPreviewObject.getString("link_url"));
                    else
                        postData.put("link_url", "");
                } else {
                    postData.put("is_link", "0");
                }

            } else {
                postData.put("is_link", "0");
            }
            // Defaults to AppConstants.valueZero. bindPost compares this value with "1" to decide
            // whether to show the like and comment controls for a type "2" post.
            if (resultObject.has("is_community_member")) {

                postData.put("is_community_member", resultObject.getString("is_community_member"));
            } else {
                postData.put("is_community_member", AppConstants.valueZero);
            }
            // like_count is stored only when the reply has a real value. last_like and is_like are
            // written only when a last_like object is also present, so otherwise they keep the
            // values from the previous reply.
            if (resultObject.has("like_count") && resultObject.getString("like_count") != null && !resultObject.getString("like_count").equals("") && !resultObject.getString("like_count").equals("null")) {
                postData.put("like_count", resultObject.getString("like_count"));
                if (resultObject.has("last_like")) {
                    JSONObject lastLike = new JSONObject();
                    lastLike = resultObject.getJSONObject("last_like");
                    Log.v("likess", "-" + resultObject.getString("like_count"));
                    if (lastLike.has("name"))
                        postData.put("name", lastLike.getString("name"));
                    else
                        postData.put("name", "");
                    // last_like copies the name just stored. It is what LikesClickListener shows
                    // in a toast for 1 or 2 likes, and what the result intent returns.
                    postData.put("last_like", postData.get("name"));
                    if (resultObject.has("is_like") && resultObject.getString("is_like").equals(AppConstants.valueTrue))
                        postData.put("is_like", AppConstants.valueTrue);

                    else
                        postData.put("is_like", AppConstants.valueFalse);

                }
            }
            // Missing or "null" counts become AppConstants.valueZero, so the Integer.valueOf calls
            // in bindPost and SympathyCheckListener get a number.
            if (resultObject.has("sympathy_count") && resultObject.getString("sympathy_count") != null && !resultObject.getString("sympathy_count").equals("") && !resultObject.getString("sympathy_count").equals("null")) {
                postData.put("post_sympathy_count", resultObject.getString("sympathy_count"));
            } else {
                postData.put("post_sympathy_count", AppConstants.valueZero);
            }
            if (resultObject.has("is_sympathy") && resultObject.getString("is_sympathy").equals(AppConstants.valueTrue)) {
                postData.put("is_sympathy", AppConstants.valueTrue);
            } else {
                postData.put("is_sympathy", AppConstants.valueFalse);
            }
            // The name of the last sympathiser is stored under sympathised_name, with "" when the
            // object has no name.
            if (resultObject.has("last_sympathy")) {
                JSONObject sympathyObject = new JSONObject();
                sympathyObject = resultObject.getJSONObject("last_sympathy");
                if (sympathyObject.has("name"))
                    postData.put("sympathised_name", sympathyObject.getString("name"));
                else
                    postData.put("sympathised_name", "");
            }
            if (resultObject.has("report_spam_flag")) {
                postData.put("report_spam_flag", resultObject.getString("report_spam_flag"));
            }
            if (resultObject.has("comment_count") && resultObject.getString("comment_count") != null && !resultObject.getString("comment_count").equals("") && !resultObject.getString("comment_count").equals("null")) {
                postData.put("comment_count", resultObject.getString("comment_count"));
            } else {
                postData.put("comment_count", AppConstants.valueZero);
            }
            if (resultObject.has("view_count") && resultObject.getString("view_count") != null && !resultObject.getString("view_count").equals("") && !resultObject.getString("view_count").equals("null")) {
                postData.put("view_count", resultObject.getString("view_count"));
            } else {
                postData.put("view_count", AppConstants.valueZero);
            }
            if (resultObject.has("privacy_level_id")) {
                postData.put("privacy_level_id", resultObject.getString("privacy_level_id"));
            } else {
                postData.put("privacy_level_id", "");
            }
            // Only the size of the message_user_id array is kept, as a string: three ids store
            // "3".
            if (resultObject.has("message_user_id")) {
                JSONArray messageUserArray = resultObject.getJSONArray("message_user_id");
                Log.v("messa", "-" + messageUserArray.length());
                postData.put("message_user_id", String.valueOf(messageUserArray.length()));
            } else {
                postData.put("message_user_id", "");
            }
            // Share fields are read only when shared_flag equals AppConstants.valueOne. In that
            // case shared_full_name follows the same first/last rule as full_name, and every share
            // key gets a "" or zero fallback.
            if (resultObject.has("shared_flag") && resultObject.getString("shared_flag").equals(AppConstants.valueOne)) {
                postData.put("shared_flag", resultObject.getString("shared_flag"));
                if (resultObject.has("share_first_name") && resultObject.has("share_last_name")) {
                    if (resultObject.getString("share_first_name") != null && !resultObject.getString("share_first_name").equals("") && !resultObject.getString("share_first_name").equals("null"))
                        postData.put("shared_full_name", resultObject.getString("share_first_name") + " " + resultObject.getString("share_last_name"));
                    else
                        postData.put("shared_full_name", resultObject.getString("share_last_name"));
                } else
                    postData.put("shared_full_name", "");
                if (resultObject.has("share_user_id"))
                    postData.put("share_user_id", resultObject.getString("share_user_id"));
                else
                    postData.put("share_user_id", "");
                if (resultObject.has("share_community_name") && resultObject.getString("share_community_name") != null && !resultObject.getString("share_community_name").equals("") && !resultObject.getString("share_community_name").equals("null"))
                    postData.put("share_community_name", resultObject.getString("share_community_name"));
                else
                    postData.put("share_community_name", "");
                if (resultObject.has("share_community_id") && resultObject.getString("share_community_id") != null && !resultObject.getString("share_community_id").equals("") && !resultObject.getString("share_community_id").equals("null"))
                    postData.put("share_community_id", resultObject.getString("share_community_id"));
                else
                    postData.put("share_community_id", "");
                // Unlike its neighbours, share_network_id accepts the text "null" as a value and
                // stores it as is.
                if (resultObject.has("share_network_id") && resultObject.getString("share_network_id") != null && !resultObject.getString("share_network_id").equals(""))
                    postData.put("share_network_id", resultObject.getString("share_network_id"));
                else
                    postData.put("share_network_id", "");
                if (resultObject.has("share_origin_community_type_id") && resultObject.getString("share_origin_community_type_id") != null && !resultObject.getString("share_origin_community_type_id").equals("") && !resultObject.getString("share_origin_community_type_id").equals("null"))
                    postData.put("share_origin_community_type_id", resultObject.getString("share_origin_community_type_id"));
                else
                    postData.put("share_origin_community_type_id", "");
                if (resultObject.has("share_title")) {
                    postData.put("share_title", resultObject.getString("share_title"));
                } else {
                    postData.put("share_title", "");
                }
                if (resultObject.has("share_image")) {
                    postData.put("share_image", resultObject.getString("share_image"));
                } else {
                    postData.put("share_image", "");
                }
                if (resultObject.has("share_user_id")) {
                    postData.put("share_user_id", resultObject.getString("share_user_id"));
                } else {
                    postData.put("share_user_id", "");
                }
                // share_count is stored even when it is the text "null". setShareText parses this
                // value with Integer.parseInt.
                if (resultObject.has("share_count") && resultObject.getString("share_count") != null) {
                    postData.put("share_count", resultObject.getString("share_count"));
                } else {
                    postData.put("share_count", AppConstants.valueZero);
                }
                if (resultObject.has("share_date") && resultObject.getString("share_date") != null) {
                    postData.put("share_date", resultObject.getString("share_date"));
                } else {
                    postData.put("share_date", "");
                }
            } else {
                // A post that is not shared still needs a shared_flag key: getString throws
                // JSONException without it, which ends parsing before bindPost.
                postData.put("shared_flag", resultObject.getString("shared_flag"));
            }
            // post_note is required in the same way. Blank or "null" values are stored as "", and
            // bindPost hides the share note when it is "".
            if (resultObject.getString("post_note") != null && !resultObject.getString("post_note").equals("") && !resultObject.getString("post_note").equals("null")) {
                postData.put("post_note", resultObject.getString("post_note"));
            } else {
                postData.put("post_note", "");
            }
            if (resultObject.has("share_flag")) {
                postData.put("share_flag", resultObject.getString("share_flag"));
            }
            if (resultObject.has("action") && resultObject.getString("action") != null && !resultObject.getString("action").equals("") && !resultObject.getString("action").equals("null")) {
                postData.put("action", resultObject.getString("action"));
            } else {
                postData.put("action", "");
            }
            // action_full_name follows the first/last name rule. The other action_by fields fall
            // back to "" when absent.
            if (resultObject.has("action_by_first_name") && resultObject.has("action_by_last_name")) {
                if (resultObject.getString("action_by_first_name") != null && !resultObject.getString("action_by_first_name").equals("") && !resultObject.getString("action_by_first_name").equals("null"))
                    postData.put("action_full_name", resultObject.getString("action_by_first_name") + " " + resultObject.getString("action_by_last_name"));
                else
                    postData.put("action_full_name", resultObject.getString("action_by_last_name"));
            } else {
                postData.put("action_full_name", "");
            }
            if (resultObject.has("action_by_id")) {
                postData.put("action_by_id", resultObject.getString("action_by_id"));
            } else {
                postData.put("action_by_id", "");
            }
            if (resultObject.has("action_by_title")) {
                postData.put("action_by_title", resultObject.getString("action_by_title"));
            } else {
                postData.put("action_by_title", "");
            }
            if (resultObject.has("action_by_image_url")) {
                postData.put("action_by_image_url", resultObject.getString("action_by_image_url"));
            } else {
                postData.put("action_by_image_url", "");
            }
            if (resultObject.has("posted_datetime")) {
                postData.put("posted_datetime", resultObject.getString("posted_datetime"));
            }

        }
        // The header is bound once, after the loop, so it shows only the last array element.
        bindPost();

    }

    /**
     * Merges one page of comments into comments, re-sorts the list and updates the load-more row.
     * It runs for the first page, for each load-more tap and again on every resume at the current
     * offset.
     */
    private void parseComments(JSONArray commentArray) {
        // an empty page means there is nothing more to load
        if (commentArray.length() == 0 && commentOffset > 0) {
            // Steps back so the next tap asks for the same index again. For example, offset 10
            // returning no rows goes back to 0, and the next tap requests index 10.
            commentOffset -= 10;
            loadMoreView.setVisibility(View.GONE);
        }
        // Each row is parsed in its own try, so a row whose JSON fails only skips itself, not the
        // rest of the page.
        for (int i = 0; i < commentArray.length(); i++) {
            try {
                JSONObject commentObject = commentArray.getJSONObject(i);
                TreeMap commentMap = new TreeMap();
                if (commentObject.has("author_image")) {
                    commentMap.put("author_image", commentObject.getString("author_image"));
                } else {
                    commentMap.put("author_image", "");
                }
                if (commentObject.has("author_user_id")) {
                    commentMap.put("author_user_id", commentObject.getString("author_user_id"));
                } else {
                    commentMap.put("author_user_id", "");
                }
                if (commentObject.has("author_first_name")) {
                    commentMap.put("author_first_name", commentObject.getString("author_first_name"));
                } else {
                    commentMap.put("author_first_name", "");
                }
                // author_last_name and comment_id use getString without a has check. A row missing
                // either throws JSONException and is skipped by the catch below.
                commentMap.put("author_last_name", commentObject.getString("author_last_name"));
                if (commentObject.has("like_count")) {
                    commentMap.put("like_count", commentObject.getString("like_count"));
                } else {
                    commentMap.put("like_count", AppConstants.valueZero);
                }
                if (commentObject.has("post_message")) {
                    commentMap.put("post_message", commentObject.getString("post_message"));
                } else {
                    commentMap.put("post_message", "");
                }
                if (commentObject.has("commented_datetime")) {
                    commentMap.put("commented_datetime", commentObject.getString("commented_datetime"));
                } else {
                    commentMap.put("commented_datetime", "");
                }
                commentMap.put("comment_id", commentObject.getString("comment_id"));
                if (commentObject.has("is_like")) {
                    commentMap.put("is_like", commentObject.getString("is_like"));
                } else {
                    commentMap.put("is_like", AppConstants.valueFalse);
                }
                if (commentObject.has("is_sympathy")) {
                    commentMap.put("is_sympathy", commentObject.getString("is_sympathy"));
                } else {
                    commentMap.put("is_sympathy", AppConstants.valueFalse);
                }
                if (commentObject.has("sympathy_count")) {
                    commentMap.put("sympathy_count", commentObject.getString("sympathy_count"));
                } else {
                    commentMap.put("sympathy_count", AppConstants.valueZero);
                }
                if (commentObject.has("report_spam_flag")) {
                    commentMap.put("report_spam_flag", commentObject.getString("report_spam_flag"));
                } else {
                    commentMap.put("report_spam_flag", AppConstants.valueZero);
                }
                // A comment fetched again after a resume replaces the row with the same
                // comment_id, so changed fields such as like_count show without a second row.
                for (int j = comments.size() - 1; j >= 0; j--) {
                    if (commentMap.get("comment_id").equals(((TreeMap) comments.get(j)).get("comment_id")))
                        comments.remove(j);
                }
                // New rows are put at the front, then moved to their place by the sort at the end
                // of this iteration.
                if (!comments.contains(commentMap)) {
                    comments.add(0, commentMap);
                    commentAdapter.notifyDataSetChanged();
                    try {
                        // Load more stays visible while the post's comment_count is larger than
                        // the rows held: with count 25, it shows after 10 rows and hides at 25. If
                        // this page arrives before the post details, comment_count is still absent
                        // and the row is hidden.
                        if (postData.get("comment_count") != null && !postData.get("comment_count").equals("null") && Integer.valueOf((String) postData.get("comment_count")) > comments.size()) {
                            loadMoreView.setVisibility(View.VISIBLE);
                        } else {
                            loadMoreView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sorting and redrawing run once per row rather than once per page, so a page of 10
            // rows sorts the list 10 times.
            Collections.sort(comments, commentComparator);
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the header from postData and attaches its listeners. It runs once per details reply.
     * It relies on keys such as author_title, is_like, like_count, view_count, comment_count,
     * type, user_id and share_flag being present, because it calls equals or Integer.valueOf on
     * them directly.
     */
    private void bindPost() {
        fullNameText.setText((CharSequence) postData.get("full_name"));
        // author_title is put into postData only when the reply has it, and equals is called on it
        // directly, so a reply without the key stops binding here.
        if (!postData.get("author_title").equals("")) {
            authorTitleText.setVisibility(View.VISIBLE);
            authorTitleText.setText((CharSequence) postData.get("author_title"));
        } else {
            authorTitleText.setVisibility(View.GONE);
        }
        String imageUrl = (String) postData.get("author_image");
        loadImage(profilePicView, imageUrl, R.drawable.ic_avatar);
        // A post without posted_datetime keeps the time views in their layout state, because
        // setTimeStamp is not called.
        if (postData.get("posted_datetime") != null && !postData.get("posted_datetime").equals("")) {
            setTimeStamp(timeStampText, timeEyeView, (String) postData.get("posted_datetime"));

        }
        if (postData.get("post_body") != null && !postData.get("post_body").equals("")) {
            postWebView.setVisibility(View.VISIBLE);
            String details = (String) postData.get("post_body");
            // Plain-text URLs are wrapped in anchor tags before sanitising, so they become
            // tappable in the WebView. extractLinks leaves out URLs that already sit inside src or
            // href attributes, so those are not wrapped twice.
            ArrayList links = extractLinks((String) postData.get("post_body"));
            for (int i = 0; i < links.size(); i++) {
                // String.replace swaps every occurrence of the link text, so a URL written twice
                // in the body is wrapped at both places.
                details = details.replace((CharSequence) links.get(i), "<a href=\"" + (String) links.get(i) + "\">" + (String) links.get(i) + "</a>");
            }

            // The sanitised body is wrapped in a page that caps images and block elements at 100%
            // width, so wide content fits the header instead of scrolling sideways. The text is
            // 13px Arial.
            String html =
                    "<!DOCTYPE html>" +
                            "<html>" +
                            "<head>" +
                            "<style type='text/css'> {margin:0;padding:0;}" +
                            " img {max-width: 100%;height:initial;}" +
                            " div,p,span,a {max-width: 100%;}</style>" +
                            "</head>" +
                            "<div style=font-size:13px;font-family:Arial>" +
                            cleanPostBody(details) + "</div>" +
                            "</html>";

            // loadDataWithBaseURL with a null base URL renders the built string directly. Any link
            // taps still go through PostWebViewClient.
            postWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            postWebView.setVisibility(View.GONE);
        }

        if (postData.get("is_like").equals(AppConstants.valueTrue)) {
            likeCheckBox.setChecked(true);
        } else {
            likeCheckBox.setChecked(false);
        }
        // Both branches reach updateLikeText. It needs like_count to be an integer string, which
        // parsePostDetails stores only when the reply has a real count.
        if (Integer.valueOf((String) postData.get("like_count")) != 0) {
            updateLikeText(Integer.valueOf((String) postData.get("like_count")));
        } else {
            updateLikeText(0);
        }
        if (Integer.valueOf((String) postData.get("post_sympathy_count")) != 0) {
            updateSympathyText(Integer.valueOf((String) postData.get("post_sympathy_count")));
        } else {
            updateSympathyText(0);
        }
        if (Integer.valueOf((String) postData.get("view_count")) != 0)
            updateViewText(Integer.parseInt((String) postData.get("view_count")));
        else
            updateViewText(0);
        if (Integer.valueOf((String) postData.get("comment_count")) != 0)
            updateCommentText(Integer.valueOf((String) postData.get("comment_count")));
        else
            updateCommentText(0);
        // The post-type label shows only for posts whose type is not "2" and whose label lookup
        // found a row.
        if (!(postData.get("type").equals("2")) && postData.get("post_type_id") != null && !postData.get("post_type_id").equals("")) {
            postTypeContainer.setVisibility(View.VISIBLE);
            postTypeText.setText((CharSequence) postData.get("post_type_id"));
        } else {
            postTypeContainer.setVisibility(View.GONE);
        }

        // The caption drives both the header line and the toolbar title. Without one, both are
        // cleared.
        if (postData.get("post_caption") != null && !postData.get("post_caption").equals("")) {
            captionText.setVisibility(View.VISIBLE);
            captionText.setText((CharSequence) postData.get("post_caption"));
            toolbarTitle.setText((CharSequence) postData.get("post_caption"));
        } else {
            captionText.setVisibility(View.GONE);
            toolbarTitle.setText("");
        }
        // The link preview shows only when is_link is "1". A missing image URL loads the built-in
        // preview icon instead, and any Glide exception is swallowed so the rest of the header
        // still binds.
        if (postData.containsKey("is_link") && postData.get("is_link").equals("1")) {
            previewLayout.setVisibility(View.VISIBLE);
            String iconUrl = (String) postData.get("image_url");
            String description = (String) postData.get("description");
            String previewTitle = (String) postData.get("title");

            try {
                if (iconUrl == null || iconUrl.equals("") || iconUrl.equals("null"))
                    Glide.with(appContext).load(Integer.valueOf(R.drawable.icon_preview)).asBitmap().centerCrop().placeholder(R.drawable.icon_preview).into(previewImageView);
                else {
                    Glide.with(appContext).load(iconUrl).asBitmap().centerCrop().placeholder(R.drawable.icon_preview).into(previewImageView);
                }
            } catch (Exception e) {
                // the preview image is optional
            }

            previewDescriptionText.setText(description);
            previewTitleText.setText(previewTitle);


        } else {
            previewLayout.setVisibility(View.GONE);
        }
        // Reads the user's own name and photo from the local profile table. With several rows the
        // last one wins, and they feed the avatar next to the comment box and the 403 branch of
        // onUpdate.
        Cursor ownProfileCursor = getContentResolver().query(DatabaseContract.ProfileUri.uri, null, " SELECT _id , first_name, last_name, photo FROM profile", null, null);
        Log.e("profileCursor", "" + ownProfileCursor.getCount());
        while (ownProfileCursor.moveToNext()) {
            ownFirstName = ownProfileCursor.getString(ownProfileCursor.getColumnIndex("first_name"));
            ownLastName = ownProfileCursor.getString(ownProfileCursor.getColumnIndex("last_name"));
            ownPhoto = ownProfileCursor.getString(ownProfileCursor.getColumnIndex("photo"));
        }
        ownProfileCursor.close();
        loadImage(ownProfilePicView, ownPhoto, R.drawable.ic_avatar);
        // These listeners are attached here rather than in onResume, because their actions read
        // postData, which is only filled once this method runs.
        likeCountText.setOnClickListener(new LikesClickListener());
        sympathyCountText.setOnClickListener(new SympathyClickListener());
        commentCountText.setOnClickListener(new ScrollToBottomClickListener());
        // A post whose user_id is "1" hides the comment and sympathy controls and the own-comment
        // box. This matches the comment skip in onResume.
        if (postData.get("user_id").equals("1")) {
            commentContainer.setVisibility(View.GONE);
            sympathyContainer.setVisibility(View.GONE);
            ownCommentContainer.setVisibility(View.GONE);
        } else {
            commentContainer.setVisibility(View.VISIBLE);
            sympathyContainer.setVisibility(View.VISIBLE);
            ownCommentContainer.setVisibility(View.VISIBLE);
        }
        // The owner is share_user_id for a shared post (shared_flag equal to valueOne) and user_id
        // otherwise. Another user's post shows the flag icon, active when report_spam_flag is not
        // valueZero, and shows share only when share_flag is valueOne. The user's own post with
        // share_flag valueOne shows a delete icon in the flag slot. Any other case hides the flag
        // slot and puts the delete icon on the share slot.
        if (postData.get("shared_flag") != null && postData.get("shared_flag").equals(AppConstants.valueOne)) {
            if (!postData.get("share_user_id").equals(EnvoyUtils.getUserId(appContext)) && postData.get("share_flag").equals(AppConstants.valueOne)) {
                deleteContainer.setVisibility(View.VISIBLE);
                shareContainer.setVisibility(View.VISIBLE);
                shareIconView.setImageResource(R.drawable.icon_forward);
                if (postData.get("report_spam_flag").equals(AppConstants.valueZero))
                    flagDeleteView.setImageResource(R.drawable.icon_flag);
                else
                    flagDeleteView.setImageResource(R.drawable.icon_flag_active);
            } else if (!postData.get("share_user_id").equals(EnvoyUtils.getUserId(appContext)) && postData.get("share_flag").equals(AppConstants.valueZero)) {
                deleteContainer.setVisibility(View.VISIBLE);
                shareContainer.setVisibility(View.GONE);
                shareIconView.setImageResource(R.drawable.icon_forward);
                if (postData.get("report_spam_flag").equals(AppConstants.valueZero))
                    flagDeleteView.setImageResource(R.drawable.icon_flag);
                else
                    flagDeleteView.setImageResource(R.drawable.icon_flag_active);
            } else if (postData.get("share_user_id").equals(EnvoyUtils.getUserId(appContext)) && postData.get("share_flag").equals(AppConstants.valueOne)) {
                deleteContainer.setVisibility(View.VISIBLE);
                flagDeleteView.setImageResource(R.drawable.icon_post_delete);
                shareContainer.setVisibility(View.VISIBLE);
                shareIconView.setImageResource(R.drawable.icon_forward);
            } else {
                deleteContainer.setVisibility(View.GONE);
                shareContainer.setVisibility(View.VISIBLE);
                shareIconView.setImageResource(R.drawable.icon_post_delete);
            }
        } else {
            if (!postData.get("user_id").equals(EnvoyUtils.getUserId(appContext)) && postData.get("share_flag").equals(AppConstants.valueOne)) {
                deleteContainer.setVisibility(View.VISIBLE);
                shareContainer.setVisibility(View.VISIBLE);
                shareIconView.setImageResource(R.drawable.icon_forward);
                if (postData.get("report_spam_flag").equals(AppConstants.valueZero))
                    flagDeleteView.setImageResource(R.drawable.icon_flag);
                else
                    flagDeleteView.setImageResource(R.drawable.icon_flag_active);
            } else if (!postData.get("user_id").equals(EnvoyUtils.getUserId(appContext)) && postData.get("share_flag").equals(AppConstants.valueZero)) {
                deleteContainer.setVisibility(View.VISIBLE);
                shareContainer.setVisibility(View.GONE);
                shareIconView.setImageResource(R.drawable.icon_forward);
                if (postData.get("report_spam_flag").equals(AppConstants.valueZero))
                    flagDeleteView.setImageResource(R.drawable.icon_flag);
                else
                    flagDeleteView.setImageResource(R.drawable.icon_flag_active);
            } else if (postData.get("user_id").equals(EnvoyUtils.getUserId(appContext)) && postData.get("share_flag").equals(AppConstants.valueOne)) {
                deleteContainer.setVisibility(View.VISIBLE);
                flagDeleteView.setImageResource(R.drawable.icon_post_delete);
                shareContainer.setVisibility(View.VISIBLE);
                shareIconView.setImageResource(R.drawable.icon_forward);
            } else {
                deleteContainer.setVisibility(View.GONE);
                shareContainer.setVisibility(View.VISIBLE);
                shareIconView.setImageResource(R.drawable.icon_post_delete);
            }
        }
        // Priority order: a type "2" post that is not shared shows the community block; a shared
        // post shows the share block; any other post hides both blocks and both dividers.
        if (postData.get("type").equals("2") && !(postData.get("shared_flag").equals(AppConstants.valueOne))) {
            communityContainer.setVisibility(View.VISIBLE);
            shareActionContainer.setVisibility(View.GONE);
            communityMembersText.setTextColor(getResources().getColorStateList(R.color.tv_primary_hint_color));
            communityNameText.setText((CharSequence) postData.get("community_name"));
            // Blank or "null" member counts are treated as 0. For example, "1" reads "1" plus the
            // one-member label, and "12" reads "12" plus the plural label.
            switch (postData.get("member_count") != null && !postData.get("member_count").equals("") && !postData.get("member_count").equals("null") ? Integer.parseInt((String) postData.get("member_count")) : 0) {
                case 0:
                    communityMembersText.setText(getResources().getString(R.string.msg_no_members));
                    break;
                case 1:
                    communityMembersText.setText((String) postData.get("member_count") + " " + getResources().getString(R.string.msg_one_member));
                    break;
                default:
                    communityMembersText.setText((String) postData.get("member_count") + " " + getResources().getString(R.string.msg_members));
                    break;
            }
            loadImage(communityPicView, (String) postData.get("community_image_url"), R.drawable.img_community);

            communityDivider.setVisibility(View.VISIBLE);
        } else if (postData.get("shared_flag").equals(AppConstants.valueOne)) {
            shareActionContainer.setVisibility(View.VISIBLE);
            communityContainer.setVisibility(View.GONE);
            shareDivider.setVisibility(View.VISIBLE);
            // share_count and share_community_name decide which sentence setShareText builds, and
            // share_date drives the second timestamp row.
            setShareText(postData, (String) postData.get("share_count"), (String) postData.get("share_community_name"));

            if (postData.get("post_note") != null && !postData.get("post_note").equals("")) {
                shareNoteText.setVisibility(View.VISIBLE);
                shareNoteText.setText((CharSequence) postData.get("post_note"));
            } else {
                shareNoteText.setVisibility(View.GONE);
            }
            setTimeStamp(sharePostTimeText, shareTimeEyeView, (String) postData.get("share_date"));

        } else {
            communityContainer.setVisibility(View.GONE);
            shareActionContainer.setVisibility(View.GONE);
            shareDivider.setVisibility(View.GONE);
            communityDivider.setVisibility(View.GONE);
        }
        // Profile, community and share taps are bound on each bind, replacing the earlier
        // listeners.
        profilePicView.setOnClickListener(new ProfileClickListener3());
        communityPicView.setOnClickListener(new CommunityOpenListener(this));
        shareContainer.setOnClickListener(new ShareClickListener());
        // For a type "2" post, members see the like counts, comment likes and the own-comment box.
        // Non-members lose them, and the comment box and divider are set INVISIBLE, not GONE, so
        // they keep their space in the layout.
        if (postData.get("type").equals("2")) {
            if (postData.get("is_community_member").equals("1")) {
                likeCountContainer.setVisibility(View.VISIBLE);
                commentLikeContainer.setVisibility(View.VISIBLE);
                ownCommentContainer.setVisibility(View.VISIBLE);
                messageCommentDivider.setVisibility(View.VISIBLE);
                likeButtonDivider.setVisibility(View.VISIBLE);
            } else {
                likeCountContainer.setVisibility(View.GONE);
                commentLikeContainer.setVisibility(View.GONE);
                likeButtonDivider.setVisibility(View.GONE);
                ownCommentContainer.setVisibility(View.INVISIBLE);
                messageCommentDivider.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Handles write replies. 402, 404, 407 and 408 only redraw, because the counts were already
     * changed locally before the requests were sent. 403 adds the posted comment, and 411 and 412
     * record a spam report.
     */
    @Override
    public void onUpdate(JSONObject jsonObject, int requestCode) throws JSONException {
        progressBar.setVisibility(View.GONE);
        isBusy = false;
        switch (requestCode) {
            case 402:
                commentAdapter.notifyDataSetChanged();
                break;
            case 403:

                // Builds the new comment row locally, because the reply supplies only comment_id.
                // The date and the time both come from GMT formatters. The two are joined with one
                // space into commented_datetime, which the comparator and setTimeStamp must then
                // parse.
                SimpleDateFormat df;

                // HH:mm:ss uses a 24-hour clock, so a comment posted at 1 pm stores 13:00:00, not
                // 01:00:00.
                DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
                timeFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
                String time = timeFormat.format(new Date());

                df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                df.setTimeZone(TimeZone.getTimeZone("gmt"));
                df.setLenient(false);
                String date = df.format(new Date());
                Log.v("date", "-" + date + " " + time);
                // The local row carries the same keys that CommentsAdapter reads for a comment, so
                // it draws like a server row until the next fetch replaces it by comment_id.
                TreeMap jsonObject1 = new TreeMap();
                jsonObject1.put("author_image", ownPhoto);
                jsonObject1.put("author_first_name", ownFirstName);
                jsonObject1.put("author_last_name", ownLastName);
                jsonObject1.put("like_count", AppConstants.valueZero);
                jsonObject1.put("report_spam_flag", AppConstants.valueZero);
                jsonObject1.put("is_sympathy", AppConstants.valueFalse);
                jsonObject1.put("sympathy_count", AppConstants.valueZero);
                jsonObject1.put("post_message", commentMessage);
                jsonObject1.put("commented_datetime", date + " " + time);
                jsonObject1.put("comment_id", jsonObject.getString("comment_id"));
                jsonObject1.put("is_like", AppConstants.valueFalse);

                // Appended at the end without sorting. Being the newest, it belongs below the
                // older rows anyway.
                comments.add(jsonObject1);
                commentAdapter.notifyDataSetChanged();
                commentEdit.setText("");

                // After posting, the header count becomes the server total plus the new comment.
                commentTotal = Integer.valueOf((String) postData.get("comment_count")) + 1;
                postData.put("comment_count", String.valueOf(commentTotal));
                updateCommentText(commentTotal);

                Log.v("response", jsonObject.toString());
                break;
            // Like (404) and sympathy (407) replies on the post redraw only. LikeCheckListener and
            // SympathyCheckListener already changed postData and the header texts.
            case 404:
                commentAdapter.notifyDataSetChanged();
                break;
            case 407:
                commentAdapter.notifyDataSetChanged();
                break;
            case 408:
                commentAdapter.notifyDataSetChanged();
                break;
            case 411:
                // The reported comment is marked and then removed from the list, so it disappears
                // at once. The post's comment count drops by one, and the stored value never goes
                // below 0.
                AppUtils.showShortToast(PostDetailsWithCommentActivity.this, getResources().getString(R.string.msg_spam));
                ((TreeMap) comments.get(selectedCommentPosition)).put("report_spam_flag", "1");
                comments.remove(selectedCommentPosition);
                int commentSum = Integer.valueOf((String) postData.get("comment_count"));
                commentSum = commentSum - 1;
                if (commentSum > 0)
                    postData.put("comment_count", String.valueOf(commentSum));
                else
                    postData.put("comment_count", String.valueOf(0));
                updateCommentText(commentSum);
                commentAdapter.notifyDataSetChanged();
                break;
            case 412:
                AppUtils.showShortToast(PostDetailsWithCommentActivity.this, getResources().getString(R.string.msg_spam));
                // Marks the post as reported so that SpamReportClickListener ignores later taps,
                // and switches the flag icon to its active image.
                postData.put("report_spam_flag", "1");
                flagDeleteView.setImageResource(R.drawable.icon_flag_active);

                break;
            default:
                break;
        }
    }

    /**
     * Besides clearing isBusy, only the delete reply (504) is handled, by passing it on unchanged
     * to onDelete.
     */
    @Override
    public void onCancel(JSONObject response, int requestCode) {
        isBusy = false;
        // deleteString's reply to requestDeletePost arrives here.
        if (requestCode == 504) {
            onDelete(response, requestCode);
        }
    }

    /**
     * On code 504, the post's like, comment and spam state is handed back with "deletes" set to
     * "true", and the screen closes. Other codes only clear isBusy.
     */
    @Override
    public void onDelete(JSONObject jsonObject, int requestCode) {
        isBusy = false;
        switch (requestCode) {
            case 504:
                Log.v("delte", "-" + jsonObject);
                // The launching intent is reused as the result, so all of its original extras
                // travel back along with the ones added here.
                Intent deleteIntent = getIntent();
                deleteIntent.putExtra("is_like", (String) postData.get("is_like"));
                deleteIntent.putExtra("like_count", (String) postData.get("like_count"));
                deleteIntent.putExtra("deletes", "true");
                deleteIntent.putExtra("post_share_id", sharePostId);
                if (postData.get("comment_count") != null && !postData.get("comment_count").equals("") && !postData.get("comment_count").equals("null")) {
                    deleteIntent.putExtra("comment_count", (String) postData.get("comment_count"));
                }
                deleteIntent.putExtra("report_spam_flag", (String) postData.get("report_spam_flag"));
                // Unlike onBackPressed, last_like is added only when postData has the key.
                if (postData.containsKey("last_like")) {
                    if (postData.get("last_like") != null && !postData.get("last_like").equals("")) {
                        deleteIntent.putExtra("last_like", (String) postData.get("last_like"));
                    } else {
                        deleteIntent.putExtra("last_like", "");
                    }
                }

                setResult(RESULT_OK, deleteIntent);
                finish();

                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
            default:
                break;
        }
    }

    /**
     * Only clears isBusy. A failed write leaves the optimistic counts and checkbox states as they
     * were set.
     */
    @Override
    public void onFailure(JSONObject response, String error, int requestCode) {
        isBusy = false;

    }

    /**
     * Part of ApiCallback. This screen has nothing to refresh here.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Also reached from PostDetailsErrorListener. It stops both spinners and frees isBusy so the
     * user can retry.
     */
    @Override
    public void onError(String message) {

        progressBar.setVisibility(View.GONE);
        commentProgressBar.setVisibility(View.GONE);
        isBusy = false;
        AppUtils.showShortToast(appContext, message);
    }


    /**
     * A confirm dialog for deleting the post. OK sends the delete request through
     * PostCommentClickListener, and Cancel only dismisses the dialog.
     */
    private void showDeleteDialog(final String postId) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_delete_popup);
        TextView titleText = (TextView) dialog.findViewById(R.id.tv_alert_title);
        TextView descriptionText = (TextView) dialog.findViewById(R.id.tv_description);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        Button positiveButton = (Button) dialog.findViewById(R.id.btn_positive);
        titleText.setText(getString(R.string.title_dialog_delete));
        descriptionText.setText(getString(R.string.tv_conform_delete));
        cancelButton.setText(getString(R.string.btn_dialog_cancel));
        positiveButton.setText(getString(R.string.btn_dialog_ok));
        dialog.show();

        cancelButton.setOnClickListener(new CancelDialogListener2(dialog));
        positiveButton.setOnClickListener(new PostCommentClickListener(postId));
    }


    /**
     * Builds the report dialog around the shared reportTypes list and asks the server for the
     * reasons. objectId is a post id when isPost is true and a comment id otherwise, and it is
     * passed unchanged to ReportSubmitListener.
     */
    void showSpamDialog(final String objectId, final boolean isPost) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_report_spam_dialog);
        reportTypesList = (ListView) dialog.findViewById(R.id.lv_report_types);
        spamNotesEdit = (EditText) dialog.findViewById(R.id.et_spam_notes);
        Button reportButton = (Button) dialog.findViewById(R.id.btn_report);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        // The adapter and list are created before requestSpamTypes on purpose, because the 410
        // reply writes to both fields in loadSpamReportTypes.
        reportTypesAdapter = new SpamReportAdapter(this, PostDetailsWithCommentActivity.this, R.layout.list_item_contact_network, reportTypes);
        reportTypesList.setAdapter(reportTypesAdapter);
        // Single-choice mode lets loadSpamReportTypes mark the first row with setItemChecked.
        reportTypesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        requestSpamTypes();
        dialog.show();
        reportTypesList.setOnItemClickListener(new SpamReasonSelectListener());
        reportButton.setOnClickListener(new ReportSubmitListener(dialog, isPost, objectId));
        cancelButton.setOnClickListener(new DismissDialogListener3(dialog));

    }

    /**
     * Reply code 410 fills the reason list through onSuccessWithCode and loadSpamReportTypes.
     */
    private void requestSpamTypes() {
        String spamTypesUri = PrefsManager.getSpamReportTypesUrl();
        ApiRequests.getJson(appContext, spamTypesUri.toString(), 410);
    }

    /**
     * Sends {"spam_report_id": id, "note": text} for one comment under code 411. That reply
     * removes the row at selectedCommentPosition, so the position has to be set before the reply
     * arrives.
     */
    void reportSpamComment(String objectId, String spamReportId, String note) throws JSONException {
        Log.v("isLoading", "-" + isBusy);
        if (!isBusy) {
            isBusy = true;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("spam_report_id", spamReportId);
            jsonObject.put("note", note);
            String reportCommentUrl = PrefsManager.getReportCommentUrl(objectId);
            Log.v("isLoading", "-" + reportCommentUrl);
            ApiRequests.postJson(PostDetailsWithCommentActivity.this, reportCommentUrl.toString(), jsonObject, 411);
        }
    }

    /**
     * Same body as reportSpamComment, sent under code 412. The share variant of the URL is chosen
     * from shared_flag, not from sharePostId.
     */
    final void reportSpamPost(String objectId, String spamReportId, String note) throws JSONException {
        Log.v("isLoading", "-" + isBusy);
        if (!isBusy) {
            isBusy = true;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("spam_report_id", spamReportId);
            jsonObject.put("note", note);
            String reportPostUrl;
            // shared_flag is stored by every successful parsePostDetails, so once details have
            // loaded this cast and compare have a value to work on.
            if (((String) postData.get("shared_flag")).equals(AppConstants.valueOne)) {
                reportPostUrl = PrefsManager.getReportPostUrl(objectId, sharePostId, true);
            } else {
                reportPostUrl = PrefsManager.getReportPostUrl(objectId, "", false);
            }
            Log.v("isLoading", "-" + reportPostUrl);
            ApiRequests.postJson(PostDetailsWithCommentActivity.this, reportPostUrl.toString(), jsonObject, 412);
        }
    }

    /**
     * Writes the sympathy label and syncs the checkbox. A count of 0 always unchecks it, and other
     * counts follow is_sympathy in postData, so callers should store is_sympathy before calling
     * when the box state has to follow.
     */
    void updateSympathyText(int count) {
        switch (count) {
            case 0:
                sympathyCountText.setText(String.valueOf(0) + " " + getResources().getString(R.string.msg_sympathies));
                sympathyCheckBox.setChecked(false);
                break;
            case 1:
                sympathyCountText.setText(String.valueOf(count) + " " + getResources().getString(R.string.msg_sympathy));
                if (postData.get("is_sympathy").equals(AppConstants.valueTrue)) {
                    sympathyCheckBox.setChecked(true);
                } else {
                    sympathyCheckBox.setChecked(false);
                }
                break;
            default:
                String formattedCount = AppConstants.valueZero;
                // Only counts above 1000 go through EnvoyUtils.formatCount. A count of exactly
                // 1000 prints as "1000".
                if (count > 1000)
                    formattedCount = EnvoyUtils.formatCount(count);
                else
                    formattedCount = String.valueOf(count);
                sympathyCountText.setText(formattedCount + " " + getResources().getString(R.string.msg_sympathies));
                if (postData.get("is_sympathy").equals(AppConstants.valueTrue)) {
                    sympathyCheckBox.setChecked(true);
                } else {
                    sympathyCheckBox.setChecked(false);
                }
                break;

        }

    }

    /**
     * The same 0, 1 and many label rules as the like and sympathy counts, without a checkbox to
     * sync.
     */
    private void updateViewText(int count) {
        switch (count) {
            case 0:
                viewCountText.setText(String.valueOf(0) + " " + getResources().getString(R.string.msg_views));
                break;
            case 1:
                viewCountText.setText(String.valueOf(count) + " " + getResources().getString(R.string.msg_view));
                break;
            default:
                if (count > 1000) {
                    viewCountText.setText(EnvoyUtils.formatCount(count) + " " + getResources().getString(R.string.msg_views));
                } else
                    viewCountText.setText(String.valueOf(count) + " " + getResources().getString(R.string.msg_views));
                break;

        }
    }

    /**
     * Counts above 1000 go to EnvoyUtils.formatCount. 0 and 1 get their own label strings.
     */
    private void updateCommentText(int count) {
        switch (count) {
            case 0:
                commentCountText.setText(String.valueOf(0) + " " + getResources().getString(R.string.msg_comments));
                break;
            case 1:
                commentCountText.setText(String.valueOf(count) + " " + getResources().getString(R.string.msg_comment));
                break;
            default:
                String formattedCount = AppConstants.valueZero;
                if (count > 1000)
                    formattedCount = EnvoyUtils.formatCount(count);
                else
                    formattedCount = String.valueOf(count);
                commentCountText.setText(formattedCount + " " + getResources().getString(R.string.msg_comments));
                break;

        }
    }

    /**
     * A count of 0 forces the like box off, and other counts follow is_like in postData. For
     * example, 2 with is_like valueTrue shows "2" plus the plural label and leaves the box
     * checked.
     */
    void updateLikeText(int count) {
        Log.v("likecount", "-" + count);
        switch (count) {
            case 0:
                likeCountText.setText(String.valueOf(0) + " " + getResources().getString(R.string.msg_likes));
                likeCheckBox.setChecked(false);
                break;
            case 1:
                likeCountText.setText(String.valueOf(count) + " " + getResources().getString(R.string.msg_like));
                if (postData.get("is_like").equals(AppConstants.valueTrue)) {
                    likeCheckBox.setChecked(true);
                } else {
                    likeCheckBox.setChecked(false);
                }
                break;
            default:
                String formattedCount = AppConstants.valueZero;
                if (count > 1000)
                    formattedCount = EnvoyUtils.formatCount(count);
                else
                    formattedCount = String.valueOf(count);
                likeCountText.setText(formattedCount + " " + getResources().getString(R.string.msg_likes));
                if (postData.get("is_like").equals(AppConstants.valueTrue)) {
                    likeCheckBox.setChecked(true);
                } else {
                    likeCheckBox.setChecked(false);
                }
                break;

        }
    }


    /**
     * Loads through Glide into a rounded target. A null or empty URL loads the fallback drawable
     * id instead, and any exception is swallowed so one bad image does not stop binding.
     */
    void loadImage(final ImageView imageView, String imageUrl, int id) {
        try {
            if (imageUrl != null && !imageUrl.equals("")) {
                Glide.with(this).load(imageUrl).asBitmap().centerCrop().placeholder(id).into(new RoundedBitmapTarget3(this, imageView, imageView));
            } else {
                Glide.with(this).load(Integer.valueOf(id)).asBitmap().centerCrop().into(new RoundedBitmapTargetAlt(this, imageView, imageView));
            }
        } catch (Exception e) {
            // images that fail to load are skipped
        }

    }



    /**
     * Bound to the post-comment button. It checks the network, then isBusy, and then dispatches on
     * the view id, which here is only tv_post_comments.
     */
    class RetryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (AppUtils.isNetworkAvailable(appContext)) {
                if (isBusy) {
                    AppUtils.showShortToast(appContext, getResources().getString(R.string.label_message_conform));
                } else {
                    switch (v.getId()) {
                        case R.id.tv_post_comments:
                            postComment();
                            break;
                    }
                }

            } else {
                AppUtils.showShortToast(appContext, getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Refuses empty text with a toast. Otherwise it shows the spinner, builds the comment body,
     * clears the box and posts under code 403. onUpdate then builds the new row from
     * commentMessage and the returned comment_id.
     */
    final void postComment() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (commentEdit.getText().toString().equals("") || commentEdit.getText() == null) {
                AppUtils.showShortToast(appContext, getResources().getString(R.string.msg_comment_empty));
                return;
            } else {
                progressBar.setVisibility(View.VISIBLE);
                jsonObject.put("post_id", postId);
                // post_share_id goes into the body only for a shared post. The URL itself is built
                // from postId alone.
                if (sharePostId != null && !sharePostId.equals(""))
                    jsonObject.put("post_share_id", sharePostId);
                jsonObject.put("comment_id_left", AppConstants.valueZero);
                jsonObject.put("comment_id_right", AppConstants.valueZero);
                jsonObject.put("comment_message", commentEdit.getText().toString());
                // The text is saved before the box is cleared, because the 403 handler needs it
                // after the reply.
                commentMessage = commentEdit.getText().toString();
                commentEdit.setText("");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.postJson(PostDetailsWithCommentActivity.this, PrefsManager.getPostCommentUrl(postId).toString(), jsonObject, 403);
    }

    /**
     * Builds the clickable "who shared" sentence for a shared post. It hides the normal post-type
     * row, and for shares outside a community it moves the type label to the share row. The span
     * classes differ by whether a community name is set and whether the count is above 1.
     */
    public void setShareText(TreeMap sharedDetails, String shareCount, String shareCommunity) {
        postTypeText.setVisibility(View.GONE);
        postTypeContainer.setVisibility(View.GONE);
        int shareNumber;
        sharePostContainer.setVisibility(View.GONE);
        String shareText1;
        // A null count falls back to 0 by parsing AppConstants.valueZero. Any non-null text has to
        // be an integer string for parseInt.
        if (shareCount == null) {
            shareNumber = Integer.parseInt(AppConstants.valueZero);
        } else {
            shareNumber = Integer.parseInt(shareCount);
        }
        // With a community name, counts 0 and 1 name the one sharer, or the "you" string when the
        // sharer is the current user. Higher counts add "and N other(s)".
        if (shareCommunity != null && !shareCommunity.equals("")) {
            switch (shareNumber) {
                case 0:
                case 1:
                    shareText1 = !sharedDetails.get("share_user_id").equals(EnvoyUtils.getUserId(appContext)) ? (String) sharedDetails.get("shared_full_name") : getResources().getString(R.string.tv_you);
                    SpannableStringBuilder builder1 = new SpannableStringBuilder();
                    builder1.append(shareText1);
                    builder1.append(" shared a post with ");
                    builder1.append(shareCommunity + ".");
                    ShareUserSpanAlt ownUserSpanAlt1 = new ShareUserSpanAlt(PostDetailsWithCommentActivity.this, sharedDetails);
                    // With a sharer name of length n and a community name of length c, the text
                    // has length n + 20 + c + 1, so this span ends at n + 1 and covers the name
                    // and the following space.
                    builder1.setSpan(ownUserSpanAlt1, 0, builder1.length() - " shared a post with ".length() - shareCommunity.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SharedCommunitySpan sharedPostDetailsSpan = new SharedCommunitySpan(PostDetailsWithCommentActivity.this, sharedDetails);
                    // This span starts at length minus c minus 2, which is n + 19, and covers the
                    // space before the community name, the name itself and the closing period.
                    builder1.setSpan(sharedPostDetailsSpan, builder1.length() - shareCommunity.length() - 2, builder1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    shareText.setText(builder1);
                    shareText.setMovementMethod(LinkMovementMethod.getInstance());

                    break;
                default:
                    String name = "";
                    if (!sharedDetails.get("share_user_id").equals(EnvoyUtils.getUserId(appContext))) {
                        // For example, 5 shares by another user read "<name> and 4 other(s) ", and
                        // the current user's own share reads "You and 4 other(s) ".
                        name = (String) sharedDetails.get("shared_full_name") + " and " + String.valueOf(shareNumber - 1) + " other(s) ";
                    } else {
                        name = "You and " + String.valueOf(shareNumber - 1) + " other(s) ";
                    }
                    SpannableStringBuilder builder2 = new SpannableStringBuilder();
                    builder2.append(name);
                    builder2.append(" shared a post with ");
                    builder2.append(shareCommunity + ".");
                    SharedPostDetailsSpan ownUserSpanAlt2 = new SharedPostDetailsSpan(PostDetailsWithCommentActivity.this, sharedDetails);
                    builder2.setSpan(ownUserSpanAlt2, 0, builder2.length() - " shared a post with ".length() - shareCommunity.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    OwnCommunitySpan sharedPostDetailsSpan2 = new OwnCommunitySpan(PostDetailsWithCommentActivity.this, sharedDetails);
                    builder2.setSpan(sharedPostDetailsSpan2, builder2.length() - shareCommunity.length() - 2, builder2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    shareText.setText(builder2);
                    shareText.setMovementMethod(LinkMovementMethod.getInstance());

                    break;
            }

        } else {
            // Without a community, the share row shows the post-type label when it is known and
            // hides it otherwise.
            if (sharedDetails.get("post_type_id") != null && !sharedDetails.get("post_type_id").equals("") && !sharedDetails.get("post_type_id").equals("null")) {
                postTypeText.setVisibility(View.GONE);
                postTypeContainer.setVisibility(View.GONE);
                sharePostContainer.setVisibility(View.VISIBLE);
                sharePostTypeText.setText((CharSequence) sharedDetails.get("post_type_id"));
            } else {
                sharePostContainer.setVisibility(View.GONE);
                postTypeText.setVisibility(View.GONE);
                postTypeContainer.setVisibility(View.GONE);
            }
            Log.v("communityVia", "-" + shareNumber);

            switch (shareNumber) {
                case 0:
                case 1: {
                    shareText1 = !sharedDetails.get("share_user_id").equals(EnvoyUtils.getUserId(appContext)) ? (String) sharedDetails.get("shared_full_name") : getResources().getString(R.string.tv_you);
                    SpannableStringBuilder builder3 = new SpannableStringBuilder();
                    builder3.append(shareText1);
                    builder3.append(" shared a post.");
                    ShareUserSpan sharedPostSpan2 = new ShareUserSpan(PostDetailsWithCommentActivity.this, sharedDetails);
                    // " shared a post." is 15 characters, so the span runs from 0 to the end of
                    // the sharer text.
                    builder3.setSpan(sharedPostSpan2, 0, builder3.length() - " shared a post.".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    shareText.setText(builder3);
                    shareText.setMovementMethod(LinkMovementMethod.getInstance());

                }
                break;
                default: {
                    String name = "";
                    if (!sharedDetails.get("share_user_id").equals(EnvoyUtils.getUserId(appContext))) {
                        name = (String) sharedDetails.get("shared_full_name") + " and " + String.valueOf(shareNumber - 1) + " other(s) ";
                    } else {
                        name = "You and " + String.valueOf(shareNumber - 1) + " other(s) ";
                    }
                    SpannableStringBuilder builder4 = new SpannableStringBuilder();
                    builder4.append(name);
                    builder4.append(" shared a post. ");
                    SharedPostSpan ownUserSpanAlt2 = new SharedPostSpan(PostDetailsWithCommentActivity.this, sharedDetails);
                    // The many-sharers sentence ends with an extra space, so the span end
                    // subtracts 16 characters instead of 15.
                    builder4.setSpan(ownUserSpanAlt2, 0, builder4.length() - " shared a post. ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    shareText.setText(builder4);
                    shareText.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                }
            }

        }

    }

    /**
     * Shows a "time ago" label next to an eye icon. Blank or "null" input hides both views. A
     * parse failure leaves them as they were, since the visibility calls sit after the parse.
     */
    public void setTimeStamp(TextView timeStampTextView, ImageView imageEyeView, String activityTime) {
        if (activityTime != null && !activityTime.equals("") && !activityTime.equals("null")) {
            // This uses the device's default locale, while the 403 branch writes
            // commented_datetime with Locale.US. Both use the same "yyyy-MM-dd HH:mm:ss" pattern.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                Log.v("time ", "-" + AppUtils.formatDateToLocal(activityTime));
                // The current time is formatted and parsed back with the same pattern, which drops
                // its milliseconds so both dates have the same one-second precision when passed to
                // EnvoyUtils.getTimeAgo.
                String timeStamp = EnvoyUtils.getTimeAgo(df.parse(AppUtils.formatDateToLocal(activityTime)), df.parse(df.format(Calendar.getInstance().getTime())), appContext);
                timeStampTextView.setVisibility(View.VISIBLE);
                imageEyeView.setVisibility(View.VISIBLE);
                timeStampTextView.setText(timeStamp);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            timeStampTextView.setVisibility(View.GONE);
            imageEyeView.setVisibility(View.GONE);
        }
    }

    /**
     * Moves commentOffset forward by one page and asks for it. parseComments steps it back if the
     * page comes back empty.
     */
    final class LoadMoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AppUtils.isNetworkAvailable(appContext)) {
                if (isBusy) {
                    AppUtils.showShortToast(appContext, getResources().getString(R.string.label_message_conform));
                } else {

                    commentOffset = commentOffset + 10;
                    commentProgressBar.setVisibility(View.VISIBLE);
                    loadComments(commentOffset);
                }
            } else {

                AppUtils.showShortToast(appContext, getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * The click has already toggled the box, so isChecked is the new state. The request and the
     * local count change run together, and the server reply (404) only redraws.
     */
    final class LikeCheckListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AppUtils.isNetworkAvailable(appContext)) {
                if (isBusy) {
                    AppUtils.showShortToast(appContext, getResources().getString(R.string.label_message_conform));
                } else {
                    try {

                        sendLike(likeCheckBox.isChecked(), postId);
                        if (likeCheckBox.isChecked()) {
                            // Liking adds one and unliking subtracts one from the stored
                            // like_count: "5" becomes "6" or "4". is_like is updated to match.
                            updateLikeText(Integer.valueOf((String) postData.get("like_count")) + 1);
                            int likeCountSum = Integer.valueOf((String) postData.get("like_count"));
                            likeCountSum = likeCountSum + 1;
                            postData.put("like_count", String.valueOf(likeCountSum));
                            postData.put("is_like", AppConstants.valueTrue);
                        } else {
                            updateLikeText(Integer.valueOf((String) postData.get("like_count")) - 1);
                            int likeCountSum = Integer.valueOf((String) postData.get("like_count"));
                            likeCountSum = likeCountSum - 1;
                            postData.put("like_count", String.valueOf(likeCountSum));
                            postData.put("is_like", AppConstants.valueFalse);
                        }
                        commentAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Offline, the toggle the click just made is undone, so the box keeps matching
                // postData.
                likeCheckBox.setChecked(!likeCheckBox.isChecked());
                AppUtils.showShortToast(appContext, getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Swaps the comment box border on focus. Gaining focus also scrolls to the end of the list.
     */
    final class CommentFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {

                ownCommentContainer.setBackgroundResource(R.drawable.comments_edit_box_border);
                // With the header at list position 0, position comments.size() is the last comment
                // row: with 3 comments, setSelection(3) lands on the third.
                commentsListView.setSelection(comments.size());
            } else {
                ownCommentContainer.setBackgroundResource(R.drawable.comments_edit_box_outer);
            }
        }
    }

    /**
     * Opens link_url through AppUtils.loadInWeb, but only while the post has a link preview
     * (is_link "1").
     */
    final class LinkClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (postData.containsKey("is_link") && postData.get("is_link").equals("1")) {
                AppUtils.loadInWeb(PostDetailsWithCommentActivity.this, (String) postData.get("link_url"));
            }
        }
    }

    /**
     * Only a post not yet reported (report_spam_flag equal to valueZero) reacts. The user's own
     * post opens the delete dialog, and another user's opens the spam dialog with isPost true.
     */
    final class SpamReportClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AppUtils.isNetworkAvailable(appContext)) {
                if (isBusy) {
                    AppUtils.showShortToast(appContext, getResources().getString(R.string.label_message_conform));
                } else {
                    // Uses share_user_id when shared_flag equals valueOne, otherwise user_id. Both
                    // must be integer strings or parseInt throws.
                    if (postData.get("report_spam_flag").equals(AppConstants.valueZero))
                        switch (((String) postData.get("shared_flag")).equals(AppConstants.valueOne) ? Integer.parseInt((String) postData.get("share_user_id")) : Integer.parseInt((String) postData.get("user_id"))) {
                            // An owner id of 1 takes no action.
                            case 1:
                                break;
                            default:
                                if (((String) postData.get("shared_flag")).equals(AppConstants.valueOne)) {
                                    if (((String) postData.get("share_user_id")).equals(EnvoyUtils.getUserId(appContext)))
                                        showDeleteDialog(postId);
                                    else
                                        showSpamDialog(postId, true);

                                } else {
                                    if (((String) postData.get("user_id")).equals(EnvoyUtils.getUserId(appContext)))
                                        showDeleteDialog(postId);
                                    else
                                        showSpamDialog(postId, true);
                                }
                                break;
                        }
                }
            } else {
                AppUtils.showShortToast(appContext, getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Keeps Jsoup's relaxed tag set, adds iframes with a fixed attribute list and http/https-only
     * src, and allows style on every tag. Jsoup.clean drops any other tags and attributes from the
     * post body.
     */
    private String cleanPostBody(String html) {
        Whitelist whitelist = Whitelist.relaxed()
                .addTags("iframe")
                .addAttributes("iframe", "src", "width", "height", "frameborder", "allowfullscreen", "ta-insert-video")
                .addProtocols("iframe", "src", "http", "https")
                .addAttributes(":all", "style");
        return Jsoup.clean(html, whitelist);
    }

    /**
     * Returns the plain-text URLs in the body that are not already used as the src of an image or
     * iframe, an href, or an iframe's ta-insert-video value. A link wrapped in parentheses is
     * returned without them.
     */
    private ArrayList extractLinks(String text) {
        ArrayList links = new ArrayList();

        String regex = "\\(?\\b(http://|https://|www[.])[-A-Za-z0-9+&amp;@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&amp;@#/%=~_()|]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        while (m.find()) {
            String urlStr = m.group();
            ArrayList imageList = new ArrayList();
            // The whole body is parsed again for every match, so the cost grows with the number of
            // URLs found.
            Document doc = Jsoup.parse(text);
            Elements elements = doc.select("img, iframe");

            for (Element el : elements) {
                System.out.println(el.attr("src"));
                imageList.add(el.attr("src"));
                // Both forms are kept because Jsoup returns attribute values with &amp; decoded to
                // &, while the regex runs on the raw text, where an attribute still reads &amp;.
                imageList.add(el.attr("src").replaceAll("&", "&amp;"));
            }
            for (Element el : doc.select("a[href]")) {
                imageList.add(el.attr("href"));
                imageList.add(el.attr("href").replaceAll("&", "&amp;"));
            }

            Elements iframes = doc.select("iframe");
            ArrayList iframeList = new ArrayList();
            // ta-insert-video values are collected only in their &amp; form, the form they have in
            // the raw text.
            if (iframes.hasAttr("ta-insert-video")) {
                iframes.attr("ta-insert-video");
                for (Element el : iframes) {
                    iframeList.add(el.attr("ta-insert-video").replaceAll("&", "&amp;"));
                }
            }

            // A match found in any collected attribute list is left out, so URLs already inside
            // markup are not wrapped in a second anchor.
            if (!imageList.contains(urlStr) && !iframeList.contains(urlStr)) {
                // The parentheses are stripped only when the match both starts with "(" and ends
                // with ")".
                if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                    urlStr = urlStr.substring(1, urlStr.length() - 1);
                }
                links.add(urlStr);
            }
        }
        return links;
    }

    /**
     * Holds the dialog it closes, so one listener class can serve any Dialog instance.
     */
    final class CancelDialogListener2 implements View.OnClickListener {
        Dialog dialog;

        public CancelDialogListener2(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            this.dialog.dismiss();
        }
    }

    /**
     * The OK action of the delete dialog. Despite the class name, it requests deletion of the
     * post.
     */
    final class PostCommentClickListener implements View.OnClickListener {
        String postId;

        public PostCommentClickListener(String postId) {
            this.postId = postId;
        }

        @Override
        public void onClick(View v) {
            requestDeletePost(postId);
        }
    }

    /**
     * Opens the author's profile, except for the user's own posts and a user_id equal to
     * AppConstants.valueZero. Offline it shows a toast instead.
     */
    final class ProfileClickListener3 implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            if (AppUtils.isNetworkAvailable(appContext)) {
                if (!postData.get("user_id").equals(EnvoyUtils.getUserId(appContext)) && !postData.get("user_id").equals(AppConstants.valueZero)) {
                    EnvoyUtils.openEnvoyDBProfile(PostDetailsWithCommentActivity.this, (String) postData.get("user_id"), postId);
                }
            } else {
                AppUtils.showShortToast(appContext, getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Opens the list of sympathisers unless the count equals AppConstants.valueZero. The
     * notification type names the shared-post variant whenever sharePostId is set.
     */
    final class SympathyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!postData.get("post_sympathy_count").equals(AppConstants.valueZero)) {
                Intent sympathiesIntent = new Intent(PostDetailsWithCommentActivity.this, NotificationDetailsActivity.class);
                if (sharePostId != null && !sharePostId.equals(""))
                    sympathiesIntent.putExtra(AppConstants.NOTIFICATION_TYPE, AppConstants.LIKE_SHARED_POST);
                else
                    sympathiesIntent.putExtra(AppConstants.NOTIFICATION_TYPE, AppConstants.LIKE_POST);
                sympathiesIntent.putExtra(AppConstants.KEY_POST_ID, postId);
                sympathiesIntent.putExtra(AppConstants.KEY_SHARE_ID, sharePostId);
                sympathiesIntent.putExtra(AppConstants.KEY_COMMENT_ID, "");
                sympathiesIntent.putExtra(AppConstants.LIKE_TYPE, AppConstants.SYMPATHIES_TYPE);
                startActivity(sympathiesIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        }
    }

    /**
     * Mirrors LikeCheckListener for sympathy. The count moves by one to match the new box state,
     * and the reply (407) only redraws.
     */
    final class SympathyCheckListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AppUtils.isNetworkAvailable(appContext)) {
                if (isBusy) {
                    AppUtils.showShortToast(appContext, getResources().getString(R.string.label_message_conform));
                } else {
                    try {
                        sendSympathy(sympathyCheckBox.isChecked(), postId);
                        if (sympathyCheckBox.isChecked()) {
                            updateSympathyText(Integer.valueOf((String) postData.get("post_sympathy_count")) + 1);
                            int sympathyCountSum = Integer.valueOf((String) postData.get("post_sympathy_count"));
                            sympathyCountSum = sympathyCountSum + 1;
                            postData.put("post_sympathy_count", String.valueOf(sympathyCountSum));
                            postData.put("is_sympathy", AppConstants.valueTrue);
                            // The second update runs after is_sympathy is stored, so the checkbox
                            // sync in updateSympathyText sees the new state. For example, going
                            // from 0 to 1 leaves the box checked.
                            updateSympathyText(sympathyCountSum);

                        } else {
                            updateSympathyText(Integer.valueOf((String) postData.get("post_sympathy_count")) - 1);
                            int sympathyCountSum = Integer.valueOf((String) postData.get("post_sympathy_count"));
                            sympathyCountSum = sympathyCountSum - 1;
                            postData.put("post_sympathy_count", String.valueOf(sympathyCountSum));
                            postData.put("is_sympathy", AppConstants.valueFalse);
                            updateSympathyText(sympathyCountSum);
                        }
                        commentAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                sympathyCheckBox.setChecked(!sympathyCheckBox.isChecked());
                AppUtils.showShortToast(appContext, getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Chooses between opening SharePostActivity and showing the delete dialog. The owner id is
     * share_user_id for a shared post and user_id otherwise, and an id of 1 gets extra checks on
     * origin_community_type_id.
     */
    final class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            if (AppUtils.isNetworkAvailable(appContext)) {
                if (isBusy) {
                    AppUtils.showShortToast(appContext, getResources().getString(R.string.label_message_conform));
                } else {
                    if (((String) postData.get("shared_flag")).equals(AppConstants.valueOne))
                        switch (Integer.parseInt((String) postData.get("share_user_id"))) {
                            case 1:
                                // The delete path is taken when privacy_level_id is "3" and either
                                // share_flag is valueOne, or the post has a share_community_id
                                // that differs from its community_id while type is not
                                // SHARE_TYPE_COMMUNITY.
                                if (postData.get("privacy_level_id").equals("3") && (((String) postData.get("share_flag")).equals(AppConstants.valueOne) || (postData.get("share_community_id") != null && !postData.get("share_community_id").equals("") && !postData.get("type").equals(AppConstants.SHARE_TYPE_COMMUNITY) && (!postData.get("community_id").equals(postData.get("share_community_id")))))) {
                                    if (((String) postData.get("share_flag")).equals(AppConstants.valueOne)) {
                                        if (((String) postData.get("share_origin_community_type_id")).equals("1")) {
                                            showDeleteDialog(postId);
                                        } else {
                                            AppUtils.showShortToast(PostDetailsWithCommentActivity.this, getResources().getString(R.string.msg_cannot_delete));
                                        }
                                    } else if (((String) postData.get("share_origin_community_type_id")).equals("2")) {
                                        showDeleteDialog(postId);
                                    } else {
                                        AppUtils.showShortToast(PostDetailsWithCommentActivity.this, getResources().getString(R.string.msg_cannot_delete));
                                    }
                                } else {
                                    // The post is reshared as shared (valueOne) unless share_flag
                                    // is valueZero. The details are saved through PrefsManager
                                    // before SharePostActivity opens.
                                    String isShared = AppConstants.valueOne;
                                    if (((String) postData.get("share_flag")).equals(AppConstants.valueZero))
                                        isShared = AppConstants.valueZero;
                                    PrefsManager.saveSharePostDetails(postData);
                                    Intent shareIntent = new Intent(appContext, SharePostActivity.class);
                                    shareIntent.putExtra("post_id", postId);
                                    shareIntent.putExtra(AppConstants.KEY_SHARE_TYPE, isShared);
                                    shareIntent.putExtra("post_share_id", sharePostId);
                                    if (isShared.equals(AppConstants.valueOne))
                                        shareIntent.putExtra("privacy_level_id", (String) postData.get("privacy_level_id"));
                                    startActivity(shareIntent);
                                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                }
                                break;
                            default:
                                if (postData.get("privacy_level_id").equals("3") && (((String) postData.get("share_flag")).equals(AppConstants.valueOne) || (postData.get("share_community_id") != null && !postData.get("share_community_id").equals("") && !postData.get("type").equals(AppConstants.SHARE_TYPE_COMMUNITY) && (!postData.get("community_id").equals(postData.get("share_community_id")))))) {
                                    if (((String) postData.get("share_flag")).equals(AppConstants.valueOne))
                                        showDeleteDialog(postId);
                                    else
                                        showDeleteDialog(postId);
                                } else {
                                    String isShared = AppConstants.valueOne;
                                    if (((String) postData.get("share_flag")).equals(AppConstants.valueZero))
                                        isShared = AppConstants.valueZero;
                                    PrefsManager.saveSharePostDetails(postData);
                                    Intent shareIntent = new Intent(appContext, SharePostActivity.class);
                                    shareIntent.putExtra("post_id", postId);
                                    shareIntent.putExtra(AppConstants.KEY_SHARE_TYPE, isShared);
                                    shareIntent.putExtra("post_share_id", sharePostId);
                                    if (isShared.equals(AppConstants.valueOne))
                                        shareIntent.putExtra("privacy_level_id", (String) postData.get("privacy_level_id"));

                                    startActivity(shareIntent);
                                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                }
                                break;
                        }
                    else
                        switch (Integer.parseInt((String) postData.get("user_id"))) {
                            case 1:
                                if (postData.get("privacy_level_id").equals("3") && (((String) postData.get("share_flag")).equals(AppConstants.valueOne) || (postData.get("share_community_id") != null && !postData.get("share_community_id").equals("") && !postData.get("type").equals(AppConstants.SHARE_TYPE_COMMUNITY) && (!postData.get("community_id").equals(postData.get("share_community_id")))))) {

                                    if (((String) postData.get("share_flag")).equals(AppConstants.valueOne)) {
                                        if (((String) postData.get("origin_community_type_id")).equals("1"))
                                            showDeleteDialog(postId);
                                        else
                                            AppUtils.showShortToast(PostDetailsWithCommentActivity.this, getResources().getString(R.string.msg_cannot_delete));
                                    } else if (((String) postData.get("origin_community_type_id")).equals("2"))
                                        showDeleteDialog(postId);

                                    else
                                        AppUtils.showShortToast(PostDetailsWithCommentActivity.this, getResources().getString(R.string.msg_cannot_delete));
                                } else {
                                    // Sharing a post that is not shared always uses isShared
                                    // valueZero, so the privacy extra below is never added on this
                                    // path.
                                    String isShared = AppConstants.valueZero;
                                    PrefsManager.saveOriginalPostDetails(postData);
                                    // The user's own post with share_flag valueOne opens the
                                    // delete dialog instead of the share screen.
                                    if (((String) postData.get("user_id")).equals(EnvoyUtils.getUserId(appContext)) && ((String) postData.get("share_flag")).equals(AppConstants.valueOne))
                                        showDeleteDialog(postId);
                                    else {
                                        Intent shareIntent = new Intent(appContext, SharePostActivity.class);
                                        shareIntent.putExtra(AppConstants.KEY_SHARE_TYPE, isShared);
                                        shareIntent.putExtra("post_share_id", sharePostId);
                                        shareIntent.putExtra("post_id", postId);
                                        if (isShared.equals(AppConstants.valueOne))
                                            shareIntent.putExtra("privacy_level_id", (String) postData.get("privacy_level_id"));

                                        startActivity(shareIntent);
                                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                    }

                                }
                                break;
                            default:
                                if (postData.get("privacy_level_id").equals("3") && (((String) postData.get("share_flag")).equals(AppConstants.valueOne) || (postData.get("share_community_id") != null && !postData.get("share_community_id").equals("") && !postData.get("type").equals(AppConstants.SHARE_TYPE_COMMUNITY) && (!postData.get("community_id").equals(postData.get("share_community_id")))))) {

                                    if (((String) postData.get("share_flag")).equals(AppConstants.valueOne)) {

                                        showDeleteDialog(postId);
                                    } else {
                                        showDeleteDialog(postId);
                                    }
                                } else {
                                    String isShared = AppConstants.valueZero;
                                    PrefsManager.saveOriginalPostDetails(postData);
                                    if (((String) postData.get("user_id")).equals(EnvoyUtils.getUserId(appContext)) && ((String) postData.get("share_flag")).equals(AppConstants.valueOne))
                                        showDeleteDialog(postId);
                                    else {
                                        Intent shareIntent = new Intent(appContext, SharePostActivity.class);
                                        shareIntent.putExtra(AppConstants.KEY_SHARE_TYPE, isShared);
                                        shareIntent.putExtra("post_share_id", sharePostId);
                                        shareIntent.putExtra("post_id", postId);
                                        if (isShared.equals(AppConstants.valueOne))
                                            shareIntent.putExtra("privacy_level_id", (String) postData.get("privacy_level_id"));
                                        startActivity(shareIntent);
                                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                    }
                                }
                                break;

                        }

                }
            } else {
                AppUtils.showShortToast(appContext, getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Scrolls to the last comment. Because of the header, comments.size() is the list position of
     * the last row.
     */
    final class ScrollToBottomClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            commentsListView.setSelection(comments.size());
        }
    }

    /**
     * With 1 or 2 likes, a toast shows last_like. 0 does nothing, and 3 or more open the full list
     * of likers.
     */
    final class LikesClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (Integer.parseInt((String) postData.get("like_count")) == 1 || Integer.parseInt((String) postData.get("like_count")) == 2) {
                AppUtils.showShortToast(PostDetailsWithCommentActivity.this, (String) postData.get("last_like"));

            } else if (Integer.parseInt((String) postData.get("like_count")) == 0) {
                // nobody to list
            } else {
                Intent likeIntent = new Intent(PostDetailsWithCommentActivity.this, NotificationDetailsActivity.class);
                if (sharePostId != null && !sharePostId.equals(""))
                    likeIntent.putExtra(AppConstants.NOTIFICATION_TYPE, AppConstants.LIKE_SHARED_POST);
                else
                    likeIntent.putExtra(AppConstants.NOTIFICATION_TYPE, AppConstants.LIKE_POST);
                likeIntent.putExtra(AppConstants.KEY_POST_ID, postId);
                likeIntent.putExtra(AppConstants.KEY_SHARE_ID, sharePostId);
                likeIntent.putExtra(AppConstants.KEY_COMMENT_ID, "");
                likeIntent.putExtra(AppConstants.LIKE_TYPE, AppConstants.LIKES_TYPE);
                startActivity(likeIntent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }

        }
    }

    /**
     * Every link tapped inside the post body opens through AppUtils.loadInWeb.
     */
    final class PostWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppUtils.loadInWeb(PostDetailsWithCommentActivity.this, url);
            // Returning true keeps the WebView on the post body.
            return (true);
        }

    }

    /**
     * A JsonObjectRequest with fixed headers. The Context argument is accepted but not used.
     */
    final class PostDetailsRequest extends JsonObjectRequest {

        public PostDetailsRequest(Context context, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
            super(url, jsonRequest, listener, errorListener);
        }

        @Override
        public Map<String, String> getHeaders() {
            // Each request sends the API token under AUTHORIZATION, plus the user id and auth
            // token from Envoy, read when Volley asks for the headers.
            Map<String, String> allPosts = new HashMap<>();
            allPosts.put(AppConstants.AUTHORIZATION, AppConstants.API_TOKEN);
            allPosts.put(AppConstants.USER_ID, Envoy.getUserId());
            allPosts.put(AppConstants.AUTH_TOKEN, Envoy.getAuthToken());
            return allPosts;
        }
    }

    /**
     * Parses the details outside the ApiCallback path. Because of that, isBusy and the spinners
     * are not touched here, and any exception is only printed, leaving the header unbound.
     */
    class PostDetailsResponseListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            try {
                parsePostDetails(response.getJSONArray("result"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the server sent a body, it becomes the message of a new VolleyError, so the toast shows
     * the server's text instead of only the exception type.
     */
    class PostDetailsErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                VolleyError newError = new VolleyError(new String(error.networkResponse.data));
                error = newError;
            }
            PostDetailsWithCommentActivity.this.onError(error.toString());
        }
    }

    /**
     * One instance per row and per control. It carries the comment id and the adapter position for
     * the like, sympathy and report actions.
     */
    final class CommentClickListener implements View.OnClickListener {
        String commentId;
        int commentPosition;

        public CommentClickListener(String commentId, int commentPosition) {
            this.commentId = commentId;
            this.commentPosition = commentPosition;
        }

        @Override
        public void onClick(View v) {
            if (AppUtils.isNetworkAvailable(appContext)) {
                if (isBusy) {
                    AppUtils.showShortToast(appContext, getResources().getString(R.string.label_message_conform));
                } else {
                    switch (v.getId()) {
                        case R.id.cb_comment_like:
                            CheckBox likeCheckBox = (CheckBox) v;
                            try {
                                sendCommentLike(likeCheckBox.isChecked(), this.commentId, this.commentPosition);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case R.id.rl_report_container:
                            showSpamDialog(commentId, false);
                            // The position is stored when the dialog opens, so the 411 reply
                            // removes this row even though the report is sent later.
                            selectedCommentPosition = commentPosition;
                            break;
                        case R.id.cb_comment_sympathy:
                            CheckBox sympathyCheckBox = (CheckBox) v;
                            try {
                                sendCommentSympathy(sympathyCheckBox.isChecked(), this.commentId, this.commentPosition);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            } else {
                // A like or sympathy box has already toggled; undo it, as nothing is sent offline.
                if (v instanceof CheckBox) ((CheckBox) v).toggle();
                AppUtils.showShortToast(appContext, getResources().getString(R.string.no_internet));
            }

        }

        /**
         * The new state is stored on the comment at the given list position, and the request is
         * sent with a fixed reply code.
         */
        private void sendCommentLike(boolean like, String commentId, int position) throws JSONException {
            if (!isBusy) {
                isBusy = true;
                TreeMap comment = (TreeMap) comments.get(position);
                comment.put("is_like", like ? AppConstants.valueTrue : AppConstants.valueFalse);
                // The stored count moves with the box: like_count "3" becomes "4" on like and "2"
                // on unlike. parseInt needs an integer string, and parseComments defaults the key
                // to AppConstants.valueZero.
                comment.put("like_count", String.valueOf(Integer.parseInt((String) comment.get("like_count")) + (like ? 1 : -1)));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("like", like);
                ApiRequests.postJson(PostDetailsWithCommentActivity.this, PrefsManager.getLikeCommentUrl(commentId).toString(), jsonObject, 402);
            }
        }

        /**
         * The sympathy counterpart of sendCommentLike. It updates is_sympathy and sympathy_count
         * locally and posts under code 408, whose reply only redraws.
         */
        private void sendCommentSympathy(boolean sympathy, String commentId, int position) throws JSONException {
            if (!isBusy) {
                isBusy = true;
                TreeMap comment = (TreeMap) comments.get(position);
                comment.put("is_sympathy", sympathy ? AppConstants.valueTrue : AppConstants.valueFalse);
                comment.put("sympathy_count", String.valueOf(Integer.parseInt((String) comment.get("sympathy_count")) + (sympathy ? 1 : -1)));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sympathy", sympathy);
                ApiRequests.postJson(PostDetailsWithCommentActivity.this, PrefsManager.getSympathyCommentUrl(commentId).toString(), jsonObject, 408);
            }
        }
    }


    /**
     * Draws one comment row per TreeMap, reusing row views through ViewHolder. The appContext
     * argument is accepted but not used.
     */
    final class CommentsAdapter extends ArrayAdapter<TreeMap> {

        private LayoutInflater commentInflater;
        View commentView;

        public CommentsAdapter(Activity context, Context appContext, int resource, List<TreeMap> objects) {
            super(context, resource, objects);
            commentInflater = context.getLayoutInflater();

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder viewHolder;
            // A new row inflates the layout and caches its views in a ViewHolder tag. A recycled
            // row takes them from the tag, so every field below has to be set on each call.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = commentInflater.inflate(R.layout.list_item_comment, parent, false);
                viewHolder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_Comment_layout);
                viewHolder.commentLikeCheckBox = (CheckBox) convertView.findViewById(R.id.cb_comment_like);
                viewHolder.flagText = (TextView) convertView.findViewById(R.id.tv_flag);
                viewHolder.likeCountText = (TextView) convertView.findViewById(R.id.tv_comment_like_count);
                viewHolder.sympathyCountText = (TextView) convertView.findViewById(R.id.tv_comment_sympathy_count);
                viewHolder.commentSympathyCheckBox = (CheckBox) convertView.findViewById(R.id.cb_comment_sympathy);
                viewHolder.commentTimestampText = (TextView) convertView.findViewById(R.id.tv_comment_time_stamp);
                viewHolder.commentAuthorPic = (ImageView) convertView.findViewById(R.id.iv_comment_picture);
                viewHolder.commentTimeEye = (ImageView) convertView.findViewById(R.id.iv_comment_time_eye);
                viewHolder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
                viewHolder.commentText = (LinkifyTextView) convertView.findViewById(R.id.tv_comment_text);
                viewHolder.sympathyContainer = (RelativeLayout) convertView.findViewById(R.id.rl_comment_sympathy_container);
                viewHolder.reportContainer = (RelativeLayout) convertView.findViewById(R.id.rl_report_container);
                viewHolder.spacerView = convertView.findViewById(R.id.spacer);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Reads the activity's comments field rather than the adapter's own copy of the list.
            // Both are the same object, passed in by onCreate.
            TreeMap commentItem = (TreeMap) comments.get(position);

            String firstName = (String) commentItem.get("author_first_name");
            String authorName;
            // A blank first name shows only the last name, matching how parsePostDetails builds
            // full_name.
            if (firstName != null && !firstName.equals(""))
                authorName = (String) commentItem.get("author_first_name") + " " + (String) commentItem.get("author_last_name");
            else
                authorName = (String) commentItem.get("author_last_name");
            viewHolder.userName.setText(authorName);
            // Blank or "null" like counts show 0. A count of 1500 goes through
            // EnvoyUtils.formatCount, and 1000 prints as is.
            switch (commentItem.get("like_count") != null && !commentItem.get("like_count").equals("") && !commentItem.get("like_count").equals("null") ? Integer.parseInt((String) commentItem.get("like_count")) : 0) {
                case 0:
                    viewHolder.likeCountText.setText(0 + " " + getResources().getString(R.string.msg_likes));
                    break;
                case 1:
                    viewHolder.likeCountText.setText((String) commentItem.get("like_count") + " " + getResources().getString(R.string.msg_like));

                    break;
                default:
                    String formattedCount;
                    int likeCount = Integer.valueOf((String) commentItem.get("like_count"));
                    if (likeCount > 1000)
                        formattedCount = EnvoyUtils.formatCount(likeCount);
                    else
                        formattedCount = String.valueOf(likeCount);
                    viewHolder.likeCountText.setText(formattedCount + " " + getResources().getString(R.string.msg_likes));

                    break;
            }
            switch (commentItem.get("sympathy_count") != null && !commentItem.get("sympathy_count").equals("") && !commentItem.get("sympathy_count").equals("null") ? Integer.parseInt((String) commentItem.get("sympathy_count")) : 0) {
                case 0:
                    viewHolder.sympathyCountText.setText(String.valueOf(0) + " " + getResources().getString(R.string.msg_sympathies));
                    break;
                case 1:
                    viewHolder.sympathyCountText.setText((String) commentItem.get("sympathy_count") + " " + getResources().getString(R.string.msg_sympathy));

                    break;
                default:
                    String formattedCount;
                    if (Integer.valueOf((String) commentItem.get("sympathy_count")) > 1000)
                        formattedCount = EnvoyUtils.formatCount(Integer.valueOf((String) commentItem.get("sympathy_count")));
                    else formattedCount = String.valueOf(Integer.valueOf((String) commentItem.get("sympathy_count")));
                    viewHolder.sympathyCountText.setText(formattedCount + " " + getResources().getString(R.string.msg_sympathies));

                    break;
            }
            // Rows built locally after a post carry a GMT time string, which setTimeStamp passes
            // to AppUtils.formatDateToLocal like server rows.
            String commentTime = (String) commentItem.get("commented_datetime");
            if (commentTime != null && !commentTime.equals("") && !commentTime.equals("null")) {
                ((PostDetailsWithCommentActivity) getContext()).setTimeStamp(viewHolder.commentTimestampText, viewHolder.commentTimeEye, commentTime);
            } else {
                viewHolder.commentTimestampText.setVisibility(View.GONE);
                viewHolder.commentTimeEye.setVisibility(View.GONE);
            }
            String commentText = (String) commentItem.get("post_message");
            if (commentText != null && !commentText.equals("") && !commentText.equals("null")) {
                viewHolder.commentText.setVisibility(View.VISIBLE);
                try {
                    // Comment text is rendered as HTML. If Html.fromHtml throws, the raw text is
                    // shown instead.
                    viewHolder.commentText.setText(Html.fromHtml(commentText));
                } catch (Exception e) {
                    viewHolder.commentText.setText(commentText);
                }
            } else {
                viewHolder.commentText.setVisibility(View.GONE);
            }
            loadImage(viewHolder.commentAuthorPic, (String) commentItem.get("author_image"), R.drawable.ic_avatar);
            if (commentItem.get("is_like").equals(AppConstants.valueTrue)) {
                viewHolder.commentLikeCheckBox.setChecked(true);
            } else {
                viewHolder.commentLikeCheckBox.setChecked(false);

            }
            if (commentItem.get("is_sympathy").equals(AppConstants.valueTrue)) {
                viewHolder.commentSympathyCheckBox.setChecked(true);
            } else {
                viewHolder.commentSympathyCheckBox.setChecked(false);
            }
            // A reported comment (flag equal to valueOne) is drawn grey and its report control is
            // disabled, with the "reported" label, so it cannot be reported twice.
            if (commentItem.get("report_spam_flag").toString().equals(AppConstants.valueOne))
                viewHolder.commentText.setTextColor(getResources().getColorStateList(R.color.flag_grey));
            else
                viewHolder.commentText.setTextColor(getResources().getColorStateList(R.color.tv_green));
            if (Integer.parseInt((String) commentItem.get("report_spam_flag")) == 0) {
                viewHolder.flagText.setText(getResources().getString(R.string.tv_report));
                viewHolder.reportContainer.setEnabled(true);
            } else {
                viewHolder.flagText.setText(getResources().getString(R.string.tv_reported));
                viewHolder.reportContainer.setEnabled(false);
            }
            // Listeners are created again on each bind with the current position, so a recycled
            // row never acts on the comment it showed before.
            viewHolder.commentLikeCheckBox.setOnClickListener(new CommentClickListener((String) commentItem.get("comment_id"), position));
            viewHolder.commentSympathyCheckBox.setOnClickListener(new CommentClickListener((String) commentItem.get("comment_id"), position));
            viewHolder.reportContainer.setOnClickListener(new CommentClickListener((String) commentItem.get("comment_id"), position));
            viewHolder.likeCountText.setOnClickListener(new OnCommentLikesClickListener((String) commentItem.get("comment_id")));
            viewHolder.sympathyCountText.setOnClickListener(new OnCommentSympathyClickListener((String) commentItem.get("comment_id")));
            viewHolder.commentAuthorPic.setOnClickListener(new OnProfileClickListener((String) commentItem.get("author_user_id")));
            // Only the first comment row keeps the spacer, which separates it from the header.
            if (position != 0)
                viewHolder.spacerView.setVisibility(View.GONE);
            else
                viewHolder.spacerView.setVisibility(View.VISIBLE);
            return convertView;
        }

        /**
         * Cached child views of one comment row, kept as the row's tag.
         */
        final class ViewHolder {
            RelativeLayout commentLayout, sympathyContainer, reportContainer;
            CheckBox commentLikeCheckBox, commentSympathyCheckBox;
            ImageView commentAuthorPic, commentTimeEye;
            LinkifyTextView commentText;
            TextView userName, commentTimestampText, flagText, likeCountText, sympathyCountText;
            View spacerView;
        }
    }

    /**
     * Closes the spam report dialog without sending anything.
     */
    final class DismissDialogListener3 implements View.OnClickListener {
        Dialog dialog;

        public DismissDialogListener3(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            this.dialog.dismiss();
        }
    }

    /**
     * Sends the report chosen in the dialog. A note is required, and the dialog closes once the
     * request is started. Offline, the dialog closes with a toast instead.
     */
    final class ReportSubmitListener implements View.OnClickListener {
        Dialog dialog;
        boolean isPost;
        String objectId;


        @Override
        public void onClick(View v) {
            if (AppUtils.isNetworkAvailable(appContext)) {
                if (isBusy) {
                    AppUtils.showShortToast(appContext, getResources().getString(R.string.label_message_conform));
                } else {
                    if (spamNotesEdit.getText().toString().equals("")) {
                        AppUtils.showShortToast(PostDetailsWithCommentActivity.this, getResources().getString(R.string.msg_field_empty));
                    } else {
                        try {
                            // isPost picks the post or the comment endpoint. Both send the
                            // currently selected reason and the note.
                            if (isPost)
                                reportSpamPost(this.objectId, selectedReportId, spamNotesEdit.getText().toString());
                            else
                                reportSpamComment(objectId, selectedReportId, spamNotesEdit.getText().toString());
                            this.dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                this.dialog.dismiss();
                AppUtils.showShortToast(appContext, getResources().getString(R.string.no_internet));
            }
        }

        public ReportSubmitListener(Dialog dialog, boolean isPost, String objectId) {
            this.dialog = dialog;
            this.isPost = isPost;
            this.objectId = objectId;

        }
    }

    /**
     * Draws the spam reasons. The highlight and check icon follow checkedPos only after the first
     * tap has set focusedPosition.
     */
    final class SpamReportAdapter extends ArrayAdapter<TreeMap> {
        private LayoutInflater reportTypeInflator;
        /**
         * -1 means no reason has been tapped yet. Until then, getView leaves row backgrounds and
         * icons as the layout or a recycled row had them.
         */
        int focusedPosition = -1;
        int checkedPos = 0;

        public SpamReportAdapter(Activity context, final PostDetailsWithCommentActivity appContext, int resource, List<TreeMap> objects) {
            super(context, resource, objects);
            reportTypeInflator = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder spamReportViewHolder;
            if (convertView == null) {
                spamReportViewHolder = new ViewHolder();
                convertView = reportTypeInflator.inflate(R.layout.list_item_report_type, parent, false);
                spamReportViewHolder.reportTypeText = (TextView) convertView.findViewById(R.id.tv_report_type);
                spamReportViewHolder.reportTypeContainer = (RelativeLayout) convertView.findViewById(R.id.rl_report_type_container);
                spamReportViewHolder.reportTypeIcon = (ImageView) convertView.findViewById(R.id.iv_report_type_icon);

                convertView.setTag(spamReportViewHolder);
            } else {
                spamReportViewHolder = (ViewHolder) convertView.getTag();
            }
            spamReportViewHolder.reportTypeText.setText((String) ((TreeMap) reportTypes.get(position)).get("report_type"));
            // Once a reason is tapped, the row at checkedPos gets the highlight and icon, and
            // every other row is reset to white without the icon.
            if (focusedPosition != -1) {
                if (checkedPos == position) {
                    spamReportViewHolder.reportTypeContainer.setBackgroundColor(getResources().getColor(R.color.spam_highlight_color));
                    spamReportViewHolder.reportTypeIcon.setVisibility(View.VISIBLE);
                } else {
                    spamReportViewHolder.reportTypeContainer.setBackgroundColor(getResources().getColor(R.color.white));
                    spamReportViewHolder.reportTypeIcon.setVisibility(View.GONE);
                }
            }
            return convertView;
        }


        final class ViewHolder {
            TextView reportTypeText;
            ImageView reportTypeIcon;
            RelativeLayout reportTypeContainer;
        }
    }

    /**
     * Records the tapped reason in selectedReportId and in the adapter, then redraws so only that
     * row is highlighted.
     */
    final class SpamReasonSelectListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SpamReportAdapter adapter = (SpamReportAdapter) parent.getAdapter();
            switch (adapter.focusedPosition) {
                case -1:
                    adapter.focusedPosition = position;
                    // On the first tap, focusedPosition is still -1, so the tapped view is also
                    // coloured directly in addition to the redraw.
                    view.setBackgroundColor(getResources().getColor(R.color.spam_highlight_color));
                    adapter.checkedPos = position;
                    break;
                default:
                    adapter.focusedPosition = position;
                    adapter.checkedPos = position;

                    break;
            }
            selectedReportId = (String) ((TreeMap) reportTypes.get(position)).get("spam_report_id");
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Opens SeeWhoActivity with the post id, the comment id and the sympathies type.
     */
    final class OnCommentSympathyClickListener implements View.OnClickListener {
        String commentId;

        public OnCommentSympathyClickListener(String commentId) {
            this.commentId = commentId;
        }

        @Override
        public void onClick(View v) {
            Intent sympathiesIntent = new Intent(PostDetailsWithCommentActivity.this, SeeWhoActivity.class);
            sympathiesIntent.putExtra("post_id", postId);
            sympathiesIntent.putExtra("comment_id", commentId);
            sympathiesIntent.putExtra(AppConstants.LIKE_TYPE, AppConstants.SYMPATHIES_TYPE);
            startActivity(sympathiesIntent);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

    /**
     * Opens NotificationDetailsActivity for the likers of one comment. The shared-post
     * notification type is used whenever sharePostId is set.
     */
    final class OnCommentLikesClickListener implements View.OnClickListener {
        String commentId;

        public OnCommentLikesClickListener(String commentId) {
            this.commentId = commentId;
        }

        @Override
        public void onClick(View v) {
            Intent likeIntent = new Intent(PostDetailsWithCommentActivity.this, NotificationDetailsActivity.class);
            if (sharePostId != null && !sharePostId.equals(""))
                likeIntent.putExtra(AppConstants.NOTIFICATION_TYPE, AppConstants.LIKE_SHARED_POST);
            else
                likeIntent.putExtra(AppConstants.NOTIFICATION_TYPE, AppConstants.LIKE_POST);
            likeIntent.putExtra(AppConstants.KEY_COMMENT_ID, commentId);
            likeIntent.putExtra(AppConstants.KEY_ACTIVITY_ID, "");
            likeIntent.putExtra(AppConstants.KEY_POST_ID, postId);
            likeIntent.putExtra(AppConstants.KEY_SHARE_ID, sharePostId);
            likeIntent.putExtra(AppConstants.LIKE_TYPE, AppConstants.LIKES_TYPE);
            startActivity(likeIntent);
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

    final class OnProfileClickListener implements View.OnClickListener {
        String userId;

        public OnProfileClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            if (AppUtils.isNetworkAvailable(appContext)) {
                if (isBusy) {
                    AppUtils.showShortToast(appContext, getResources().getString(R.string.label_message_conform));
                }
            } else {

                AppUtils.showShortToast(appContext, getResources().getString(R.string.no_internet));
            }
        }

    }

    /**
     * Orders comment maps by commented_datetime parsed with AppConstants.dateFormat, earliest
     * first. When either value does not parse, e.g. an empty one, the two texts are compared
     * instead, so an empty value sorts first.
     */
    final class CommentDateComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            TreeMap cmt1 = (TreeMap) o1;
            TreeMap cmt2 = (TreeMap) o2;
            Date valueFirst = null;
            Date valueSecond = null;
            try {
                // A ParseException is caught and logged here, and the two texts are compared instead.
                valueFirst = AppConstants.dateFormat.parse((String) cmt1.get("commented_datetime"));
                valueSecond = AppConstants.dateFormat.parse((String) cmt2.get("commented_datetime"));
            } catch (ParseException e) {
                e.printStackTrace();
                return ((String) cmt1.get("commented_datetime")).compareTo((String) cmt2.get("commented_datetime"));
            }
            // Both dates parsed, so they compare by time and the earlier comment sorts first.
            return valueFirst.compareTo(valueSecond);
        }

    }

}

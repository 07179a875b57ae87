/*
 * Shows the comments of one post (optionally one share of it), lets the user add a comment and
 * report a comment as spam. onCreate reads the post ids from the intent and the user's own name
 * and photo from the profile provider. onResume requests a page of comments. Each server request
 * carries a numeric code that the callbacks switch on: 201 loads comments, 202 posts a comment,
 * 410 loads report types and 411 sends a spam report. The lists comments and commentIds are kept
 * index-aligned, and isLoading keeps a second post or report from starting while one is pending.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mireno.world.provider.ProfileUri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsActivity extends BaseActivity implements ApiCallback {
    /**
     * One map per report type, each with spam_report_id and report_type, filled by showReportTypes
     * and shown by the spam dialog's adapter.
     */
    List reportTypes;
    /**
     * Index into comments of the comment being reported; the 411 response marks that entry, so it
     * must be set before reportSpam is called.
     */
    int selectedCommentPosition;
    Context context;
    ListView commentsList;
    EditText spamNotesInput;
    ProgressBar progressBar;
    /**
     * Empty until showReportTypes stores the id of the first report type here.
     */
    String selectedReportTypeId = "";
    /**
     * Set before a post or spam report is sent; onSuccessWithCode, onUpdate, onError and onFailure
     * clear it. loadComments does not check it.
     */
    Boolean isLoading = false;
    /**
     * TreeMaps for the comments, in the same order as commentIds: the entry at index i has the id
     * at commentIds index i.
     */
    ArrayList comments;
    /**
     * Index sent as the "index" query parameter; renderComments moves it back by 10 when a later
     * page comes back empty.
     */
    int commentOffset = 0;
    private TextView titleView;
    private Toolbar toolbar;
    private TextView postCommentsLabel;
    private ImageView ownProfileImage;
    private String postId;
    private String postShareId;
    private EditText commentInput;
    private CommentsAdapter2 commentsAdapter;
    /**
     * Comment ids aligned with comments, used to replace a comment already on screen instead of
     * adding it twice.
     */
    private ArrayList commentIds;
    private String profilePhoto;
    private String firstName;
    private String lastName;
    /**
     * Set to the size of the last page received and raised by one for each posted comment;
     * onBackPressed returns it to the caller.
     */
    private int commentCount;
    private TextView emptyView;
    private ListView reportTypesList;
    private SpamReportAdapter3 reportTypesAdapter;
    /**
     * Order used by renderComments to sort comments after each page is merged in.
     */
    public Comparator commentComparator = new CommentDateComparator2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        context = this;
        comments = new ArrayList();
        commentIds = new ArrayList();
        reportTypes = new ArrayList();
        // The adapter wraps this same comments list, so changing the list and calling
        // notifyDataSetChanged refreshes the screen. It is attached to the ListView only at the
        // first renderComments.
        commentsAdapter = new CommentsAdapter2(this, this, R.id.rl_comments, comments);

        toolbar = (Toolbar) findViewById(R.id.tb_comments);
        emptyView = (TextView) findViewById(R.id.tv_empty_view);
        setSupportActionBar(toolbar);

        titleView = (TextView) toolbar.findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.title_activity_comments));

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new CommentsBackClickListener(this));


        // A missing extra becomes an empty string. An empty postId still builds a URL, ending in
        // "comments/" with nothing after it.
        if (getIntent().hasExtra("post_id")) {
            postId = getIntent().getStringExtra("post_id");
        } else {
            postId = "";
        }
        if (getIntent().hasExtra("post_share_id")) {
            postShareId = getIntent().getStringExtra("post_share_id");
        } else {
            postShareId = "";
        }
        Log.e("postId", "" + postId);
        commentsList = (ListView) findViewById(R.id.lv_comments_list);
        commentInput = (EditText) findViewById(R.id.et_comment);
        ownProfileImage = (ImageView) findViewById(R.id.iv_own_profile);
        postCommentsLabel = (TextView) findViewById(R.id.tv_post_comments);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress_comments);
        progressBar.setVisibility(View.VISIBLE);

        // The SELECT text is passed as the selection argument. The loop keeps the values of the
        // last row. With no rows, the name and photo stay null, and loadAvatar then shows the
        // placeholder drawable.
        Cursor profileCursor = getContentResolver().query(ProfileUri.uri, null, " SELECT _id , first_name, last_name, photo FROM profile", null, null);

        Log.e("profileCursor", "" + profileCursor.getCount());

        while (profileCursor.moveToNext()) {
            firstName = profileCursor.getString(profileCursor.getColumnIndex("first_name"));
            lastName = profileCursor.getString(profileCursor.getColumnIndex("last_name"));
            profilePhoto = profileCursor.getString(profileCursor.getColumnIndex("photo"));
            Log.e("mProfileImage", "" + profilePhoto);
        }
        profileCursor.close();
        loadAvatar(ownProfileImage, profilePhoto);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no network the progress bar is hidden and no load is started, and the label's click
        // listener is not set. The scroll listener is set in both cases.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Runs on every resume at the current offset. renderComments merges by comment_id, so
            // a page already shown replaces its entries rather than appending them again.
            loadComments(commentOffset);
            postCommentsLabel.setOnClickListener(new CommentsActionListener(this));
        }

        commentsList.setOnScrollListener(new CommentsScrollListener(this));
    }

    void loadComments(int commentIndex) {
        StringBuilder url = new StringBuilder();
        url.append("https://api.socialhub.example");

        url.append("/1");
        url.append("/");
        url.append("comments/");
        url.append(postId);
        if (postShareId != null && !postShareId.equals("")) {
            url.append("/");
            url.append(postShareId);
        }

        url.append("?");
        url.append("limit=" + "10");
        url.append("&");
        url.append("index=" + String.valueOf(commentIndex));

        ApiRequests.getJson(context, url.toString(), 201);
    }

    final void postComment() {
        JSONObject postObject = new JSONObject();
        try {
            // Empty input shows a toast and returns before any request. Text made only of spaces
            // passes this check.
            if (commentInput.getText().toString().equals("") || commentInput.getText() == null) {
                Toast.makeText(context, "Comments cannot be Empty", Toast.LENGTH_LONG).show();
                return;
            }
            postObject.put("post_id", postId);
            if (postShareId != null && !postShareId.equals("")) {
                postObject.put("post_share_id", postShareId);
            }
            // Both fields are always sent as "0".
            postObject.put("comment_id_left", "0");
            postObject.put("comment_id_right", "0");
            postObject.put("comment_message", commentInput.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON body is built before the network check, so with no network nothing is sent and
        // the typed text stays in the box.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
        } else {
            StringBuilder url = new StringBuilder();
            // The URL ends in "comments/" with no post id; the post and share ids go in the JSON
            // body instead.
            url.append("https://api.socialhub.example");
            url.append("/1");
            url.append("/");
            url.append("comments/");
            // While another post or report is pending, the tap is dropped with no message.
            if (!isLoading) {
                isLoading = true;
                progressBar.setVisibility(View.VISIBLE);
                ApiRequests.postJson(this, url.toString(), postObject, 202);
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onSuccessWithCode(JSONObject response, int code) throws JSONException {
        // Runs for every code, including 410, so the progress bar and loading flag are reset even
        // for report-type lookups.
        progressBar.setVisibility(View.INVISIBLE);
        isLoading = false;
        switch (code) {
            case 201:
                // This local name hides the field; renderComments adds to the field list.
                JSONArray comments = response.getJSONArray("result");
                renderComments(comments);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            case 410:
                JSONArray reports = response.getJSONArray("result");
                showReportTypes(reports);
                break;
        }
    }

    @Override
    public void onUpdate(JSONObject response, int code) throws JSONException {
        // Loading state is cleared before the switch, so it is reset for every code, including
        // codes not handled below.
        isLoading = false;
        TreeMap<String, String> commentMap;
        progressBar.setVisibility(View.INVISIBLE);
        switch (code) {
            case 202:
                // Of the response, only comment_id is read. The rest of the new comment is built
                // from the cached profile and the text still in the input box.
                commentMap = new TreeMap();
                commentMap.put("author_image", profilePhoto);
                commentMap.put("author_first_name", firstName);
                commentMap.put("author_last_name", lastName);
                commentMap.put("like_count", "0");
                commentMap.put("is_sympathy", "false");
                commentMap.put("sympathy_count", "0");
                commentMap.put("report_spam_flag", "0");
                commentMap.put("post_message", commentInput.getText().toString());
                commentMap.put("post_message", commentInput.getText().toString());
                // The localized "just now" string is stored in place of a server time.
                commentMap.put("commented_datetime", getResources().getString(R.string.just_now).toString());
                commentMap.put("comment_id", response.getString("comment_id"));
                commentMap.put("is_like", "false");

                // A new id is added at the end without sorting; it only takes its sorted place at
                // the next renderComments. A known id is replaced at its current index.
                if (!commentIds.contains(response.getString("comment_id"))) {
                    comments.add(commentMap);
                    commentIds.add(response.getString("comment_id"));
                } else {
                    comments.set(commentIds.indexOf(response.getString("comment_id")), commentMap);
                    commentIds.set(commentIds.indexOf(response.getString("comment_id")), response.getString("comment_id"));
                }

                commentsAdapter.notifyDataSetChanged();

                // The input is cleared only after the map has copied its text; clearing it earlier
                // would store an empty message.
                commentInput.setText("");

                Log.v("response", response.toString());
                isLoading = false;
                progressBar.setVisibility(View.INVISIBLE);
                // Counts the new comment so the caller gets the updated total on back.
                commentCount++;
                if (comments.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

                break;
            case 203:
                Log.v("response", response.toString());
                isLoading = false;
                progressBar.setVisibility(View.INVISIBLE);
                // No data changes for 203; only the list is redrawn.
                commentsAdapter.notifyDataSetChanged();
                break;
            case 204:
                Log.v("response", response.toString());
                isLoading = false;
                progressBar.setVisibility(View.INVISIBLE);
                // As for 203, only the list is redrawn.
                commentsAdapter.notifyDataSetChanged();
                break;
            case 411:
                ((TreeMap) comments.get(selectedCommentPosition)).put("report_spam_flag", "1");
                // After marking the entry at selectedCommentPosition, a toast confirms the report
                // and the list is redrawn.
                AppUtils.showShortToast(this, getResources().getString(R.string.msg_spam));
                commentsAdapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public void onCancel(JSONObject response, int code) {
    }

    @Override
    public void onDelete(JSONObject response, int code) {
    }

    @Override
    public void onError(String message) {
        isLoading = false;
        progressBar.setVisibility(View.INVISIBLE);
        // Clears loading state and shows the message to the user.
        AppUtils.showShortToast(context, message);
    }

    @Override
    public void onFailure(JSONObject response, String message, int code) {
        // Clears loading state without showing anything to the user.
        isLoading = false;
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the dialog's report-type list from the 410 response. reportTypesAdapter is created in
     * showReportSpamDialog, which starts this request, so it exists by the time this runs.
     */
    private void showReportTypes(JSONArray response) throws JSONException {
        reportTypes.clear();

        List<TreeMap<String, String>> reportTypeList = new ArrayList<>();

        for (int i = 0; i < response.length(); i++) {
            JSONObject networkReports = response.getJSONObject(i);
            TreeMap<String, String> reportsMap = new TreeMap<String, String>();

            if (networkReports.has("report") && (networkReports.getString("report") != null)
                    && !networkReports.getString("report").equals("")) {
                // Changes only the JSON object; the map below reads "report" directly.
                networkReports.put("report_type", networkReports.getString("report"));
            }

            // An entry with no spam_report_id is still added to the list, as an empty map.
            if ((networkReports.has("spam_report_id")) && (networkReports.getString("spam_report_id") != null)
                    && !networkReports.getString("spam_report_id").equals("")) {
                reportsMap.put("spam_report_id", networkReports.getString("spam_report_id"));
                reportsMap.put("report_type", networkReports.getString("report"));
            }

            reportTypeList.add(reportsMap);
            Log.v("wwwww", "--" + reportTypeList.toString());
        }

        reportTypes.removeAll(reportTypeList);
        reportTypes.addAll(reportTypeList);

        reportTypesAdapter.notifyDataSetChanged();

        if (reportTypes.size() > 0) {
            // Preselects the first row and records its id, so submitting without a tap reports the
            // first type. If the first entry is an empty map, the id becomes null.
            reportTypesList.setItemChecked(0, true);

            selectedReportTypeId = (String) ((TreeMap) reportTypes.get(0)).get("spam_report_id");
        }
    }

    /**
     * Parses comments JSONArray
     * Creates TreeMaps
     * Adds to adapter
     *
     * @param response comments list
     */
    private void renderComments(JSONArray response) {
        // An empty page past the start steps the offset back one page. For example, offset 30 with
        // no results becomes 20, so the next load asks for the last page that had data.
        if (response.length() == 0 && (commentOffset > 0)) {
            commentOffset = commentOffset - 10;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.clear();
        // This holds the size of this page only, not the total of all pages loaded.
        commentCount = response.length();
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject result = response.getJSONObject(i);
                TreeMap comment = new TreeMap();
                // Optional text fields default to null. Counts default to "0" when they are
                // missing, empty, or the string "null".
                if (result.has("author_image")) {
                    comment.put("author_image", result.getString("author_image"));
                } else {
                    comment.put("author_image", null);
                }

                if (result.has("author_first_name")) {
                    comment.put("author_first_name", result.getString("author_first_name"));
                } else {
                    comment.put("author_first_name", null);
                }
                // author_last_name, author_user_id and comment_id are required. A missing one
                // throws JSONException before the add, so that comment is skipped and the rest of
                // the page is still processed.
                comment.put("author_last_name", result.getString("author_last_name"));
                comment.put("author_user_id", result.getString("author_user_id"));

                if (result.has("like_count") && (result.getString("like_count") != null)
                        && !result.getString("like_count").equals("") && !result.getString("like_count").equals("null")) {
                    comment.put("like_count", result.getString("like_count"));
                } else {
                    comment.put("like_count", "0");
                }
                if (result.has("sympathy_count") && (result.getString("sympathy_count") != null)
                        && !result.getString("sympathy_count").equals("") && !result.getString("sympathy_count").equals("null")) {
                    comment.put("sympathy_count", result.getString("sympathy_count"));
                } else {
                    comment.put("sympathy_count", "0");
                }

                if (result.has("post_message")) {
                    comment.put("post_message", result.getString("post_message"));
                } else {
                    comment.put("post_message", null);
                }
                if (result.has("commented_datetime")) {
                    comment.put("commented_datetime", result.getString("commented_datetime"));
                } else {
                    comment.put("commented_datetime", "");
                }

                comment.put("comment_id", result.getString("comment_id"));

                if (result.has("is_like")) {
                    comment.put("is_like", result.getString("is_like"));
                } else {
                    comment.put("is_like", "false");
                }

                if (result.has("is_sympathy")) {
                    comment.put("is_sympathy", result.getString("is_sympathy"));
                } else {
                    comment.put("is_sympathy", "false");
                }

                if (result.has("report_spam_flag")) {
                    comment.put("report_spam_flag", result.getString("report_spam_flag"));
                } else {
                    comment.put("report_spam_flag", "0");
                }


                // Merge by id: an unseen comment is appended, and a known one replaces its old map
                // in place.
                if (!commentIds.contains(result.getString("comment_id"))) {
                    comments.add(comment);
                    commentIds.add(result.getString("comment_id"));
                } else {
                    comments.set(commentIds.indexOf(result.getString("comment_id")), comment);
                    commentIds.set(commentIds.indexOf(result.getString("comment_id")), result.getString("comment_id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Attaching here and not in onCreate keeps the list unbound until the first page arrives.
        if (commentsList.getAdapter() == null) {
            commentsList.setAdapter(commentsAdapter);
        }

        // Sorting reorders comments, so commentIds is rebuilt from the sorted maps to keep both
        // lists on the same indexes for later merges.
        Collections.sort(comments, commentComparator);
        commentIds.clear();
        for (Object sortedComment : comments) {
            commentIds.add(((TreeMap) sortedComment).get("comment_id"));
        }

        if (comments.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        commentsAdapter.notifyDataSetChanged();
    }

    /**
     * The postId parameter hides the field. This id, not the field, is handed to the submit
     * listener.
     */
    void showReportSpamDialog(final String postId) {
        final Dialog spamDialog = new Dialog(this);
        spamDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spamDialog.setContentView(R.layout.envoy_report_spam_dialog);

        reportTypesList = (ListView) spamDialog.findViewById(R.id.lv_report_types);
        spamNotesInput = (EditText) spamDialog.findViewById(R.id.et_spam_notes);

        Button reportSpam = (Button) spamDialog.findViewById(R.id.btn_report);
        Button cancel = (Button) spamDialog.findViewById(R.id.btn_cancel);

        // Created before loadReportTypes, so it exists when the 410 response calls
        // showReportTypes. It wraps reportTypes directly.
        reportTypesAdapter = new SpamReportAdapter3(this, this, R.layout.list_item_contact_network, reportTypes);
        reportTypesList.setAdapter(reportTypesAdapter);
        reportTypesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The request goes out before the dialog is shown; the types fill in when the response
        // arrives.
        loadReportTypes();
        spamDialog.show();

        reportTypesList.setOnItemClickListener(new SpamReportItemClickListener2(this));

        reportSpam.setOnClickListener(new SpamReportSubmitListener2(this, spamDialog, postId));

        cancel.setOnClickListener(new DialogDismissListener5(this, spamDialog));
    }

    private void loadReportTypes() {
        StringBuilder url = new StringBuilder();
        url.append("https://api.socialhub.example");
        url.append("/1");
        url.append("/");
        url.append("spamreportlookup");
        ApiRequests.getJson(this, url.toString(), 410);
    }

    void reportSpam(String postId, String typeID, String notes) throws JSONException {
        Log.v("isLoading", "-" + isLoading);
        if (!isLoading) {
            isLoading = true;
            JSONObject postObject = new JSONObject();

            postObject.put("spam_report_id", typeID);
            postObject.put("note", notes);
            StringBuilder url = new StringBuilder();
            url.append("https://api.socialhub.example");
            url.append("/1");
            url.append("/");
            url.append("comments/");
            url.append(postId);
            url.append("/spams");
            Log.v("isLoading", "-" + url);

            ApiRequests.postJson(this, url.toString(), postObject, 411);
        }
    }

    /**
     * A non-empty URL loads the remote image with the avatar drawable as placeholder. A null or
     * empty URL loads the avatar drawable itself. Each result goes through a custom target; any
     * exception is swallowed.
     */
    void loadAvatar(ImageView imageView, String url) {
        try {
            if ((url != null) && !url.equals("")) {
                Glide.with(this)
                        .load(url)
                        .asBitmap()
                        .centerCrop().placeholder(R.drawable.ic_avatar)
                        .into(new RoundedImageTarget3(this, imageView, imageView));
            } else {
                Glide.with(this)
                        .load(Integer.valueOf(R.drawable.ic_avatar))
                        .asBitmap()
                        .centerCrop()
                        .into(new RoundedAvatarTarget10(this, imageView, imageView));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // When opened with the "push" extra, the screen goes to MyWorldActivity instead of
        // returning a result.
        if (getIntent().hasExtra("push")) {
            Intent intent = new Intent(this, MyWorldActivity.class);
            startActivity(intent);
            finish();
            this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        } else {
            Intent intent = new Intent();
            // The count is returned as a string and only when it is non-zero; for example, 3 is
            // sent as "3", and 0 sends no extra.
            if (commentCount != 0) {
                intent.putExtra("comment_count", String.valueOf(commentCount));
            }
            Log.v("mcomment", "-" + commentCount);
            setResult(RESULT_OK, intent);
            finish();
            this.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        super.onBackPressed();
    }
}

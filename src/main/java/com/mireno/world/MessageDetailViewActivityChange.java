/*
 * Shows one message thread: a header describing the author or the group, a paged list of comments,
 * and a composer that posts text or uploads images one at a time. onCreate fills the header from
 * the "messages" string-list extra or by fetching the thread details, then requests the first page
 * of comments. Responses come back through the callback interfaces, where request codes 405 and
 * 401 lead to parseComments and parseMessageDetails, and 403 confirms a posted comment in
 * onUpdate. For images, uploadNextImage crops the entry at uploadIndex, onStatus uploads a file
 * path, onSuccess posts the returned file URL as a type-2 comment, and onUpdate appends that
 * comment, advances uploadIndex and starts the next image.
 */
package com.mireno.world;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireno.world.androidcrop.ImageCropTask;
import com.mireno.world.provider.ProfileUri;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MessageDetailViewActivityChange extends BaseActivity implements StringPairCallback, StatusListener,ApiCallback {

    /**
     * Requested together under request code 1339 when a camera capture returns on API 23 or later
     * without storage access. The grant is tested later through hasStoragePermission, which looks
     * only at the read permission.
     */
    static final String[] REQUIRED_STORAGE_PERMISSIONS = new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Rows of the comment list, one TreeMap of string keys per comment. The same list instance is
     * handed to commentAdapter, so any change must be followed by notifyDataSetChanged.
     * parseComments sorts it with commentComparator, while onUpdate appends to its end.
     */
    ArrayList comments;
    EditText commentInput;
    Context context;
    /**
     * Header-level details gathered by parseMessageDetails, such as full_name, message_type and
     * the like and sympathy counts. refreshHeader does not read this map; it uses the separate
     * string fields below.
     */
    private TreeMap userDetails;
    private ImageView avatarView;
    private String authorPhoto = "";
    private String firstName;
    private String lastName;
    private ImageView postCommentsView;
    StickyListHeadersListView commentList;
    public Comparator commentComparator = new CommentedDateComparator(this);
    static final String[] CAMERA_PERMISSIONS = new String[]{
            android.Manifest.permission.CAMERA
    };
    private TextView membersCountView;
    private TextView titleView;
    private LinearLayout titleLayout;
    private RelativeLayout memberLayout;
    private LinearLayout ownCommentLayout;
    private LinearLayout imagePostLayout;
    private TextView toolbarTitle;
    private Toolbar toolbar;
    /**
     * selectedImageUrls is the queue of local image paths for the current upload, walked by
     * uploadIndex. messageParts holds header values by position: 0 post id, 1 author user id, 2
     * member count, 3 author image, 4 author name, 5 caption, 6 message type.
     */
    private ArrayList selectedImageUrls, messageParts;
    private Bitmap selectedBitmap;
    /**
     * cameraImagePath is set when the camera is launched and read again when request 3 or
     * permission request 1339 returns. An authorUserId of "1" hides the composer and the member
     * header and filters the comment list.
     */
    String postId, cameraImagePath, authorUserId = "", memberCount = "";
    /**
     * attachmentUrls collects the URLs of image comments and attachmentIndexes the matching
     * comment positions, stored as strings.
     */
    ArrayList attachmentUrls, attachmentIndexes;
    private String authorImage = "", authorName = "", postCaption = "", messageType = "", source, placeholder = "";
    private boolean requestPending = false;
    /**
     * Index into selectedImageUrls of the image being uploaded. The failure messages use size
     * minus uploadIndex as the count still pending: with 3 images and 1 confirmed, they read "2
     * out of 3 failed".
     */
    private int uploadIndex = 0;
    private String attachedMessage = "";
    CommentListAdapter commentAdapter;
    /**
     * Sent as the index query parameter of loadMessages, which asks for 20 comments per request.
     */
    int offset = 0;
    private int pageSize = 5, counter = 0;
    /**
     * Set back to true each time parseComments finishes handling a page.
     */
    boolean commentsReady = true;
    /**
     * newCommentCount is how far the list grew during the last parse, measured against
     * previousCommentCount. It is used to shift the scroll position so the rows already on screen
     * stay in place.
     */
    int newCommentCount = 0;
    ProgressBar progressBar;
    private int previousCommentCount = 0;
    private Boolean uploading = false;
    Boolean sendEnabled = true;
    private int retries = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail_view_change);
        setupToolbar();
        progressBar = (ProgressBar) findViewById(R.id.pb_sending);
        comments = new ArrayList();
        userDetails = new TreeMap();
        commentList = (StickyListHeadersListView) findViewById(R.id.lv_message_comments);
        commentInput = (EditText) findViewById(R.id.et_comment);
        context = this;
        postCommentsView = (ImageView) findViewById(R.id.tv_post_comments);
        avatarView = (ImageView) findViewById(R.id.iv_members);
        membersCountView = (TextView) findViewById(R.id.tv_members_count);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_view);
        memberLayout = (RelativeLayout) findViewById(R.id.rl_member_view);
        ownCommentLayout = (LinearLayout) findViewById(R.id.rl_own_comment);
        imagePostLayout = (LinearLayout) findViewById(R.id.ll_image_post);
        // The adapter receives the comments list itself, so rows added later show up after
        // notifyDataSetChanged, with no new adapter needed.
        commentAdapter = new CommentListAdapter(this, context, R.id.lv_message_comments, comments);
        commentList.setAdapter(commentAdapter);
        if (getIntent().hasExtra("messages")) {
            messageParts = getIntent().getStringArrayListExtra("messages");
        }
        if (getIntent().hasExtra("checkbit")) {
            source = getIntent().getStringExtra("checkbit");
            postId = getIntent().getStringExtra("post_id");
        }
        // For the "myworld" source the header comes from messageParts, and no request is made. A
        // slot is used only if it is not null, empty or the literal text "null"; otherwise the
        // field keeps its default. For example, a "null" in slot 2 leaves memberCount at "", and a
        // missing slot 0 keeps the "post_id" extra. Any other source fetches the details through
        // loadMyWorld.
        if (source.equals("myworld")) {
            postId = messageParts.get(0) != null && !messageParts.get(0).equals("") && !messageParts.get(0).equals("null") ? messageParts.get(0).toString() : postId;
            authorUserId = messageParts.get(1) != null && !messageParts.get(1).equals("") && !messageParts.get(1).equals("null") ? messageParts.get(1).toString() : authorUserId;
            memberCount = messageParts.get(2) != null && !messageParts.get(2).equals("") && !messageParts.get(2).equals("null") ? messageParts.get(2).toString() : memberCount;
            authorImage = messageParts.get(3) != null && !messageParts.get(3).equals("") && !messageParts.get(3).equals("null") ? messageParts.get(3).toString() : authorImage;
            authorName = messageParts.get(4) != null && !messageParts.get(4).equals("") && !messageParts.get(4).equals("null") ? messageParts.get(4).toString() : authorName;
            postCaption = messageParts.get(5) != null && !messageParts.get(5).equals("") && !messageParts.get(5).equals("null") ? messageParts.get(5).toString() : postCaption;
            messageType = messageParts.get(6) != null && !messageParts.get(6).equals("") && !messageParts.get(6).equals("null") ? messageParts.get(6).toString() : messageType;
            refreshHeader();
        } else
            loadMyWorld(postId);
        memberLayout.setOnClickListener(new ChangeProfileClickListener(this));
        // The current user's name and photo are read from the profile provider. If there are
        // several rows, the last one wins. onUpdate uses these values to build the local row for a
        // comment the user has just posted.
        Cursor profileCursor = context.getContentResolver().query(ProfileUri.CONTENT_URI, null, " SELECT _id , first_name, last_name, photo FROM profile", null, null);
        // Created before any upload or paging callback can run, because parseComments, onUpdate
        // and onActivityResult all write to these lists.
        selectedImageUrls = new ArrayList<>();
        attachmentUrls = new ArrayList<>();
        attachmentIndexes = new ArrayList<>();
        Log.e("profileCursor", "" + profileCursor.getCount());
        while (profileCursor.moveToNext()) {
            firstName = profileCursor.getString(profileCursor.getColumnIndex("first_name"));
            lastName = profileCursor.getString(profileCursor.getColumnIndex("last_name"));
            authorPhoto = profileCursor.getString(profileCursor.getColumnIndex("photo"));
        }
        profileCursor.close();
        imagePostLayout.setOnClickListener(new ChangePhotoDialogClickListener(this));
        postCommentsView.setOnClickListener(new ChangeLoadMoreClickListener(this));
        // Runs after postId has been resolved from the extras or from messageParts, because the
        // comment URL is built from it.
        loadMessages();
        commentList.setOnScrollListener(new ChangePagingScrollListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When offline this only shows a toast and hides the spinner; no request is retried.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Requests up to 20 comments from position offset under request code 405, which
     * onSuccessWithCode sends to parseComments.
     */
    final void loadMessages() {
        ApiRequests.getJson(context, "https://api.messaging.example/1/message/" + postId + "/?limit=20&index=" + String.valueOf(offset), 405);
    }

    /**
     * The spinner shown here is hidden by refreshHeader once parseMessageDetails handles the
     * code-401 response.
     */
    private void loadMyWorld(String postId) {
        progressBar.setVisibility(View.VISIBLE);
        ApiRequests.getJson(this, "https://api.messaging.example/1/myworld/" + postId, 401);
    }

    /**
     * Redraws the header from the string fields, so it must run after those fields are filled,
     * whether from the intent or from parseMessageDetails. The caption row is hidden when
     * postCaption is empty.
     */
    public void refreshHeader() {
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        memberLayout.setVisibility(View.VISIBLE);
        if (postCaption.length() == 0)
            titleLayout.setVisibility(View.GONE);
        else {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(postCaption.toString());
        }
        try {
            // Message type "1" and member counts below 2 show the single author's name and image.
            // Larger counts show the count minus one with a group icon: a memberCount of "4"
            // displays "3 members". If memberCount is "" or not a number, parseInt throws, the
            // outer catch absorbs it, and the name and avatar are left unchanged.
            if (messageType.equals("1")) {
                membersCountView.setText(authorName.toString());
                loadAvatar(avatarView, authorImage.toString(), R.drawable.ic_avatar);
            } else if (Integer.parseInt(memberCount) < 2) {
                membersCountView.setText(authorName.toString());
                loadAvatar(avatarView, authorImage.toString(), R.drawable.ic_avatar);
            } else {
                try {
                    membersCountView.setText((Integer.parseInt(memberCount) - 1) + " members");
                    loadAvatar(avatarView, "", R.drawable.icon_grpmsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked after the member layout was made visible above, so for user "1" this final
        // setting hides it again.
        if (authorUserId.equals("1")) {
            ownCommentLayout.setVisibility(View.GONE);
            memberLayout.setVisibility(View.GONE);
        } else {
            ownCommentLayout.setVisibility(View.VISIBLE);
            memberLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        requestPending = false;
        if (!AppUtils.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.GONE);
            showAlert(getResources().getString(R.string.tv_img_upload),
                    (selectedImageUrls.size() - uploadIndex) + " out of " + selectedImageUrls.size() + " failed",
                    getResources().getString(R.string.btn_ok));
        } else {
            if (response.has("file")) {
                String postContent = CommonUtils.getMultimediaUrl(context) + "/" + response.get("file");
                Log.e("image-url", "" + response.get("file").toString());
                Log.e("mSelectedImageUris", "" + selectedImageUrls.size());
                postComment(postContent, 2);
            }
            uploading = false;
        }
    }

    @Override
    public void onSuccessWithCode(JSONObject response, int code) throws JSONException {
        requestPending = false;
        switch (code) {
            case 405:
                parseComments(response.getJSONArray("result"));
                break;
            case 401:
                parseMessageDetails(response.getJSONArray("result"));
                break;
        }
    }


    /**
     * Turns one page of comment objects into TreeMap rows. Optional keys fall back to "", and
     * content_type_id falls back to "0". A JSONException is caught per item, so one bad comment
     * drops only that row and the loop continues.
     */
    private void parseComments(JSONArray resultSet) {
        for (int i = 0; i < resultSet.length(); i++) {
            try {
                JSONObject comment = resultSet.getJSONObject(i);
                TreeMap userDetails = new TreeMap();
                if (comment.has("author_first_name"))
                    userDetails.put("author_first_name", comment.getString("author_first_name"));
                else
                    userDetails.put("author_first_name", "");
                if (comment.has("author_last_name"))
                    userDetails.put("author_last_name", comment.getString("author_last_name"));
                else
                    userDetails.put("author_last_name", "");
                if (comment.has("author_image"))
                    userDetails.put("author_image", comment.getString("author_image"));
                else
                    userDetails.put("author_image", "");
                if (comment.has("author_user_id"))
                    userDetails.put("author_user_id", comment.getString("author_user_id"));
                else
                    userDetails.put("author_user_id", "");
                // The timestamp is converted to local time, then split into a dd-MM-yyyy date and
                // an hh:mm a time; for example, 14:05:00 gives 02:05 PM. If parsing fails,
                // commented_date and commented_time are absent, but the raw commented_datetime is
                // still stored.
                if (comment.has("commented_datetime")) {
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(AppUtils.formatDateToLocal(comment.getString("commented_datetime")));
                        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                        DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                        System.out.println("Date: " + dateFormat.format(date));
                        System.out.println("Time: " + timeFormat.format(date));
                        userDetails.put("commented_date", dateFormat.format(date));
                        userDetails.put("commented_time", timeFormat.format(date));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    userDetails.put("commented_datetime", comment.getString("commented_datetime"));
                } else
                    userDetails.put("commented_datetime", "");

                if (comment.has("message_body"))
                    userDetails.put("message_body", comment.getString("message_body"));
                else
                    userDetails.put("message_body", "");
                // Only the first attachment is kept. An empty array leaves the key absent rather
                // than "", unlike the case where the key is missing.
                if (comment.has("message_attachments")) {
                    if (comment.getJSONArray("message_attachments").length() != 0) {
                        userDetails.put("message_attachments", comment.getJSONArray("message_attachments").get(0).toString());
                    }
                } else
                    userDetails.put("message_attachments", "");
                // This key has no fallback. If comment_id is missing, getString throws and the
                // catch below drops the whole comment.
                userDetails.put("comment_id", comment.getString("comment_id"));
                if (comment.has("content_type_id")) {
                    userDetails.put("content_type_id", comment.getString("content_type_id"));
                    if (comment.getString("content_type_id").equals("2")) {
                        if (comment.getJSONArray("message_attachments").length() != 0) {
                            // URLs go to the front, so they stay in reverse order of
                            // attachmentIndexes, as MultipleImagesActivity pages them.
                            attachmentUrls.add(0, comment.getJSONArray("message_attachments").get(0).toString());
                            // i is the position within this response page, not within the full
                            // comments list.
                            attachmentIndexes.add(i + "");
                        }
                    }
                } else
                    userDetails.put("content_type_id", "0");
                // When the conversation partner is user "1", only that user's comments are listed
                if (!authorUserId.equals("1"))
                    comments.add(userDetails);
                else if (comment.has("author_user_id"))
                    if (comment.get("author_user_id").equals("1"))
                        comments.add(userDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Example: 20 rows before and 40 after a second page gives newCommentCount 20. A first
        // visible position of 0 then becomes 20, which keeps the same comment at the top.
        newCommentCount = comments.size() - previousCommentCount;
        previousCommentCount = comments.size();
        Collections.sort(comments, commentComparator);
        // Only lists with more than 20 rows, that is after an older page has been merged in, get
        // the position kept. The first page simply refreshes.
        if (comments.size() > 20) {
            // Keep the current scroll position after older comments were prepended
            int currentPosition = commentList.getFirstVisiblePosition();
            currentPosition = currentPosition + newCommentCount;
            View v = commentList.getChildAt(0);
            // The pixel offset of the first visible child is captured before notifyDataSetChanged,
            // so setSelectionFromTop restores both the row and its partial scroll.
            int top = (v == null) ? 0 : (v.getTop() - commentList.getPaddingTop());
            commentAdapter.notifyDataSetChanged();
            commentList.setSelectionFromTop(currentPosition, top);
        } else
            commentAdapter.notifyDataSetChanged();
        commentsReady = true;
    }

    /**
     * Reads thread details. Later entries in the array overwrite the header fields set by earlier
     * ones, and refreshHeader runs once after the loop. A JSONException is not caught here; it
     * propagates to the caller.
     */
    private void parseMessageDetails(JSONArray resultSet) throws JSONException {
        for (int i = 0; i < resultSet.length(); i++) {
            JSONObject message = resultSet.getJSONObject(i);
            // When either name part is missing, the else branch reads author_last_name alone, and
            // getString throws if that key is absent.
            if (message.has("author_first_name") && message.has("author_last_name")) {
                userDetails.put("full_name", message.getString("author_first_name") + " " + message.getString("author_last_name"));
                authorName = message.getString("author_first_name") + " " + message.getString("author_last_name");
            } else
                userDetails.put("full_name", message.getString("author_last_name"));
            if (message.has("author_title"))
                userDetails.put("author_title", message.getString("author_title"));
            else
                userDetails.put("author_title", null);
            if (message.has("message_type")) {
                userDetails.put("message_type", message.getString("message_type"));
                messageType = message.getString("message_type");
            } else
                userDetails.put("message_type", "");
            if (message.has("post_caption")) {
                userDetails.put("post_caption", message.getString("post_caption"));
                postCaption = message.getString("post_caption");
            } else
                userDetails.put("post_caption", null);
            if (message.has("author_user_id")) {
                userDetails.put("user_id", message.getString("author_user_id"));
                authorUserId = message.getString("author_user_id");
            }
            // The age text compares the local post time with the current time. Both are formatted
            // and parsed with the same pattern, so they share its precision. On a ParseException
            // no posted_datetime key is written.
            if (message.has("posted_datetime")) {
                SimpleDateFormat dateFormat_gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                try {
                    String t = CommonUtils.getTimeAgo(dateFormat_gmt.parse(AppUtils.formatDateToLocal(message.getString("posted_datetime"))), dateFormat_gmt.parse(dateFormat_gmt.format(Calendar.getInstance().getTime())), context);
                    userDetails.put("posted_datetime", t);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else
                userDetails.put("posted_datetime", "");
            if (message.has("author_image")) {
                userDetails.put("author_image", message.getString("author_image"));
                authorImage = message.getString("author_image");
            } else userDetails.put("author_image", "");

            // is_like and name are recorded only when both like_count and last_like are present.
            if (message.has("like_count")) {
                userDetails.put("like_count", message.getString("like_count"));
                if (message.has("last_like")) {
                    JSONObject lastLike = new JSONObject();
                    lastLike = message.getJSONObject("last_like");
                    Log.v("likess", "-" + message.getString("like_count"));
                    if (lastLike.has("name")) {
                        userDetails.put("name", lastLike.getString("name"));
                    } else {
                        userDetails.put("name", "");
                    }
                    if (message.has("is_like") && message.getString("is_like").equals("true"))
                        userDetails.put("is_like", "true");
                    else userDetails.put("is_like", "false");
                }
            }
            // memberCount becomes the number of participants, and refreshHeader subtracts one from
            // it for the group label.
            if (message.has("message_user_id")) {
                memberCount = message.getJSONArray("message_user_id").length() + "";
            }
            if (message.has("message_user_id")) {
                JSONArray message_user_id = message.getJSONArray("message_user_id");
                for (int j = 0; j < message_user_id.length(); j++) {
                    JSONObject userID = message_user_id.getJSONObject(j);
                    // In a one-to-one message the header shows the other participant
                    if (message.has("message_type")) {
                        // A participant whose user_id differs from the current user's replaces
                        // authorName, authorUserId and authorImage. The header therefore names the
                        // other person rather than the message author.
                        if (message.getString("message_type").equals("1") && !userID.getString("user_id").equals(CommonUtils.getUserId(this))) {
                            if (userID.has("first_name") && userID.has("last_name")) {
                                authorName = userID.getString("first_name") + " " + userID.getString("last_name");
                            } else
                                authorName = userID.getString("last_name");
                            if (userID.has("user_id"))
                                authorUserId = userID.getString("user_id");
                            if (userID.has("image_url")) {
                                authorImage = userID.getString("image_url");
                            }
                        }
                    }
                }
                Log.v("messa", "-" + message_user_id.length());
            }
            // sympathy_count falls back to "0"; is_sympathy falls back to "false" unless the value
            // is exactly "true".
            if (message.has("sympathy_count") && message.getString("sympathy_count") != null) {
                userDetails.put("sympathy_count", message.getString("sympathy_count"));
            } else {
                userDetails.put("sympathy_count", "0");
            }
            if (message.has("report_spam_flag")) {
                userDetails.put("report_spam_flag", message.getString("report_spam_flag"));
            }
            if (message.has("is_sympathy") && message.getString("is_sympathy").equals("true")) {
                userDetails.put("is_sympathy", "true");
            } else {
                userDetails.put("is_sympathy", "false");
            }
            if (message.has("last_sympathy")) {
                JSONObject lastSympathy = new JSONObject();
                lastSympathy = message.getJSONObject("last_sympathy");
                if (lastSympathy.has("name")) {
                    userDetails.put("sympathised_name", lastSympathy.getString("name"));
                } else {
                    userDetails.put("sympathised_name", "");
                }
            }
        }
        refreshHeader();
    }

    @Override
    public void onUpdate(JSONObject response, int code) throws JSONException {
        requestPending = false;
        switch (code) {
            case 403:

                SimpleDateFormat dateFormat_gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = dateFormat_gmt.format(new Date());
                TreeMap comment = new TreeMap();
                comment.put("author_image", authorPhoto);
                comment.put("author_first_name", firstName);
                comment.put("author_last_name", lastName);
                comment.put("author_user_id", CommonUtils.getUserId(context));
                comment.put("commented_datetime", dateString);

                try {
                    Date date = dateFormat_gmt.parse(dateString);
                    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    DateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                    System.out.println("Date: " + dateFormat.format(date));
                    System.out.println("Time: " + timeFormat.format(date));
                    comment.put("commented_date", dateFormat.format(date));
                    comment.put("commented_time", timeFormat.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                comment.put("comment_id", response.getString("comment_id"));
                // An empty queue means a text post (type 1, body from the input field). Otherwise
                // the row is an image post (type 2) using the path at uploadIndex and the message
                // returned by the image review screen. An index past the end is caught and leaves
                // message_attachments unset.
                if (selectedImageUrls.size() == 0) {
                    comment.put("message_attachments", "");
                    comment.put("content_type_id", "1");
                    comment.put("message_body", commentInput.getText().toString().trim());
                } else {
                    try {
                        comment.put("message_attachments", selectedImageUrls.get(uploadIndex));
                        attachmentUrls.add(selectedImageUrls.get(uploadIndex));
                        attachmentIndexes.add((comments.size() + 1) + "");
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    comment.put("content_type_id", "2");
                    comment.put("message_body", attachedMessage.toString());
                }
                // Appended at the end without sorting, so the new comment appears last, and the
                // list is then scrolled down to it.
                comments.add(comment);
                commentAdapter.notifyDataSetChanged();
                scrollToBottom();
                commentInput.setText("");
                Log.v("response", response.toString());
                // Drives the upload chain. With 3 images, confirmations 1 and 2 leave uploadIndex
                // at 1 and then 2, below the size, so the next image starts. After the third,
                // uploadIndex is 3, so the queue is cleared and sending is re-enabled.
                uploadIndex++;
                if (selectedImageUrls.size() > uploadIndex) {
                    uploadNextImage();
                } else {
                    progressBar.setVisibility(View.GONE);
                    sendEnabled = true;
                    selectedImageUrls.clear();
                }
                break;
        }
    }

    /**
     * Posted to the list view, so the scroll runs after the list has handled the data change from
     * notifyDataSetChanged.
     */
    private void scrollToBottom() {
        commentList.post(new ChangeScrollToBottomRunnable(this));
    }


    @Override
    public void onDelete(JSONObject responseData, int requestCode) {
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        requestPending = false;
    }

    @Override
    public void onCancel(JSONObject responseData, int requestCode) {
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        requestPending = false;
    }

    /**
     * Only the pending flag is cleared; the spinner and sendEnabled keep their current state.
     */
    @Override
    public void onFailure(JSONObject response, String message, int code) {
        requestPending = false;
    }

    @Override
    public void onRefresh() {
        // Reports the images not yet confirmed as failed, but only while an upload is marked as
        // running.
        if (uploading) {
            showAlert(getResources().getString(R.string.tv_img_upload), (selectedImageUrls.size() - uploadIndex) + " out of " + selectedImageUrls.size() + " failed", getResources().getString(R.string.btn_ok));
        }
    }

    @Override
    public void onError(String message) {
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        requestPending = false;
        AppUtils.showShortToast(context, message);
    }

    @Override
    public void onStatus(String path) {
        // When offline, the remaining images are reported as failed and nothing is sent. Otherwise
        // the file is uploaded to the "posts" endpoint on the thread-pool executor. uploading
        // stays true until onSuccess handles a response while online.
        if (!AppUtils.isNetworkAvailable(this)) {
            showAlert(getResources().getString(R.string.tv_img_upload), (selectedImageUrls.size() - uploadIndex) + " out of " + selectedImageUrls.size() + " failed", getResources().getString(R.string.btn_ok));
        } else {
            File sourceFile = new File(path);
            uploading = true;
            new ImageUploadTask(sourceFile, PrefsManager.getEndpointUrl(this, "posts"), context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onDone() {
        showAlert(getResources().getString(R.string.tv_img_upload), (selectedImageUrls.size() - uploadIndex) + " out of " + selectedImageUrls.size() + " failed", getResources().getString(R.string.btn_ok));
    }

    @Override
    public void onResult(String resultCode, String message) {
        // Result code "700" closes the screen; any other code is ignored.
        if (resultCode.equals("700")) {
            finish();
        }
    }

    /**
     * A non-empty URL is loaded with the given drawable as placeholder. An empty or null URL loads
     * that drawable itself, so the view is still filled.
     */
    private void loadAvatar(ImageView view, String url, int placeholder) {
        if (url != null && !url.equals("")) {
            Glide.with(this).load(url).asBitmap().centerCrop().placeholder(placeholder).into(new MessageDetailAvatarTarget(this, view, view));
        } else {
            Glide.with(this).load(placeholder).asBitmap().centerCrop().into(new MessageDetailThumbnailTarget(this, view, view));
        }
    }

    /**
     * Same choice as loadAvatar, but with the default post image as the placeholder and with
     * different targets.
     */
    void loadAvatarOrDefault(ImageView view, String url) {
        if (url != null && !url.equals("")) {
            Glide.with(this).load(url).asBitmap().centerCrop().placeholder(R.drawable.img_default_post).into(new CommentAvatarTarget(this, view, view));
        } else {
            Glide.with(this).load(R.drawable.img_default_post).asBitmap().centerCrop().into(new ChangeSquareAvatarTarget(this, view, view));
        }
    }

    /**
     * Sends one comment. Type 1 takes its text from the input field, and type 2 takes
     * attachedMessage plus the URL in postContent as its only attachment. The request uses code
     * 403, which onUpdate handles. An empty input together with an empty postContent is refused
     * with a toast, and the spinner and send state are reset.
     */
    void postComment(String postContent, int postType) {
        JSONObject commentParam = new JSONObject();
        try {
            if ((commentInput.getText().toString().equals("") || commentInput.getText() == null) && (postContent.equals("") || postContent == null)) {
                AppUtils.showShortToast(context, getResources().getString(R.string.msg_cannot_empty));
                progressBar.setVisibility(View.GONE);
                sendEnabled = true;
                return;
            } else {
                commentParam.put("post_id", postId);
                commentParam.put("comment_id_left", "0");
                commentParam.put("comment_id_right", "0");
                // A JSONException while building the body is only logged; the request is still
                // sent with whatever fields were set before the failure.
                commentParam.put("content_type_id", postType + "");
                JSONArray commentAttachment = new JSONArray();
                if (postContent != null && !postContent.equals(""))
                    commentAttachment.put(postContent);
                if (postType == 1)
                    commentParam.put("comment_message", commentInput.getText().toString().trim());
                else
                    commentParam.put("comment_message", attachedMessage);
                commentParam.put("comment_attachments", commentAttachment);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When offline, a text post gets a toast. An image post reports the images still pending
        // as failed, since it is part of the upload chain.
        if (!AppUtils.isNetworkAvailable(this)) {
            if (postType == 1) {
                AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
                progressBar.setVisibility(View.GONE);
            } else {
                showAlert(getResources().getString(R.string.tv_img_upload),
                        (selectedImageUrls.size() - uploadIndex) + " out of " + selectedImageUrls.size() + " failed",
                        getResources().getString(R.string.btn_ok));
                progressBar.setVisibility(View.GONE);
            }
        } else {
            if (progressBar.getVisibility() == View.GONE)
                progressBar.setVisibility(View.VISIBLE);
            ApiRequests.postJson(this, PrefsManager.getPostCommentUrl(postId).toString(), commentParam, 403);
        }

    }

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.my_world_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new ChangeBackClickListener(this));
        toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.title_messages));
    }

    /**
     * With a "push" extra the screen opens MyWorldActivity before finishing, instead of only
     * returning to the previous screen. The two cases use mirrored transition animations.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("push")) {
            Intent intent = new Intent(this, MyWorldActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        } else {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        super.onBackPressed();
    }

    /**
     * Offers gallery or camera. Each row's listener holds the dialog so it can act on it after the
     * choice.
     */
    public void showPhotoDialog(View v) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_add_image_popup);
        LinearLayout gallery = (LinearLayout) dialog.findViewById(R.id.ll_gallery);
        LinearLayout camera = (LinearLayout) dialog.findViewById(R.id.ll_camera);
        dialog.show();
        gallery.setOnClickListener(new ChangePhotoPermissionClickListener(this, dialog));
        camera.setOnClickListener(new CameraOptionListener(this, dialog));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1337 opens the multi-photo picker as request 1 once storage is granted. 1338 launches
        // the camera writing to DCIM/envoy.jpg, and the path is kept for request 3. The file name
        // is fixed, so each capture replaces the previous one. 1339 forwards the stored path for
        // review as request 4.
        switch (requestCode) {
            case 1337: {
                if (hasStoragePermission()) {
                    Intent imageBrowseIntent = new Intent(this, MultyPhotoSelectActivity.class);
                    startActivityForResult(imageBrowseIntent, 1);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }
            }
            break;
            case 1338: {
                if (hasCameraPermission()) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    File file = new File(dir, "envoy.jpg");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    cameraImagePath = file.getPath();
                    startActivityForResult(intent, 3);
                }
                break;
            }
            case 1339: {
                if (hasStoragePermission()) {
                    File tempVidFile = new File(cameraImagePath);
                    Log.v("tempVidFile", "-" + tempVidFile.getPath());
                    selectedImageUrls.add(tempVidFile.getPath());
                    Intent photoSelectIntent = new Intent(this, SelectedImagesActivity.class);
                    photoSelectIntent.putStringArrayListExtra("images", selectedImageUrls);
                    photoSelectIntent.putExtra("checkbit", "camera");
                    startActivityForResult(photoSelectIntent, 4);
                }
                break;
            }
        }
    }

    /**
     * The queue is cleared first on every result, so a new selection replaces any earlier one.
     * Request 1 (picker) opens the review screen as request 4. Request 4 either returns to the
     * picker with "add_images" or starts uploading "selected_image_urls" from index 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        selectedImageUrls.clear();
        try {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 1 && resultIntent != null) {
                    Intent photoSelectIntent = new Intent(this, SelectedImagesActivity.class);
                    photoSelectIntent.putStringArrayListExtra("images", resultIntent.getStringArrayListExtra("selected_images"));
                    photoSelectIntent.putExtra("checkbit", "gallery");
                    startActivityForResult(photoSelectIntent, 4);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }
                if (requestCode == 4 && resultIntent != null) {
                    if (resultIntent.hasExtra("add_images")) {
                        Intent photoSelectIntent = new Intent(this, MultyPhotoSelectActivity.class);
                        photoSelectIntent.putStringArrayListExtra("selected_images", resultIntent.getStringArrayListExtra("add_images"));
                        startActivityForResult(photoSelectIntent, 1);
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else {
                        if (resultIntent.getStringArrayListExtra("selected_image_urls") != null) {
                            selectedImageUrls = resultIntent.getStringArrayListExtra("selected_image_urls");
                            attachedMessage = resultIntent.getStringExtra("message");
                            Log.v("image_uri", "" + selectedImageUrls);
                            uploadIndex = 0;
                            progressBar.setVisibility(View.VISIBLE);
                            uploadNextImage();
                        }
                    }
                }
            }
            // This block also runs for result codes other than OK, as long as the result was not
            // cancelled.
            if (resultCode != Activity.RESULT_CANCELED) {
                // Request 2 decodes the image at the "result" path and scales it to the configured
                // contact size. The path is queued only when decoding succeeds.
                if (requestCode == 2 && resultIntent != null) {
                    selectedBitmap = BitmapFactory.decodeFile(resultIntent.getStringExtra("result"));
                    if (selectedBitmap != null) {
                        selectedBitmap = Bitmap.createScaledBitmap(selectedBitmap, getResources().getInteger(R.integer.contact_image_width), getResources().getInteger(R.integer.contact_image_heigth), true);
                        selectedImageUrls.add(resultIntent.getStringExtra("result"));
                    }
                }
                // Request 3 is a finished camera capture. On API 23 or later without storage
                // access it asks for permission with code 1339, and onRequestPermissionsResult
                // continues from there. Otherwise the captured path is queued and sent for review
                // as request 4. If no path was recorded, a fixed path is used instead.
                if (requestCode == 3) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!hasStoragePermission()) {
                            requestPermissions(REQUIRED_STORAGE_PERMISSIONS, 1339);
                        } else {
                            Log.v("mImageTempPath", "-" + cameraImagePath);
                            if (cameraImagePath == null || cameraImagePath.equals(""))
                                cameraImagePath = "/sdcard/temp/" + "envoy" + ".jpg";
                            File tempVidFile = new File(cameraImagePath);
                            Log.v("tempVidFile", "-" + tempVidFile.getPath());
                            if (tempVidFile.getPath() != null) {

                                selectedImageUrls.add(tempVidFile.getPath());
                                Intent photoSelectIntent = new Intent(this, SelectedImagesActivity.class);
                                photoSelectIntent.putStringArrayListExtra("images", selectedImageUrls);
                                photoSelectIntent.putExtra("checkbit", "camera");
                                startActivityForResult(photoSelectIntent, 4);
                            }
                        }
                    } else {
                        Log.v("mImageTempPath", "-" + cameraImagePath);
                        if (cameraImagePath == null || cameraImagePath.equals(""))
                            cameraImagePath = "/sdcard/temp/" + "envoy" + ".jpg";
                        File tempVidFile = new File(cameraImagePath);
                        Log.v("tempVidFile", "-" + tempVidFile.getPath());
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 3;
                        if (cameraImagePath != null) {
                            selectedImageUrls.add(tempVidFile.getPath());
                            Intent photoSelectIntent = new Intent(this, SelectedImagesActivity.class);
                            photoSelectIntent.putStringArrayListExtra("images", selectedImageUrls);
                            photoSelectIntent.putExtra("checkbit", "camera");
                            startActivityForResult(photoSelectIntent, 4);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the dialog on the UI thread, so it can be called from the upload and network callbacks
     * whatever thread they run on.
     */
    private void showAlert(String title, String message, String btnText) {
        runOnUiThread(new InvitationDialogRunnable(this, title, message, btnText));
    }

    /**
     * Requires uploadIndex to be less than selectedImageUrls.size(); callers set it to 0 or check
     * the bound before calling.
     */
    public void uploadNextImage() {
        new ImageCropTask(this).execute((String) selectedImageUrls.get(uploadIndex));
    }

    /**
     * Checks only read access, even though storage permission is requested for both read and
     * write.
     */
    final boolean hasStoragePermission() {
        return hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    final boolean hasCameraPermission() {
        return hasPermission(android.Manifest.permission.CAMERA);
    }

    /**
     * checkSelfPermission exists only from API 23. The camera-result path checks the SDK version
     * first, and the other callers run from runtime-permission results, which also arrive only on
     * API 23 or later.
     */
    @TargetApi(23)
    private boolean hasPermission(String permission) {
        return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Creates the temp folder on external storage when it is missing and returns null if that
     * fails. The returned file always has the same name, so each call yields the same path.
     */
    final File createTempImageFile() {
        File mediaStorageDir = new File("/sdcard/", getResources().getString(R.string.directory_envoy_temp));
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "envoy" + ".jpg");
    }
}

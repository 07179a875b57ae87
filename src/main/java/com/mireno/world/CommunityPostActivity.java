/*
 * Shows a paged list of posts for one community, or for an event when the launching intent's
 * community_type_id is "2", and lets the user react to, delete or report them. onResume asks for
 * the first page through loadActivities, which sends a tagged request. onSuccessWithCode routes
 * each reply by its tag, and feed pages go through parsePosts into the posts list that
 * CommunityPostAdapter draws. The posts and postIds lists are kept at matching indices, and the
 * position field picks the post that the spam-report, delete and result handlers change. The
 * loading flag keeps feed, delete and report requests from overlapping.
 */
package com.mireno.world;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mireno.world.model.Post;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Acts as the ApiCallback for every request it sends: replies come back with the integer tag
 * passed at send time (910 feed page, 312 video thumbnail, 310 report types, 303 spam report, 305
 * delete).
 */
public class CommunityPostActivity extends BaseActivity implements ApiCallback {

    private Toolbar toolbar;
    Context context;
    String filter = "";
    /**
     * The offset field is the page start used by onResume and stepped back in the 910 handler,
     * while loadActivities reads its own parameter of the same name; position is the posts index
     * used by onUpdate, onCancel and onActivityResult.
     */
    int offset = 0, index, position = 0;
    /**
     * Footer row with a progress bar under the list, shown while a page is loading.
     */
    private View loadMoreFooter;
    /**
     * This field and the next two belong to the report dialog currently open; showReportDialog
     * reassigns them each time it runs.
     */
    private ListView reportTypesList;
    private ProgressBar reportProgress;
    EditText spamNotesInput;
    SwipeRefreshLayout swipeRefresh;
    ProgressDialog progressDialog;

    /**
     * Rows backing feedAdapter; the adapter holds this same list, so changes show after
     * notifyDataSetChanged.
     */
    List<Post> posts;
    /**
     * Post ids at the same indices as posts; used to skip duplicates while parsing and to find an
     * existing post's index. Any removal must hit both lists at one index.
     */
    ArrayList postIds;

    CommunityPostAdapter feedAdapter;
    ImageLoader imageLoader;
    /**
     * Maps a Vimeo video id to the posts index recorded in parsePosts. The 312 handler uses that
     * value as an index into posts. A second post with the same video id replaces the earlier
     * entry.
     */
    private TreeMap pendingThumbnails;
    private SpamReportAdapter4 reportTypesAdapter;
    /**
     * Rows of spam report types, each holding spam_report_id and report_type; refilled by
     * readReportTypes and shown by the report dialog's adapter.
     */
    List<TreeMap<String, String>> reportTypes;
    String communityId = "";
    /**
     * The loading flag is set when a feed, delete or report request goes out and cleared in
     * onSuccessWithCode, onUpdate, onCancel and onError. The refreshing flag is only read in
     * loadActivities to hide the footer on a first-page reload.
     */
    boolean loading = false, refreshing = false;
    ScrollDetectableListView feedList;

    /**
     * Builds the views and empty lists; the first data request is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_posts);
        setupToolbar();
        context = this;
        progressDialog = new ProgressDialog(context);
        reportTypes = new ArrayList();
        posts = new ArrayList();
        postIds = new ArrayList();

        pendingThumbnails = new TreeMap();
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_menu);
        feedList = (ScrollDetectableListView) findViewById(R.id.lv_activity_feeds);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the list will lay it out as a footer row.
        loadMoreFooter = inflater.inflate(R.layout.load_more_progress_footer, null, false);
        // The footer is added before setAdapter, which older ListView versions require.
        feedList.addFooterView(loadMoreFooter);
        feedAdapter = new CommunityPostAdapter(CommunityPostActivity.this, this, R.id.lv_activity_feeds, posts);
        feedList.setAdapter(feedAdapter);
        // Null when the intent carries no community_id; loadActivities then appends the text
        // "null" to the query.
        communityId = getIntent().getStringExtra("community_id");

    }

    /**
     * Each resume reloads from index 0 and attaches fresh refresh and scroll listeners, both given
     * this activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        swipeRefresh.setOnRefreshListener(new PostRefreshListener(this));
        refreshing = false;
        offset = 0;
        loadActivities(offset, communityId);
        feedList.setOnScrollListener(new PostScrollListener(this));
    }

    /*
    ** Loadding my world json from api*/
    public void loadActivities(int offset, String community_id) {

        // Without a network the request is skipped: a toast is shown, both progress indicators are
        // stopped and the list is redrawn as it stands.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showShortToast(CommunityPostActivity.this, getResources().getString(R.string.toast_network_error));
            swipeRefresh.setRefreshing(false);
            loadMoreFooter.setVisibility(View.GONE);
            feedAdapter.notifyDataSetChanged();
        } else {
            // A call made while another request is in flight is dropped, not queued.
            if (!loading) {
                loading = true;
                // On a pull-to-refresh of the first page the footer stays hidden; any other load
                // shows it under the list.
                if (refreshing && offset == 0)
                    loadMoreFooter.setVisibility(View.GONE);
                else
                    loadMoreFooter.setVisibility(View.VISIBLE);
                // Builds the query for one page of 10 items starting at offset. With type "2" and
                // id 7 the tail reads events=true&communities=false&event_id=7; with any other
                // type it reads events=false&communities=true&community_id=7.
                StringBuilder postsRequestUrl = new StringBuilder();
                postsRequestUrl.append("https://api.envoyworld.com");
                postsRequestUrl.append("/" + "1" + "/");
                postsRequestUrl.append("myworld");
                postsRequestUrl.append("?");
                postsRequestUrl.append("limit=10");
                postsRequestUrl.append("&");
                postsRequestUrl.append("index=");
                postsRequestUrl.append(String.valueOf(offset));
                postsRequestUrl.append("&");
                postsRequestUrl.append("messages");
                postsRequestUrl.append("=");
                postsRequestUrl.append("false");
                postsRequestUrl.append("&");
                postsRequestUrl.append("posts");
                postsRequestUrl.append("=");
                postsRequestUrl.append("true");
                postsRequestUrl.append("&");
                postsRequestUrl.append("networks");
                postsRequestUrl.append("=");
                postsRequestUrl.append("false");
                postsRequestUrl.append("&");
                postsRequestUrl.append("events");
                postsRequestUrl.append("=");
                // Reads the intent's community_type_id without a null check, so the activity must
                // be launched with that extra.
                if (getIntent().getStringExtra("community_type_id").equals("2"))
                    postsRequestUrl.append("true");
                else
                    postsRequestUrl.append("false");
                postsRequestUrl.append("&");
                postsRequestUrl.append("communities");
                postsRequestUrl.append("=");
                if (getIntent().getStringExtra("community_type_id").equals("2"))
                    postsRequestUrl.append("false");
                else
                    postsRequestUrl.append("true");
                postsRequestUrl.append("&");
                if (getIntent().getStringExtra("community_type_id").equals("2"))
                    postsRequestUrl.append("event_id");
                else
                    postsRequestUrl.append("community_id");
                postsRequestUrl.append("=");
                postsRequestUrl.append(community_id);

                Log.e("activitiesRequestUrl", "" + postsRequestUrl.toString());
                // The reply arrives in onSuccessWithCode under tag 910.
                ApiRequests.getJson(this, postsRequestUrl.toString(), 910);
            }
        }
    }


    @Override
    public void onSuccess(JSONObject jsonObject) {

    }

    /**
     * Every reply, of any tag, first clears loading and stops both progress indicators, then gets
     * its own handling.
     */
    @Override
    public void onSuccessWithCode(JSONObject response, int tag) throws JSONException {

        loading = false;
        swipeRefresh.setRefreshing(false);
        loadMoreFooter.setVisibility(View.GONE);
        switch (tag) {
            case 312:
                // A thumbnail reply names its video id; pendingThumbnails gives the posts index
                // recorded for that id, and the post at that index gets the large thumbnail URL.
                String url = response.getString("thumbnail_large");
                Integer position = (Integer) pendingThumbnails.get(response.getString("id"));
                Post activity = posts.get(position);
                activity.setVideoThumbnail(url);
                feedAdapter.notifyDataSetChanged();
                break;
            // Report types for an open report dialog. reportProgress and reportTypesAdapter are
            // set in showReportDialog before this request is sent, so the dialog's views receive
            // the rows.
            case 310:
                readReportTypes(response, reportTypes);
                reportProgress.setVisibility(View.GONE);
                reportTypesAdapter.notifyDataSetChanged();
                break;
            case 910:
                // An empty page means the end of the feed: the footer is taken out of the list and
                // offset goes back by one page of 10 to undo the step that asked for it. The empty
                // array then passes through parsePosts, which only redraws.
                if (response.getJSONArray("result").length() == 0) {
                    feedList.removeFooterView(loadMoreFooter);
                    loadMoreFooter.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    offset -= 10;
                }
                parsePosts(response);
                break;

        }

    }

    /**
     * Result of a spam report, tag 303: closes the progress dialog if open and marks the post at
     * position as reported so the list reflects it.
     */
    @Override
    public void onUpdate(JSONObject response, int tag) {

        loading = false;
        Log.v("response like", "-" + response);
        switch (tag) {
            case 303:
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                posts.get(position).setReportedSpam(true);
                AppUtils.showShortToast(CommunityPostActivity.this, getResources().getString(R.string.msg_spam));
                break;
        }
    }


    @Override
    public void onDelete(JSONObject response, int tag) {

    }


    /**
     * Delete result, tag 305: removes the entry at position from both posts and postIds, keeping
     * their indices aligned.
     */
    @Override
    public void onCancel(JSONObject response, int tag) {
        loading = false;
        switch (tag) {
            case 305:
                Log.v("mPosition" + posts.get(position), "-" + position);
                posts.remove(position);
                postIds.remove(position);
                feedAdapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public void onFailure(JSONObject json, String error, int tag) {
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Any request error ends the load, removes the footer row from the list, stops both spinners,
     * closes the progress dialog and toasts the error text.
     */
    @Override
    public void onError(String error) {
        loading = false;
        feedList.removeFooterView(loadMoreFooter);
        loadMoreFooter.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        AppUtils.showShortToast(context, error);
    }

    /*
    ** Parsing post from my world
    * */
    public void parsePosts(JSONObject response) throws JSONException {
        JSONArray jsonArray = response.getJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1 = jsonArray.getJSONObject(i);
            Post posts_list = new Post();
            if (jsonObject1.has("post_id")) {
                posts_list.setPostId(jsonObject1.getString("post_id"));
            } else {
                posts_list.setPostId("");
            }
            if (jsonObject1.has("author_user_id")) {
                posts_list.setAuthorUserId(jsonObject1.getString("author_user_id"));
            } else {
                posts_list.setAuthorUserId("");
            }
            if (jsonObject1.getString("community_type_id") != null && !jsonObject1.getString("community_type_id").equals("") && !jsonObject1.getString("community_type_id").equals("null")) {
                posts_list.setCommunityTypeId(jsonObject1.getString("community_type_id"));
            } else {
                posts_list.setCommunityTypeId("");
            }
            // With both name parts present the name is "first last"; if the first name is empty or
            // "null" only the last name is used. The same rule builds the action-by and share
            // names further down.
            if (jsonObject1.has("author_first_name") && jsonObject1.has("author_last_name")) {
                if (jsonObject1.getString("author_first_name") != null && !jsonObject1.getString("author_first_name").equals("")
                        && !jsonObject1.getString("author_first_name").equals("null"))
                    posts_list.setAuthorName(jsonObject1.getString("author_first_name") + " " + jsonObject1.getString("author_last_name"));
                else
                    posts_list.setAuthorName(jsonObject1.getString("author_last_name"));

            } else {
                posts_list.setAuthorName("");
            }
            if (jsonObject1.has("author_title") && jsonObject1.getString("author_title") != null
                    && !jsonObject1.getString("author_title").equals("")
                    && !jsonObject1.getString("author_title").equals("null")) {
                posts_list.setAuthorTitle(jsonObject1.getString("author_title"));
            } else {
                posts_list.setAuthorTitle("");
            }
            if (jsonObject1.has("author_image")) {
                posts_list.setAuthorImage(jsonObject1.getString("author_image"));
                posts_list.setHasAuthorImage(true);
            } else {
                posts_list.setHasAuthorImage(false);
            }
            // The body is HTML: every img src is collected into the post's image list. hasAttr and
            // attr on the Elements set look at the first matching element that has the attribute,
            // so the first src becomes the main image URL.
            if (jsonObject1.has("post_body")) {
                ArrayList img_array = new ArrayList();
                Document doc = Jsoup.parse(jsonObject1.getString("post_body"));
                Elements img = doc.select("img");
                for (Element ele : img) {
                    System.out.println(ele.attr("src"));
                    img_array.add(ele.attr("src"));

                }
                posts_list.setImages(img_array);
                if (img.hasAttr("src")) {
                    posts_list.setImageUrl(img.attr("src"));
                }
                Elements videos = doc.select("iframe");
                // Only the first iframe carrying a ta-insert-video attribute is used. YouTube
                // thumbnails come from a URL built on the spot, while other links containing
                // "vimeo" need an API round trip.
                if (videos.hasAttr("ta-insert-video")) {
                    String videoUrl = videos.attr("ta-insert-video");
                    Log.v("videooo", "-" + videoUrl);
                    posts_list.setHasVideo(true);
                    if (EnvoyUtils.isYoutubeUrl(videoUrl)) {
                        posts_list.setVideoThumbnail(EnvoyUtils.getYoutubeThumbnailUrl(CommunityPostActivity.this, videoUrl));
                    } else if (videoUrl.contains("vimeo")) {
                        String videoId = EnvoyUtils.getFileNameFromUrl(videoUrl);
                        pendingThumbnails.put(videoId, postIds.contains(jsonObject1.getString("post_id"))
                                ? postIds.indexOf(jsonObject1.getString("post_id")) : posts.size());
                        // The thumbnail reply comes back in onSuccessWithCode under tag 312.
                        ApiRequests.getJsonArray(context, EnvoyUtils.getVimeoApiUrl(videoId),
                                312);
                    }
                } else {
                    posts_list.setHasVideo(false);
                }
                posts_list.setPostBody(jsonObject1.getString("post_body"));
            }
            if (jsonObject1.has("post_caption")) {
                posts_list.setPostCaption(jsonObject1.getString("post_caption"));
            }
            if (jsonObject1.has("posted_datetime")) {
                posts_list.setPostedDatetime(jsonObject1.getString("posted_datetime"));
            }
            if (jsonObject1.has("type")) {
                posts_list.setType(jsonObject1.getString("type"));
            }
            // Community fields are read only when both community_id and community_name exist;
            // community_image_url and member_count are then read with getString and must also be
            // present.
            if (jsonObject1.has("community_id") && jsonObject1.has("community_name")) {
                if (jsonObject1.getString("community_name") != null && !jsonObject1.getString("community_name").equals("") && !jsonObject1.getString("community_name").equals("null"))
                    posts_list.setCommunityName(jsonObject1.getString("community_name"));
                else
                    posts_list.setCommunityName("");
                if (jsonObject1.getString("community_id") != null && !jsonObject1.getString("community_id").equals("") && !jsonObject1.getString("community_id").equals("null")) {
                    posts_list.setCommunityId(jsonObject1.getString("community_id"));
                    posts_list.setHasCommunity(true);
                    posts_list.setCommunityImageUrl(jsonObject1.getString("community_image_url"));
                } else {
                    posts_list.setCommunityId("");
                    posts_list.setHasCommunity(false);
                    posts_list.setCommunityImageUrl("");
                }
                if (jsonObject1.getString("member_count") != null && !jsonObject1.getString("member_count").equals("") && !jsonObject1.getString("member_count").equals("null"))
                    posts_list.setMemberCount(jsonObject1.getString("member_count"));
                else
                    posts_list.setMemberCount("");

            }
            // last_like and is_like are only read when like_count is present. is_like counts only
            // as the text "true".
            if (jsonObject1.has("like_count") && jsonObject1.getString("like_count") != null) {
                posts_list.setLikeCount(jsonObject1.getString("like_count"));
                if (jsonObject1.has("last_like")) {
                    JSONObject obj = new JSONObject();
                    obj = jsonObject1.getJSONObject("last_like");
                    Log.v("likess", "-" + jsonObject1.getString("like_count"));
                    if (obj.has("name"))
                        posts_list.setLastLike(obj.getString("name"));
                    else
                        posts_list.setLastLike("");
                    if (jsonObject1.has("is_like") && jsonObject1.getString("is_like").equals("true"))
                        posts_list.setLiked(true);
                    else
                        posts_list.setLiked(false);
                }
            } else {
                posts_list.setLikeCount("0");
            }

            if (jsonObject1.has("sympathy_count")) {
                posts_list.setSympathyCount(jsonObject1.getString("sympathy_count"));
            }
            if (jsonObject1.has("is_sympathy")) {
                if (jsonObject1.getBoolean("is_sympathy"))
                    posts_list.setSympathized(true);
                else
                    posts_list.setSympathized(false);
            } else {
                posts_list.setSympathized(false);
            }
            if (jsonObject1.has("comment_count")) {
                posts_list.setCommentCount(jsonObject1.getString("comment_count"));
            } else {
                posts_list.setCommentCount("0");
            }
            // A missing report_spam_flag counts as already reported, so the report action starts
            // off as done; only the value "0" marks a post as not reported.
            if (jsonObject1.has("report_spam_flag")) {
                if (jsonObject1.getString("report_spam_flag").equals("0"))
                    posts_list.setReportedSpam(false);
                else
                    posts_list.setReportedSpam(true);
            } else {
                posts_list.setReportedSpam(true);
            }

            if (jsonObject1.has("action") && jsonObject1.getString("action") != null && !jsonObject1.getString("action").equals("") && !jsonObject1.getString("action").equals("null")) {
                posts_list.setAction(jsonObject1.getString("action"));
            } else {
                posts_list.setAction("");
            }
            if (jsonObject1.has("action_by_first_name") && jsonObject1.has("action_by_last_name")) {
                if (jsonObject1.getString("action_by_first_name") != null
                        && !jsonObject1.getString("action_by_first_name").equals("") && !jsonObject1.getString("action_by_first_name").equals("null")) {
                    posts_list.setActionByName(jsonObject1.getString("action_by_first_name") + " " + jsonObject1.getString("action_by_last_name"));
                } else {
                    posts_list.setActionByName(jsonObject1.getString("action_by_last_name"));
                }
            } else {
                posts_list.setActionByName("");
            }

            if (jsonObject1.has("action_by_id")) {
                posts_list.setActionById(jsonObject1.getString("action_by_id"));
            } else {
                posts_list.setActionById("");
            }

            if (jsonObject1.has("action_by_title")) {
                posts_list.setActionByTitle(jsonObject1.getString("action_by_title"));
            } else {
                posts_list.setActionByTitle("");
            }

            if (jsonObject1.has("action_by_image_url")) {
                posts_list.setActionByImageUrl(jsonObject1.getString("action_by_image_url"));
            } else {
                posts_list.setActionByImageUrl("");
            }
            // A shared_flag of "1" fills the sharer fields, but the shared state itself is decided
            // again below from post_share_id.
            if (jsonObject1.has("shared_flag") && jsonObject1.getString("shared_flag").equals("1")) {
                posts_list.setShared(true);
                if (jsonObject1.has("share_first_name") && jsonObject1.has("share_last_name")) {
                    if (jsonObject1.getString("share_first_name") != null
                            && !jsonObject1.getString("share_first_name").equals("") && !jsonObject1.getString("share_first_name").equals("null"))
                        posts_list.setShareName(jsonObject1.getString("share_first_name") + " " + jsonObject1.getString("share_last_name"));
                    else
                        posts_list.setShareName(jsonObject1.getString("share_last_name"));
                } else {
                    posts_list.setShareName("");
                }

                if (jsonObject1.has("share_user_id")) {
                    posts_list.setShareUserId(jsonObject1.getString("share_user_id"));
                } else {
                    posts_list.setShareUserId("");
                }

                if (jsonObject1.has("share_community_name") && jsonObject1.getString("share_community_name") != null
                        && !jsonObject1.getString("share_community_name").equals("") && !jsonObject1.getString("share_community_name").equals("null")) {
                    posts_list.setShareCommunityName(jsonObject1.getString("share_community_name"));
                } else {
                    posts_list.setShareCommunityName("");
                }

                if (jsonObject1.has("share_community_id") && jsonObject1.getString("share_community_id") != null
                        && !jsonObject1.getString("share_community_id").equals("") && !jsonObject1.getString("share_community_id").equals("null")) {
                    posts_list.setShareCommunityId(jsonObject1.getString("share_community_id"));
                } else {
                    posts_list.setShareCommunityId("");
                }

                if (jsonObject1.has("share_community_type_id") && jsonObject1.getString("share_community_type_id") != null
                        && !jsonObject1.getString("share_community_type_id").equals("") && !jsonObject1.getString("share_community_type_id").equals("null")) {
                    posts_list.setShareCommunityTypeId(jsonObject1.getString("share_community_type_id"));
                } else {
                    posts_list.setShareCommunityTypeId("");
                }

                if (jsonObject1.has("share_title")) {
                    posts_list.setShareTitle(jsonObject1.getString("share_title"));
                } else {
                    posts_list.setShareTitle("");
                }

                if (jsonObject1.has("share_image")) {
                    posts_list.setShareImage(jsonObject1.getString("share_image"));
                } else {
                    posts_list.setShareImage("");
                }
                if (jsonObject1.has("share_date") && jsonObject1.getString("share_date") != null) {
                    posts_list.setShareDate(jsonObject1.getString("share_date"));
                } else {
                    posts_list.setShareDate("");
                }
                if (jsonObject1.has("share_count") && jsonObject1.getString("share_count") != null) {
                    posts_list.setShareCount(jsonObject1.getString("share_count"));
                } else {
                    posts_list.setShareCount("0");
                }
                if (jsonObject1.has("share_network_id") && jsonObject1.getString("share_network_id") != null && !jsonObject1.getString("share_network_id").equals("")) {
                    posts_list.setShareNetworkId(jsonObject1.getString("share_network_id"));
                } else {
                    posts_list.setShareNetworkId("");
                }

            } else {
                posts_list.setShared(false);
            }
            if (jsonObject1.getString("post_note") != null && !jsonObject1.getString("post_note").equals("") && !jsonObject1.getString("post_note").equals("null")) {
                posts_list.setPostNote(jsonObject1.getString("post_note"));
            } else {
                posts_list.setPostNote("");
            }

            if (jsonObject1.has("view_count") && jsonObject1.getString("view_count") != null
                    && !jsonObject1.getString("view_count").equals("") && !jsonObject1.getString("view_count").equals("null")) {
                posts_list.setViewCount(jsonObject1.getString("view_count"));
            } else {
                posts_list.setViewCount("0");
            }
            // This setShared call overrides the one from shared_flag: a post counts as shared only
            // when post_share_id is present and not "", "0" or "null". That id is later appended
            // to delete, report and reaction URLs.
            if (jsonObject1.has("post_share_id") && jsonObject1.getString("post_share_id") != null
                    && !jsonObject1.getString("post_share_id").equals("") && !jsonObject1.getString("post_share_id").equals("0")
                    && !jsonObject1.getString("post_share_id").equals("null")) {
                posts_list.setPostShareId(jsonObject1.getString("post_share_id"));
                posts_list.setShared(true);
            } else {
                posts_list.setPostShareId("");
                posts_list.setShared(false);
            }
            if (jsonObject1.has("share_flag") && jsonObject1.getString("share_flag").equals("1")) {
                posts_list.setShareFlag(true);
            } else {
                posts_list.setShareFlag(false);
            }
            // Duplicates of a post already listed are dropped, which keeps posts and postIds
            // parallel and stops refreshed pages from repeating rows.
            if (!postIds.contains(jsonObject1.getString("post_id"))) {
                posts.add(posts_list);
                postIds.add(jsonObject1.getString("post_id"));
            }

        }
        feedAdapter.notifyDataSetChanged();

        // Handler bound to the calling thread's looper; the runnable is given this activity and
        // runs 100 ms after the immediate redraw.
        Handler handler = new Handler();
        handler.postDelayed(new NotifyAdapterRunnable(this), 100);

    }

    /*
     ** Show post delete dialog. */
    final void showDeleteDialog(final String postId, String type, String name, final boolean isAlbum, int positoin) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_delete_popup);
        TextView mTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
        TextView mDescription = (TextView) dialog.findViewById(R.id.tv_description);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnPositive = (Button) dialog.findViewById(R.id.btn_positive);
        mTitle.setText(this.getString(R.string.title_dialog_delete));
        mDescription.setText(this.getString(R.string.tv_conform_delete));
        btnCancel.setText(this.getString(R.string.btn_dialog_cancel));
        btnPositive.setText(this.getString(R.string.btn_dialog_ok));
        dialog.show();
        btnCancel.setOnClickListener(new DismissDialogClickListener3(
                this, dialog));
        btnPositive.setOnClickListener(new ReportClickListener(this,
                postId, positoin, dialog));

    }

    /*
     ** Show report spam dialog. */
    void showReportDialog(String postId, int pos) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_report_spam_dialog);
        reportTypesList = (ListView) dialog.findViewById(R.id.lv_report_types);
        reportProgress = (ProgressBar) dialog.findViewById(R.id.pb_progress);
        spamNotesInput = (EditText) dialog.findViewById(R.id.et_spam_notes);
        Button btnReport = (Button) dialog.findViewById(R.id.btn_report);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);

        // The adapter wraps the shared reportTypes list, so types loaded for an earlier dialog
        // appear until the new reply replaces them.
        reportTypesAdapter = new SpamReportAdapter4(CommunityPostActivity.this, this,
                R.layout.list_item_contact_network, reportTypes);
        reportTypesList.setAdapter(reportTypesAdapter);
        reportTypesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        reportProgress.setVisibility(View.VISIBLE);

        // Sent without checking loading; the reply, like every reply on that path, still clears
        // loading.
        loadSpamReportTypes();
        dialog.show();

        reportTypesList
                .setOnItemClickListener(new SpamReportItemClickListener3(this));
        // Submitting receives the post id and its list position so the listener can call
        // reportSpam with them.
        btnReport.setOnClickListener(new ReportSubmitListener4(this, dialog,
                postId, pos));
        btnCancel.setOnClickListener(new ReportCancelListener(this,
                dialog));
    }

    /*
    ** Deleting post api call */
    void deletePost(String posId, int pos) {
        if (!loading) {
            loading = true;
            StringBuilder deleteRequestUrl = new StringBuilder();
            deleteRequestUrl.append("https://api.envoyworld.com");
            deleteRequestUrl.append("/" + "1" + "/");
            deleteRequestUrl.append("posts/");
            deleteRequestUrl.append(posId);
            // pos must be a valid index into posts; the share id is read from that entry, not
            // looked up by posId.
            if (posts.get(pos).getPostShareId() != null && !posts.get(pos).getPostShareId().equals("")) {
                deleteRequestUrl.append("/");
                deleteRequestUrl.append(posts.get(pos).getPostShareId());
            }
            ApiRequests.deleteString(this,
                    deleteRequestUrl.toString(), 305);
        }
    }

    /*
     ** Sending sympathy api call */
    void sendSympathy(boolean isSympathy, String posId, int pos) throws JSONException {
        sendReaction("sympathy", "/sympathy", isSympathy, posId, pos, 311);
    }

    /*
     ** Sending like (the adapter's sendLike) or sympathy api call */
    void sendReaction(String key, String path, boolean isOn, String posId, int pos, int tag) throws JSONException {

        JSONObject reactionRequestObject = new JSONObject();
        reactionRequestObject.put(key, isOn);
        StringBuilder reactionRequestUrl = new StringBuilder();
        reactionRequestUrl.append("https://api.envoyworld.com");
        reactionRequestUrl.append("/" + "1" + "/");
        reactionRequestUrl.append("posts/");
        reactionRequestUrl.append(posId);
        reactionRequestUrl.append(path);
        // Body {key: true|false}, sent to posts/{id}{path} plus /{postShareId} for shared posts,
        // e.g. posts/42/sympathy/9. Unlike delete and report, this call is not gated by loading.
        if (posts.get(pos).getPostShareId() != null && !posts.get(pos).getPostShareId().equals("")) {
            reactionRequestUrl.append("/");
            reactionRequestUrl.append(posts.get(pos).getPostShareId());
        }
        ApiRequests.postJson(this,
                reactionRequestUrl.toString(), reactionRequestObject, tag);
    }

    /** The report types of a spam-types reply, in the rows that the report dialogs' adapters read. */
    static void readReportTypes(JSONObject response, List<TreeMap<String, String>> reportTypes) throws JSONException {
        reportTypes.clear();
        JSONArray types = response.getJSONArray("result");
        for (int i = 0; i < types.length(); i++) {
            TreeMap<String, String> reportType = new TreeMap<String, String>();
            reportType.put("spam_report_id", types.getJSONObject(i).optString("spam_report_id"));
            reportType.put("report_type", types.getJSONObject(i).optString("report"));
            reportTypes.add(reportType);
        }
    }

    /*
    ** Retrieve spam report type api call */
    private void loadSpamReportTypes() {

        StringBuilder reportSpamLookup = new StringBuilder();
        reportSpamLookup.append("https://api.envoyworld.com");
        reportSpamLookup.append("/" + "1" + "/");
        reportSpamLookup.append("spamreportlookup");
        ApiRequests.getJson(context,
                reportSpamLookup.toString(), 310);
    }

    /*
    ** Reporting spam api call */
    final void reportSpam(String posId, String spam_report_id, String spam_notes,
                          int pos) throws JSONException {
        Log.v("isLoading", "-" + loading);
        if (!loading) {
            loading = true;
            JSONObject reportRequest = new JSONObject();
            reportRequest.put("spam_report_id", spam_report_id);
            reportRequest.put("note", spam_notes);
            StringBuilder reportRequestUrl = new StringBuilder();
            reportRequestUrl.append("https://api.envoyworld.com");
            reportRequestUrl.append("/" + "1" + "/");
            reportRequestUrl.append("posts/");
            reportRequestUrl.append(posId);
            reportRequestUrl.append("/spams");
            if (posts.get(pos).getPostShareId() != null && !posts.get(pos).getPostShareId().equals("")) {
                reportRequestUrl.append("/");
                reportRequestUrl.append(posts.get(pos).getPostShareId());
            }
            Log.v("isLoading", "-" + reportRequestUrl);
            ApiRequests.postJson(this,
                    reportRequestUrl.toString(), reportRequest, 303);
        }
    }

    /**
     * Maps an adapter position to the on-screen row, since ListView only keeps children for
     * visible rows. With position 12 and the first visible row at 9 it returns child 3; a row off
     * screen gives null.
     */
    public View getChildViewAt(int childIndex) {
        View childView = null;
        childView = feedList.getChildAt(childIndex
                - feedList.getFirstVisiblePosition());
        if (childView == null) {
            return null;
        } else {
            return childView;
        }
    }

    /*
    ** Setup toolbar */
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.my_world_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new NavigationBackListener2(this));
    }

    /**
     * Plays a slide-out transition as the activity closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /*
    ** On result from next activity */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 307 && data != null) {
                if (data.hasExtra("is_like")) {
                    Log.v("sdasd", "--" + data.getStringExtra("is_like"));

                    if (data.getStringExtra("is_like") != null && data.getStringExtra("is_like").equals("true")) {
                        posts.get(position).setLiked(true);
                    } else {
                        posts.get(position).setLiked(false);
                    }
                }
                if (data.hasExtra("like_count")) {
                    posts.get(position).setLikeCount(data.getStringExtra("like_count"));
                }
                if (data.hasExtra("last_like")) {
                    if (data.getStringExtra("last_like") == null || data.getStringExtra("last_like").equals("")
                            || data.getStringExtra("last_like").equals("null"))
                        posts.get(position).setLastLike("");
                    else
                        posts.get(position).setLastLike(data.getStringExtra("last_like"));
                }
                if (data.hasExtra("is_sympathy")) {
                    Log.v("sdasd", "--" + data.getStringExtra("is_sympathy"));

                    if (data.getStringExtra("is_sympathy") != null && data.getStringExtra("is_sympathy").equals("true")) {
                        posts.get(position).setSympathized(true);
                    } else {
                        posts.get(position).setSympathized(false);
                    }
                }
                // A missing or empty sympathy_count resets the count to "0" instead of keeping the
                // old value; comment_count below follows the same rule.
                if (data.hasExtra("sympathy_count") && data.getStringExtra("sympathy_count") != null
                        && !data.getStringExtra("sympathy_count").equals(""))
                    posts.get(position).setSympathyCount(data.getStringExtra("sympathy_count"));
                else
                    posts.get(position).setSympathyCount("0");
                if (data.hasExtra("last_sympathy") && data.getStringExtra("last_sympathy") != null
                        && !data.getStringExtra("last_sympathy").equals("")
                        && !data.getStringExtra("last_sympathy").equals("null")) {
                }
                if (data.hasExtra("comment_count") && data.getStringExtra("comment_count") != null
                        && !data.getStringExtra("comment_count").equals(""))
                    posts.get(position).setCommentCount(data.getStringExtra("comment_count"));
                else
                    posts.get(position).setCommentCount("0");
                // When the detail screen reports a delete, the entry leaves both lists at the same
                // index.
                if (data.hasExtra("deletes"))
                    if (data.getStringExtra("deletes") != null
                            && data.getStringExtra("deletes").equals("true")) {
                        posts.remove(position);
                        postIds.remove(position);
                    }
                // Skipped after a delete, because position would then point at the post that moved
                // into the removed slot.
                if (data.hasExtra("report_spam_flag") && !"true".equals(data.getStringExtra("deletes"))) {
                    if (data.getStringExtra("report_spam_flag") != null && data.getStringExtra("report_spam_flag").equals("0"))
                        posts.get(position).setReportedSpam(false);
                    else
                        posts.get(position).setReportedSpam(true);
                }
                // The 307 path redraws here; the 309 path below sets the comment count without a
                // redraw of its own.
                feedAdapter.notifyDataSetChanged();
            }
            if (requestCode == 309 && data != null) {
                if (data.hasExtra("comment_count") && data.getStringExtra("comment_count") != null
                        && !data.getStringExtra("comment_count").equals(""))
                    posts.get(position).setCommentCount(data.getStringExtra("comment_count"));
                else
                    posts.get(position).setCommentCount("0");
            }
        }
    }


}

/*
 * Lists the people tied to a post, a comment or a message, fetched from the REST API and shown
 * sorted in one list. onCreate reads the intent extras, sets the title and chooses one request.
 * Each request names a status code, and onSuccessWithCode uses that code to call a parser. Both
 * parsers rebuild the shared results list in place, attach the adapter the first time, sort the
 * rows with the name comparator and refresh the list. The progress bar stays visible until a
 * handled response arrives, or is hidden at once when there is no network.
 */
package com.mireno.world;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeActivity extends BaseActivity implements ApiCallback{

    Context context;

    private Toolbar toolbar;
    private ListView listView;
    private TextView titleView;

    private String postId;
    private LikedPeopleAdapter adapter;
    private String postShareId;
    ProgressBar progressBar;

    /**
     * Sorts results after every load. It is built with this activity.
     */
    public Comparator comparator = new NameComparator(this);

    /**
     * Backing list shared with LikedPeopleAdapter. It is only cleared and refilled, never
     * replaced, so the adapter keeps seeing the same instance. Each item is a TreeMap of string
     * fields.
     */
    ArrayList results;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        results = new ArrayList();


        /** Adding People's who have liked */
        adapter = new LikedPeopleAdapter(this,this,R.id.lv_people_liked,results);
        listView = (ListView)findViewById(R.id.lv_people_liked);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress_likes);
        progressBar.setVisibility(View.VISIBLE);
        /** Adding Toolbar */
        toolbar = (Toolbar)findViewById(R.id.toolbar_people_liked);
        setSupportActionBar(toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);

        context = this;

        // A missing "post_id" or "post_share_id" extra becomes an empty string, so the URL
        // builders can test for "" instead of null.
        if(getIntent().hasExtra("post_id")){
            postId = getIntent().getStringExtra("post_id");

        }else{
            postId = "";
        }
        if(getIntent().hasExtra("post_share_id")){
            postShareId = getIntent().getStringExtra("post_share_id");
        }
        else{
            postShareId = "";

        }

        /** Adding Action Listeners */
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new LikeBackClickListener(this));

        // Without a network, no request is sent and the progress bar is hidden, leaving the list
        // empty.
        if(!AppUtils.isNetworkAvailable(this)){
            AppUtils.showShortToast(this, getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.INVISIBLE);

        }else {
            // Only the first matching extra counts, in this order: message, sympathy,
            // comment_like, comment_sympathy, then post likes as the default. For "message",
            // postId is used as the id in the myworld path.
            if (getIntent().hasExtra("message")) {
                titleView.setText(getResources().getString(R.string.title_activity_group_member));
                loadMessageMembers();
            } else if (getIntent().hasExtra("sympathy")) {
                titleView.setText(getResources().getString(R.string.title_activity_sympathised));
                loadPostSympathy();
            } else if (getIntent().hasExtra("comment_like")) {
                titleView.setText(getResources().getString(R.string.title_activity_like));
                openCommentLikes(getIntent().getStringExtra("comment_like"));
            } else if (getIntent().hasExtra("comment_sympathy")) {
                titleView.setText(getResources().getString(R.string.title_activity_sympathised));
                openCommentSympathy(getIntent().getStringExtra("comment_sympathy"));
            } else {
                titleView.setText(getResources().getString(R.string.title_activity_like));
                loadPostLikes();
            }
        }

        listView.setOnItemClickListener(new LikeItemClickListener(this));

    }

    /**
     * Comment likes and comment sympathy reuse code 211, so their responses go through
     * populateLikes just as post likes do.
     */
    private void openCommentLikes(String id){
        ApiRequests.getJson(context, "https://api.social.example/1/comments/" + id + "/likes", 211);

    }

    private void openCommentSympathy(String id){
        ApiRequests.getJson(context, "https://api.social.example/1/comments/" + id + "/sympathy", 211);

    }

    private void loadPostLikes() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://api.social.example");
        stringBuilder.append("/1/");
        stringBuilder.append("posts/");
        stringBuilder.append(postId);
        stringBuilder.append("/likes");
        if(postShareId!=null && !postShareId.equals("")){
            stringBuilder.append("/");
            stringBuilder.append(postShareId);
        }
        ApiRequests.getJson(context, stringBuilder.toString(), 211);
    }

    /**
     * Builds the URL like loadPostLikes but with the "/sympathy" segment, and also uses code 211.
     */
    private void loadPostSympathy() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://api.social.example");
        stringBuilder.append("/1/");
        stringBuilder.append("posts/");
        stringBuilder.append(postId);
        stringBuilder.append("/sympathy");
        if(postShareId!=null && !postShareId.equals("")){
            stringBuilder.append("/");
            stringBuilder.append(postShareId);
        }
        ApiRequests.getJson(context, stringBuilder.toString(), 211);
    }

    private void loadMessageMembers() {
        // Code 212 sends the response to populateMessageMembers, whose response format is
        // different.
        ApiRequests.getJson(context, "https://api.social.example/1/myworld/" + postId, 212);
    }

    @Override
    public void onSuccess(JSONObject responseData) {

    }

    @Override
    public void onSuccessWithCode(JSONObject responseData, int statusCode) throws JSONException {

        // Unknown codes are ignored and the progress bar stays visible. If "result" is missing,
        // getJSONArray throws a JSONException, which goes to the caller and the list is not
        // updated.
        switch(statusCode){
            case 211:
                populateLikes(responseData.getJSONArray("result"));
                progressBar.setVisibility(View.INVISIBLE);
                break;
            case 212:
                populateMessageMembers(responseData.getJSONArray("result"));
                progressBar.setVisibility(View.INVISIBLE);
                break;


        }
    }

    @Override
    public void onUpdate(JSONObject responseData, int statusCode) {

    }

    @Override
    public void onDelete(JSONObject responseData, int statusCode) {

    }

    @Override
    public void onCancel(JSONObject responseData, int statusCode) {

    }

    @Override
    public void onFailure(JSONObject responseData, String failureMessage, int statusCode) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onError(String errorMessage) {
        // Failure callbacks other than this one are empty, so a failed request leaves the progress
        // bar showing.
        AppUtils.showShortToast(context,errorMessage);

    }

    /**
     * Turns each array item into a TreeMap row. created_at, first_name and image_url are stored as
     * null when absent, so the key is still present. title is added only when present. last_name
     * and user_id are required: if either is missing, getString throws, the catch skips that item,
     * and the loop goes on with the next.
     */
    private void populateLikes(JSONArray jsonArray) {
        results.clear();
        ArrayList mResultList = new ArrayList();
        mResultList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {

            try {
                JSONObject object = jsonArray.getJSONObject(i);
                TreeMap hashMap = new TreeMap();
                if (object.has("created_at")) {
                    hashMap.put("created_at", object.getString("created_at"));
                } else {
                    hashMap.put("created_at", null);
                }
                if (object.has("first_name")) {
                    hashMap.put("first_name", object.getString("first_name"));
                } else {
                    hashMap.put("first_name", null);
                }

                hashMap.put("last_name", object.getString("last_name"));
                hashMap.put("user_id", object.getString("user_id"));

                if (object.has("image_url")) {
                    hashMap.put("image_url", object.getString("image_url"));
                } else {
                    hashMap.put("image_url", null);
                }
                if (object.has("title")) {
                    hashMap.put("title", object.getString("title"));
                }
                mResultList.add(hashMap);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        results.clear();
        // The adapter is attached on the first response, not in onCreate.
        if(listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        }
        // The rows are added to the shared list, then sorted with the comparator, and only then is
        // the adapter notified, so the list draws in sorted order.
        results.addAll(mResultList);
        Log.e("mResultListSize", "-" + results.size());
        Collections.sort(results, comparator);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each item of "result" holds a "message_user_id" array, and all of these are flattened into
     * one list with no duplicate check. Rows use middle_name instead of created_at. If a user in
     * an inner array throws, the catch ends that item: users already added from it stay, and the
     * rest of that array is skipped.
     */
    private void populateMessageMembers(JSONArray jsonArray) {
        Log.e("jsonArray","-" + jsonArray.toString());
        results.clear();
        ArrayList mResultList = new ArrayList();
        mResultList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {

            try {
                JSONArray messageUserId = jsonArray.getJSONObject(i).getJSONArray("message_user_id");

                for(int j = 0 ; j < messageUserId.length() ; j++) {
                    TreeMap hashMap = new TreeMap();
                    JSONObject object = messageUserId.getJSONObject(j);

                    if (object.has("first_name")) {
                        hashMap.put("first_name", object.getString("first_name"));
                    } else {
                        hashMap.put("first_name", null);
                    }
                    if (object.has("middle_name")) {
                        hashMap.put("middle_name", object.getString("middle_name"));
                    } else {
                        hashMap.put("middle_name", null);
                    }

                    hashMap.put("last_name", object.getString("last_name"));
                    hashMap.put("user_id", object.getString("user_id"));

                    if (object.has("image_url")) {
                        hashMap.put("image_url", object.getString("image_url"));
                    } else {
                        hashMap.put("image_url", null);
                    }
                    if (object.has("title")) {
                        hashMap.put("title", object.getString("title"));
                    }
                    mResultList.add(hashMap);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The same finishing steps as populateLikes: attach the adapter once, copy the rows, sort
        // them and notify.
        results.clear();
        if(listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        }
        results.addAll(mResultList);
        Log.e("mResultListSize", "-" + results.size());
        Collections.sort(results, comparator);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LikeActivity.this.finish();
        overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
    }

}

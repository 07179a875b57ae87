/*
 * Shares a post to the user's own connections. On resume it reads the post's text, first image and
 * ids out of the fragment arguments, putting the ids into shareJson. shareOut either posts
 * shareJson to the share endpoint or, with the toggle on, first hands the text or image to a
 * matching app through a chooser. A ShareErrorReceiver handles share_my_connection and share_error
 * broadcasts while the fragment is resumed. selectPage opens a searchable post-type dialog for
 * page 0.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ShareConnectionFragment extends Fragment implements SharePageSelectable {
    ProgressBar progressBar;
    Context activity;
    /**
     * Guard checked by shareOut. Nothing in this class clears it, so clearing it is left to the
     * receiver.
     */
    boolean sharing = false;
    /**
     * note is loaded from string resources in onCreateView. imageUrl becomes the src of the first
     * image in the post body, or empty.
     */
    String note = "", imageUrl = "";
    private String postId = "", postText = "";
    ToggleButton twitterToggle;
    int selectedType = 0;
    private BroadcastReceiver shareReceiver;
    EditText noteEdit;
    private RelativeLayout containerLayout;
    private String postTypeId, postUrl;
    /**
     * Request body for submitShare, filled from the arguments in onResume.
     */
    JSONObject shareJson;
    private int requestCode = 501;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_to_my_connection, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
        containerLayout = (RelativeLayout) view.findViewById(R.id.rl_share_container);

        twitterToggle = (ToggleButton) view.findViewById(R.id.tgl_twitter);
        noteEdit = (EditText) view.findViewById(R.id.et_share_note);
        // activity is cached here and used by shareOut, showPostTypeDialog and submitShare, so
        // those need the view to have been created first.
        activity = getActivity();
        note = getResources().getString(R.string.share_note);
        shareJson = new JSONObject();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Arguments must be set, because the bundle is used without a null check.
        Bundle bundle = getArguments();
        try {
            if (bundle.containsKey("post_body")) {
                // Jsoup parses the body as HTML. The joined text of all p elements becomes
                // postText, and the src of the first img that has one becomes imageUrl. Without a
                // post_body key, both keep their earlier values.
                Document doc = Jsoup.parse(bundle.getString("post_body"));
                Log.e("bundle", "=" + bundle.toString());
                Elements imgSrc = doc.select("img");
                Elements desc = doc.select("p");
                if (desc.hasText()) postText = desc.text();
                if (imgSrc.hasAttr("src")) {
                    imageUrl = imgSrc.attr("src");
                } else {
                    imageUrl = "";
                }
            }
            // A missing or null post_type_id is left out of shareJson, and postTypeId becomes
            // empty.
            if (bundle.containsKey("post_type_id") && bundle.getString("post_type_id") != null) {
                shareJson.put("post_type_id", bundle.getString("post_type_id"));
                postTypeId = bundle.getString("post_type_id");
            } else {
                postTypeId = "";
            }
            if (bundle.containsKey("community_network_id")) {
                // The network id of the source community is sent as source_network_id.
                shareJson.put("source_network_id", bundle.getString("community_network_id"));
            }
            if (bundle.containsKey("post_id")) {
                postId = bundle.getString("post_id");
            }
            if (bundle.containsKey("post_url")) {
                postUrl = bundle.getString("post_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        twitterToggle.setOnCheckedChangeListener(new TwitterToggleListener(this));
        // One receiver serves both actions. A new one is made each resume, and the onPause call
        // unregisters it from both filters at once.
        shareReceiver = new ShareErrorReceiver(this);
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(shareReceiver, new IntentFilter("share_my_connection"));
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(shareReceiver, new IntentFilter("share_error"));
    }

    @Override
    public void onPause() {
        super.onPause();
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(shareReceiver);
    }

    /**
     * Does nothing but toast while offline (only while attached), and does nothing while sharing
     * is true, until ShareErrorReceiver clears it on the reply. With the Twitter toggle off, it
     * posts directly.
     */
    public void shareOut(final JSONObject jsonObject) {
        Log.v("sahre object", "-" + jsonObject.toString());
        if (!AppUtils.isNetworkAvailable(activity)) {
            if (isAdded())
                AppUtils.showShortToast(activity, getResources().getString(R.string.toast_network_error));
        } else {
            if (!sharing) {
                sharing = true;
                // With the toggle on, the post first goes through an app whose package or activity
                // name contains "twitter".
                if (twitterToggle.isChecked()) {
                    try {
                        final List targetedShareIntents = new ArrayList();
                        Intent share = new Intent(Intent.ACTION_SEND);
                        // Querying with image/jpeg lists the apps that accept a shared image; each
                        // one is checked by name below.
                        share.setType("image/jpeg");
                        List resInfo = activity.getPackageManager().queryIntentActivities(share, 0);
                        if (!resInfo.isEmpty()) {
                            Log.e("resInfo.isEmpty", "not");
                            // Only the first matching app is used, because both branches below
                            // break out of the loop.
                            for (Iterator i = resInfo.iterator(); i.hasNext(); ) {

                                ResolveInfo ri = (ResolveInfo) i.next();
                                Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                                targetedShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (ri.activityInfo.packageName.toLowerCase().contains("twitter") || ri.activityInfo.name.toLowerCase().contains("twitter")) {

                                    String textContent;
                                    // The text is cut to its first 116 characters. A 200-character
                                    // post sends characters 0 to 115; a 50-character post is sent
                                    // whole.
                                    if (postText.length() > 116) {
                                        textContent = postText.substring(0, 116);
                                    } else {
                                        textContent = postText;
                                    }

                                    targetedShare.putExtra(Intent.EXTRA_TEXT, textContent);
                                    Log.v("mImageUrlshare", "-" + imageUrl);
                                    // Without an image, the text goes as text/plain straight to
                                    // the matched app's package, and submitShare then posts to the
                                    // server right away.
                                    if (imageUrl == null || imageUrl.equals("")) {
                                        targetedShare.setType("text/plain");
                                        targetedShare.setPackage(ri.activityInfo.packageName);
                                        targetedShareIntents.add(targetedShare);
                                        Log.v("targetedShareIntents", "=" + targetedShareIntents.size());
                                        Log.v("textContent-else", "=" + textContent);
                                        // The list holds only this one intent. Removing it makes
                                        // it the chooser's target and leaves an empty array for
                                        // EXTRA_INITIAL_INTENTS.
                                        Intent chooserIntent = Intent.createChooser((Intent) targetedShareIntents.remove(0), "Select app to share");
                                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
                                        startActivity(chooserIntent);
                                        submitShare();
                                        break;
                                    } else {
                                        // With an image, ShareImageTask is given the prepared
                                        // intent, the app's ResolveInfo and the intent list to
                                        // carry on the share.
                                        new ShareImageTask(ShareConnectionFragment.this, targetedShare, ri, targetedShareIntents).execute();
                                        break;
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    submitShare();
                }
            }
        }
    }

    /**
     * Builds a dialog that lists every post type from the database, with a search box above it.
     * The search watcher and the item click listener both receive the same postTypes and typeList
     * instances, so they work on shared lists.
     */
    public void showPostTypeDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.envoy_relationship_contact_types_popup);
        ArrayList postTypeIds = new ArrayList();
        ArrayList allPostTypes = new ArrayList();
        ArrayList postTypes = new ArrayList();
        final ArrayList typeList = new ArrayList();
        // The whole SQL string is passed as the selection, so its effect depends on the provider
        // behind PostTypeUri. postTypes and postTypeIds are filled in step, so index i of one
        // pairs with index i of the other.
        Cursor cursor = activity.getContentResolver().query(DatabaseContract.PostTypeUri.uri, null, "SELECT *  FROM post_type ORDER BY type COLLATE NOCASE", null, null);
        while (cursor.moveToNext()) {
            postTypes.add(cursor.getString(cursor.getColumnIndex("type")));
            postTypeIds.add(cursor.getString(cursor.getColumnIndex("post_type_id")));
        }
        cursor.close();
        allPostTypes.addAll(postTypes);
        int dialogTitle = R.string.et_select_topic;
        final String title = getResources().getString(dialogTitle);
        CategoryAdapter2 dAdapter = new CategoryAdapter2(this, activity, title, R.id.tv_list_category, postTypes);

        TextView titleView = (TextView) dialog.findViewById(R.id.tv_alert_title);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ll_search_layout);
        linearLayout.setVisibility(View.VISIBLE);
        final EditText editText = createSearchBox(linearLayout);
        ListView listView = (ListView) dialog.findViewById(R.id.lv_relationships);

        // A freshly inflated dialog list has no adapter yet, so this sets one and seeds typeList
        // with every post type.
        if (listView.getAdapter() == null) {
            listView.setAdapter(dAdapter);
            typeList.clear();
            typeList.addAll(postTypes);
        }
        titleView.setText(getResources().getString(R.string.et_select_topic));
        // Scrolls to index selectedType, which starts at 0.
        listView.setSelection(selectedType);
        dialog.show();
        editText.addTextChangedListener(new CategorySearchWatcher(this, editText, postTypes, listView, title, typeList));

        listView.setOnItemClickListener(new CategoryDialogClickListener(this, postTypes, typeList, dialog, postTypeIds));
    }

    /**
     * Keeps the items whose lowercased text contains the trimmed, lowercased query, in their
     * original order. Items shorter than the trimmed query cannot contain it and are skipped
     * early. Example: query " ab " becomes "ab", so "Abc" is kept while "A" and "xyz" are not. An
     * empty or blank query keeps every item. Items must be Strings.
     */
    final ArrayList filterByText(EditText editText, ArrayList items) {
        int[] textlength = {0};
        ArrayList filterItems = new ArrayList<>();
        textlength[0] = editText.getText().toString().trim().length();

        for (int i = 0; i < items.size(); i++) {

            if (textlength[0] <= ((String) items.get(i)).length()) {
                if (((String) items.get(i)).toLowerCase().contains(editText.getText().toString().toLowerCase().trim())) {
                    filterItems.add(items.get(i));
                }
            }
        }
        return filterItems;
    }

    @Override
    public void selectPage(int position) {
        Log.v("positon1", "--" + position);
        if (position == 0) {
            showPostTypeDialog();

        }

    }

    private EditText createSearchBox(LinearLayout linearLayout) {

        // The search row is built in code: a horizontal box holding an EditText with a transparent
        // background that fills the box's width.
        LinearLayout searchBox = new LinearLayout(getActivity());
        searchBox.setOrientation(LinearLayout.HORIZONTAL);

        searchBox.setBackgroundColor(getResources().getColor(R.color.et_contact_search));
        searchBox.setLayoutParams(new android.app.ActionBar.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT));

        EditText searchEdit = new EditText(getActivity());
        searchEdit.setTextColor(getResources().getColor(R.color.colorAccent));
        searchEdit.setHintTextColor(getResources().getColor(R.color.tv_primary_hint_color));
        searchEdit.setTextSize(getResources().getInteger(R.integer.et_serach_text_size));
        searchEdit.setBackgroundColor(Color.TRANSPARENT);
        searchEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
        searchEdit.setHint(getResources().getString(R.string.et_hint_search));
        searchEdit.setTextSize(getResources().getInteger(R.integer.et_serach_hint_text_size));
        searchEdit.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 10dp to pixels, rounded to nearest. Density 2.0 gives 20.5, cast to 20; density
        // 2.625 gives 26.75, cast to 26.
        int padding10dp = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        searchEdit.setPadding(padding10dp, padding10dp, padding10dp, padding10dp);
        searchBox.addView(searchEdit);
        linearLayout.addView(searchBox);
        return searchEdit;
    }

    /**
     * Shows the progress bar and posts shareJson to the share URL for postId; no reply is handled
     * here. The host activity must be a ShareActivity, because its apiUrls builds the URL.
     */
    public void submitShare() {
        progressBar.setVisibility(View.VISIBLE);
        String url = ((ShareActivity) getActivity()).apiUrls.postShareUrl(postId);

        ApiRequests.postJson(activity, url.toString(), shareJson, requestCode);
    }
}

/*
 * Shows the signed-in user's activity history as a paged list and lets a long press copy or delete
 * an entry. loadPage requests pages of ten under request code 600. parseHistory turns each JSON
 * entry into a HistoryItem, re-sorts every loaded item newest first and installs a scroll listener
 * that asks for the next page at the bottom of the list. Vimeo thumbnails come back later under
 * code 604 and are matched to their items through pendingVideoIndexes. Delete replies under codes
 * 601 and 606 remove the row at selectedPosition from both items and postIds, which must stay the
 * same length and order.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mireno.world.provider.PostTypeUri;
import com.mireno.world.provider.ProfileUri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ShowHistoryActivity extends BaseActivity implements ApiCallback {

	Context context;
	/**
	 * Static, so its value is shared by every instance of this activity. The long-press handler
	 * sets it, and the action mode callbacks and the delete replies read it.
	 */
	static int selectedPosition;

	HistoryAdapter adapter;
	/**
	 * Rows shown by the adapter; index i here matches index i in postIds, and every add, sort and
	 * removal keeps the two lists aligned.
	 */
	List<HistoryItem> items;
	ListView lv_history_list;
	ClipboardManager clipboardManager;
	ActionMode actionMode;

	ImageLoader imageLoader;

	String profilePhoto = "";
	private Toolbar toolbar;

	/**
	 * Orders items by timeline, largest first: timelines 9 and 5 compare as -1, so the item with 9
	 * comes first. Any pair that is not two HistoryItems counts as equal.
	 */
	public Comparator orderComparator = new Comparator() {
		public int compare(Object obj1, Object obj2) {
			if (obj1 instanceof HistoryItem && obj2 instanceof HistoryItem) {
				HistoryItem item1 = (HistoryItem) obj1;
				HistoryItem item2 = (HistoryItem) obj2;

				if (item1.getTimeline() > item2.getTimeline()) {
					return -1;
				} else if (item1.getTimeline() < item2.getTimeline()) {
					return 1;
				} else {
					return 0;
				}

			}
			return 0;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

		context = this;
		lv_history_list = (ListView) findViewById(R.id.lv_histry_list);
		progressBar = (ProgressBar) findViewById(R.id.pb_progress_bar);
		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		items = new ArrayList<HistoryItem>();
		// postIds and pendingVideoIndexes are created here, before the first loadPage, because
		// parseHistory writes to both.
		postIds = new ArrayList();
		pendingVideoIndexes = new TreeMap<String, HistoryItem>();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.load_more_progress_footer, null, false);
		// The footer is added before setAdapter, which older Android versions require; it shows
		// the load-more progress until an empty page removes it.
		lv_history_list.addFooterView(footerView);
		adapter = new HistoryAdapter(this, context, R.id.lv_histry_list, items);

		lv_history_list.setAdapter(adapter);

		setupToolbar();

		Cursor c = this.getContentResolver().query(ProfileUri.CONTENT_URI, null,
				" SELECT _id , first_name, last_name, photo FROM profile", null, null);
		if (c != null) {
			// Every profile row is read, and each row whose photo is non-null, non-empty and not
			// the text "null" replaces profilePhoto, so the last such row wins; with none it stays
			// the empty string.
			while (c.moveToNext()) {
				profilePhoto = c.getString(c.getColumnIndex("photo")) != null
						&& !c.getString(c.getColumnIndex("photo")).equals("")
								&& !c.getString(c.getColumnIndex("photo")).equals("null")
										? c.getString(c.getColumnIndex("photo")) : profilePhoto;
			}
			c.close();
		}
		// Starts paging at pageIndex 0; later pages are requested by the scroll listener that
		// parseHistory installs.
		loadPage(pageIndex);

		lv_history_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				try {
					// Accepts only positions below getCount() - 1, so the last row the adapter
					// reports is never selected; with a count of 11, positions 0 to 9 go on.
					if (adapter.getCount() - position >= 1 && position != adapter.getCount() - 1) {
						selectedPosition = position;
						int currentapiVersion = Build.VERSION.SDK_INT;
						if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
							// A new action mode starts only when none is open. onDestroyActionMode
							// sets actionMode back to null, which lets the next long press open
							// one.
							if (actionMode == null) {
								actionMode = startActionMode(actionModeCallback);

							}
							// On newer platforms, entries whose activity is "copy" are skipped.
							// Others are copied only when their type is commented, liked,
							// sympathy, Posted or empty, or when they are a shared community entry
							// or have the shared flag, and only when activity is empty.
							if (!items.get(position).getActivity().equals("copy")) {
								if (items.get(position).getType().equals("commented") || items.get(position).getType().equals("liked") || items.get(position).getType().equals("sympathy") || items.get(position).getType().equals("Posted") || items.get(position).getType().equals("") 
										|| ((items.get(position).getType().equals("shared") && items.get(position).getMessageType() != null && !items.get(position).getMessageType().equals("") && !items.get(position).getMessageType().equals("null") 
										&& (items.get(position).getMessageType().equals("communityuser") || items.get(position).getMessageType().equals("communitycreated")) || items.get(position).getSharedFlag())) && items.get(position).getActivity().equals("")) {
									// The clipboard gets the message for a plain entry. For a link
									// preview it gets the caption if that is usable, otherwise the
									// link URL.
									if (!items.get(position).getIslinkpreview())
										clipboardManager.setText(items.get(position).getMessage());
									else if (items.get(position).getCaption() != null && !items.get(position).getCaption().equals("") && !items.get(position).getCaption().equals("null"))
										clipboardManager.setText(items.get(position).getCaption());
									else
										clipboardManager.setText(items.get(position).getLinkUrl());
								}
							}
						} else {
							// Below Honeycomb there is no action mode, so the long press copies at
							// once: commented, liked and sympathy entries always, and Posted,
							// untyped or shared entries unless their activity is "copy".
							if (items.get(position).getType().equals("commented") || items.get(position).getType().equals("liked") || items.get(position).getType().equals("sympathy")) {
								if (!items.get(position).getIslinkpreview())
									clipboardManager.setText(items.get(position).getMessage());
								else if (items.get(position).getCaption() != null && !items.get(position).getCaption().equals("") && !items.get(position).getCaption().equals("null"))
									clipboardManager.setText(items.get(position).getCaption());
								else
									clipboardManager.setText(items.get(position).getLinkUrl());
							}

							else if (items.get(position).getType().equals("Posted")
									|| items.get(position).getType().equals("") || items.get(position).getSharedFlag()) {
								if (!items.get(position).getActivity().equals("copy")) {
									if (!items.get(position).getIslinkpreview())
										clipboardManager.setText(items.get(position).getMessage());
									else if (items.get(position).getCaption() != null && !items.get(position).getCaption().equals("") && !items.get(position).getCaption().equals("null"))
										clipboardManager.setText(items.get(position).getCaption());
									else
										clipboardManager.setText(items.get(position).getLinkUrl());
								}
							}
						}

					}
				} catch (NullPointerException e) {
					// A NullPointerException from any missing item field is only logged, so the
					// long press does nothing further.
					Log.e(e.toString(), "");
				}

				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}

	/**
	 * Index of the next page to request; it goes up by one only when a page reply under code 600
	 * arrives.
	 */
	int pageIndex = 0;
	private View footerView;
	private ProgressBar progressBar;
	private ArrayList postIds;
	// Vimeo video id -> item waiting for its thumbnail
	private TreeMap pendingVideoIndexes;
	/**
	 * True while a page or post-delete request is in flight. It blocks duplicate requests from
	 * loadPage and sendPostRequest, and every callback sets it back to false.
	 */
	private boolean loading = false;

	void loadPage(int index) {

		// Each request asks for at most ten entries, and index is the page number, not an item
		// offset.
		String href = "https://api.history-service.example/1/activity/?limit=10&index=" + String.valueOf(index);
		// When offline only a toast is shown and loading is left false, so the next scroll to the
		// bottom tries again.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			NetworkUtils.showShortToast(ShowHistoryActivity.this, getResources().getString(R.string.toast_network_error));
		} else {
			if (!loading) {
				loading = true;
				// Request code 600 routes the reply to the page branch of onSuccessWithCode.
				ApiClient.getJson(this, href, 600);
			}
		}
	}

	@Override
	public void onSuccess(JSONObject data) {
		loading = false;

	}

	@Override
	public void onSuccessWithCode(JSONObject data, int requestCode) throws JSONException {
		loading = false;

		switch (requestCode) {

		case 600:
			// pageIndex goes up before parsing, so the scroll listener that parseHistory installs
			// already asks for the next page.
			pageIndex++;
			parseHistory(data);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

				}
			}, 1000);
			break;

		case 604:
			// A Vimeo reply must carry both thumbnail_large and id. getString throws JSONException
			// if either is missing.
			String thumbnail = data.getString("thumbnail_large");
			String videoId = data.getString("id");
			// An id that is not in pendingVideoIndexes gives null here, and using it throws
			// NullPointerException.
			((HistoryItem) pendingVideoIndexes.get(videoId)).setVideoThumbnail(thumbnail);
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void parseHistory(JSONObject data) throws JSONException {

		JSONArray jsonArray = data.getJSONArray("result");
		// An empty result array ends paging: the load-more footer is removed and hidden, and no
		// scroll listener asks for further pages.
		if (jsonArray.length() == 0) {
			lv_history_list.removeFooterView(footerView);
			footerView.setVisibility(View.GONE);
			lv_history_list.setOnScrollListener(null);

		}
		// Each field falls back to a default when absent: mostly the empty string, with "0" or "1"
		// for counts and community type. Some keys, such as name for created_community, are read
		// without a has check and throw if missing.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject subItem = jsonArray.getJSONObject(i);
			HistoryItem item = new HistoryItem();
			if (subItem.has("post_id")) {
				item.setPostId(subItem.getString("post_id"));
			} else {
				item.setPostId("");
			}
			if (subItem.has("author_user_id")) {
				item.setAuthorUserId(subItem.getString("author_user_id"));
			} else {
				item.setAuthorUserId("");
			}

			// A preview counts only when link_preview is a non-empty object. Each of its four
			// fields is kept only when present, non-empty and not the text "null", otherwise it is
			// set to "".
			if (subItem.has("link_preview") && subItem.getJSONObject("link_preview").length() > 0) {
				item.setIslinkpreview(true);
				JSONObject linkpreview = subItem.getJSONObject("link_preview");
				if (linkpreview.has("title") && linkpreview.getString("title") != null
						&& !linkpreview.getString("title").equals("") && !linkpreview.getString("title").equals("null"))
					item.setLinkTitle(linkpreview.getString("title").toString());
				else
					item.setLinkTitle("");

				if (linkpreview.has("image_url") && linkpreview.getString("image_url") != null
						&& !linkpreview.getString("image_url").equals("")
						&& !linkpreview.getString("image_url").equals("null"))
					item.setLinkImage(linkpreview.getString("image_url").toString());
				else
					item.setLinkImage("");

				if (linkpreview.has("description") && linkpreview.getString("description") != null
						&& !linkpreview.getString("description").equals("")
						&& !linkpreview.getString("description").equals("null"))
					item.setLinkDescription(linkpreview.getString("description").toString());
				else
					item.setLinkDescription("");

				if (linkpreview.has("link_url") && linkpreview.getString("link_url") != null
						&& !linkpreview.getString("link_url").equals("")
						&& !linkpreview.getString("link_url").equals("null"))
					item.setLinkUrl(linkpreview.getString("link_url").toString());
				else
					item.setLinkUrl("");
			} else
				item.setIslinkpreview(false);

			if (subItem.has("post_body")) {
				ArrayList imageArray = new ArrayList();
				// The body is parsed as HTML: every img src goes into the image list, and the
				// image URL is the src of the first img that has one.
				Document mainPackage = Jsoup.parse(subItem.getString("post_body"));
				Elements images = mainPackage.select("img");
				for (Element image : images) {
					System.out.println(image.attr("src"));
					imageArray.add(image.attr("src"));
				}
				item.setImages(imageArray);
				if (images.hasAttr("src"))
					item.setImageUrl(images.attr("src"));
				Elements iframindex = mainPackage.select("iframe");
				// Only an iframe carrying the ta-insert-video attribute marks the item as a video;
				// its value is taken as the video URL.
				if (iframindex.hasAttr("ta-insert-video")) {
					String videoUrl = iframindex.attr("ta-insert-video");
					Log.v("videooo", "-" + videoUrl);
					item.setHasVideo(true);

					// YouTube thumbnails are built from the video id, Vimeo thumbnails are requested from the API
					if (AppUtils.isYoutubeUrl(videoUrl)) {
						item.setVideoThumbnail(getThumbnailUrl(videoUrl));
					} else if (videoUrl.contains("vimeo")) {
						String vimeoId = AppUtils.getVimeoId(videoUrl);
						// The Vimeo id maps to this item. The thumbnail arrives later under
						// request code 604. A repeated id overwrites the earlier item.
						pendingVideoIndexes.put(vimeoId, item);
						ApiClient.getJsonArray(context, AppUtils.getVimeoInfoUrl(vimeoId),
								604);
					}

				} else
					item.setHasVideo(false);
				item.setMessage(subItem.getString("post_body").toString());
				// The length counts text after AppUtils.trimText with <br>, </br> and spaces
				// removed. If trimText leaves "a b<br>" unchanged, it becomes "ab" with length 2.
				item.setMessageLength(
						String.valueOf(AppUtils.trimText((CharSequence) subItem.getString("post_body"))).replaceAll("<br>", "")
								.replaceAll("</br>", "").toString().replaceAll(" ", "").toString().trim().length());

			} else {
				item.setMessageLength(0);
				item.setMessage("");
			}

			if (subItem.has("post_caption")) {

				item.setCaption(subItem.getString("post_caption").toString());

			} else {
				item.setCaption("");
			}

			if (subItem.has("type")) {

				item.setType(subItem.getString("type").toString());

				// Type "3" entries list message participants. The name of each participant other
				// than the current user is stored, so the last one wins, but the count includes
				// every entry in the array.
				if (subItem.getString("type").toString().equals("3")) {
					// A message_user_id value that is present but not an array makes getJSONArray
					// throw JSONException.
					if (subItem.has("message_user_id") && !subItem.getString("message_user_id").equals("")
							&& !subItem.getString("message_user_id").equals("null")) {

						JSONArray mesArray = subItem.getJSONArray("message_user_id");
						for (int j = 0; j < mesArray.length(); j++) {
							JSONObject mesObj = mesArray.getJSONObject(j);
							// Names are set only when the entry also has message_type. When
							// first_name is missing, last_name alone is used.
							if (subItem.has("message_type")) {
								if (!mesObj.getString("user_id").equals(AppUtils.getUserId(this))) {
									if (mesObj.has("first_name") && mesObj.has("last_name")) {
										item.setMessageUserName(mesObj.getString("first_name").toString() + " "
												+ mesObj.getString("last_name").toString());
									} else {
										item.setMessageUserName(mesObj.getString("last_name").toString());

									}
								}
							}
						}
						Log.v("messa", "-" + mesArray.length());

						item.setMessageUserCount(String.valueOf(mesArray.length()));

					} else {
						item.setMessageUserCount("0");
					}

				}
				if (subItem.has("message_type")) {
					item.setMessageType(subItem.getString("message_type").toString());
				} else {
					item.setMessageType("");
				}

			} else {
				item.setType("");
			}

			// A usable comment_id replaces the message and length taken from post_body with those
			// of the comment's message field.
			if (subItem.has("comment_id") && subItem.getString("comment_id") != null
					&& !subItem.getString("comment_id").equals("") && !subItem.getString("comment_id").equals("null")) {
				Log.v("commentId", "-" + subItem.getString("comment_id"));

				item.setCommentId(subItem.getString("comment_id").toString());
				if (subItem.has("message") && subItem.getString("message") != null) {
					item.setMessage(subItem.getString("message").toString());
					item.setMessageLength(
							String.valueOf(AppUtils.trimText((CharSequence) subItem.getString("message"))).replaceAll("<br>", "")
									.replaceAll("</br>", "").toString().replaceAll(" ", "").toString().trim().length());

				} else {
					item.setMessageLength(0);
					item.setMessage("");
				}
			} else {
				item.setCommentId("");
			}
			if (subItem.has("activity")) {
				item.setActivity(subItem.getString("activity").toString());

				// Liked and sympathy posts get their own activity text, while commented posts keep
				// none. The message length is zeroed for all three.
				if (subItem.getString("activity").toString().equals("commented_post")
						|| subItem.getString("activity").toString().equals("liked_post")
						|| subItem.getString("activity").toString().equals("sympathy_post")) {

					// The first name is joined with post_author_last_name, a key read without a
					// has check. When the first name is missing or empty, the last name alone is
					// used.
					if (subItem.has("post_author_first_name") && subItem.getString("post_author_first_name") != null
							&& !subItem.getString("post_author_first_name").equals("")) {
						item.setPostAuthorName(subItem.getString("post_author_first_name").toString() + " "
								+ subItem.getString("post_author_last_name").toString());
					} else {
						item.setPostAuthorName(subItem.getString("post_author_last_name").toString());
					}

					if (subItem.getString("activity").toString().equals("liked_post")) {

						item.setActivityText(getResources().getString(R.string.msg_you_like));
					}
					if (subItem.getString("activity").toString().equals("sympathy_post")) {
						item.setActivityText(getResources().getString(R.string.msg_you_expressed_sympathy));
					}

					item.setMessageLength(0);
				}

				else if (subItem.getString("activity").toString().equals("shared_post")) {

					if (subItem.has("author_first_name") && subItem.getString("author_first_name") != null
							&& !subItem.getString("author_first_name").equals("")) {
						item.setPostAuthorName(subItem.getString("author_first_name").toString() + " "
								+ subItem.getString("author_last_name").toString());
					} else if (subItem.has("author_last_name")) {
						item.setPostAuthorName(subItem.getString("author_last_name").toString());
					} else {
						item.setPostAuthorName("");
					}

				}

				else if (subItem.getString("activity").toString().equals("created_community")) {
					// created_community entries must carry name, or getString throws.
					item.setCreatedCommunityName(subItem.getString("name").toString());
					item.setMessageLength(0);

				}

				else if (subItem.getString("activity").toString().equals("liked_comment")) {

					// Comment reactions build both the post author and comment author names from
					// four keys that are read without has checks.
					item.setPostAuthorName(subItem.getString("post_author_first_name").toString() + " "
							+ subItem.getString("post_author_last_name").toString());
					item.setCommentAuthorName(subItem.getString("comment_author_first_name").toString() + " "
							+ subItem.getString("comment_author_last_name").toString());
					if (subItem.has("comment_user_id"))
						item.setCommentUserId(subItem.getString("comment_user_id"));
					item.setActivityText(getResources().getString(R.string.msg_you_like));

					item.setMessageLength(0);

				}

				else if (subItem.getString("activity").toString().equals("sympathy_comment")) {

					item.setPostAuthorName(subItem.getString("post_author_first_name").toString() + " "
							+ subItem.getString("post_author_last_name").toString());
					item.setCommentAuthorName(subItem.getString("comment_author_first_name").toString() + " "
							+ subItem.getString("comment_author_last_name").toString());
					item.setActivityText(getResources().getString(R.string.msg_you_expressed_sympathy_with));
					item.setMessageLength(0);
					if (subItem.has("comment_user_id"))
						item.setCommentUserId(subItem.getString("comment_user_id"));

				}

				else {
					// Any other activity value, including ones not listed, is shown as the user's
					// own post with no author name.
					item.setActivityText(getResources().getString(R.string.msg_you_posted));
					item.setPostAuthorName("");
				}

			} else {
				item.setActivity("");
			}

			// This shared flag is always replaced below by the post_share_id check, which sets it
			// from whether a share id is present.
			if (subItem.has("shared_flag") && subItem.getString("shared_flag").equals("1")) {
				item.setSharedFlag(true);
			} else {
				item.setSharedFlag(false);
			}

			// Only the string "2" matches here, because equals compares against a String; any
			// other value gives community type "1".
			if (subItem.has("community_type_id") && subItem.get("community_type_id").equals("2"))
				item.setCommunityTypeId("2");
			else
				item.setCommunityTypeId("1");

			if (subItem.has("post_note") && subItem.get("post_note") != null)
				item.setPostNote(subItem.getString("post_note"));
			else
				item.setPostNote("");

			if (subItem.has("community_id") && subItem.get("community_id") != null)
				item.setCommunityId(subItem.getString("community_id"));
			else
				item.setCommunityId("");

			if (subItem.has("community_name") && subItem.get("community_name") != null)
				item.setCommunityName(subItem.getString("community_name"));
			else
				item.setCommunityName("");

			if (subItem.has("network_id"))
				item.setNetworkId(subItem.getString("network_id").toString());

			if (subItem.has("created_at"))
				item.setCreatedAt(subItem.getString("created_at").toString());

			if (subItem.has("post_type_id") && subItem.getString("post_type_id") != null
					&& !subItem.getString("post_type_id").equals("") && !subItem.getString("post_type_id").equals("null")) {

				item.setPostTypeId(subItem.getString("post_type_id"));

				Cursor cPostType = ShowHistoryActivity.this.getContentResolver().query(PostTypeUri.CONTENT_URI, null,
						"SELECT *  FROM post_type WHERE post_type_id = ?",
						new String[] { subItem.getString("post_type_id").toString() }, null);

				// The local post_type table gives the post type name for the id; with several
				// rows, the last row's type is kept.
				while (cPostType != null && cPostType.moveToNext()) {
					item.setPostType(cPostType.getString(cPostType.getColumnIndex("type")));
				}
				cPostType.close();
			}

			// Community entries (type "2" with id and name) also read community_image_url and
			// member_count; these keys have no has check and throw when absent.
			if (subItem.has("type") && subItem.getString("type").equals("2") && subItem.has("community_id")
					&& subItem.has("community_name")) {
				if (subItem.getString("community_image_url") != null
						&& !subItem.getString("community_image_url").equals("")
						&& !subItem.getString("community_image_url").equals("null"))
					item.setCommunityImageUrl(subItem.getString("community_image_url"));
				else
					item.setCommunityImageUrl("");

				if (subItem.getString("member_count") != null && !subItem.getString("member_count").equals("")
						&& !subItem.getString("member_count").equals("null"))
					item.setMemberCount(subItem.getString("member_count"));
				else
					item.setMemberCount("0");

			}

			// A share id of "", "0" or "null" counts as not shared. Any other value is stored and
			// marks the item shared.
			if (subItem.has("post_share_id") && subItem.getString("post_share_id") != null
					&& !subItem.getString("post_share_id").equals("") && !subItem.getString("post_share_id").equals("0")
					&& !subItem.getString("post_share_id").equals("null")) {
				item.setPostShareId(subItem.getString("post_share_id"));
				item.setSharedFlag(true);
			} else {
				item.setPostShareId("");
				item.setSharedFlag(false);
			}
			// postIds gets one entry per item, even when it is empty, so the two lists stay the
			// same length before the sort below.
			if (subItem.has("post_id"))
				postIds.add(subItem.getString("post_id"));
			else
				postIds.add("");
			items.add(item);
		}
		Log.v("model_size", items.size() + "");
		// The sort runs over every page loaded so far, so rows from a new page can land above rows
		// already shown. postIds is reordered to match the sorted rows.
		List<HistoryItem> unsorted = new ArrayList<HistoryItem>(items);
		Collections.sort(items, orderComparator);
		ArrayList sortedIds = new ArrayList();
		for (HistoryItem sorted : items)
			sortedIds.add(postIds.get(unsorted.indexOf(sorted)));
		postIds = sortedIds;
		Log.v("model_size", items.size() + "");
		// The adapter is set only when the list has none. notifyDataSetChanged then redraws with
		// the merged, sorted rows.
		if (lv_history_list.getAdapter() == null)
			lv_history_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// This listener is replaced on every non-empty page. It asks for the next page when the last
		// visible row is the last row, footer included, and nothing is loading. For example, first
		// 5, visible 6 and total 11 give 11 == 11, so the page at pageIndex is requested; pageIndex
		// goes up by one once that page arrives.
		if (jsonArray.length() != 0) lv_history_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				int lastInScreen = firstVisibleItem + visibleItemCount;
				if ((lastInScreen == totalItemCount)) {
					if (!loading) {
						loadPage(pageIndex);
					}
				}

			}
		});

	}

	@Override
	public void onUpdate(JSONObject data, int requestCode) {
		loading = false;
		switch (requestCode) {
		case 602:
			// Codes 602 and 603 remove the row at selectedPosition from both lists. This relies on
			// selectedPosition still pointing at the row chosen before the request.
			items.remove(selectedPosition);
			postIds.remove(selectedPosition);
			adapter.notifyDataSetChanged();

			break;

		case 603:
			items.remove(selectedPosition);
			postIds.remove(selectedPosition);
			adapter.notifyDataSetChanged();

			break;
		}

	}

	@Override
	public void onDelete(JSONObject data, int requestCode) {
		loading = false;

	}

	@Override
	public void onCancel(JSONObject data, int requestCode) {
		loading = false;

		switch (requestCode) {
		// 601 is the code used by sendDeleteRequest and 606 the code used by sendPostRequest. Both
		// remove the selected row from items and postIds together so the lists stay aligned.
		case 601:

			items.remove(selectedPosition);
			postIds.remove(selectedPosition);
			adapter.notifyDataSetChanged();

			break;
		case 606:
			items.remove(selectedPosition);
			postIds.remove(selectedPosition);
			adapter.notifyDataSetChanged();

			break;

		}

	}

	@Override
	public void onFailure(JSONObject data, String message, int requestCode) {
		loading = false;

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onError(String errorMessage) {
		loading = false;

		// Besides clearing loading, a network error is shown as a short toast and nothing else
		// changes.
		NetworkUtils.showShortToast(context, errorMessage);
	}

	protected void setLinkedHtml(TextView view, String html) {

		// The HTML is turned into styled text, and each URLSpan in it is passed to
		// AppUtils.makeLinkClickable before the result is set on the view.
		CharSequence sequence = Html.fromHtml(html);
		SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
		URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
		for (URLSpan span : urls) {
			AppUtils.makeLinkClickable(context, strBuilder, span);
		}
		view.setText(strBuilder);

	}

	/**
	 * Returns source without trailing whitespace. For "ab  ", i steps from 3 to 2 to 1, stops at
	 * 'b' and returns "ab". An all-whitespace string ends with i at -1 and gives "", and null
	 * gives "".
	 */
	public CharSequence trimTrailingWhitespace(CharSequence source) {

		if (source == null)
			return "";

		int i = source.length();

		// loop back to the last non-whitespace character
		while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
		}

		return source.subSequence(0, i + 1);
	}

	void sendDeleteRequest(String postID, int position) {

		String url = "";
		// position here is the item position, passed in from showDeleteDialog. The share id is
		// sent only for a shared item with a non-empty share id. The reply comes back under code 601.
		if (items.get(position).getSharedFlag() && items.get(position).getPostShareId() != null
				&& !items.get(position).getPostShareId().equals(""))
			url = ApiUrls.deleteCommentUrl(postID, items.get(position).getPostShareId(), true).toString();
		else
			url = ApiUrls.deleteCommentUrl(postID, "", false).toString();

		// Unlike sendPostRequest, this does not check or set the loading flag.
		ApiClient.deleteString(this, url, 601);

	}

	final void sendPostRequest(String postID) {
		Log.v("isLoading", "-" + loading);
		// A post delete is sent only when no other request holds loading. It is sent under code
		// 606, and the reply's callback clears loading.
		if (!loading) {
			loading = true;
			String url = ApiUrls.deletePostUrl(postID).toString();
			ApiClient.deleteString(this, url, 606);
		}

	}

	ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

		// Uses the menu saved in onCreateActionMode, so it only works after that method has run.
		void hideOption(int id) {
			MenuItem item = menu.findItem(id);

			item.setVisible(false);
		}

		Menu menu;

		// Called when the action mode is created; startActionMode() was
		// called
		@Override

		public boolean onCreateActionMode(ActionMode mode, Menu menu1) {
			// Inflate a menu resource providing context menu items

			this.menu = menu1;
			// The menu is stored before inflating so hideOption can find items. Each check below
			// reads the row at selectedPosition, which the long-press handler set just before
			// starting the mode.
			MenuInflater inflater = mode.getMenuInflater();

			inflater.inflate(R.menu.history_option_menu, menu);
			Log.v("History", "size = " + items.size() + " poss = " + selectedPosition);
			// Hide the options that do not apply to the selected item

			if (items.get(selectedPosition).getType().equals("commented")
					|| items.get(selectedPosition).getType().equals("liked")
					|| items.get(selectedPosition).getType().equals("sympathy") || (items.get(selectedPosition).getSharedFlag()
							&& (items.get(selectedPosition).getPostTypeId().equals("10")
									|| items.get(selectedPosition).getPostTypeId().equals("1")
									|| items.get(selectedPosition).getType().equals("Posted"))))
				hideOption(R.id.copy);
			// Copy is also hidden for type "3" entries from a created community, for Posted
			// entries of post type 10 and for shared entries of post type 1.
			if ((items.get(selectedPosition).getType().equals("3") && items.get(selectedPosition).getMessageType() != null
					&& !items.get(selectedPosition).getMessageType().equals("") && !items.get(selectedPosition).getMessageType().equals("null")
					&& items.get(selectedPosition).getMessageType().equals("communitycreated"))
					|| (items.get(selectedPosition).getType().equals("Posted") && items.get(selectedPosition).getPostTypeId().equals("10"))
					|| (items.get(selectedPosition).getSharedFlag() && items.get(selectedPosition).getPostTypeId().equals("1")))
				hideOption(R.id.copy);

			// Delete is hidden for entries whose activity is "copy" and for commented, liked and
			// sympathy entries, which belong to other people's posts.
			if (items.get(selectedPosition).getActivity().equals("copy"))
				hideOption(R.id.delete);

			if (items.get(selectedPosition).getType().equals("commented")
					|| items.get(selectedPosition).getType().equals("liked")
					|| items.get(selectedPosition).getType().equals("sympathy")) {
				hideOption(R.id.delete);
			}
			// The copy_letter option is hidden for the user's own Posted, untyped or shared
			// entries that have no activity.
			if ((items.get(selectedPosition).getType().equals("Posted") || items.get(selectedPosition).getType().equals("")
					|| items.get(selectedPosition).getSharedFlag())
					&& items.get(selectedPosition).getActivity().equals(""))
				hideOption(R.id.copy_letter);

			return true;
		}

		// Called each time the action mode is shown. Always called after
		// onCreateActionMode, but
		// may be called multiple times if the mode is invalidated.
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return true; // Return false if nothing is done
		}

		// Called when the user selects a contextual menu item
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
			case R.id.copy:
				// The checks run in order. A non-preview with an empty or "null" message copies
				// the link URL. Otherwise a usable caption is copied. Otherwise a preview with a
				// missing or empty caption copies the message.
				if (!items.get(selectedPosition).getIslinkpreview()
						&& (items.get(selectedPosition).getMessage() == null || items.get(selectedPosition).getMessage().equals("") || items.get(selectedPosition).getMessage().equals("null")))
					clipboardManager.setText(items.get(selectedPosition).getLinkUrl());
				else if (items.get(selectedPosition).getCaption() != null && !items.get(selectedPosition).getCaption().equals("") && !items.get(selectedPosition).getCaption().equals("null"))
					clipboardManager.setText(items.get(selectedPosition).getCaption());
				else if (items.get(selectedPosition).getIslinkpreview() && (items.get(selectedPosition).getCaption() == null || items.get(selectedPosition).getCaption() != null && items.get(selectedPosition).getCaption().equals("")))
					clipboardManager.setText((items.get(selectedPosition).getMessage()));

				mode.finish();
				return true;

			case R.id.delete:
				// Post type 11 opens the comment dialog, which sends a comment delete. Every other
				// type, including 10 and 1, opens the post dialog.
				if (items.get(selectedPosition).getPostTypeId().equals("11"))
					showDeleteDialog((String) postIds.get(selectedPosition), true, selectedPosition);
				else if (items.get(selectedPosition).getPostTypeId().equals("10") || items.get(selectedPosition).getPostTypeId().equals("1"))
					showDeleteDialog((String) postIds.get(selectedPosition), false, selectedPosition);
				else
					showDeleteDialog((String) postIds.get(selectedPosition), false, selectedPosition);
				// Finishing the mode triggers onDestroyActionMode, which clears actionMode for the
				// next long press.
				mode.finish();
				return true;
			default:
				return false;
			}
		}

		// Called when the user exits the action mode
		@Override
		public void onDestroyActionMode(ActionMode mode) {
			actionMode = null;

		}
	};

	// custom tool bar set up
	private void setupToolbar() {

		toolbar = (Toolbar) findViewById(R.id.tb_history);
		// The toolbar becomes the support action bar, and its back arrow runs the same exit as the
		// system back key.
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the back handling, finish() and the pull-in and push-out animation give the exit
		// its slide transition.
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	public String getThumbnailUrl(String videoUrl) {
		String videoID = extractYoutubeId(videoUrl);
		String url = getResources().getString(R.string.youtube_thumbnail_url);
		// Every occurrence of "default" in the resource URL is replaced by the video id. When no
		// id is found, that text is replaced by "".
		String finalUrl = url.replace("default", videoID);
		return finalUrl;
	}

	public static String extractYoutubeId(String url) {

		String youTubeUrlRegEx = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";

		// Only non-blank URLs starting with "http" are matched. Anything else, and any group 7
		// that is not exactly 11 characters long, gives "".
		if (url != null && url.trim().length() > 0 && url.startsWith("http")) {
			Pattern compiledPattern = Pattern.compile(youTubeUrlRegEx,
					Pattern.CASE_INSENSITIVE);

			Matcher matcher = compiledPattern.matcher(url);

			if (matcher.matches()) {

				String videoId = matcher.group(7);
				if (videoId != null && videoId.length() == 11)
					return videoId;
			}
		}

		return "";

	}

	void loadImage(final ImageView image, String imagePath, int placeHolder) {
		try {
			// A usable path is loaded as a centre-cropped bitmap with the placeholder shown
			// meanwhile. A null, empty or "null" path loads the placeholder drawable itself.
			if (imagePath != null && !imagePath.equals("") && !imagePath.equals("null")) {
				Glide.with(context)
						.load(imagePath)
						.asBitmap()
						.centerCrop()
						.placeholder(placeHolder)
						.into(new BitmapImageViewTarget(image) {
							@Override
							protected void setResource(Bitmap resource) {
								image.setImageBitmap(resource);
							}
						});
			} else {
				Glide.with(context).load(Integer.valueOf(placeHolder)).asBitmap().centerCrop()
						.into(new BitmapImageViewTarget(image) {
							@Override
							protected void setResource(Bitmap resource) {
								image.setImageBitmap(resource);
							}
						});
			}
		} catch (Exception e) {
		}

	}

	/**
	 * postId and position are the item's post id and position. isComment picks both the dialog
	 * text and which delete request is sent.
	 */
	void showDeleteDialog(final String postId, final boolean isComment, final int position) {

		// The dialog has no window title; its title, message and button texts are set from string
		// resources.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.envoy_delete_popup);

		// set title
		TextView alertDialogTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
		alertDialogTitle.setText(getResources().getString(R.string.title_confirmation));

		TextView tb_message = (TextView) dialog.findViewById(R.id.tv_description);
		Button cancelbtn = (Button) dialog.findViewById(R.id.btn_cancel);
		Button OKbtn = (Button) dialog.findViewById(R.id.btn_positive);

		// The same flag later picks the request: true sends a comment delete under code 601, false
		// sends a post delete under code 606.
		if (isComment)
			tb_message.setText(getString(R.string.tv_conform_delete_comment));
		else
			tb_message.setText(getString(R.string.tv_conform_delete));

		cancelbtn.setText(getString(R.string.btn_dialog_cancel));
		OKbtn.setText(getString(R.string.btn_dialog_ok));

		dialog.show();
		cancelbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		OKbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the request is sent. The row is removed only when
				// the reply arrives.
				dialog.dismiss();

				if (isComment)
					sendDeleteRequest(postId, position);
				else
					sendPostRequest(postId);

			}
		});

	}
}

/*
 * Shows the privacy levels fetched from the server and stores the chosen one in the local profile.
 * loadLevels issues a GET with request code 2; onSuccessWithCode puts the names for ids 3, 5 and 6
 * into levelNames at positions 0, 1 and 2, then populateList marks the position that matches the
 * profile's privacy_level_id in selections. savePreferences, reached from onUpdate or onDelete,
 * maps the marked position back to 3, 5 or 6, writes it to the profile and closes the screen.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mireno.world.provider.ProfileUri;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user choose the privacy level used for the Community tab.
 */
public class CommunityPreferenceSettingsActivity extends BaseActivity implements ApiCallback {
  private final int listType = 2;
  Context context;
  Dialog dialog;
  /**
   * allItems holds one single-entry map per level (position to name); displayItems is the list the
   * adapter reads and receives a copy of allItems in populateList.
   */
  List<TreeMap<String, String>> displayItems;
  List allItems;
  /**
   * Maps each position as a String ("0", "1", "2") to "1" when chosen and "0" otherwise;
   * savePreferences reads it by the same keys.
   */
  TreeMap selections;
  ConnectionPreferencesAdapter adapter;
  int selectedIndex = 0, defaultIndex = 1;
  ProgressBar progressBar;
  private Toolbar toolbar;
  private ListView listView;
  private List levelNames;
  /**
   * Holds the profile's level id ("3", "5" or "6") inside populateList, and a position string
   * inside savePreferences.
   */
  String currentLevel;
  /**
   * Set to false in populateList when the profile row has no usable privacy_level_id, and back to
   * true by savePreferences.
   */
  boolean hasPrivacyLevel = true;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_connection_preference_settings);
    context = this;
    toolbar = (Toolbar) findViewById(R.id.tb_connectionPreference);
    setSupportActionBar(toolbar);
    progressBar = (ProgressBar) findViewById(R.id.pb_progressProfile);
    dialog = new Dialog(context, android.R.style.Theme_Panel);
    dialog.setCancelable(false);
    TextView titleText = (TextView) toolbar.findViewById(R.id.tv_title);
    titleText.setText(R.string.title_activity_community_preference_settings);
    toolbar.setNavigationIcon(R.drawable.ic_action_back);
    toolbar.setNavigationOnClickListener(new BackButtonClickListener3(this));
    displayItems = new ArrayList();
    allItems = new ArrayList();
    selections = new TreeMap();
    listView = (ListView) findViewById(R.id.lv_preferences);
    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    levelNames = new ArrayList();
    loadLevels();
    listView.setOnItemClickListener(new PreferenceItemClickListener(this));
    TextView saveBtn = (TextView) toolbar.findViewById(R.id.tv_save);
    saveBtn.setOnClickListener(new PreferenceSaveClickListener(this));
  }

  /**
   * Requests the available privacy levels
   *
   * @see #onSuccessWithCode(JSONObject, int)
   */
  private void loadLevels() {
    // Offline, nothing is requested, the spinner is not shown and the list stays empty.
    if (!AppUtils.isNetworkAvailable(context)) {
      String msg = getResources().getString(R.string.no_internet);
      AppUtils.showShortToast(context, msg);
    } else {
      StringBuilder privacyLevelUrl = new StringBuilder();
      privacyLevelUrl.append("https://api.service.example").append("/1/")
          .append("privacylevel");

      // Request code 2 routes the answer to onSuccessWithCode, which parses it and calls
      // populateList.
      ApiRequests.getJson(context, privacyLevelUrl.toString(), 2);
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Populate list view with available privacy levels for user
   */
  private void populateList() {
    TreeMap temp;
    allItems.clear();
    // Reset first, so a profile with no rows leaves it null and no position is matched below.
    currentLevel = null;
    Cursor cursor = getContentResolver().query(ProfileUri.uri, null,
        "SELECT _id, privacy_level_id, contact_detail_id FROM profile", null, null);

    // Each row overwrites currentLevel, so the last row wins; an empty, blank or "null" value
    // becomes "3" and clears hasPrivacyLevel.
    while (cursor.moveToNext()) {
      currentLevel =
          cursor.getString(cursor.getColumnIndex("privacy_level_id"));
      if (currentLevel == null || currentLevel.trim().equals("") || currentLevel.trim()
          .equals("null")) {
        hasPrivacyLevel = false;
        currentLevel = "3";
      }
    }
    cursor.close();

    for (int i = 0; i < levelNames.size(); i++) {
      temp = new TreeMap();
      Log.e("values", "" + levelNames.get(i));
      temp.put(String.valueOf(i), levelNames.get(i));

      // Position to id: 0 → 3, 1 → 5, 2 → 6, the same order onSuccessWithCode uses. E.g. a stored
      // "5" marks position 1 with "1" and the others with "0".
      int level = 0;
      if (i == 0) {
        level = 3;
      } else if (i == 1) {
        level = 5;
      } else if (i == 2) {
        level = 6;
      }

      if (String.valueOf(level).equals(currentLevel)) {
        selections.put(String.valueOf(i), "1");
      } else {
        selections.put(String.valueOf(i), "0");
      }
      allItems.add(temp);
    }
    // Fallback when nothing matched: the position after the one named "public" is marked. If no
    // level is named "public", indexOf gives -1 and position 0 is marked.
    if (!selections.containsValue("1")) {
      int loc = levelNames.indexOf("public");
      selections.put(String.valueOf(loc + 1), "1");
    }
    // A new adapter is built on each call over displayItems; the items are added after setAdapter,
    // and notifyDataSetChanged refreshes the view.
    adapter =
        new ConnectionPreferencesAdapter(this, this, R.id.rl_preference, displayItems);
    listView.setAdapter(adapter);
    displayItems.addAll(allItems);
    adapter.notifyDataSetChanged();
  }

  @Override public void onSuccess(JSONObject object) {
  }

  /**
   * Receive privacy data
   */
  @Override public void onSuccessWithCode(JSONObject object, int requestCode)
      throws JSONException {
    switch (requestCode) {
      case 2:
        // Without a "result" key nothing is parsed, the spinner stays visible and populateList is
        // not called.
        if (object.has("result")) {
          Log.v("SaveAllCommunityPreference", "-" + object);
          JSONArray response = object.getJSONArray("result");
          for (int i = 0; i < response.length(); i++) {
            JSONObject res = new JSONObject();
            try {
              res = response.getJSONObject(i);
              // Entries missing either key are skipped without error.
              if (res.has("privacy_name") && res.has("privacy_level_id")) {
                String name = res.getString("privacy_name");
                String methodId = res.getString("privacy_level_id");
                Log.e("methodId", "  " + methodId);
                // ArrayList.add(index, e) needs index ≤ size, so positions 1 and 2 fill as
                // intended when ids arrive as 3, then 5, then 6; add(1, ...) on an empty list
                // throws IndexOutOfBoundsException, which this JSONException catch does not
                // handle. Id 3 shows the localized "all" string instead of privacy_name.
                if (Integer.valueOf(methodId) == 3) {
                  levelNames.add(0, getString(R.string.all));
                } else if (Integer.valueOf(methodId) == 5) {
                  levelNames.add(1, name);
                } else if (Integer.valueOf(methodId) == 6) {
                  levelNames.add(2, name);
                }
              }
            } catch (JSONException e) {
              Log.e("exception", "" + e.toString());
            }
          }
          progressBar.setVisibility(View.INVISIBLE);
          // Runs after every entry is read, since it maps positions against the finished
          // levelNames.
          populateList();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Any update or delete reply, whatever its request code, saves the local choice and closes the
   * screen.
   */
  @Override public void onUpdate(JSONObject object, int requestCode) {
    savePreferences();
  }

  @Override public void onDelete(JSONObject object, int requestCode) {
    savePreferences();
  }

  @Override public void onCancel(JSONObject object, int requestCode) {
  }

  @Override public void onFailure(JSONObject object, String errorCode, int requestCode) {
  }

  @Override public void onRefresh() {
  }

  @Override public void onError(String errorCode) {
    String msg = errorCode;
    AppUtils.showShortToast(context, msg);
    dialog.cancel();
    progressBar.setVisibility(View.INVISIBLE);
  }

  /**
   * Stores the selected privacy level in the profile and closes the screen
   */
  private void savePreferences() {
    // Stays 0 when no position is marked, and 0 is then written to the profile.
    int msgType = 0;
    ContentValues cValues = new ContentValues();
    for (int i = 0; i < levelNames.size(); i++) {
      // Every position is visited and the last one marked "1" wins, since multiple choice mode
      // lets several be marked. E.g. {0:"0", 1:"1", 2:"0"} gives currentLevel "1" and msgType 5.
      if (((String) selections.get(String.valueOf(i))).equals("1")) {
        currentLevel = String.valueOf(i);
        if (currentLevel.equals("0")) {
          msgType = 3;
        } else if (currentLevel.equals("1")) {
          msgType = 5;
        } else if (currentLevel.equals("2")) {
          msgType = 6;
        }
      }
    }
    cValues.put("privacy_level_id", String.valueOf(msgType));
    // No where clause is passed, so which rows change is up to the ProfileUri provider.
    getContentResolver().update(ProfileUri.uri, cValues, null, null);
    dialog.cancel();
    progressBar.setVisibility(View.INVISIBLE);
    adapter.notifyDataSetChanged();
    hasPrivacyLevel = true;
    // A successful save also closes the screen with the slide-out animation.
    finish();
    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
  }
}

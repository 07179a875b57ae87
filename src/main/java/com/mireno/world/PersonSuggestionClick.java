/*
 * Turns a tapped suggestion into a keyword: the person becomes the only entry of currentUsers and
 * their name is appended to searchKeywords before the chips are redrawn.
 */
package com.mireno.world;

import android.util.Log;
import android.view.View;

import java.util.TreeMap;

class PersonSuggestionClick implements View.OnClickListener
{
    final PersonSearchAdapter adapter;
    final TreeMap person;
    PersonSuggestionClick(final PersonSearchAdapter personsearchadapter, final TreeMap treemap)
    {
        super();
        adapter = personsearchadapter;
        person = treemap;
    }

    public void onClick(View view)
    {
        // Clearing isFirstLoad stops further '@' lookups until this person's chip is removed.
        adapter.activity.isFirstLoad = false;
        adapter.activity.currentUsers.clear();
        TreeMap user = new TreeMap();
        user.put("name", person.get("name"));
        user.put("user_id", person.get("user_id"));
        adapter.activity.currentUsers.add(user);
        adapter.activity.searchResultsList.setVisibility(View.GONE);
        adapter.activity.searchKeywords.add(person.get("name"));
        // Setting empty text reruns the watcher, which hides the suggestion list again since the
        // text has no '@'.
        adapter.activity.searchEditText.setText("");
        adapter.activity.searchEditText.setHint(" ");
        Log.e("(mSearchKeywords ", (new StringBuilder()).append("").append(adapter.activity.searchKeywords.toString()).toString());
        adapter.activity.refreshKeywordChips();
    }
}

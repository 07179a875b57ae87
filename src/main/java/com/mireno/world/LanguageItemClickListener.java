/*
 * Applies a language picked in the search dialog. The dialog closes, and the full entry text,
 * taken from filteredLanguages at the tapped position, goes into selectedLanguage;
 * LanguageSaveClickListener later maps that text to an id.
 */
package com.mireno.world;

import android.view.View;
import android.widget.AdapterView;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final ProfileLanguageActivity activity;

    LanguageItemClickListener(ProfileLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        activity.pickerDialog.dismiss();
        String code = ((String) activity.filteredLanguages.get(position)).split(" ")[0];
        String language = (String) activity.filteredLanguages.get(position);
        activity.selectedLanguage.setText(language);


    }
}

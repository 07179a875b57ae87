/*
 * On click, opens the language picker with every entry in languageNames and the text currently
 * shown in selectedLanguage.
 */
package com.mireno.world;

import android.view.View;

class LanguageDropdownClickListener implements View.OnClickListener {
    final ProfileLanguageActivity activity;

    LanguageDropdownClickListener(ProfileLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showLanguagePicker(activity.languageNames, activity.selectedLanguage.getText().toString());

    }
}

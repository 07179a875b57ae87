/*
 * Delete handler for one language entry of a LanguageAdapter. With a network connection it asks
 * the adapter's activity to show a delete confirmation whose request URL targets that language
 * under the signed-in user's profile. Without one it only shows a no-internet toast.
 */
package com.mireno.world;

import android.view.View;

class LanguageDeleteListener implements View.OnClickListener {

    final LanguageAdapter owner;
    final String languageId;

    LanguageDeleteListener(final LanguageAdapter owner, final String languageId) {
        this.owner = owner;
        this.languageId = languageId;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(owner.context)) {
            String user_id = EnvoyUtils.getUserId(owner.context);

            String _lan_id = "/" + languageId;

            owner.activity.showDeleteDialog(owner.activity.getString(R.string.title_dialog_delete),
                    owner.activity.getString(R.string.tv_dialog_text), owner.activity.getString(R.string.btn_dialog_ok),
                    owner.activity.getString(R.string.btn_dialog_cancel),
                    "https://api.service.example/1/profiles/" + user_id + "/languages" + _lan_id,
                    languageId,
                    4);
        } else {
            AppUtils.showShortToast(owner.context, owner.activity.getString(R.string.no_internet));
        }


    }
}

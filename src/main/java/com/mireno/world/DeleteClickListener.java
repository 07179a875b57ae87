package com.mireno.world;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final ExperienceAdapter editor;
	final String workExperienceId;

	DeleteClickListener(ExperienceAdapter adapter, String experienceId) {
		editor = adapter;
        workExperienceId = experienceId;
	}

	@Override
	public void onClick(final View v) {
		// Offline, only a toast is shown and no dialog opens.
		if(AppUtils.isNetworkAvailable(editor.context)) {
            String mUserId = UserUtils.getUserId(editor.context);
            // Gives a URL ending in e.g. /profiles/u1/workexperiences/42 for user u1 and id 42.
            String mObjectId = "/" + workExperienceId;
            editor.activity.showDeleteDialog(editor.activity.getString(R.string.title_dialog_delete),
                    editor.activity.getString(R.string.tv_dialog_text),
                    editor.activity.getString(R.string.btn_dialog_ok),
                    editor.activity.getString(R.string.btn_dialog_cancel),
                    "https://api.profiles.example/1/profiles/" + mUserId + "/workexperiences" + mObjectId,
                    workExperienceId, 5);
        } else {
            AppUtils.showShortToast(editor.context,
                    editor.activity.getString(R.string.no_internet));
        }
	}
}

/*
 * Base for the app's activities. On creation it checks a stored session-expired flag; unless the
 * activity is RegisterActivity, it clears user data and restarts at registration in a fresh task.
 * It then sets up an ApiUrls for this context and the shared collaboration, duplicate-contact,
 * post-draft and pending-data objects from their getInstance factories. The pause, resume and
 * destroy overrides only log.
 */
package com.mireno.world;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.mireno.world.model.CollaborationReport;
import com.mireno.world.model.PostDraft;
import com.mireno.world.model.PendingStore;
import com.mireno.world.model.DuplicateContacts;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {
	protected CollaborationReport collaborationReport;
	protected DuplicateContacts duplicateData;
	protected PostDraft postDraft;
	protected PendingStore pendingData;
	protected ApiUrls apiUrls;
	private Context mcontext;
	/**
	 * Both refer to the session_expired_pref file, and editor is what resets the flag.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext = this;
		prefs = getSharedPreferences("session_expired_pref", Context.MODE_PRIVATE);
		editor = prefs.edit();

		boolean sessionExpired = prefs.getBoolean("session_expired", false);

		// An expired session clears user data and returns to registration.
		if (sessionExpired
				&& !getClass().getSimpleName().equals("RegisterActivity")) {
			// The flag is cleared first, so the next activity created does not redirect again.
			editor.putBoolean("session_expired", false).apply();
			EnvoyUtils.clearAllUserData(this);
			Intent i = new Intent(this, RegisterActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			// finish() does not return from onCreate, so the setup below still runs for this
			// instance.
			finish();
		}
		apiUrls = new ApiUrls(mcontext);
		Log.d("mcontext",
				"-" + getClass().getSimpleName());
		Log.d("mCollaborationUserData1",
				"-" + collaborationReport);
		collaborationReport = CollaborationReport
				.getInstance(this);

		duplicateData = DuplicateContacts.getInstance(this);

		postDraft = PostDraft.getInstance(this);
		pendingData = PendingStore.getInstance(this);

		Log.d("mDuplicateDatas",
				"-" + duplicateData);

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.v("on onPause base", "-");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v("on onDestroy base", "-");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v("on resume base", "-");
	}

}

package com.mireno.world;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Lists the upcoming birthdays held by InsightData, in the date_of_birth order InsightActivity
 * gave them.
 */
public class UpcomingBirthdaysActivity extends BaseActivity {

	private TextView titleText;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upcoming_birthdays);

		setupToolbar();

		ListView birthdayList = (ListView) findViewById(R.id.lv_upcoming_birthdays);
		birthdayList.setAdapter(new UpcomingBirthdaysAdapter(this, this, InsightData.getUpcomingBirthdays()));
	}

	public void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.tb_upcoming_birthdays);
		setSupportActionBar(toolbar);
		titleText = (TextView) toolbar.findViewById(R.id.tv_title);
		toolbar.setNavigationIcon(R.drawable.ic_action_back);
		toolbar.setNavigationOnClickListener(new BirthdaysBackClickListener(this));
		titleText.setText(getResources().getString(R.string.title_activity_upcoming_birthdays));
	}

	/**
	 * A null, empty or "null" URL loads the ic_avatar drawable instead of a remote image.
	 */
	void loadProfileImage(ImageView imageView, String imageUrl) {
		if (imageUrl != null && !imageUrl.equals("") && !imageUrl.equals("null")) {
			Glide.with(this)
					.load(imageUrl)
					.asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_avatar).centerCrop()
					.placeholder(R.drawable.ic_avatar)
					.into(new BirthdayAvatarTarget(this, imageView, imageView));
		} else {
			Glide.with(this)
					.load(R.drawable.ic_avatar)
					.asBitmap()
					.centerCrop()
					.into(new BirthdayAvatarFallbackTarget(this, imageView, imageView));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}
}

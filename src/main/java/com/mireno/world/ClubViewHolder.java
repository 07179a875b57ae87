package com.mireno.world;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one row of the about-me section lists (experience, education, club,
 * interest and language rows). Each adapter fills only the fields of its own row layout.
 */
class ClubViewHolder {
    // club rows
    TextView clubNameText;
    TextView webUrlText;
    TextView sinceText;
    // education rows
    TextView universityName;
    TextView universityUrl;
    TextView degree;
    TextView duration;
    TextView country;
    TextView address;
    TextView description;
    // experience rows
    ImageView companyImage;
    TextView companyName;
    TextView companyUrl;
    TextView dateText;
    TextView positionText;
    RelativeLayout imageLayout;
    RelativeLayout experienceLayout;
    ImageView editButton;
    ImageView deleteButton;
    // interest rows
    TextView nameText;
    // language rows
    RatingBar readRating;
    RatingBar writeRating;
    RatingBar speakRating;
    TextView languageName;
    LinearLayout proficiencyDetailView;
    TextView proficiencyText;
    RelativeLayout readRow;
    RelativeLayout writeRow;
    RelativeLayout speakRow;
    RelativeLayout languageContents;
    // shared
    TextView addressText;
    TextView countryText;
    TextView descriptionText;
    ImageView addressIcon;
    ImageView editIcon;
    ImageView deleteIcon;
    RelativeLayout contentsLayout;
    final AboutMeActivity activity;

    ClubViewHolder(AboutMeActivity activity) {
        this.activity = activity;
    }
}

package com.mireno.world;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one row of the public profile's section lists (clubs, communities,
 * connections, education, experience, interests and languages). Each adapter fills only the
 * fields of its own row layout.
 */
class LanguageViewHolder {
    final PublicProfileActivity activity;

    // community and connection rows
    ImageView image;
    // club rows
    TextView clubName;
    TextView webUrl;
    TextView since;
    TextView country;
    TextView address;
    TextView description;
    ImageView addressIcon;
    ImageView editIcon;
    ImageView deleteIcon;
    RelativeLayout contentsLayout;
    // education, experience and interest rows
    TextView tvUniversityName;
    TextView tvUniversityUrl;
    TextView tvDegree;
    TextView tvDuration;
    TextView tvCountry;
    TextView tvAddress;
    TextView tvDescription;
    TextView tvCompanyName;
    TextView tvCompanyUrl;
    TextView tvPosition;
    TextView tvInterest;
    ImageView ivAddress;
    ImageView ivCompanyImage;
    ImageView ivEdit;
    ImageView ivDelete;
    RelativeLayout rlContents;
    RelativeLayout rlExperienceImage;
    // language rows
    TextView languageText;
    TextView proficiencyText;
    LinearLayout proficiencyDetailView;
    RelativeLayout languageContentsLayout;
    RelativeLayout readLayout;
    RelativeLayout writeLayout;
    RelativeLayout speakLayout;
    RatingBar readRating;
    RatingBar writeRating;
    RatingBar speakRating;

    LanguageViewHolder(PublicProfileActivity activity) {
        this.activity = activity;
    }
}

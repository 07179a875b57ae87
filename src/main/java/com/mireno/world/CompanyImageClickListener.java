package com.mireno.world;

import android.view.View;

import java.io.File;

/**
 * Reloads CompanyImage.png from the cache directory. It decodes a downsampled copy at the
 * activity's image size and shows a thumbnail of it.
 */
class CompanyImageClickListener implements View.OnClickListener 
{
    final ExperiencesActivity activity;
	CompanyImageClickListener(ExperiencesActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onClick(View v) 
	{
		activity.companyImageFile=new File(activity.context.getCacheDir(),"CompanyImage.png");
		activity.hasCompanyImage=true;
		activity.companyImageBitmap=EnvoyUtils.decodeSampledBitmap(activity.companyImageFile.getPath(),activity.imageWidth,activity.imageHeight);
		activity.companyImageView.setImageBitmap(AppUtils.createThumbnail(activity.companyImageBitmap,Integer.valueOf(activity.imageWidth),Integer.valueOf(activity.imageHeight)));
	}

}

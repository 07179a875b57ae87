/*
 * On click, points the activity's imageFile at CompanyImage.png in the app cache and sets
 * hasImage. It then decodes that file downsampled to imageWidth by imageHeight into bitmap and
 * shows a thumbnail of it in profileImage.
 */
package com.mireno.world;

import android.view.View;

import java.io.File;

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
		activity.imageFile=new File(activity.context.getCacheDir(),"CompanyImage.png");
		activity.hasImage=true;
		activity.bitmap=EnvoyUtils.decodeSampledBitmap(activity.imageFile.getPath(),activity.imageWidth,activity.imageHeight);
		activity.profileImage.setImageBitmap(AppUtils.createThumbnail(activity.bitmap,Integer.valueOf(activity.imageWidth),Integer.valueOf(activity.imageHeight)));
	}

}

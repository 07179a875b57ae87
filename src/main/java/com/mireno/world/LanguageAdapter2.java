/*
 * Shows a language row with its name and up to three 3-star ratings for reading, writing and
 * speaking. getView inflates a row and caches its views in a LanguageViewHolder stored as a tag,
 * then reuses the holder when a view is recycled. Row data comes from activity.languageList by
 * position, while the row count comes from the items list given to the constructor. A rating is
 * shown only when its value is non-empty and is not "null" or "0". If none of the three qualifies,
 * the whole proficiency area is hidden.
 */
package com.mireno.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.TreeMap;

public class LanguageAdapter2 extends ArrayAdapter
{
	/**
	 * getView reads activity.languageList at indexes bounded by the size of items, so that list
	 * needs at least as many entries as items, in the same order.
	 */
	public LanguageAdapter2(final PublicProfileActivity activity, Context context, int viewResourceId, List items)
    {
        super(context, viewResourceId, items);
        this.activity = activity;

        this.context = context;
    }

    final PublicProfileActivity activity;
    Context context;

	@Override
	public View getView(final int index, View view, ViewGroup viewGroup) 
	{
        LanguageViewHolder holder;

        if (view == null)
        {
            holder = new LanguageViewHolder(activity);

            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

            // attachToRoot is false because the list view adds the row itself.
            view = inflater.inflate(R.layout.list_item_language, viewGroup, false);

            holder.languageText	=	(TextView) view.findViewById(R.id.tv_language);
            holder.editIcon	=	(ImageView) view.findViewById(R.id.iv_edit);
            holder.deleteIcon	=	(ImageView) view.findViewById(R.id.iv_delete);

            holder.proficiencyDetailView	=	(LinearLayout) view.findViewById(R.id.proficiecny_detail_view);

            holder.proficiencyText 	= 	(TextView) view.findViewById(R.id.txt_proficieny);

            holder.readRating = (RatingBar) view.findViewById(R.id.ratingbar_read);
            holder.writeRating = (RatingBar) view.findViewById(R.id.ratingbar_write);
            holder.speakRating = (RatingBar) view.findViewById(R.id.ratingbar_speak);

            holder.readLayout = (RelativeLayout) view.findViewById(R.id.rl_read);
            holder.writeLayout = (RelativeLayout) view.findViewById(R.id.rl_write);
            holder.speakLayout = (RelativeLayout) view.findViewById(R.id.rl_speak);
            holder.languageContentsLayout = (RelativeLayout) view.findViewById(R.id.rl_languageContents);

            // Each bar has three stars, so a stored value of "2" fills two of them.
            holder.readRating.setNumStars(3);
            holder.writeRating.setNumStars(3);
            holder.speakRating.setNumStars(3);

            // The holder is kept under the tag key R.integer.tag_101, which the recycled-view
            // branch below reads back.
            view.setTag(R.integer.tag_101,holder);
        }
        else
        {
            holder = (LanguageViewHolder) view.getTag(R.integer.tag_101);
        }
        // If the map is null nothing is rebound, so a recycled view keeps the previous row's text
        // and ratings.
        TreeMap<String, String> data = activity.languageList.get(index);

        if(data != null)
        {
        	String languageName     =   "";

            languageName	=	data.get("language_name");

            // && binds tighter than ||, so this is true when any one of read, write or speak is
            // usable. Example: read "0", write "2", speak null gives true; below, read and speak
            // are hidden and write shows two stars.
            if(((data.get("read_proficiency_id") != null && !data.get("read_proficiency_id").equals(""))) && !data.get("read_proficiency_id").equals("null") && (!data.get("read_proficiency_id").equals("0")) || (data.get("write_proficiency_id") != null && !data.get("write_proficiency_id").equals("")) && !data.get("write_proficiency_id").equals("null") && (!data.get("write_proficiency_id").equals("0")) || (data.get("speak_proficiency_id") != null && !data.get("speak_proficiency_id").equals("")) && !data.get("speak_proficiency_id").equals("null") && (!data.get("speak_proficiency_id").equals("0")))
            {
            	holder.languageContentsLayout.setVisibility(View.VISIBLE);
            	holder.proficiencyDetailView.setVisibility(View.VISIBLE);
            	holder.proficiencyText.setVisibility(View.VISIBLE);

            	if((data.get("read_proficiency_id") != null && !data.get("read_proficiency_id").equals(""))  && !data.get("read_proficiency_id").equals("null") && !data.get("read_proficiency_id").equals("0") )
            	{
            		// Integer.valueOf throws NumberFormatException for text that is not an
            		// integer, such as "1.5", because only "", "null" and "0" are filtered out.
            		holder.readRating.setRating(Integer.valueOf(data.get("read_proficiency_id")));
            		holder.readLayout.setVisibility(View.VISIBLE);
            	}
            	else
            	{
            		holder.readLayout.setVisibility(View.GONE);
            	}

            	if((data.get("write_proficiency_id") != null && !data.get("write_proficiency_id").equals("")) && !data.get("write_proficiency_id").equals("null") && (!data.get("write_proficiency_id").equals("0")))
            	{
            		holder.writeRating.setRating(Integer.valueOf(data.get("write_proficiency_id")));
            		holder.writeLayout.setVisibility(View.VISIBLE);
            	}
            	else
            	{
            		holder.writeLayout.setVisibility(View.GONE);
            	}

            	if((data.get("speak_proficiency_id") != null && !data.get("speak_proficiency_id").equals("")) && !data.get("speak_proficiency_id").equals("null") && (!data.get("speak_proficiency_id").equals("0")))
            	{
            		holder.speakRating.setRating(Integer.valueOf(data.get("speak_proficiency_id")));
            		holder.speakLayout.setVisibility(View.VISIBLE);
            	}
            	else
            	{
            		holder.speakLayout.setVisibility(View.GONE);
            	}
            }
            else
            {
            	// No usable proficiency: the details, the label and the contents layout are all
            	// hidden.
            	holder.proficiencyDetailView.setVisibility(View.GONE);
            	holder.proficiencyText.setVisibility(View.GONE);
            	holder.languageContentsLayout.setVisibility(View.GONE);
            }

            holder.languageText.setText(languageName);

            // Edit and delete controls are hidden on every bound row.
            holder.editIcon.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
        }
        return view;
	}
}

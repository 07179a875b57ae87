/*
 * Binds activity.shares to rows of shared posts. getView inflates or reuses a row and caches its
 * views in a PostViewHolder kept in the holder field. It then fills the name, title, note, avatar
 * and counts through private setters that write into that same holder. setLikeRow and
 * setSympathyRow update a row view passed in directly, and getChildViewAt maps a list position to
 * its on-screen row. showReportDialog builds the report dialog and hands its views and adapter to
 * the activity before the activity loads report types.
 */
package com.mireno.world;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

class SharedPostsAdapter extends ArrayAdapter {
    Context context;
    final SharedPostsDetailsActivity activity;
    /**
     * Holds the holder of the row being bound. getView sets it before calling setLikeCount,
     * setSympathyCount and setCommentCount, which write through it, so those setters only make
     * sense during a getView call.
     */
    PostViewHolder holder;
    public SharedPostsAdapter(SharedPostsDetailsActivity owner, Context context, int resource, List objects) {
        // No list is passed to ArrayAdapter, so its own list stays empty. Row data comes from
        // activity.shares through getCount and getView.
        super(context, resource);
        this.activity = owner;
        this.context = context;

    }
    /**
     * Binds one row. Every branch below resets text, icons, check boxes, visibility and listeners,
     * so a recycled row does not keep state from the position it showed before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


       // A new row is inflated against parent with attachToRoot false, so it gets the parent's
       // layout params without being added to it. Its views are looked up once, and the holder is
       // stored under the tag key R.integer.tag_101.
       if (convertView == null) {
            holder=new PostViewHolder(this);
            convertView= LayoutInflater.from(context).inflate(
                    R.layout.list_item_shared_posts, parent, false);
            holder.nameView=(TextView)convertView.findViewById(R.id.tv_full_name);
           holder.nameView=(TextView)convertView.findViewById(R.id.tv_full_name);
           holder.dateView=(TextView) convertView.findViewById(R.id.tv_title);
           holder.typeView=(TextView) convertView.findViewById(R.id.tv_like_count);
           holder.countView=(TextView) convertView.findViewById(R.id.tv_sympathy_count);
           holder.shareCountView=(TextView) convertView.findViewById(R.id.tv_view_count);
           holder.statusView=(TextView) convertView.findViewById(R.id.tv_comment_count);
           holder.timeView=(TextView)convertView.findViewById(R.id.tv_share_note);
           holder.avatarView=(ImageView)convertView.findViewById(R.id.iv_profile_pic);
           holder.photoView=(ImageView)convertView.findViewById(R.id.iv_flag_delete);
           holder.iconView=(ImageView)convertView.findViewById(R.id.iv_share);
           holder.likeCheckBox=(CheckBox)convertView.findViewById(R.id.cb_like);
           holder.sympathyCheckBox=(CheckBox)convertView.findViewById(R.id.cb_sympathy);
           holder.extraLayout=(LinearLayout)convertView.findViewById(R.id.ll_status_message_divider);
           holder.actionLayout=(RelativeLayout)convertView.findViewById(R.id.rl_delete_container);
           holder.shareLayout=(RelativeLayout)convertView.findViewById(R.id.rl_share_container);
           holder.contentLayout=(RelativeLayout)convertView.findViewById(R.id.rl_comment_container);
           holder.footerLayout=(RelativeLayout)convertView.findViewById(R.id.ll_status_container);
            convertView.setTag(R.integer.tag_101,holder);
        }
        else{
            // A recycled row returns its holder from the same tag key it was stored under.
            holder=(PostViewHolder)convertView.getTag(R.integer.tag_101);
        }

           // Each value is read from activity.shares at this position. getCount returns that
           // list's size, so positions stay in range while the list is unchanged.
           holder.nameView.setText(activity.shares.get(position).getName());
           holder.dateView.setText(activity.shares.get(position).getTitle());
           holder.timeView.setText(activity.shares.get(position).getNote());
            activity.loadImage(holder.avatarView,activity.shares.get(position).getAvatarUrl(),R.drawable.ic_avatar);
            // A like count of 0 goes to setLikeCount(0), which clears the check box. Any other
            // count is passed on, and isLiked decides the box. For example, 3 likes with isLiked
            // true show the plural text and a checked box.
            int likeCount= Integer.valueOf(activity.shares.get(position).getLikeCount());
            if(likeCount!=0){
                setLikeCount(Integer.valueOf(activity.shares.get(position).getLikeCount()),position);
                if(activity.shares.get(position).isLiked()){
                    holder.likeCheckBox.setChecked(true);
                }
                else
                    holder.likeCheckBox.setChecked(false);
            }
            else{
                setLikeCount(0,position);
            }
            // Sympathies follow the same split: zero clears the box, otherwise isSympathized
            // decides it.
            int sympaCount= Integer.valueOf(activity.shares.get(position).getSympathyCount());
            if(sympaCount!=0){
                setSympathyCount(Integer.valueOf(activity.shares.get(position).getSympathyCount()),position);
                if(activity.shares.get(position).isSympathized()){
                    holder.sympathyCheckBox.setChecked(true);
                }
                else
                    holder.sympathyCheckBox.setChecked(false);
            }
            else{
                setSympathyCount(0,position);
            }
            // isReply is always false here, so rows use the comment strings and never the reply
            // strings.
            int commentCount= Integer.valueOf(activity.shares.get(position).getCommentCount());
            if(commentCount!=0){
                setCommentCount(Integer.valueOf(activity.shares.get(position).getCommentCount()),false);
            }
            else{
                setCommentCount(0,false);
            }

            // Only the visibility of shareLayout depends on isShared. iconView gets icon_forward
            // in both branches.
            if(activity.shares.get(position).isShared()){
                holder.shareLayout.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(R.drawable.icon_forward);
            }
            else{
                holder.shareLayout.setVisibility(View.GONE);
                holder.iconView.setImageResource(R.drawable.icon_forward);
            }
            // The action container is visible for every post. The user's own posts get the delete
            // icon. Others get the flag icon, or the active flag once isReported is set.
            if(activity.shares.get(position).getAuthorUserId().equals(AppUtils.getUserId(context))){
              holder.actionLayout.setVisibility(View.VISIBLE);
                holder.photoView.setImageResource(R.drawable.icon_post_delete);
            }
            else{
                holder.actionLayout.setVisibility(View.VISIBLE);
                if(!activity.shares.get(position).isReported()){
                    holder.actionLayout.setVisibility(View.VISIBLE);
                    holder.photoView.setImageResource(R.drawable.icon_flag);
                }
                else{
                    holder.actionLayout.setVisibility(View.VISIBLE);
                    holder.photoView.setImageResource(R.drawable.icon_flag_active);
                }
            }

        // Listeners are created again on every bind with the current position, so a recycled row
        // never keeps a listener for an earlier position.
        holder.likeCheckBox.setOnClickListener(new LikeToggleListener(this,position));
        holder.sympathyCheckBox.setOnClickListener(new SympathyToggleListener(this,position));

        holder.avatarView.setOnClickListener(new ProfileOpenListener2(this,position));
        holder.footerLayout.setOnClickListener(new PostDetailsOpenListener(this,position));
        // Taps on the action container go to AuthorActionListener whichever icon is showing,
        // delete or flag.
        holder.actionLayout.setOnClickListener(new AuthorActionListener(this,position));
        holder.iconView.setOnClickListener(new ShareOpenListener(this,position));
        holder.typeView.setOnClickListener(new LikeListOpenListener(this,position));
        holder.countView.setOnClickListener(new SympathyListOpenListener(this,position));
        holder.statusView.setOnClickListener(new CommentCountListener(this,position));
        holder.contentLayout.setOnClickListener(new CommentsOpenListener(this,position));

        return convertView;
    }

    /**
     * Sized from activity.shares rather than the empty ArrayAdapter list. This count must match
     * the list that getView indexes.
     */
    @Override
    public int getCount() {
        return activity.shares.size();
    }
    // Returns the row view currently shown for the given position, or null when it is off screen.
    public View getChildViewAt(int index)
    {
        Log.v("index", "-" + index);
        Log.v("firsrtvisibl", "-" + (activity.listView.getFirstVisiblePosition()));
        // Converts a list position into a child index among the rows on screen. With index 7 and
        // first visible position 5, the wanted child is 2. A negative or too large index makes
        // getChildAt return null.
        final int wantedChild = index - activity.listView.getFirstVisiblePosition();
        final View wantedView = activity.listView.getChildAt(wantedChild);

        if (wantedView == null)
        {
            return null;
        }

        return wantedView;
    }
    /**
     * Builds a dialog without a title from envoy_report_spam_dialog. It stores the dialog's reason
     * list, progress bar, note field and a SpamReasonAdapter over activity.reports on the
     * activity, so the activity holds this dialog's views when loadReportTypes runs. id and
     * position travel only to the report button's listener.
     */
    void showReportDialog(final String id, final int position){
        final Dialog spamDialog=new Dialog(context);
        spamDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spamDialog.setContentView(R.layout.envoy_report_spam_dialog);
        activity.reportList=(ListView)spamDialog.findViewById(R.id.lv_report_types);
        activity.progressBar=(ProgressBar)spamDialog.findViewById(R.id.pb_progress);
        activity.noteEdit=(EditText)spamDialog.findViewById(R.id.et_spam_notes);
        Button btnReport=(Button)spamDialog.findViewById(R.id.btn_report);
        Button btnCancel=(Button)spamDialog.findViewById(R.id.btn_cancel);

        activity.reportAdapter=new SpamReasonAdapter(activity,context,R.layout.list_item_contact_network,activity.reports);
        activity.reportList.setAdapter(activity.reportAdapter);
        // Single choice mode lets only one report reason be checked at a time. The progress bar is
        // shown before the types are requested.
        activity.reportList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loadReportTypes();
        spamDialog.show();
        // The item, report and cancel listeners are attached after show. They capture this
        // adapter, plus the dialog, id and position where needed.
        activity.reportList.setOnItemClickListener(new SpamReportSelectListener(this));
        btnReport.setOnClickListener(new ReportSubmitListener3(this,spamDialog, id, position));
        btnCancel.setOnClickListener(new DismissDialogListener5(this, spamDialog));
    }

    /**
     * Writes the like text and check box through the holder field, and makes extraLayout visible
     * in every branch. Zero shows "0" with the plural string and unchecks the box. One uses the
     * singular msg_like. Anything else, negatives included, uses the plural, and isLiked sets the
     * box for any count but zero.
     */
    private void setLikeCount(int count,int position){

        Log.v("likecount","-"+count);
        switch(count){
            case 0: Log.v(" case 0","-"+count);
                    holder.extraLayout.setVisibility(View.VISIBLE);
                    holder.typeView.setText(String.valueOf(0) + " " + activity.getResources().getString(R.string.msg_likes));
                    holder.likeCheckBox.setChecked(false);
                    break;
            case 1: holder.extraLayout.setVisibility(View.VISIBLE);
                holder.typeView.setText(String.valueOf(count) + " " + activity.getResources().getString(R.string.msg_like));
                if(activity.shares.get(position).isLiked()){
                    Log.v(" case 1 iff","-"+count);
                    holder.likeCheckBox.setChecked(true);
                }else {
                    Log.v(" case 1 else","-"+count);
                    holder.likeCheckBox.setChecked(false);
                }
                     break;
            default:
                holder.extraLayout.setVisibility(View.VISIBLE);
                String likeCount=String.valueOf(count);
                // Only counts above 1000 go through AppUtils.formatCount, so 1000 is shown as is
                // and 1001 is formatted.
                if(count> 1000){
                    likeCount= AppUtils.formatCount(count);
                }
                holder.typeView.setText(likeCount + " " + activity.getResources().getString(R.string.msg_likes));
                if(activity.shares.get(position).isLiked()){
                    Log.v(" case 1 iff","-"+count);
                    holder.likeCheckBox.setChecked(true);
                }else {
                    Log.v(" case 1 else","-"+count);
                    holder.likeCheckBox.setChecked(false);
                }
                break;

        }

    }
        /**
         * Mirrors setLikeCount for sympathies. The singular msg_sympathy is used only for exactly
         * 1 and the plural otherwise. Counts above 1000 are formatted, and isSympathized sets the
         * box for any count but zero.
         */
        private void setSympathyCount(int count,int position){

            switch(count){
                case 0: holder.extraLayout.setVisibility(View.VISIBLE);
                    holder.countView.setText(String.valueOf(0) + " " + activity.getResources().getString(R.string.msg_sympathies));
                    holder.sympathyCheckBox.setChecked(false);
                    break;
                case 1: holder.extraLayout.setVisibility(View.VISIBLE);
                    holder.countView.setText(String.valueOf(count) + " " + activity.getResources().getString(R.string.msg_sympathy));
                    if(activity.shares.get(position).isSympathized()){
                        holder.sympathyCheckBox.setChecked(true);
                    }
                    else
                        holder.sympathyCheckBox.setChecked(false);
                    break;
                default:
                    holder.extraLayout.setVisibility(View.VISIBLE);
                    String sympathyCount=String.valueOf(count);
                    if(count> 1000){
                        sympathyCount= AppUtils.formatCount(count);
                    }
                    holder.countView.setText(sympathyCount + " " + activity.getResources().getString(R.string.msg_sympathies));
                    if(activity.shares.get(position).isSympathized()){
                        holder.sympathyCheckBox.setChecked(true);
                    }
                    else
                        holder.sympathyCheckBox.setChecked(false);
                    break;

            }

        }
    /**
     * Updates a row view handed in by the caller, such as one from getChildViewAt, by looking up
     * its views again instead of using the holder field, so it works outside getView. Zero always
     * unchecks the box. For other counts, mSympa decides the box. The like count container and the
     * divider are made visible in every branch.
     */
    public void setSympathyRow(View view,int count,boolean mSympa){
        LinearLayout mDivider=(LinearLayout)view.findViewById(R.id.ll_status_message_divider);
        RelativeLayout mLikes=(RelativeLayout)view.findViewById(R.id.rl_like_count_container);
        TextView mLike=(TextView)view.findViewById(R.id.tv_sympathy_count);
        CheckBox mLikeButton=(CheckBox)view.findViewById(R.id.cb_sympathy);
        // Example: count 1 with mSympa false shows "1" with the singular string and an unchecked
        // box, and count 2 shows the plural.
        switch(count){
            case 0: Log.v(" case 0","-"+count);
                mLikes.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);
                mLike.setText(String.valueOf("0") + " " + activity.getResources().getString(R.string.msg_sympathies));
                mLikeButton.setChecked(false);
                break;
            case 1:
                if(mSympa){
                    Log.v(" case 1 iff","-"+count);
                    mLikes.setVisibility(View.VISIBLE);
                    mDivider.setVisibility(View.VISIBLE);
                    mLike.setText(String.valueOf(count) + " " + activity.getResources().getString(R.string.msg_sympathy));
                    mLikeButton.setChecked(true);
                }
                else {

                    mLikes.setVisibility(View.VISIBLE);
                    mDivider.setVisibility(View.VISIBLE);
                    mLike.setText(String.valueOf(count) + " " + activity.getResources().getString(R.string.msg_sympathy));
                    mLikeButton.setChecked(false);
                }
                break;
            default:
                mLikes.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);
                if(mSympa){
                    mLikeButton.setChecked(true);
                }
                else {

                    mLikeButton.setChecked(false);
                }
                String sympathyCount=String.valueOf(count);
                if(count> 1000){
                    sympathyCount= AppUtils.formatCount(count);
                }
                mLike.setText(sympathyCount + " " + activity.getResources().getString(R.string.msg_sympathies));
                break;

        }
    }
    /**
     * Applies the same scheme to likes on a given row view. Zero unchecks the box and shows the
     * plural, and 1 shows the singular. Larger counts use the plural, formatted through
     * AppUtils.formatCount above 1000, and mLike sets the box.
     */
    public void setLikeRow(View view,int count,boolean mLike){
        LinearLayout mDivider=(LinearLayout)view.findViewById(R.id.ll_status_message_divider);
        RelativeLayout mLikesButton=(RelativeLayout)view.findViewById(R.id.rl_like_container);
        RelativeLayout mLikes=(RelativeLayout)view.findViewById(R.id.rl_like_count_container);
        TextView mLiked=(TextView)view.findViewById(R.id.tv_like_count);
        CheckBox mLikeButton=(CheckBox)view.findViewById(R.id.cb_like);
        switch(count){
            case 0: Log.v(" case 0","-"+count);
                mLikes.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);

                mLiked.setText(String.valueOf("0") + " " + activity.getResources().getString(R.string.msg_likes));
                mLikeButton.setChecked(false);
                break;
            case 1:
                if(mLike){
                    Log.v(" case 1 iff","-"+count);
                    mLikes.setVisibility(View.VISIBLE);
                    mDivider.setVisibility(View.VISIBLE);
                    mLiked.setText(String.valueOf(count) + " " + activity.getResources().getString(R.string.msg_like));
                    mLikeButton.setChecked(true);
                }
                else {

                    mLikes.setVisibility(View.VISIBLE);
                    mDivider.setVisibility(View.VISIBLE);
                    mLiked.setText(String.valueOf(count) + " " + activity.getResources().getString(R.string.msg_like));
                    mLikeButton.setChecked(false);
                }
                break;
            default:
                mLikes.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);
                // In this branch the check box follows mLike, and the label set below is the same
                // whichever way it goes.
                if(mLike){
                    Log.v("  default iff","-"+count);
                    String yourLike=activity.getResources().getString(R.string.msg_you_like_this)+" ";
                    String otherLikes;
                    // count - 1 is the number of other likers. 2 likes leaves one other and picks the
                    // singular string.
                    if(count-1!=1){
                        otherLikes=activity.getResources().getString(R.string.msg_others_liked);
                    }
                    else{
                        otherLikes=activity.getResources().getString(R.string.msg_other_liked);
                    }
                    String likes=yourLike+otherLikes;
                    mLikeButton.setChecked(true);
                }
                else {
                    Log.v("  default else","-"+count);
                    String yourLike=activity.getResources().getString(R.string.msg_you_like_this)+" ";
                    String otherLikes;
                    if(count-1!=1){
                        otherLikes=activity.getResources().getString(R.string.msg_others_liked);
                    }
                    else{
                        otherLikes=activity.getResources().getString(R.string.msg_other_liked);
                    }
                    String likes=yourLike+otherLikes;
                    mLikeButton.setChecked(false);
                }
                // For example, 2500 likes show the formatCount result followed by msg_likes, while
                // 999 show "999".
                String likeCount=String.valueOf(count);
                if(count> 1000){
                    likeCount= AppUtils.formatCount(count);
                }
                mLiked.setText(likeCount + " " + activity.getResources().getString(R.string.msg_likes));
                break;

        }

    }
    /**
     * Writes the comment or reply label through the holder field, and makes extraLayout visible
     * each time. Zero shows the plural comments string, or msg_reply for replies. One shows the
     * singular comment or reply string. Larger counts use the plural, formatted through
     * AppUtils.formatCount above 1000.
     */
    private void setCommentCount( int count,boolean isReply){
        switch(count){
            case 0: holder.extraLayout.setVisibility(View.VISIBLE);
                if(isReply)
                    holder.statusView.setText(String.valueOf(0) + " " + activity.getResources().getString(R.string.msg_reply));
                else
                    holder.statusView.setText(String.valueOf(0) + " " + activity.getResources().getString(R.string.msg_comments));
                break;
            case 1: holder.extraLayout.setVisibility(View.VISIBLE);
                if(isReply)
                    holder.statusView.setText(String.valueOf(count) + " " + activity.getResources().getString(R.string.msg_reply));
                else
                    holder.statusView.setText(String.valueOf(count) + " " + activity.getResources().getString(R.string.msg_comment));
                break;
            default:
                holder.extraLayout.setVisibility(View.VISIBLE);
                String commentCount=String.valueOf(count);
                if(count> 1000){
                    commentCount= AppUtils.formatCount(count);
                }
                if(isReply)
                    holder.statusView.setText(commentCount + " " + activity.getResources().getString(R.string.msg_replies));
                else
                    holder.statusView.setText(commentCount + " " + activity.getResources().getString(R.string.msg_comments));
                break;

        }
    }

}

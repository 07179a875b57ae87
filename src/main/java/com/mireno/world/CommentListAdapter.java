/*
 * Binds comment rows to a sticky-header list, where each row is a TreeMap of string fields read by
 * position from activity.comments. getHeaderId groups rows by their commented_date, and
 * getHeaderView shows that date, or the today string when it equals the current date in the same
 * dd-MM-yyyy pattern. getView picks a right or left layout by comparing the author id with the
 * signed-in user's id. It then fills a CommentViewHolder, loads the avatar through Glide into a
 * circular target, and wires the attachment and profile click listeners.
 */
package com.mireno.world;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CommentListAdapter extends ArrayAdapter implements
        StickyListHeadersAdapter {
    private LayoutInflater inflater;
    Context context;
    int tempCount = 0;
    int tempIndex = 0;
    /**
     * Supplies the comment rows, the resources and the host that the click listeners use to start
     * activities.
     */
    final MessageDetailViewActivityChange activity;

    /**
     * objects goes to ArrayAdapter, which supplies the row count, but every view reads
     * activity.comments at the same position, so the two lists have to line up.
     */
    public CommentListAdapter(MessageDetailViewActivityChange activity, final Context context, final int layout, final List objects) {
        super(context, layout, objects);
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        final HeaderViewHolder2 holder;
        // Each row is a TreeMap keyed by field name, and the cast throws ClassCastException if
        // anything else is stored in activity.comments.
        final TreeMap<String, String> temp = ((TreeMap<String, String>) activity.comments
                .get(i));
        // Header views are recycled: a new one is inflated only when none is passed in, and
        // otherwise the holder stored on its tag is reused.
        if (view == null) {
            holder = new HeaderViewHolder2(this);
            view = inflater.inflate(R.layout.list_header_message, viewGroup,
                    false);
            holder.dateText = (TextView) view.findViewById(R.id.tv_day);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder2) view.getTag();
        }
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // Formats today with the same dd-MM-yyyy pattern commented_date uses, so a plain string
        // equality tells whether the header belongs to today.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c.getTime());
        if (formattedDate.equals(temp.get("commented_date"))) {
            holder.dateText.setText(activity.getResources().getString(
                    R.string.today));
        } else {
            holder.dateText.setText(temp.get("commented_date"));
        }

        return view;
    }

    @Override
    public long getHeaderId(int i) {
        // parseInt throws NumberFormatException unless the field holds only digits and dashes. An
        // eight-digit dd-MM-yyyy string without dashes stays below the int limit.
        final TreeMap<String, String> temp = ((TreeMap<String, String>) activity.comments
                .get(i));
        // Comments of the same day share a header: the date without dashes is the id
        return Integer.parseInt(temp.get("commented_date").replace("-", ""));
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {

        // The row is read from activity.comments at position i, not from the items held by
        // ArrayAdapter.
        final TreeMap<String, String> data = ((TreeMap<String, String>) activity.comments
                .get(i));
        Log.v("mResultList", "=" + activity.comments.toString());
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // author_user_id must be present, since equals on a null value throws. Because the layout
        // depends on the author, a new view is inflated on every call and the recycled view
        // argument is overwritten.
        if (data.get("author_user_id").equals(
                EnvoyUtils.getUserId(context))) {
            view = layoutInflater.inflate(R.layout.list_item_comments_right,
                    viewGroup, false);
        } else {
            view = layoutInflater.inflate(R.layout.list_item_comments_left,
                    viewGroup, false);
        }

        final CommentViewHolder holder = new CommentViewHolder(this);
        holder.profilePic = (ImageView) view.findViewById(R.id.iv_profile_pic);
        holder.attachmentImage = (ImageView) view
                .findViewById(R.id.iv_image_message);
        holder.arrowImage = (ImageView) view.findViewById(R.id.iv_arrow);
        holder.messageLayout = (RelativeLayout) view
                .findViewById(R.id.rl_message);
        holder.nameText = (TextView) view.findViewById(R.id.tv_name);
        holder.commentsText = (TextView) view.findViewById(R.id.tv_comments);
        holder.likesTimeText = (TextView) view.findViewById(R.id.tv_likes_time);
        // The holder is stored under a resource-id key rather than as the plain tag.
        view.setTag(R.integer.tag_101, holder);

        if (data != null) {
            // A non-empty author_image URL goes through RemoteAvatarTarget. A null or empty one
            // loads the bundled avatar drawable through DefaultAvatarTarget2, so both paths end
            // with a circular drawable on profilePic.
            if (data.get("author_image") != null && !data.get("author_image").equals("")) {

                Glide.with(context)
                        .load(data.get("author_image"))
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.ic_avatar)
                        .into(new RemoteAvatarTarget(this, holder.profilePic, holder));
            } else {

                Glide.with(context)
                        .load(Integer.valueOf(R.drawable.ic_avatar))
                        .asBitmap()
                        .centerCrop()
                        .into(new DefaultAvatarTarget2(this, holder.profilePic, holder));
            }


            try {
                // The first name is skipped when it is missing, empty or the literal text null,
                // and then only the last name is shown. Any exception here leaves the name text as
                // inflated.
                if (data.get("author_first_name") != null && !data.get("author_first_name").equals("") && !data.get("author_first_name").equals("null"))
                    holder.nameText.setText(data.get("author_first_name") + " " + data.get("author_last_name"));
                else
                    holder.nameText.setText(data.get("author_last_name"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // content_type_id 0 or 1 is a text comment: no attachment and the arrow shown. 2 is an
            // image comment: attachment loaded, arrow hidden, and the text bubble hidden when the
            // body is empty. Any other id leaves the views as inflated, and a missing id throws.
            if (data.get("content_type_id").equals("1")
                    || data.get("content_type_id").equals("0")) {
                holder.attachmentImage.setVisibility(View.GONE);
                holder.arrowImage.setVisibility(View.VISIBLE);
                holder.commentsText.setText(data.get("message_body").trim()
                        .toString());
            } else if (data.get("content_type_id").equals("2")) {
                holder.attachmentImage.setVisibility(View.VISIBLE);
                holder.arrowImage.setVisibility(View.GONE);
                activity.loadAvatarOrDefault(
                        holder.attachmentImage,
                        data.get("message_attachments"));

                if (data.get("message_body") != null && !data.get("message_body").equals("")) {
                    holder.messageLayout.setVisibility(View.VISIBLE);
                    holder.commentsText.setText(data.get("message_body").trim()
                            .toString());
                } else {
                    holder.messageLayout.setVisibility(View.GONE);
                    holder.commentsText.setText("");
                }
            }
            // The listener gets the row position, which ImageClickListener turns into the image
            // viewer's index.
            holder.attachmentImage.setOnClickListener(new ImageClickListener(this, i));

            // The current local time, in the same pattern used to parse the converted
            // commented_datetime.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String formattedDate = simpleDateFormat
                    .format(Calendar.getInstance().getTime());
            try {
                Log.v("time ", "-" + AppUtils.formatDateToLocal(data.get("commented_datetime")));
                // The shown text is commented_time with every dot removed, so "5 min. ago" becomes
                // "5 min ago". If parsing throws or commented_time is missing, "Just now" is shown
                // instead.
                EnvoyUtils
                        .getTimeAgo(simpleDateFormat.parse(AppUtils.formatDateToLocal(data
                                        .get("commented_datetime"))),
                                simpleDateFormat.parse(formattedDate), context);
                holder.likesTimeText.setText(data.get("commented_time")
                        .replace(".", ""));
            } catch (Exception e) {
                holder.likesTimeText.setText("Just now");
                e.printStackTrace();
            }
        }
        // The listener keeps this row's map to decide which profile screen to open.
        holder.profilePic.setOnClickListener(new ProfileClickListener2(this, data));

        return view;
    }
}

/*
 * The screen hands over the rows with setDataNotify. getItemViewType turns each row's listType
 * into one of three view types, and onCreateViewHolder inflates a layout for each.
 * onBindViewHolder fills the notice from mNotice, or from string resources when there is none.
 * Story rows are filled by ItemHolder.bind, and banner rows need no per-row binding. Clicks go to
 * the TimelineItemClick and OnClickBannerListener the screen sets. Each click checks for a
 * listener at the time it happens, so a listener set after binding still takes effect.
 */
package com.dalritix.dalritix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.ImageRequestOption;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.retrofit.model.Timelineinfo;

import org.joda.time.DateTime;

import java.util.ArrayList;

/**
 * The story list of every team (the "ALL" tab) or of one team. Rows of listType 101 are the notice, 100 the fan vote
 * banner, any other a story; the screen puts them in the list in that order.
 */
public class TimelineListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view type ids match the listType values, so 100 and 101 pass through unchanged.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_BANNER = 100;
    private static final int TYPE_NOTICE = 101;

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Held by reference and null until setDataNotify.
     */
    private ArrayList<Timelineinfo.TimelineModel> mTimelineList;
    /**
     * Ids of stories the user has liked. A row's like icon is selected when its story id is here.
     */
    private ArrayList<String> mLikes;
    private Timelineinfo.Notice mNotice;
    private TimelineItemClick mTimelineItemClick;
    private OnClickBannerListener mOnClickBannerListener;

    public TimelineListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // There is no null check on the list here. Views are only asked for positions below
        // getItemCount, which is 0 while the list is null.
        int type = mTimelineList.get(position).getListType();
        // listType 100 gives a banner, 101 a notice, and any other value, such as 0 or 5, a story.
        return type == TYPE_BANNER || type == TYPE_NOTICE ? type : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NOTICE) {
            return new NoticeHolder(mLayoutInflater.inflate(R.layout.story_notice, parent, false));
        }
        if (viewType == TYPE_BANNER) {
            return new BannerHolder(mLayoutInflater.inflate(R.layout.listitem_fanplus_for_story, parent, false));
        }
        return new ItemHolder(mLayoutInflater.inflate(R.layout.adapter_timeline_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Banner rows fall through both branches. Their click is set once in the BannerHolder
        // constructor.
        if (holder instanceof NoticeHolder) {
            NoticeHolder notice = (NoticeHolder) holder;
            notice.tv_notice.setText(R.string.notice);
            notice.tv_notice_management.setText(R.string.notice_management);
            // Without a notice, the title and content come from string resources.
            notice.tv_notice_title.setText(mNotice != null ? mNotice.getTitle() : mContext.getString(R.string.notice_title));
            notice.tv_notice_content.setText(mNotice != null ? mNotice.getDetail() : mContext.getString(R.string.notice_content));
            // Runs after setText so that web addresses in the content become tappable links.
            Linkify.addLinks(notice.tv_notice_content, Linkify.WEB_URLS);
        } else if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(mTimelineList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return mTimelineList == null ? 0 : mTimelineList.size();
    }

    /** Empties the list in place (the screen's own list with it). */
    public void clearAdapter() {
        if (mTimelineList != null) {
            // Clearing the shared list in place also empties the screen's list. notify then
            // removes the rows.
            mTimelineList.clear();
            notifyDataSetChanged();
        }
    }

    /** Shows the given list, liked story ids and notice (kept by reference; notice may be null). */
    public void setDataNotify(ArrayList<Timelineinfo.TimelineModel> timelineList, ArrayList<String> likes, Timelineinfo.Notice notice) {
        mTimelineList = timelineList;
        mLikes = likes;
        mNotice = notice;
        // Rebinds every row, so like states and the notice refresh along with the list.
        notifyDataSetChanged();
    }

    public void onItemClickListener(TimelineItemClick timelineItemClick) {
        mTimelineItemClick = timelineItemClick;
    }

    public void setOnClickBannerListener(OnClickBannerListener onClickBannerListener) {
        mOnClickBannerListener = onClickBannerListener;
    }

    /** contentClick gets the team first, then the story id, and whether the story is text alone. */
    public interface TimelineItemClick {
        void noticeClick();

        void profileClick(String userId, String teamId);

        void teamNameClick(String teamName, String teamId);

        void contentClick(String teamId, String timelineId, boolean textCenter);

        void likeClick(String timelineId, String teamId);

        void reportClick(String timelineId, String teamId);
    }

    public interface OnClickBannerListener {
        void onClick();
    }

    /**
     * Addresses starting with "http", or containing ".gif", are used unchanged. Any other is
     * appended to base, so "a/b.jpg" becomes base + "a/b.jpg".
     */
    private String imageUrl(String url, String base) {
        return url.startsWith("http") || url.contains(".gif") ? url : base + url;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView iv_profile_image = itemView.findViewById(R.id.iv_profile_image);
        final TextView tv_profile_nickname = itemView.findViewById(R.id.tv_profile_nickname);
        final TextView tv_team_name = itemView.findViewById(R.id.tv_team_name);
        final TextView tv_item_date = itemView.findViewById(R.id.tv_item_date);
        final View rl_location_info = itemView.findViewById(R.id.rl_location_info);
        final TextView tv_location_text = itemView.findViewById(R.id.tv_location_text);
        final View li_content_layout = itemView.findViewById(R.id.li_content_layout);
        final TextView tv_body_text_title = itemView.findViewById(R.id.tv_body_text_title);
        final TextView tv_body_text_msg = itemView.findViewById(R.id.tv_body_text_msg);
        final TextView tv_timeline_hit_count = itemView.findViewById(R.id.tv_timeline_hit_count);
        final TextView tv_like_count = itemView.findViewById(R.id.tv_like_count);
        final TextView tv_comment_count = itemView.findViewById(R.id.tv_comment_count);
        final ImageView iv_like_icon = itemView.findViewById(R.id.iv_like_icon);
        final ImageView iv_body_image = itemView.findViewById(R.id.iv_body_image);
        final View iv_body_image_cover = itemView.findViewById(R.id.iv_body_image_cover);

        ItemHolder(View view) {
            super(view);
        }

        void bind(Timelineinfo.TimelineModel item) {
            if (!TextUtils.isEmpty(item.getProfileUrl())) {
                // Profile images come from the user bucket base, shown circular with the default
                // drawable as placeholder.
                Glide.with(mContext).load(imageUrl(item.getProfileUrl(), AppConstants.AWS_S3_SECURITY_USER_BUCKET))
                        .apply(ImageRequestOption.circleProfile(mContext.getResources().getDrawable(R.drawable.img_mypage)))
                        .into(iv_profile_image);
            } else {
                // Setting the default drawable in this branch keeps a recycled row from showing
                // the previous story's photo.
                iv_profile_image.setImageResource(R.drawable.img_mypage);
            }
            // Only the first image of a story is shown. With none, the image and its cover are
            // hidden.
            boolean hasImage = item.getImageUrls() != null && !item.getImageUrls().isEmpty();
            iv_body_image.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            iv_body_image_cover.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            if (hasImage) {
                Glide.with(mContext).load(imageUrl(item.getImageUrls().get(0), AppConstants.AWS_CLOUD_FRONT_TIMELINE_URL)).into(iv_body_image);
            }
            tv_profile_nickname.setText(item.getNickname());
            // A team name is shown with a leading "#", and an empty name shows nothing.
            tv_team_name.setText(TextUtils.isEmpty(item.getTeamName()) ? "" : "#" + item.getTeamName());
            // The story's date is shown as relative time from now.
            tv_item_date.setText(Utils.getAgoString(mContext, new DateTime(item.getDate())));
            tv_body_text_title.setText(item.getTitle());
            tv_body_text_msg.setText(item.getBody());
            Linkify.addLinks(tv_body_text_msg, Linkify.WEB_URLS);
            // Each count is put into its own format string from resources.
            tv_timeline_hit_count.setText(String.format(mContext.getString(R.string.hit_count), item.getHitCount()));
            tv_like_count.setText(String.format(mContext.getString(R.string.like_count), item.getLikeCount()));
            tv_comment_count.setText(String.format(mContext.getString(R.string.comment_count), item.getCommentCount()));
            tv_location_text.setText(TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress());
            // The location row is hidden when the story has no address.
            rl_location_info.setVisibility(TextUtils.isEmpty(item.getAddress()) ? View.GONE : View.VISIBLE);
            iv_like_icon.setSelected(mLikes != null && mLikes.contains(item.getId()));

            // Listeners are set on every bind so that they use this row's current story, not one
            // from a recycled view.
            iv_profile_image.setOnClickListener(v -> {
                if (mTimelineItemClick != null) mTimelineItemClick.profileClick(item.getOwner(), item.getTeam());
            });
            tv_team_name.setOnClickListener(v -> {
                if (mTimelineItemClick != null) mTimelineItemClick.teamNameClick(item.getTeamName(), item.getTeam());
            });
            View.OnClickListener content = v -> {
                // A story with no image is passed as text alone, the third argument.
                if (mTimelineItemClick != null) mTimelineItemClick.contentClick(item.getTeam(), item.getId(), !hasImage);
            };
            tv_body_text_title.setOnClickListener(content);
            tv_body_text_msg.setOnClickListener(content);
            li_content_layout.setOnClickListener(content);
            iv_body_image_cover.setOnClickListener(content);
            // The comment button opens the story just as tapping its body does.
            itemView.findViewById(R.id.rl_comment_btn).setOnClickListener(content);
            itemView.findViewById(R.id.rl_like_btn).setOnClickListener(v -> {
                if (mTimelineItemClick != null) mTimelineItemClick.likeClick(item.getId(), item.getTeam());
            });
            itemView.findViewById(R.id.rl_report_btn).setOnClickListener(v -> {
                if (mTimelineItemClick != null) mTimelineItemClick.reportClick(item.getId(), item.getTeam());
            });
        }
    }

    class NoticeHolder extends RecyclerView.ViewHolder {
        final TextView tv_notice = itemView.findViewById(R.id.tv_notice);
        final TextView tv_notice_management = itemView.findViewById(R.id.tv_notice_management);
        final TextView tv_notice_title = itemView.findViewById(R.id.tv_notice_title);
        final TextView tv_notice_content = itemView.findViewById(R.id.tv_notice_content);

        NoticeHolder(View view) {
            super(view);
            // Set once per holder, because the close button does not depend on the row's data.
            view.findViewById(R.id.iv_notice_close).setOnClickListener(v -> {
                if (mTimelineItemClick != null) mTimelineItemClick.noticeClick();
            });
        }
    }

    class BannerHolder extends RecyclerView.ViewHolder {
        BannerHolder(View view) {
            super(view);
            // Set once per holder, and it checks for a banner listener only when tapped.
            view.findViewById(R.id.iv_fanplus_banner).setOnClickListener(v -> {
                if (mOnClickBannerListener != null) mOnClickBannerListener.onClick();
            });
        }
    }
}

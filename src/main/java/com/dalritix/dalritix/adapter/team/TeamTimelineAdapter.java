/*
 * Adapts a list of team timeline posts to a RecyclerView, choosing between a notice header, a
 * banner row and a post row. setDataNotify replaces the post list, the liked ids and the notice
 * together, then calls notifyDataSetChanged. onBindViewHolder reads those three fields.
 * getItemCount and getItemViewType also read a stored preference that decides whether position 0
 * shows the notice header or the banner. Each post row tags its clickable views with its position,
 * and viewClick reads the tag back to find the post and forward the tap to the TimelineItemClick
 * listener.
 */
package com.dalritix.dalritix.adapter.team;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.TimelineListAdapter;
import com.dalritix.dalritix.util.ImageRequestOption;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.retrofit.model.Timelineinfo;
import com.dalritix.dalritix.util.view.SquareImageView;

import java.util.ArrayList;

import com.dalritix.preference.SSP;

import org.joda.time.DateTime;

public class TeamTimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any code
     * other than TYPE_HEADER or TYPE_FAN inflates a post row.
     */
    private static final int TYPE_FAN = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * Replaced together with mLikes and mNotice by setDataNotify; it stays null until then, and
     * getItemCount treats that as having no posts.
     */
    private ArrayList<Timelineinfo.TimelineModel> mTimelineList;
    /**
     * Post ids matched against each row's id to set the like icon's selected state; it must be
     * non-null once post rows are bound, since onBindViewHolder calls contains on it.
     */
    private ArrayList<String> mLikes;
    private Timelineinfo.Notice mNotice;

    /**
     * Set through setOnClickBannerListener; while it is null, banner taps do nothing.
     */
    private TimelineListAdapter.OnClickBannerListener mOnClickBannerListener;
    private Context mContext = null;
    /**
     * Set through onItemClickListener; every click path checks it for null before calling it.
     */
    private TimelineItemClick mTimelineItemClick;

    public TeamTimelineAdapter(Context context) {
        super();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; the
        // header is checked first, then the banner, and every other type falls through to the post
        // layout.
        if(viewType == TYPE_HEADER) {
            view = mLayoutInflater.inflate(R.layout.story_notice, parent, false);
            return new HeaderHolder(view);
        }

        if(viewType == TYPE_FAN){
            view = mLayoutInflater.inflate(R.layout.listitem_fanplus_for_story, parent, false);
            return new BannerViewHolder(view);
        }

        view = mLayoutInflater.inflate(R.layout.adapter_timeline_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on position, so it follows whatever
        // onCreateViewHolder built; a BannerViewHolder matches neither branch and gets no data.
        if(holder instanceof HeaderHolder){
            HeaderHolder headerHolder = ((HeaderHolder)holder);

            // The header is filled in both branches; without a notice it shows fixed string
            // resources, and only a supplied notice's detail text gets its web URLs made
            // clickable.
            if(mNotice != null) {
                headerHolder.tv_notice.setText(mContext.getResources().getString(R.string.notice));
                headerHolder.tv_notice_management.setText(mContext.getResources().getString(R.string.notice_management));
                headerHolder.tv_notice_title.setText(mNotice.getTitle());
                headerHolder.tv_notice_content.setText(mNotice.getDetail());
                Linkify.addLinks(headerHolder.tv_notice_content, Linkify.WEB_URLS);
            }
            else{
                headerHolder.tv_notice.setText(mContext.getResources().getString(R.string.notice));
                headerHolder.tv_notice_management.setText(mContext.getResources().getString(R.string.notice_management));
                headerHolder.tv_notice_title.setText(mContext.getResources().getString(R.string.notice_title));
                headerHolder.tv_notice_content.setText(mContext.getResources().getString(R.string.notice_content));
            }
        }
        else if (holder instanceof ViewHolder){
            ViewHolder viewHolder = ((ViewHolder)holder);

            if(mTimelineList != null) {
                // The raw adapter position indexes mTimelineList directly; a null entry returns
                // early without touching the row's views.
                final Timelineinfo.TimelineModel timelineItem = mTimelineList.get(position);
                if (timelineItem == null)
                    return;

                String propileUrl = timelineItem.getProfileUrl();
                // Profile URLs that start with http load as given, and any other non-empty value
                // is appended to the user bucket base; for example "a/b.jpg" loads
                // AWS_S3_SECURITY_USER_BUCKET + "a/b.jpg".
                if(!TextUtils.isEmpty(propileUrl)){
                    if(timelineItem.getProfileUrl().startsWith("http")){

                        Glide.with(mContext).load(propileUrl).apply(new ImageRequestOption().circleProfile(viewHolder.img_mypage)).into(viewHolder.iv_profile_image);

                    }
                    else{
                        Glide.with(mContext).load(AppConstants.AWS_S3_SECURITY_USER_BUCKET + propileUrl).apply(new ImageRequestOption().circleProfile(viewHolder.img_mypage)).into(viewHolder.iv_profile_image);

                    }
                }
                else{
                    // Clearing the Glide request first stops a pending load for the row's previous
                    // post from later replacing the placeholder.
                    Glide.with(mContext).clear(viewHolder.iv_profile_image);
                    viewHolder.iv_profile_image.setImageDrawable(viewHolder.img_mypage);
                }

                // Only the first image URL is shown: a URL containing "http" or ".gif" anywhere
                // loads as given, and other values get the CloudFront timeline prefix. Both image
                // views are hidden when the list is null or empty and shown otherwise, because a
                // recycled row keeps its last visibility.
                if(timelineItem.getImageUrls() != null) {
                    if (timelineItem.getImageUrls().size() > 0) {
                        viewHolder.iv_body_image.setVisibility(View.VISIBLE);
                        viewHolder.iv_body_image_cover.setVisibility(View.VISIBLE);

                        if(timelineItem.getImageUrls().get(0).contains("http") || timelineItem.getImageUrls().get(0).contains(".gif")) {
                            Glide.with(mContext).load(timelineItem.getImageUrls().get(0)).into(viewHolder.iv_body_image);
                        }
                        else{
                            Glide.with(mContext).load(AppConstants.AWS_CLOUD_FRONT_TIMELINE_URL + timelineItem.getImageUrls().get(0)).into(viewHolder.iv_body_image);
                        }
                    } else {
                        viewHolder.iv_body_image.setVisibility(View.GONE);
                        viewHolder.iv_body_image_cover.setVisibility(View.GONE);
                    }
                }
                else {
                    viewHolder.iv_body_image.setVisibility(View.GONE);
                    viewHolder.iv_body_image_cover.setVisibility(View.GONE);
                }

                viewHolder.tv_profile_nickname.setText(timelineItem.getNickname());
                viewHolder.tv_item_date.setText(Utils.getAgoString(mContext, new DateTime(timelineItem.getDate())));
                viewHolder.tv_body_text_title.setText(timelineItem.getTitle());
                viewHolder.tv_body_text_msg.setText(timelineItem.getBody());

                // Each count is put into its string resource with String.format, so those
                // resources must hold a specifier that matches the argument's type.
                viewHolder.tv_timeline_hit_count.setText(String.format(mContext.getResources().getString(R.string.hit_count), timelineItem.getLikeCount()));
                viewHolder.tv_like_count.setText(String.format(mContext.getResources().getString(R.string.like_count), timelineItem.getLikeCount()));
                viewHolder.tv_comment_count.setText(String.format(mContext.getResources().getString(R.string.comment_count), timelineItem.getCommentCount()));

                // An empty or null address hides the whole location block and blanks its text, so
                // a reused row never shows another post's place.
                if (!TextUtils.isEmpty(timelineItem.getAddress())){
                    viewHolder.tv_location_text.setText(timelineItem.getAddress());
                    viewHolder.rl_location_info.setVisibility(View.VISIBLE);
                }
                else{
                    viewHolder.tv_location_text.setText("");
                    viewHolder.rl_location_info.setVisibility(View.GONE);
                }

                // The team name gets a leading "#", so "Lions" becomes "#Lions"; an empty name
                // blanks the view.
                if(!TextUtils.isEmpty(timelineItem.getTeamName())){
                    viewHolder.tv_team_name.setText("#" + timelineItem.getTeamName());
                }
                else{
                    viewHolder.tv_team_name.setText("");
                }

                // The position is tagged on all eight clickable views so the shared viewClick can
                // find the tapped post; it is set again on every bind because holders are reused
                // at new positions.
                viewHolder.iv_profile_image.setTag(position);
                viewHolder.tv_body_text_title.setTag(position);
                viewHolder.tv_body_text_msg.setTag(position);
                viewHolder.li_content_layout.setTag(position);
                viewHolder.iv_body_image_cover.setTag(position);
                viewHolder.rl_comment_btn.setTag(position);
                viewHolder.rl_report_btn.setTag(position);
                viewHolder.rl_like_btn.setTag(position);

                // The selected state is set in both branches so a reused row does not keep the
                // previous post's like state.
                if(mLikes.contains(timelineItem.getId())){
                    viewHolder.iv_like_icon.setSelected(true);
                }
                else{
                    viewHolder.iv_like_icon.setSelected(false);
                }

                // Links are added after the text is set, because setText replaces the spans that
                // Linkify adds.
                Linkify.addLinks(viewHolder.tv_body_text_msg, Linkify.WEB_URLS);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Without a post list the count is 1, the header alone, when the notice preference is on
        // or unset, and 0 when it is off. Once a list is set the count is its size, and position 0
        // is still given to the header or banner.
        if(mTimelineList == null && !SSP.getBoolean("PREF_NOTICE_STORY_VISIBLE", true)){
            return 0;
        }

        if(mTimelineList == null && SSP.getBoolean("PREF_NOTICE_STORY_VISIBLE", true)){
            return 1;
        }

        return mTimelineList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header when PREF_NOTICE_STORY_VISIBLE is true or absent and the banner
        // when it is false; every other position is a post. For example, with the preference off,
        // position 0 gives TYPE_FAN and position 3 gives TYPE_ITEM.
        if (isPositionHeader(position) && SSP.getBoolean("PREF_NOTICE_STORY_VISIBLE", true))
            return TYPE_HEADER;

        if (isFanplusBannerPosition(position))
            return TYPE_FAN;

        return TYPE_ITEM;
    }

    private boolean isFanplusBannerPosition(int position) {
        return position == 0;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Row for one post, with its views bound in the constructor; img_mypage is the placeholder
     * shown when a post has no profile URL, and it is passed to circleProfile for the Glide loads.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_profile_image) ImageView iv_profile_image;
        @BindDrawable(R.drawable.img_mypage) Drawable img_mypage;
        @BindView(R.id.tv_profile_nickname) TextView tv_profile_nickname;
        @BindView(R.id.tv_team_name) TextView tv_team_name;
        @BindView(R.id.tv_item_date) TextView tv_item_date;

        @BindView(R.id.rl_location_info) RelativeLayout rl_location_info;
        @BindView(R.id.tv_location_text) TextView tv_location_text;

        @BindView(R.id.li_content_layout) LinearLayout li_content_layout;
        @BindView(R.id.tv_body_text_title) TextView tv_body_text_title;
        @BindView(R.id.tv_body_text_msg) TextView tv_body_text_msg;
        @BindView(R.id.tv_timeline_hit_count) TextView tv_timeline_hit_count; // 히트수
        @BindView(R.id.tv_like_count) TextView tv_like_count; // 좋아요
        @BindView(R.id.tv_comment_count) TextView tv_comment_count; // 코멘트수

        @BindView(R.id.rl_like_btn) RelativeLayout rl_like_btn; // 좋아요 버튼
        @BindView(R.id.rl_comment_btn) RelativeLayout rl_comment_btn; // 코멘트 버튼
        @BindView(R.id.rl_report_btn) RelativeLayout rl_report_btn; // 신고 버튼

        @BindView(R.id.iv_like_icon) ImageView iv_like_icon; // 좋아요 아이콘
        @BindView(R.id.iv_body_image) SquareImageView iv_body_image; // 이미지
        @BindView(R.id.iv_body_image_cover) SquareImageView iv_body_image_cover; // 커버

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.iv_profile_image, R.id.tv_body_text_title, R.id.tv_body_text_msg, R.id.li_content_layout, R.id.iv_body_image_cover, R.id.rl_comment_btn, R.id.rl_report_btn, R.id.rl_like_btn})
        public void viewClick(View view){
            // Reads back the Integer tag set in onBindViewHolder, turning it to text and parsing
            // it again; each branch needs a listener and a non-empty list before it reads the list
            // at that index.
            int position = Integer.parseInt(view.getTag().toString());

            switch (view.getId()){
                // Profile taps pass the owner and nickname; the title, body, content area, image
                // cover and comment button all lead to the same content callback.
                case R.id.iv_profile_image:
                    if(mTimelineItemClick != null && mTimelineList.size() != 0){
                        mTimelineItemClick.profileClick(mTimelineList.get(position).getOwner(), mTimelineList.get(position).getNickname());
                    }
                    break;
                case R.id.tv_body_text_title:
                case R.id.tv_body_text_msg:
                case R.id.li_content_layout:
                case R.id.iv_body_image_cover:
                case R.id.rl_comment_btn:
                    if(mTimelineItemClick != null && mTimelineList.size() != 0){
                        mTimelineItemClick.contentClick(mTimelineList.get(position).getTeam(), mTimelineList.get(position).getId());
                    }
                    break;
                case R.id.rl_report_btn:
                    if(mTimelineItemClick != null && mTimelineList.size() != 0){
                        mTimelineItemClick.reportClick(mTimelineList.get(position).getId(), mTimelineList.get(position).getTeam());
                    }
                    break;
                case R.id.rl_like_btn:
                    if(mTimelineItemClick != null && mTimelineList.size() != 0){
                        mTimelineItemClick.likeClick(mTimelineList.get(position).getId(), mTimelineList.get(position).getTeam());
                    }
                    break;
            }
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.li_notice_layout) LinearLayout li_notice_layout;
        @BindView(R.id.tv_notice) TextView tv_notice;
        @BindView(R.id.iv_notice_close) ImageView iv_notice_close;
        @BindView(R.id.tv_notice_management) TextView tv_notice_management;
        @BindView(R.id.tv_notice_title) TextView tv_notice_title;
        @BindView(R.id.tv_notice_content) TextView tv_notice_content;

        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Only the close icon is bound to this handler, so the switch has one case; the adapter
         * itself changes neither the preference nor the item count here.
         */
        @OnClick(R.id.iv_notice_close)
        public void viewOnClick(View view){
            switch (view.getId()) {
                case R.id.iv_notice_close:
                if(mTimelineItemClick != null) {
                    mTimelineItemClick.noticeClick();
                }
                break;
            }

        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_fanplus_banner) ImageView iv_fanplus_banner;

        public BannerViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.iv_fanplus_banner)
        public void onClick(){
            // Takes no view argument since the banner has a single clickable image; a null
            // listener means the tap is ignored.
            if(mOnClickBannerListener != null)
                mOnClickBannerListener.onClick();
        }
    }


    /**
     * Empties the stored list in place, so the ArrayList passed to setDataNotify is cleared as
     * well, then refreshes; if no list has been set yet it does nothing.
     */
    public void clearAdapter(){
        if(mTimelineList != null) {
            mTimelineList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given lists by reference and calls notifyDataSetChanged so every row rebinds; any
     * later change to them from outside shows only after another notify.
     */
    public void setDataNotify(final ArrayList<Timelineinfo.TimelineModel> timelineList, ArrayList<String> like, Timelineinfo.Notice notice){
        mTimelineList = timelineList;
        mLikes = like;
        mNotice = notice;

        notifyDataSetChanged();
    }

    public void setOnClickBannerListener(TimelineListAdapter.OnClickBannerListener onClickBannerListener){
        this.mOnClickBannerListener = onClickBannerListener;
    }

    /**
     * Registers the listener used by every post row and header tap; clicks read the field when
     * they happen, so it can be set or replaced at any time.
     */
    public void onItemClickListener(TimelineItemClick onItemClickListener) {
        mTimelineItemClick = onItemClickListener;
    }

    /**
     * contentClick takes the team id first, while reportClick and likeClick take the post id
     * first; viewClick passes its arguments in those orders.
     */
    public interface TimelineItemClick{
        void profileClick(String owner, String nickname);
        void contentClick(String teamId, String articleId);
        void reportClick(String id, String teamId);
        void likeClick(String id, String teamId);
        void noticeClick();
    }

    public interface OnClickBannerListener {
        void onClick();
    }
}

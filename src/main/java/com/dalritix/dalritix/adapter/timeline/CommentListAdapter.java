/*
 * Shows a timeline post and its comments in a RecyclerView: position 0 is a header built from a
 * Result, and each later position p shows comment p - 1. Both the Result and the comment list are
 * set by setDataNotify, which triggers a full rebind; before that the adapter reports zero items.
 * The header and row holders bind their views with ButterKnife and forward taps to a
 * TimelineViewClick registered through onItemClickListener. The header passes the Result, and a
 * row finds its comment through the index stored in the tapped view's tag. Header images load
 * through Glide and comment avatars through Picasso, and relative paths are prefixed with an
 * AppConstants base URL.
 */
package com.dalritix.dalritix.adapter.timeline;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.CircleTransformation;
import com.dalritix.dalritix.util.ImageRequestOption;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.retrofit.model.TimelineDetailInfo.CommentModel;
import com.dalritix.dalritix.util.retrofit.model.TimelineDetailInfo.Result;
import com.dalritix.util.common.ObjectUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 *
 * 댓글(commnet) 목록을 보여줌
 */
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Image shown in the header body when the post's image URL list is null or empty; a list whose
     * first entry is empty hides the image instead.
     */
    private String mRaffleImage;
    /**
     * Centers the title and body only when the post is also a raffle; otherwise both stay
     * left-aligned.
     */
    private boolean mIsTextCenter;

    private Result mTimelineDetail;
    private ArrayList<CommentModel> mCommentList;

    /**
     * View types returned by getItemViewType: TYPE_HEADER for position 0 and TYPE_ITEM for every
     * other position.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private TimelineViewClick mTimelineViewClick;

    public CommentListAdapter(Context context, ArrayList<CommentModel> commentModelList, String raffleImage, boolean isTextCenter){
        mContext = context;
        // The inflater is created once here and reused by every onCreateViewHolder call.
        mLayoutInflater = LayoutInflater.from(context);
        this.mRaffleImage = raffleImage;
        this.mIsTextCenter = isTextCenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER){
            // attachToRoot is false because RecyclerView attaches the row itself; parent is still
            // passed so the layout's params are resolved.
            View itemView = mLayoutInflater.inflate(R.layout.comment_list_header, parent, false);
            return new HeaderViewHolder(itemView);
        }else{
            View itemView = mLayoutInflater.inflate(R.layout.comment_list_item, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            // The displayed count is the stored hit count plus one, so a stored "41" shows as 42;
            // getHitCount must hold a decimal integer string, or parseInt throws
            // NumberFormatException.
            final int hitCount = Integer.parseInt(mTimelineDetail.getHitCount()) + 1;

            headerViewHolder.tv_profile_nickname.setText(mTimelineDetail.getNickname());
            headerViewHolder.tv_item_date.setText(Utils.getAgoString(mContext, new DateTime(mTimelineDetail.getDate())));
            headerViewHolder.tv_body_text_title.setText(mTimelineDetail.getTitle());
            headerViewHolder.tv_body_text_msg.setText(mTimelineDetail.getBody());
            headerViewHolder.tv_timeline_hit_count.setText(String.format(mContext.getResources().getString(R.string.hit_count), String.valueOf(hitCount)));
            headerViewHolder.tv_like_count.setText(String.format(mContext.getResources().getString(R.string.like_count), mTimelineDetail.getLikeCount()));
            headerViewHolder.tv_comment_count.setText(String.format(mContext.getResources().getString(R.string.comment_count), mTimelineDetail.getCommentCount()));

            // Gravity is set in both branches so a rebind after the raffle or centering state
            // changes does not keep the previous alignment.
            if (mTimelineDetail.isRaffle() && mIsTextCenter){
                headerViewHolder.tv_body_text_msg.setGravity(Gravity.CENTER);
                headerViewHolder.tv_body_text_title.setGravity(Gravity.CENTER);
            }else{
                headerViewHolder.tv_body_text_msg.setGravity(Gravity.LEFT);
                headerViewHolder.tv_body_text_title.setGravity(Gravity.LEFT);
            }

            if (!TextUtils.isEmpty(mTimelineDetail.getProfileUrl())){
                // Values starting with "http" load as they are; anything else is treated as a path
                // appended to the user bucket base URL. Both cases use a SimpleTarget that sets
                // the drawable on the profile view by hand.
                if (mTimelineDetail.getProfileUrl().startsWith("http")){
                    Glide.with(mContext).load(mTimelineDetail.getProfileUrl())
                            .apply(new ImageRequestOption().circleProfile(headerViewHolder.img_mypage)).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            headerViewHolder.iv_profile_image.setImageDrawable(resource);
                        }
                    });
                }else{
                    Glide.with(mContext).load(AppConstants.AWS_S3_SECURITY_USER_BUCKET + mTimelineDetail.getProfileUrl())
                            .apply(new ImageRequestOption().circleProfile(headerViewHolder.img_mypage)).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            headerViewHolder.iv_profile_image.setImageDrawable(resource);
                        }
                    });
                }
            }

            final ArrayList<String> imageUrls = mTimelineDetail.getImageUrls();
            if (imageUrls != null && imageUrls.size() > 0){
                // Only the first URL is shown. A value containing "http" or ".gif" loads directly
                // into the view; any other value is prefixed with the timeline base, e.g.
                // "a/b.jpg" becomes AWS_CLOUD_FRONT_TIMELINE_URL + "a/b.jpg".
                if (!TextUtils.isEmpty(imageUrls.get(0))){
                    headerViewHolder.iv_body_image.setVisibility(View.VISIBLE);
                    headerViewHolder.iv_body_image_cover.setVisibility(View.VISIBLE);
                    if (imageUrls.get(0).contains("http") || imageUrls.get(0).contains(".gif")){
                        Glide.with(mContext).load(imageUrls.get(0)).into(headerViewHolder.iv_body_image);
                    }else{
                        Glide.with(mContext).load(AppConstants.AWS_CLOUD_FRONT_TIMELINE_URL + imageUrls.get(0)).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                headerViewHolder.iv_body_image.setImageDrawable(resource);
                            }
                        });
                    }
                }else{
                    // Hiding the cover as well as the image removes the view that triggers
                    // bodyImgClick.
                    headerViewHolder.iv_body_image.setVisibility(View.GONE);
                    headerViewHolder.iv_body_image_cover.setVisibility(View.GONE);
                }
            }else if (!ObjectUtils.isEmpty(mRaffleImage)){
                // The raffle image URL is loaded as given, with no base prefix.
                headerViewHolder.iv_body_image.setVisibility(View.VISIBLE);
                headerViewHolder.iv_body_image_cover.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mRaffleImage).into(headerViewHolder.iv_body_image);
            }

            // The team name gets a leading '#', e.g. "Lions" becomes "#Lions"; an empty name
            // clears the text so no earlier value stays.
            if (!TextUtils.isEmpty(mTimelineDetail.getTeamName())){
                headerViewHolder.tv_team_name.setText("#" + mTimelineDetail.getTeamName());
            }else{
                headerViewHolder.tv_team_name.setText("");
            }

            // The whole location row is hidden when there is no address, not just its text.
            if (!TextUtils.isEmpty(mTimelineDetail.getAddress())) {
                headerViewHolder.tv_location_text.setText(mTimelineDetail.getAddress());
                headerViewHolder.rl_location_info.setVisibility(View.VISIBLE);
            }else{
                headerViewHolder.tv_location_text.setText("");
                headerViewHolder.rl_location_info.setVisibility(View.GONE);
            }

            // The like icon's selected state follows isLike and is set in both branches, so it
            // never keeps a value from an earlier bind.
            if (mTimelineDetail.isLike()){
                headerViewHolder.iv_like_icon.setSelected(true);
            }else{
                headerViewHolder.iv_like_icon.setSelected(false);
            }

            // Linkify runs after setText because it scans the text currently in the view and turns
            // web URLs into clickable spans.
            Linkify.addLinks(headerViewHolder.tv_body_text_msg, Linkify.WEB_URLS);
        }else{
            // Position 0 is the header, so a row at position p shows comment p - 1; e.g. position
            // 3 shows mCommentList.get(2).
            final ItemViewHolder itemHolder = (ItemViewHolder)holder;
            if (!TextUtils.isEmpty(mCommentList.get(position - 1).getProfileUrl())){
                if (mCommentList.get(position - 1).getProfileUrl().startsWith("http")) {
                    Picasso.get()
                            .load(mCommentList.get(position - 1).getProfileUrl())
                            .placeholder(R.drawable.img_mypage)
                            .transform(new CircleTransformation())
                            .into(itemHolder.iv_profile_img);
                }else{
                    Picasso.get()
                            .load(AppConstants.AWS_CLOUD_FRONT_IMG_URL + mCommentList.get(position - 1).getProfileUrl())
                            .placeholder(R.drawable.img_mypage)
                            .transform(new CircleTransformation())
                            .into(itemHolder.iv_profile_img);
                }
            }else{
                // Cancelling any pending Picasso load for this recycled view keeps a late avatar
                // from an earlier comment from replacing the default image set next.
                Picasso.get().cancelRequest(itemHolder.iv_profile_img);
                itemHolder.iv_profile_img.setImageResource(R.drawable.img_mypage);
            }
            itemHolder.tv_nickname.setText(mCommentList.get(position - 1).getNickname());
            itemHolder.tv_body.setText(mCommentList.get(position - 1).getBody());
            itemHolder.tv_ago_time.setText(Utils.getAgoString(mContext, new DateTime(mCommentList.get(position - 1).getDate())));
            // Both tags hold the comment index so that itemViewClick can find the clicked comment
            // from the tapped view alone.
            itemHolder.tv_comment_report.setTag(position - 1);
            itemHolder.iv_profile_img.setTag(position - 1);

            Linkify.addLinks(itemHolder.tv_body, Linkify.WEB_URLS);
        }
    }

    @Override
    public int getItemCount() {
        // One row per comment plus the header; returns zero until setDataNotify supplies a Result,
        // so no row is bound without data.
        return mTimelineDetail == null ? 0 : mCommentList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * 새로운 데이터 notify 처리
     */
    public void setDataNotify(Result timelineDetail, ArrayList<CommentModel> commentList){
        // Both references are stored without copying, so a caller's later changes to the list
        // appear on the next bind; notifyDataSetChanged then rebinds every visible row.
        mTimelineDetail = timelineDetail;
        mCommentList = commentList;
        notifyDataSetChanged();
    }

    /**
     * 클릭 리스너 구현
     */
    public void onItemClickListener(TimelineViewClick timelineViewClick){
        // The listener may remain null, and each click handler checks for that before calling it.
        mTimelineViewClick = timelineViewClick;
    }

    public interface TimelineViewClick{
        void teamNameClick(String teamName, String team);       // 팀 이름 클릭 시
        void bodyImgClick(Result timelineInfo);                 // 이미지 클릭 시
        void likeClick();                                       // 좋아요 클릭 시
        void myProfileClick(String uid, String nickname);       // 글 작성자 프로필 클릭 시
        void userProfileClick(String uid, String nickname);     // 댓글을 단 유저의 프로필 클릭 시
        void reportClick(String commentId);                     // 해당 댓글을 신고할 때 호출
        void bodyImgLongClick(String imgUrl);                   // 이미지 롱 클릭 시
    }

    /**
     * 리스트 첫번재 라인에 있는 헤더
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_profile_image)
        ImageView iv_profile_image;
        @BindView(R.id.tv_profile_nickname)
        TextView tv_profile_nickname;
        @BindView(R.id.tv_team_name)
        TextView tv_team_name;
        @BindView(R.id.tv_item_date)
        TextView tv_item_date;
        @BindView(R.id.rl_location_info)
        RelativeLayout rl_location_info;
        @BindView(R.id.tv_location_text)
        TextView tv_location_text;
        @BindView(R.id.tv_body_text_title)
        TextView tv_body_text_title;
        @BindView(R.id.tv_body_text_msg)
        TextView tv_body_text_msg;
        @BindView(R.id.tv_timeline_hit_count)
        TextView tv_timeline_hit_count;
        @BindView(R.id.iv_like_icon)
        ImageView iv_like_icon;
        @BindView(R.id.tv_like_count)
        TextView tv_like_count;
        @BindView(R.id.tv_comment_count)
        TextView tv_comment_count;
        @BindView(R.id.iv_body_image)
        ImageView iv_body_image;
        @BindView(R.id.iv_body_image_cover)
        ImageView iv_body_image_cover;
        /**
         * Loaded by ButterKnife along with the views and used as the avatar argument for
         * circleProfile in onBindViewHolder.
         */
        @BindDrawable(R.drawable.img_mypage)
        Drawable img_mypage;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields and click bindings from this row's view; the fields stay
            // null until this call returns.
            ButterKnife.bind(this, itemView);
        }
        @OnClick({R.id.iv_profile_image, R.id.iv_body_image_cover, R.id.tv_team_name, R.id.iv_like_icon})
        public void headerViewClick(View view){
            // Dispatches on the tapped view's id. Each case reads mTimelineDetail at click time,
            // so the callback gets the post most recently set by setDataNotify.
            switch (view.getId()){
                case R.id.iv_profile_image:
                    if (mTimelineViewClick != null) mTimelineViewClick.myProfileClick(mTimelineDetail.getOwner(), mTimelineDetail.getNickname());
                    break;
                case R.id.iv_body_image_cover:
                    if (mTimelineViewClick != null) mTimelineViewClick.bodyImgClick(mTimelineDetail);
                    break;
                case R.id.tv_team_name:
                    if (mTimelineViewClick != null) mTimelineViewClick.teamNameClick(mTimelineDetail.getTeamName(), mTimelineDetail.getTeam());
                    break;
                case R.id.iv_like_icon:
                    if (mTimelineViewClick != null) mTimelineViewClick.likeClick();
                    break;
            }
        }
    }

    /**
     * 리스트 2번째 라인부터는 댓글 아이템
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_profile_img)
        ImageView iv_profile_img;
        @BindView(R.id.tv_nickname)
        TextView tv_nickname;
        @BindView(R.id.tv_ago_time)
        TextView tv_ago_time;
        @BindView(R.id.tv_body)
        TextView tv_body;
        @BindView(R.id.tv_comment_report)
        TextView tv_comment_report;

        /**
         * Same binding order as the header holder: the fields and the itemViewClick listeners are
         * wired before the holder is returned to RecyclerView.
         */
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.iv_profile_img, R.id.tv_comment_report})
        public void itemViewClick(View view){
            // The tag was set in onBindViewHolder as a boxed Integer; toString followed by
            // parseInt recovers the comment index, e.g. a tag of 2 selects mCommentList.get(2).
            final int tag = Integer.parseInt(view.getTag().toString());
            switch (view.getId()){
                case R.id.iv_profile_img:
                    if (mTimelineViewClick != null) mTimelineViewClick.userProfileClick(mCommentList.get(tag).getOwner(), mCommentList.get(tag).getNickname());
                    break;
                case R.id.tv_comment_report:
                    // The report callback receives only the comment id, not its position or text.
                    if (mTimelineViewClick != null) mTimelineViewClick.reportClick(mCommentList.get(tag).getId());
                    break;
            }
        }
    }
}

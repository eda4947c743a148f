/*
 * Binds one vote star to a list row: rank, group, name, the user's share of all votes, profile
 * image, total votes and a vote button. The vote status fixed at construction decides whether the
 * total and the button appear. A click reports the star from the most recent bind to the listener.
 */
package com.dalritix.dalritix.adapter.fanplus;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.view.fanplus.VoteStatus;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.VoteDetail;

import java.util.Locale;

public class FanPlusVoteStarListViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private TextView tvRank, tvStarGroupName, tvStarName, tvTotalVoteCount, tvMyVoteCount, tvVoteButton;
    private ImageView ivProfile, ivVotedMark;
    private FanPlusVoteStarListAdapter.OnClickStarVoteListener mOnClickStarVoteListener;
    private final VoteStatus mVoteStatus;
    /**
     * Holds the star from the latest bind so a recycled row's button reports the star it now
     * shows, not an earlier one.
     */
    private VoteDetail.Star mStar;

    public FanPlusVoteStarListViewHolder(Context context, VoteStatus voteStatus, ViewGroup viewGroup, FanPlusVoteStarListAdapter.OnClickStarVoteListener onClickStarVoteListener) {
        super(LayoutInflater.from(context).inflate(R.layout.listitem_vote, viewGroup, false));
        // initView can run before the fields are set because it only needs itemView, which the
        // super call has already assigned.
        initView(itemView);
        this.mContext = context;
        this.mOnClickStarVoteListener = onClickStarVoteListener;
        this.mVoteStatus = voteStatus;
    }

    private void initView(View itemView) {
        tvRank = itemView.findViewById(R.id.tv_rank);
        ivProfile = itemView.findViewById(R.id.iv_profile);
        ivVotedMark = itemView.findViewById(R.id.iv_voted_mark);
        tvStarName = itemView.findViewById(R.id.tv_star_name);
        tvTotalVoteCount = itemView.findViewById(R.id.tv_total_vote_count);
        tvMyVoteCount = itemView.findViewById(R.id.tv_my_vote_count);
        tvVoteButton = itemView.findViewById(R.id.tv_vote_button);
        tvStarGroupName = itemView.findViewById(R.id.tv_star_group_name);
    }


    public void bind(VoteDetail.Star star) {
        this.mStar = star;
        tvRank.setText(star.getRank());

        // Ranks of 3 or less get the c_ff5656 color and all others get c_454545. The color is set
        // on every bind, so a recycled row never keeps a previous star's color.
        if (KotlinUtils.valueInt(star.getRank(), 4) <= 3) {
            tvRank.setTextColor(DalriTixApp.color(R.color.c_ff5656));
        } else {
            tvRank.setTextColor(DalriTixApp.color(R.color.c_454545));
        }


        // The group label is hidden when the group index is "0" or the group name is empty.
        if (star.getStarGroupIndex().equals("0") || star.getStarGroupName().isEmpty()) {
            tvStarGroupName.setVisibility(View.GONE);
        } else {
            tvStarGroupName.setText(star.getStarGroupName());
            tvStarGroupName.setVisibility(View.VISIBLE);
        }

        tvStarName.setText(star.getStarName());

        // The user's count and the voted mark appear only when ObjectUtils reports a user vote
        // count. Both are hidden otherwise, so a recycled row loses the previous star's mark.
        if (!ObjectUtils.isEmpty(star.getUserVoteCount())) {
            String votePercent = calculateVoteRatio(star.getUserVoteCount(), star.getVoteCount());

            tvMyVoteCount.setText(votePercent);
            tvMyVoteCount.setVisibility(View.VISIBLE);
            ivVotedMark.setVisibility(View.VISIBLE);
        } else {
            ivVotedMark.setVisibility(View.GONE);
            tvMyVoteCount.setVisibility(View.GONE);
        }

        // Clears the previous picture first so a recycled row does not show the last star's image
        // while Glide loads the new one.
        ivProfile.setImageResource(0);
        // Center-crops the image and then rounds its corners with a 4 dp radius.
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(Utils.dpToPx(4)));

        // Any exception thrown while starting the load is printed and the row is left without an
        // image.
        try {
            Glide.with(mContext).load(star.getProfileImage()).apply(RequestOptions.bitmapTransform(multi)).into(ivProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The total vote count is hidden only while the status is READY.
        if (mVoteStatus != VoteStatus.READY) {
            tvTotalVoteCount.setText(Utils.numberFormat(star.getVoteCount()));
            tvTotalVoteCount.setVisibility(View.VISIBLE);
        } else {
            tvTotalVoteCount.setVisibility(View.GONE);
        }

        // The button shows only in the NOW status. Its listener is reattached on each bind and
        // reads mStar when it is clicked.
        if (mVoteStatus == VoteStatus.NOW) {
            tvVoteButton.setVisibility(View.VISIBLE);
            tvVoteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickStarVoteListener.onClick(mStar);
                }
            });
        } else {
            tvVoteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Divides the user's votes by the parsed total and multiplies by 100, so 25 of 1000 gives 2.5,
     * formatted as "2.50%". Values below 0.01 are raised to 0.01, so 1 of 1,000,000 (0.0001) shows
     * as "0.01%". The percent and the formatted user count fill the s_vote_count_my_percent
     * template.
     */
    private String calculateVoteRatio(int userVoteCount, String voteCount) {
        String votePercent;
        double ratio = (double) userVoteCount / KotlinUtils.valueLong(voteCount, 0L) * 100.0;
        if (ratio < 0.01) ratio = 0.01D;
        votePercent = String.format(mContext.getString(R.string.s_vote_count_my_percent), Utils.numberFormat(userVoteCount), String.format(Locale.KOREA, "%.2f", ratio) + "%");
        return votePercent;
    }
}

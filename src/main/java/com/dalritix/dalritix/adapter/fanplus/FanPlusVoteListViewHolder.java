/*
 * Renders one vote entry: its title and a rounded thumbnail, then one of three layouts chosen from
 * the entry's status code. Each layout switches the star-info and winner groups on or off, sets
 * the count and day texts, and for running or finished votes shows the ranked names. The bound
 * entry and its status are kept in fields, and a tap on the row container sends the stored entry
 * to the listener.
 */
package com.dalritix.dalritix.adapter.fanplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.view.fanplus.VoteStatus;
import com.dalritix.util.network.model.VoteList;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;

public class FanPlusVoteListViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    private FanPlusVoteListAdapter.OnClickVoteItemListener mOnClickVoteItemListener;

    private ImageView ivContent;
    private TextView tvTitle;
    private TextView tvDday;
    private TextView tvFirstPrizeName;
    private TextView tvSecondPrizeName;
    private TextView tvTotalVoteCount;
    private TextView tvVoteDifference;

    private Group gVoteStarInfo;

    private Group gWinInfo;

    private TextView tvFirstPrizeNameWin;

    private ConstraintLayout clParent;

    private VoteList.VoteInfo mVoteInfo;

    private VoteStatus mVoteStatus;

    public FanPlusVoteListViewHolder(Context context, ViewGroup parent, FanPlusVoteListAdapter.OnClickVoteItemListener onClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_vote_favorite_header, parent, false));
        initView(itemView);

        mContext = context;
        mOnClickVoteItemListener = onClickListener;
    }

    private void initView(View view) {

        ivContent = view.findViewById(R.id.iv_content);
        tvTitle = view.findViewById(R.id.tv_title);
        tvTotalVoteCount = view.findViewById(R.id.tv_total_vote_count);
        tvDday = view.findViewById(R.id.tv_dday);
        tvFirstPrizeName = view.findViewById(R.id.tv_first_prize_name);
        tvSecondPrizeName = view.findViewById(R.id.tv_second_prize_name);
        tvVoteDifference = view.findViewById(R.id.tv_vote_difference);

        tvFirstPrizeNameWin = view.findViewById(R.id.tv_first_prize_name_win);

        gVoteStarInfo = view.findViewById(R.id.g_vote_star_info);

        gWinInfo = view.findViewById(R.id.g_win_info);

        clParent = view.findViewById(R.id.clParent);
    }

    public void onBindView(VoteList.VoteInfo info) {
        mVoteInfo = info;
        tvTitle.setText(info.getTitle());
        // Clearing the image before the Glide load stops a recycled row from showing the previous
        // entry's picture while the new one loads.
        ivContent.setImageResource(0);

        // The image is fitted inside the view, then its corners are rounded with a 15-pixel
        // radius.
        MultiTransformation multi = new MultiTransformation<>(new FitCenter(), new RoundedCorners(15));
        Glide.with(mContext).load(info.getTitleImg()).apply(RequestOptions.bitmapTransform(multi)).into(ivContent);

        // "R" maps to READY, "N" to NOW and "E" to END. Any other code leaves the views as a
        // recycled holder last set them and keeps the previous mVoteStatus. The status must not be
        // null, because equals is called on it.
        if (info.getStatus().equals("R")) {
            mVoteStatus = VoteStatus.READY;
            setReadyView();
        } else if (info.getStatus().equals("N")) {
            mVoteStatus = VoteStatus.NOW;
            setNowView();
        } else if (info.getStatus().equals("E")) {
            mVoteStatus = VoteStatus.END;
            setEndView();
        }

        clParent.setOnClickListener(v -> onViewClicked());
    }

    /**
     * For an upcoming vote, both info groups are hidden and fixed texts replace the countdown and
     * the total.
     */
    private void setReadyView() {
        tvDday.setText(R.string.s_vote_scheduled);
        tvTotalVoteCount.setText(R.string.s_vote_ready);

        gVoteStarInfo.setVisibility(View.GONE);

        gWinInfo.setVisibility(View.GONE);
    }

    private void setNowView() {
        gVoteStarInfo.setVisibility(View.VISIBLE);

        gWinInfo.setVisibility(View.GONE);

        VoteList.RankStarInfo firstRankStartInfo = mVoteInfo.getFirstRankStartInfo();
        VoteList.RankStarInfo secondRankStarInfo = mVoteInfo.getSecondRankStarInfo();
        // A group index of "0" or an empty group name marks a solo star, which is shown by name
        // only. Otherwise the group name and the star name go on two lines.
        if (firstRankStartInfo.getStarGroupIndex().equals("0") || firstRankStartInfo.getStarGroupName().isEmpty()) {
            tvFirstPrizeName.setText(firstRankStartInfo.getStarName());
        } else {
            tvFirstPrizeName.setText(firstRankStartInfo.getStarGroupName() + "\n" + firstRankStartInfo.getStarName());
        }
        if (secondRankStarInfo.getStarGroupIndex().equals("0") || secondRankStarInfo.getStarGroupName().isEmpty()) {
            tvSecondPrizeName.setText(secondRankStarInfo.getStarName());
        } else {
            tvSecondPrizeName.setText(secondRankStarInfo.getStarGroupName() + "\n" + secondRankStarInfo.getStarName());
        }
        // The difference is first-place votes minus second-place votes, each read through
        // KotlinUtils.valueLong with 0L as the fallback. For example, 1200 and 950 give 250.
        tvVoteDifference.setText(String.format(mContext.getString(R.string.s_vote_diff_count), Utils.numberFormat((KotlinUtils.valueLong(firstRankStartInfo.getVoteCount(), 0L) - KotlinUtils.valueLong(secondRankStarInfo.getVoteCount(), 0L)))));
        tvTotalVoteCount.setText(String.format(mContext.getString(R.string.s_vote_total_count), Utils.numberFormat(mVoteInfo.getTotalVoteCount())));

        // The end date must match the pattern yyyy-MM-dd HH:mm:ss or Joda throws while parsing. It
        // is read in the device's default time zone.
        DateTime endDate = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(mVoteInfo.getEndDate());
        DateTime now = DateTime.now();

        // daysBetween counts only whole days. An end 1 day and 20 hours away shows 1, anything
        // under 24 hours shows 0, and a past end date gives a negative number.
        int day = Days.daysBetween(now, endDate).getDays();

        tvDday.setText(String.format(mContext.getString(R.string.s_vote_dday_count), String.valueOf(day)));
    }

    /**
     * For a finished vote, the star-info group is swapped for the winner group, and the total uses
     * its finished wording.
     */
    private void setEndView() {

        gVoteStarInfo.setVisibility(View.GONE);

        tvTotalVoteCount.setText(String.format(mContext.getString(R.string.s_vote_total_count_done), Utils.numberFormat(mVoteInfo.getTotalVoteCount())));
        tvDday.setText(R.string.s_vote_finished);

        gWinInfo.setVisibility(View.VISIBLE);

        VoteList.RankStarInfo firstRankStartInfo = mVoteInfo.getFirstRankStartInfo();

        // Unlike the running layout, only a "0" group index marks a solo star here, and the group
        // and star names share one line separated by a space.
        if (firstRankStartInfo.getStarGroupIndex().equals("0")) {
            tvFirstPrizeNameWin.setText(firstRankStartInfo.getStarName());
        } else {
            tvFirstPrizeNameWin.setText(firstRankStartInfo.getStarGroupName() + " " + firstRankStartInfo.getStarName());
        }
    }

    /**
     * Reports the entry bound last, so this only makes sense after onBindView has run.
     */
    public void onViewClicked() {
        mOnClickVoteItemListener.onClick(mVoteInfo);
    }
}

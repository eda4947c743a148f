/*
 * Binds each member's rank, nickname, steps and profile picture, and takes the rank from the
 * list's order. setDataNotify swaps in the list together with the mode and the day count, then
 * redraws. In week mode each row also shows steps per day. A tap on the profile area goes to the
 * listener given through onItemClickListener, if one was set.
 */
package com.dalritix.dalritix.adapter.team;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.databinding.GroupInRankItemBinding;
import com.dalritix.dalritix.util.CircleTransformation;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.retrofit.model.TeamMemberRankInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A team's members in rank order. rankCheck (today's rank) shows each member's steps; the week's rank also shows the
 * daily average over the days of the week so far. The first three get the crown.
 */
public class TeamInRankAdapter extends RecyclerView.Adapter<TeamInRankAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Null until setDataNotify runs; getItemCount reports 0 until then.
     */
    private ArrayList<TeamMemberRankInfo.RankInfo> mMembers;
    /**
     * The defaults give today's mode and one day until setDataNotify sets them.
     */
    private boolean mRankCheck = true;
    private int mDays = 1;
    private memberClick mMemberClick;

    public TeamInRankAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(GroupInRankItemBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TeamMemberRankInfo.RankInfo member = mMembers.get(position);
        GroupInRankItemBinding b = holder.binding;
        // The rank is position + 1, so the list must already be sorted. Positions 0–2 show the
        // crown and hide the round badge, and every other position shows the reverse.
        b.tvRankNumber.setText(String.valueOf(position + 1));
        b.ivRankCrown.setVisibility(position < 3 ? View.VISIBLE : View.GONE);
        b.ivRankRound.setVisibility(position < 3 ? View.GONE : View.VISIBLE);
        b.tvUserNickname.setText(member.getNickname());
        // getStep must hold a decimal integer, because parseLong throws NumberFormatException
        // otherwise.
        long step = Long.parseLong(member.getStep());
        if (mRankCheck) {
            b.tvMemberStep.setText(Utils.numberFormat(step) + mContext.getString(R.string.step));
            b.tvMemberEverageStep.setVisibility(View.GONE);
        } else {
            b.tvMemberStep.setText(Utils.numberFormat(step) + mContext.getString(R.string.step));
            // Uses integer division and counts fewer than 1 day as 1. For example, 10000 steps
            // over 3 days show 3333.
            b.tvMemberEverageStep.setText(Utils.numberFormat(step / Math.max(mDays, 1)) + mContext.getString(R.string.step));
            b.tvMemberEverageStep.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(member.getProfileUrl())) {
            // A value starting with "http" is used as it is; any other value is appended to
            // AppConstants.AWS_S3_SECURITY_USER_BUCKET.
            String url = member.getProfileUrl().startsWith("http") ? member.getProfileUrl()
                    : AppConstants.AWS_S3_SECURITY_USER_BUCKET + member.getProfileUrl();
            Picasso.get().load(url).placeholder(R.drawable.img_mypage).transform(new CircleTransformation()).into(b.ivMemberProfileImg);
        } else {
            b.ivMemberProfileImg.setImageResource(R.drawable.img_mypage);
        }
        b.rlProfileLayout.setOnClickListener(v -> {
            // Reports the member's owner value and nickname; without a listener the tap does
            // nothing.
            if (mMemberClick != null) mMemberClick.profileClick(member.getOwner(), member.getNickname());
        });
    }

    @Override
    public int getItemCount() {
        return mMembers == null ? 0 : mMembers.size();
    }

    /** rankCheck: today's rank; days: the days of the week so far, for the daily average. */
    public void setDataNotify(ArrayList<TeamMemberRankInfo.RankInfo> members, boolean rankCheck, int days) {
        mMembers = members;
        mRankCheck = rankCheck;
        mDays = days;
        notifyDataSetChanged();
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void onItemClickListener(memberClick listener) {
        mMemberClick = listener;
    }

    public interface memberClick {
        void profileClick(String userToken, String userNickName);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final GroupInRankItemBinding binding;

        ViewHolder(GroupInRankItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

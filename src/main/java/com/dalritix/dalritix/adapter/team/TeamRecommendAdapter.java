/*
 * Binds each recommended team's name with a leading "#". When the team's score string is all
 * digits, it also shows that number formatted into the team_currently_users text. A tap on the row
 * gives the team's name and id to the listener set through onItemClickListener. setDataNotify
 * replaces the list and redraws every row.
 */
package com.dalritix.dalritix.adapter.team;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.databinding.GroupSearchItemBinding;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.retrofit.model.RecommendTeamInfo;

import java.util.ArrayList;

/** The teams recommended on the team search screen: "#name" and the member count; a tap reports the team. */
public class TeamRecommendAdapter extends RecyclerView.Adapter<TeamRecommendAdapter.ViewHolder> {
    private final Context mContext;
    private ArrayList<RecommendTeamInfo.TeamListInfo> mTeams;
    private RecommendItemClick mRecommendItemClick;

    /**
     * The list may be null, and getItemCount then reports 0.
     */
    public TeamRecommendAdapter(Context context, ArrayList<RecommendTeamInfo.TeamListInfo> teams) {
        mContext = context;
        mTeams = teams;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(GroupSearchItemBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecommendTeamInfo.TeamListInfo team = mTeams.get(position);
        holder.binding.tvRecommend.setText("#" + team.getName());
        // The emptiness test comes first because isDigitsOnly is true for an empty string. For
        // example, "1200" goes through Utils.numberFormat into the format string's placeholder.
        if (!TextUtils.isEmpty(team.getScore()) && TextUtils.isDigitsOnly(team.getScore())) {
            holder.binding.tvCurrentlyUsers.setVisibility(View.VISIBLE);
            holder.binding.tvCurrentlyUsers.setText(String.format(mContext.getString(R.string.team_currently_users),
                    Utils.numberFormat(Integer.parseInt(team.getScore()))));
        } else {
            // Hidden on purpose because a recycled row may still show the line from an earlier
            // team.
            holder.binding.tvCurrentlyUsers.setVisibility(View.GONE);
        }
        holder.binding.llContainer.setOnClickListener(v -> {
            // Without a listener the tap does nothing.
            if (mRecommendItemClick != null) mRecommendItemClick.recommandClick(team.getName(), team.getId());
        });
    }

    @Override
    public int getItemCount() {
        return mTeams == null ? 0 : mTeams.size();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void setDataNotify(ArrayList<RecommendTeamInfo.TeamListInfo> teams) {
        mTeams = teams;
        notifyDataSetChanged();
    }

    public void onItemClickListener(RecommendItemClick recommendItemClick) {
        mRecommendItemClick = recommendItemClick;
    }

    public interface RecommendItemClick {
        void recommandClick(String teamName, String teamId);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final GroupSearchItemBinding binding;

        ViewHolder(GroupSearchItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

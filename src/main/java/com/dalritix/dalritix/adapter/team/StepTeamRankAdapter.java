/*
 * Adapter listing teams in rank order with their step counts. Each row shows its position plus one
 * as the rank, the team name after a hash sign, and the step total. The rank-check flag picks one
 * of two modes: when set, only the total is shown and the average line is hidden; when clear, the
 * total and a daily average (steps divided by days) are both shown. setNotify replaces the list,
 * mode and day count together and redraws. Tapping a row reads the position from its tag and
 * reports that team's name and id to an optional TeamClick listener.
 */
package com.dalritix.dalritix.adapter.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.retrofit.model.TeamRank;

import java.util.ArrayList;

public class StepTeamRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context mContext;
  private LayoutInflater mLayoutInflater;
  private ArrayList<TeamRank.TeamRankInfo> mTeamRanks;
  private boolean mRankCheck;
  /**
   * Divisor for the daily average; it must be nonzero whenever the flag is clear.
   */
  private int days;
  private TeamClick mTeamClick;

  public StepTeamRankAdapter(Context context, boolean rank_check,int Day) {
    mContext = context;
    mLayoutInflater = LayoutInflater.from(mContext);
    mRankCheck = rank_check;
    days = Day;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = mLayoutInflater.inflate(R.layout.group_rank_item,parent,false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder)holder;
    viewHolder.rl_parent_layout.setTag(position);
    // Position 0 is shown as rank 1.
    viewHolder.tv_team_rank.setText(position+1+"");
    viewHolder.tv_team_name.setText("#"+mTeamRanks.get(position).getName());
    if (mRankCheck){
      // Step counts arrive as strings and must parse as whole numbers.
      viewHolder.tv_team_walk.setText(Utils.numberFormat(Long.parseLong(mTeamRanks.get(position).getStep()))+" 걸음");
      viewHolder.tv_team_average_walk.setVisibility(View.GONE);
    }else{
      // Integer division drops the fraction: 12345 steps over 7 days gives 1763.
      long avg = Long.parseLong(mTeamRanks.get(position).getStep())/days;
      viewHolder.tv_team_walk.setText("총 "+Utils.numberFormat(Long.parseLong(mTeamRanks.get(position).getStep()))+" 걸음");
      viewHolder.tv_team_average_walk.setText("일평균 "+Utils.numberFormat(avg)+" 걸음");
      viewHolder.tv_team_average_walk.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getItemCount() {
    // A missing list counts as empty, so the adapter can be attached before setNotify is called.
    return mTeamRanks == null ? 0 : mTeamRanks.size();
  }

  public void clearAdapter() {
    // This empties the list object passed in through setNotify, so the caller's own list is
    // emptied too.
    mTeamRanks.clear();
    this.notifyDataSetChanged();
  }

  public void setNotify(ArrayList<TeamRank.TeamRankInfo> teamRanks, boolean rankCheck, int Day) {
    // The list is stored by reference; the mode and day count change together with it.
    mTeamRanks = teamRanks;
    mRankCheck = rankCheck;
    days = Day;
    notifyDataSetChanged();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rl_parent_layout)
    RelativeLayout rl_parent_layout;
    @BindView(R.id.tv_team_rank)
    TextView tv_team_rank;
    @BindView(R.id.tv_team_name)
    TextView tv_team_name;
    @BindView(R.id.tv_team_walk)
    TextView tv_team_walk;
    @BindView(R.id.tv_team_average_walk)
    TextView tv_team_average_walk;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.rl_parent_layout)
    public void adapterItemClick(View view){
      switch (view.getId()){
        case R.id.rl_parent_layout:
          // The tag holds the position set in onBindViewHolder, converted back to an int.
          int pos = Integer.parseInt(view.getTag().toString());
          // Clicks are ignored until a listener has been registered.
          if (mTeamClick != null)  mTeamClick.onTeamClick(mTeamRanks.get(pos).getName(), mTeamRanks.get(pos).getId());
          break;
      }
    }
  }

  /**
   * Registers the single receiver for row taps, replacing any earlier one.
   */
  public void onTeamClickListener(TeamClick listener){
    mTeamClick = listener;
  }

  /**
   * Receives the name and id of the tapped team.
   */
  public interface TeamClick{
    void onTeamClick(String name, String id);
  }
}

/*
 * Shows a ranked list of teams by step count, either for today or for the week so far, along with
 * a summary row for the user's own team and a banner inviting them to join a team. After
 * ButterKnife binds the views, init sets up the list and pull-to-refresh. Each onResume, refresh
 * or tab click clears the shared mTeamRanks list and calls the daily or weekly endpoint according
 * to mRankCheck. The async callback then refills mTeamRanks, fills the own-team row, and pushes
 * the list, mode and day-of-week into the adapter. Tapping a row opens the team detail screen in
 * the same mode.
 */
package com.dalritix.dalritix.view.rank.team;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.team.StepTeamRankAdapter;
import com.dalritix.dalritix.adapter.team.decoration.TeamRankDecor;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.retrofit.DalriTixAPI;
import com.dalritix.dalritix.util.retrofit.model.TeamRank;
import com.dalritix.dalritix.view.rank.team.detail.TeamRankActivity;
import com.dalritix.dalritix.view.teamSearch.TeamSearchActivity;

import java.util.ArrayList;

import com.dalritix.preference.SSP;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's TeamClick listener, so row taps arrive in onTeamClick; init registers it.
 */
public class StepTeamRankFragment extends Fragment implements StepTeamRankAdapter.TeamClick {

    public StepTeamRankFragment() {}

    @BindView(R.id.rl_group_join) RelativeLayout rl_group_join;

    @BindView(R.id.rl_my_team_rank_layout) RelativeLayout rl_my_team_rank_layout;
    @BindView(R.id.tv_team_join) TextView tv_team_join;
    @BindView(R.id.iv_intend_popup_close) ImageView iv_intend_popup_close;
    @BindView(R.id.tv_stack_rank) TextView tv_stack_rank;
    @BindView(R.id.tv_my_rank) TextView tv_my_rank;
    @BindView(R.id.tv_my_steps) TextView tv_my_steps;
    @BindView(R.id.tv_team_name) TextView tv_team_name;
    @BindView(R.id.tv_today_rank) TextView tv_today_rank;
    @BindView(R.id.tv_date) TextView tv_date;
    @BindView(R.id.rv_group_rank_list) RecyclerView rv_group_rank_list;
    @BindView(R.id.sl_refresh) SwipeRefreshLayout sl_refresh;

    @BindColor(R.color.c_c7c7c7) int c_c7c7c7;
    @BindColor(R.color.c_383838) int c_383838;
    @BindString(R.string.error_network) String error_network;
    @BindString(R.string.rank_out) String rank_out;

    private StepTeamRankAdapter mStepGroupAdapter;
    private ArrayList<TeamRank.TeamRankInfo> mTeamRanks;
    /**
     * Set from the response's own-team entry and used to find that team's position in mTeamRanks.
     */
    private String mMyTeamId = "";
    private String mMyTeamName = "";
    /**
     * True means the daily ranking and false means the weekly one. It picks the endpoint on
     * resume, refresh and tab click, and it is passed to the adapter and to the detail screen.
     */
    private boolean mRankCheck = true;
    /**
     * Joda ISO day of week, where 1 is Monday and 7 is Sunday. It is refreshed on every onResume
     * and also sets the start of the weekly date range.
     */
    private int days;

    public static StepTeamRankFragment newInstance() {
        return new StepTeamRankFragment();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_group_rank, container, false);
        // Binding must come before init, because init reads tv_date, rv_group_rank_list and
        // sl_refresh.
        ButterKnife.bind(this, view);

        init();

        return view;
    }

    @Override public void onResume() {
        super.onResume();

        // Recomputed on each resume so that the weekly range and the adapter follow the current
        // day even if the screen stays alive past midnight.
        days = new DateTime().getDayOfWeek();

        // The list is emptied before the reload so the callback's addAll does not append to stale
        // entries.
        mTeamRanks.clear();
        // The join banner is hidden once the stored TEAM_JOIN_CHECK flag is true. When the flag is
        // unset it defaults to false and the banner shows.
        if(SSP.getBoolean("TEAM_JOIN_CHECK", false)) {
            rl_group_join.setVisibility(View.GONE);
        } else {
            rl_group_join.setVisibility(View.VISIBLE);
        }
        if(mRankCheck)
        getTeamDailyRankAPI();
        else
        getTeamWeeklyRankAPI();
    }

    private void init() {
        mTeamRanks = new ArrayList<>();
        tv_date.setText(new DateTime().toString("yyyy.MM.dd(E)"));
        // Since onCreateView runs before onResume, days is still 0 here. The real value reaches
        // the adapter later through setNotify.
        mStepGroupAdapter = new StepTeamRankAdapter(getActivity(), mRankCheck, days);
        mStepGroupAdapter.onTeamClickListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv_group_rank_list.setLayoutManager(llm);
        rv_group_rank_list.addItemDecoration(new TeamRankDecor(getActivity(), DividerItemDecoration.VERTICAL));
        rv_group_rank_list.setAdapter(mStepGroupAdapter);
        // A pull-to-refresh clears both the adapter and the list, then reloads in the current
        // mode. The spinner is stopped inside the API callbacks.
        sl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mStepGroupAdapter.clearAdapter();
                mTeamRanks.clear();
                if(mRankCheck)
                getTeamDailyRankAPI();
                else
                getTeamWeeklyRankAPI();
            }
        });
    }

    /**
     * Handles the banner close, the join button and the two ranking tabs. A tab click restyles
     * both labels, rewrites the date line, clears the old data and switches mRankCheck before
     * fetching.
     */
    @OnClick({R.id.iv_intend_popup_close, R.id.tv_today_rank, R.id.tv_stack_rank, R.id.tv_team_join})
    public void rankViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_intend_popup_close: rl_group_join.setVisibility(View.GONE); break;
            case R.id.tv_team_join: startActivity(new Intent(getActivity(), TeamSearchActivity.class)); break;
            case R.id.tv_today_rank:
                tv_today_rank.setTextColor(c_383838);
                tv_today_rank.setTypeface(tv_today_rank.getTypeface(), Typeface.BOLD);
                tv_stack_rank.setTextColor(c_c7c7c7);
                // This takes the base typeface from tv_today_rank, which was just made bold, and
                // derives a normal-weight copy for the inactive tab.
                tv_stack_rank.setTypeface(Typeface.create(tv_today_rank.getTypeface(), Typeface.NORMAL));
                mStepGroupAdapter.clearAdapter();
                mTeamRanks.clear();
                mRankCheck = true;
                getTeamDailyRankAPI();
                tv_date.setText(new DateTime().toString("yyyy.MM.dd(E)"));
                break;
            case R.id.tv_stack_rank:
                tv_stack_rank.setTextColor(c_383838);
                tv_stack_rank.setTypeface(tv_today_rank.getTypeface(), Typeface.BOLD);
                tv_today_rank.setTextColor(c_c7c7c7);
                tv_today_rank.setTypeface(Typeface.create(tv_today_rank.getTypeface(), Typeface.NORMAL));
                // The weekly range starts on Monday. With days = 3 (Wednesday), minusDays(2) gives
                // Monday's date followed by " - " and the now string. On Monday itself (days = 1),
                // only today's date is shown.
                if(days==1) {
                    tv_date.setText(new DateTime().toString("yyyy.MM.dd(E)"));
                } else {
                    tv_date.setText(new DateTime().minusDays(days-1).toString("yyyy.MM.dd") + " - " + getString(R.string.now));
                }
                mStepGroupAdapter.clearAdapter();
                mTeamRanks.clear();
                mRankCheck = false;
                getTeamWeeklyRankAPI();
                break;
        }
    }

    /**
     * Passes mRankCheck so the detail screen opens in the same daily or weekly mode.
     */
    @Override public void onTeamClick(String teamName, String teamId) {
        startActivity(new Intent(getActivity(), TeamRankActivity.class)
                .putExtra("teamName", teamName)
                .putExtra("teamId", teamId)
                .putExtra("mRankCheck", mRankCheck));
    }

    /**
     * Asynchronously fetches today's team ranking using the app token. On success it replaces
     * mTeamRanks and updates the own-team row and the adapter.
     */
    private void getTeamDailyRankAPI() {
        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getTeamDailyRankAPI(DalriTixApp.token).enqueue(new Callback<TeamRank>() {
            @Override public void onResponse(Call<TeamRank> call, Response<TeamRank> response) {
                if(response.isSuccessful()) {
                    // A successful HTTP status can still carry an error body. Only a null error
                    // counts as usable data.
                    if(response.body().getError()==null) {
                        mTeamRanks.clear();
                        mTeamRanks.addAll(response.body().getResult());
                        if(response.body().getMe() != null) {
                            mMyTeamName = response.body().getMe().getName();
                            mMyTeamId = response.body().getMe().getTeam();
                            rl_my_team_rank_layout.setVisibility(View.VISIBLE);
                            // Linear search for the user's team. If it sits at index 2, the row
                            // shows "3" at size 14. If no entry matches, the last iteration leaves
                            // rank_out at size 12. If the result list is empty, the loop never
                            // runs and the previous text remains.
                            for(int i=0; i<mTeamRanks.size(); i++) {
                                if(mTeamRanks.get(i).getId().equals(mMyTeamId)){
                                    tv_my_rank.setText(i + 1 + ""); tv_my_rank.setTextSize(14);
                                    break;
                                }else{
                                    tv_my_rank.setText(rank_out); tv_my_rank.setTextSize(12);
                                }
                            }
                            tv_team_name.setText("#" + response.body().getMe().getName());
                            // getStep must be a decimal integer string, or parseLong throws. The
                            // number is formatted by Utils.numberFormat before the suffix is
                            // added.
                            tv_my_steps.setText(Utils.numberFormat(Long.parseLong(response.body().getMe().getStep())) + " \uac78\uc74c");
                        } else {
                            rl_my_team_rank_layout.setVisibility(View.GONE);
                        }
                        // The list, mode and current day are all handed to the adapter together so
                        // its rendering matches the active tab.
                        mStepGroupAdapter.setNotify(mTeamRanks, mRankCheck, days);
                        // Stops the pull-to-refresh spinner after a successful result; onFailure
                        // also stops it. On an error body it keeps spinning.
                        if(sl_refresh.isRefreshing()) sl_refresh.setRefreshing(false);
                    } else {
                        // The null check skips the toast when the fragment is no longer attached
                        // to an activity.
                        if(getActivity() != null) Toast.makeText(getActivity(), error_network, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamRank> call, Throwable t) {
                if(sl_refresh.isRefreshing()) sl_refresh.setRefreshing(false);
                if(getActivity() != null) Toast.makeText(getActivity(), error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as getTeamDailyRankAPI, but against the weekly endpoint. Both write the same
     * fields and views, so whichever response arrives last decides what is shown.
     */
    private void getTeamWeeklyRankAPI() {
        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getTeamWeeklyRankAPI(DalriTixApp.token).enqueue(new Callback<TeamRank>() {
            @Override public void onResponse(Call<TeamRank> call, Response<TeamRank> response) {
                if(response.isSuccessful()) {
                    if(response.body().getError()==null) {
                        mTeamRanks.clear();
                        mTeamRanks.addAll(response.body().getResult());
                        if(response.body().getMe() != null) {
                            mMyTeamName = response.body().getMe().getName();
                            mMyTeamId = response.body().getMe().getTeam();
                            rl_my_team_rank_layout.setVisibility(View.VISIBLE);
                            for(int i=0; i<mTeamRanks.size(); i++) {
                                if(mTeamRanks.get(i).getId().equals(mMyTeamId)){
                                    tv_my_rank.setText(i + 1 + ""); tv_my_rank.setTextSize(14);
                                    break;
                                }else{
                                    tv_my_rank.setText(rank_out); tv_my_rank.setTextSize(12);
                                }
                            }
                            tv_team_name.setText("#" + response.body().getMe().getName());
                            tv_my_steps.setText(Utils.numberFormat(Long.parseLong(response.body().getMe().getStep())) + " \uac78\uc74c");
                        } else {
                            rl_my_team_rank_layout.setVisibility(View.GONE);
                        }
                        mStepGroupAdapter.setNotify(mTeamRanks, mRankCheck, days);
                        if(sl_refresh.isRefreshing()) sl_refresh.setRefreshing(false);
                    } else {
                        if(getActivity() != null) Toast.makeText(getActivity(), error_network, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamRank> call, Throwable t) {
                if(sl_refresh.isRefreshing()) sl_refresh.setRefreshing(false);
                if(getActivity() != null) Toast.makeText(getActivity(), error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

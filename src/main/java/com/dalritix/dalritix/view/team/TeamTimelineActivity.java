/*
 * Shows one team's story timeline and lets the user join, leave or switch to this team, post
 * stories, like and report them, and browse members in a right-side drawer. onCreate reads the
 * team name and id from the launching intent, asks the server for the user's team to decide member
 * or non-member controls, and requests the first timeline page only after the notice-story call
 * returns, on success or failure. Paging state is shared: resetData clears the mLastId/mLastTeam
 * cursor, and getTimelineListAPI fetches 20 items after it and moves the cursor to the last item
 * received. Join and delete calls write the user's team into SSP preferences and flip the join
 * banner, leave button and post button, with mTeamChange handed back to the caller on back. Member
 * loading and friend requests go through TimelineFriendPresenter, which answers through
 * resultMemberList and resultFriendStateRequest.
 */
package com.dalritix.dalritix.view.team;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity;
import com.dalritix.dalritix.adapter.team.TeamMemberAdapter;
import com.dalritix.dalritix.adapter.team.TeamMemberViewHolder;
import com.dalritix.dalritix.adapter.team.TeamTimelineAdapter;
import com.dalritix.dalritix.dialog.TeamOutDialog;
import com.dalritix.dalritix.dialog.TransferTeamDialog;
import com.dalritix.dalritix.dialog.UserInfoDialog;
import com.dalritix.dalritix.util.retrofit.DalriTixAPI;
import com.dalritix.dalritix.util.retrofit.model.MyTeamListInfo;
import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.dalritix.util.retrofit.model.TeamDelete;
import com.dalritix.dalritix.util.retrofit.model.TeamJoin;
import com.dalritix.dalritix.util.retrofit.model.TimelineLike;
import com.dalritix.dalritix.util.retrofit.model.Timelineinfo;
import com.dalritix.dalritix.view.friend.cheer.FriendCheerActivity;
import com.dalritix.dalritix.view.timeline.TimelineFriendContract;
import com.dalritix.dalritix.view.timeline.TimelineFriendPresenter;
import com.dalritix.dalritix.view.timeline.add.TimelineAddActivity;
import com.dalritix.dalritix.view.timeline.detail.TimelineDetailActivity;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.notice.NoticeRepo;
import com.dalritix.util.network.model.NoticeStory;
import com.dalritix.util.network.model.TeamMember;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.dalritix.preference.SSP;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TeamTimelineActivity extends ImageMenuAppBarActivity implements TeamOutDialog.DialogViewClick, TeamTimelineAdapter.TimelineItemClick, TeamMemberViewHolder.OnItemClickListener, TimelineFriendContract.View, TransferTeamDialog.DialogViewClick {

    /**
     * Request codes for startActivityForResult; onActivityResult acts only on RESULT_OK, treating
     * the two detail codes the same way.
     */
    private static final int TIMELINE_ADD_RETURN = 1001;
    private static final int TEAM_TIMELINE_DETAIL = 1002;
    private static final int TIMELINE_IMAGE_DETAIL = 1003;

    @BindView(R.id.iv_team_go_out)
    ImageView iv_team_go_out;
    @BindView(R.id.li_team_go_out)
    LinearLayout li_team_go_out;
    @BindView(R.id.tv_group_join)
    TextView tv_group_join;
    @BindView(R.id.tv_team_go_out)
    TextView tv_team_go_out;
    @BindView(R.id.rv_story_list)
    RecyclerView rv_story_list;
    @BindView(R.id.sl_refresh)
    SwipeRefreshLayout sl_refresh;
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.fab_add_post)
    FloatingActionButton fab_add_post;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progressBarWaiting)
    ProgressBar progressBarWaiting;
    @BindString(R.string.error_network)
    String error_network;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.v_bottom_line)
    View v_bottom_line;
    @BindView(R.id.rv_member_list)
    RecyclerView rv_member_list;
    @BindView(R.id.tv_drawer_team_name)
    TextView tv_drawer_team_name;
    @BindView(R.id.tv_member_count)
    TextView tv_member_count;
    @BindView(R.id.ll_intend_layout)
    LinearLayout ll_intend_layout;
    @BindView(R.id.ll_story_coatchmark)
    LinearLayout ll_story_coatchmark;
    @BindString(R.string.team_first_register)
    String team_first_register;
    @BindString(R.string.team_story_join_intend)
    String team_story_join_intend;
    @BindView(R.id.tv_empty_member)
    TextView tv_empty_member;

    /**
     * The member adapter is replaced by a fresh instance each time the drawer closes, so this
     * reference changes over the activity's life.
     */
    private TeamTimelineAdapter mTeamTimelineAdapter;
    private TeamMemberAdapter mTeamMemberAdapter;
    /**
     * The same list instances are passed to the adapter on every setDataNotify; mLikes holds the
     * ids of timeline items the user has liked.
     */
    private ArrayList<Timelineinfo.TimelineModel> mTimelineList;
    private ArrayList<String> mLikes;
    private Timelineinfo.Notice mNotice;
    /**
     * Number of items in the most recent timeline response.
     */
    private int mResponseSize = 0;
    private String mTeamName = "";
    private String mTeamId = "";
    /**
     * Paging cursor: the id and team of the last item received; empty strings ask the server for
     * the first page.
     */
    private String mLastId = "";
    private String mLastTeam = "";
    private TeamOutDialog mTeamOutDialog;
    private TransferTeamDialog mTransferTeamDialog;
    /**
     * True means the next timeline response replaces the whole list and the paging scroll listener
     * may fire; the listener sets it false before asking for the next page, so that response is
     * appended instead.
     */
    private boolean mRefresh = true;
    /**
     * True when the user's first listed team has this team's name; it enables the leave dialog and
     * the empty-list coachmark.
     */
    private boolean mMyTeamCheck = false;
    /**
     * Set when a join or leave succeeds here, and returned to the caller as the "teamChange"
     * extra.
     */
    private boolean mTeamChange = false;
    /**
     * True when the user belongs to any team, this one included; the join button then opens the
     * transfer dialog instead of joining directly.
     */
    private boolean mAlreadyTeam = false;
    /**
     * Marks a delete as the first half of a transfer, so teamDeleteAPI's success joins mTeamId
     * instead of showing the non-member layout.
     */
    private boolean mTransferTeam = false;
    private TimelineFriendPresenter presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_story);
        ButterKnife.bind(this);
        // These window flags let this screen appear over the lock screen and dismiss the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setAppBarMenuImage(R.drawable.ic_grouplist);

        // The notice flag must be settled before any timeline response reads it, and intent data
        // must be read before setAppBar and init use mTeamName; the two API calls that follow run
        // asynchronously and may return in either order.
        initNoticeVisibility();
        setIntentData();
        setAppBar();
        init();
        getMyTeamListAPI();
        initNoticeData();
    }

    private void initNoticeVisibility() {
        // The stored date is the month and day as "MMdd"; when it is missing or not today's, the
        // notice is made visible again, so a notice hidden one day returns the next.
        String date = SSP.getString("PREF_NOTICE_STORY_DATE", "");
        if (TextUtils.isEmpty(date) || !date.equals(new DateTime().toString("MMdd"))) {
            SSP.edit().put("PREF_NOTICE_STORY_VISIBLE", true).apply();
        }
    }

    private void initNoticeData() {
        // The first timeline page is requested from both callbacks, so the timeline still loads
        // when the notice call fails; in that case mNotice stays as it was.
        NoticeRepo.getInstance().getNoticeStory(new CallbackListener<NoticeStory.Result>() {
            @Override
            public void onSuccess(NoticeStory.Result result) {
                mNotice = new Timelineinfo.Notice();
                mNotice.setTitle(result.getTitle());
                mNotice.setDetail(result.getContent());
                getTimelineListAPI(mTeamId, mLastId, mLastTeam);
            }

            @Override
            public void onFailed() {
                getTimelineListAPI(mTeamId, mLastId, mLastTeam);
            }
        });
    }

    private void setAppBar() {
        // Names longer than 11 characters get the smaller title size: a 12-character name gets 14,
        // an 11-character one 18; an empty name keeps the default size.
        setAppBarTitle("#" + mTeamName);
        if (!ObjectUtils.isEmpty(mTeamName)) {
            if (mTeamName.length() > 11) {
                setAppBarTitleTextSize(14);
            } else {
                setAppBarTitleTextSize(18);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.fab_add_post, R.id.tv_team_go_out, R.id.tv_group_join, R.id.iv_team_go_out, R.id.ll_story_coatchmark})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_add_post:
                Intent intent = new Intent(TeamTimelineActivity.this, TimelineAddActivity.class);
                intent.putExtra("selectTeamName", mTeamName);
                intent.putExtra("selectTeamId", mTeamId);
                // A RESULT_OK return makes onActivityResult clear the list and reload from the
                // first page.
                startActivityForResult(intent, TIMELINE_ADD_RETURN);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;
            case R.id.iv_team_go_out:
            case R.id.tv_team_go_out:
                // The leave dialog opens only for members; its confirmation arrives in
                // onClickPositive.
                if (mMyTeamCheck) {
                    mTeamOutDialog = new TeamOutDialog(this);
                    mTeamOutDialog.onClick(this);
                    mTeamOutDialog.show();
                }
                break;
            case R.id.tv_group_join:
                // A user who already has a team must confirm a transfer first; that confirmation
                // arrives in onUseClick, which leaves the stored team before joining this one.
                if (mAlreadyTeam) {
                    mTransferTeamDialog = new TransferTeamDialog(this);
                    mTransferTeamDialog.onClick(this);
                    mTransferTeamDialog.show();
                } else {
                    teamJoinAPI(mTeamId);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the right drawer first and leaves the screen only when the drawer is already
        // closed.
        if (drawer_layout != null && drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
            drawer_layout.closeDrawers();
        } else {
            // The caller gets the "teamChange" extra only when membership changed here; otherwise
            // it gets RESULT_OK with no data.
            if (mTeamChange) {
                Intent intent = new Intent();
                intent.putExtra("teamChange", mTeamChange);
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_OK);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TIMELINE_ADD_RETURN:
                    // resetData sets mRefresh true, so the reloaded first page replaces the
                    // cleared list rather than being appended.
                    resetData();
                    mTeamTimelineAdapter.clearAdapter();
                    getTimelineListAPI(mTeamId, mLastId, mLastTeam);
                    break;
                case TEAM_TIMELINE_DETAIL:
                case TIMELINE_IMAGE_DETAIL:
                    // Detail screens report one item's like state through "isLike" and "likeId";
                    // the id is added only if absent or removed, and the list is redrawn without a
                    // network call.
                    if (data != null) {
                        if (data.getBooleanExtra("isLike", false)) {
                            if (!mLikes.contains(data.getStringExtra("likeId"))) {
                                mLikes.add(data.getStringExtra("likeId"));
                            }
                        } else {
                            mLikes.remove(data.getStringExtra("likeId"));
                        }
                        mTeamTimelineAdapter.setDataNotify(mTimelineList, mLikes, mNotice);
                    }
                    break;
            }
        }
    }

    private void setIntentData() {
        // Extras that are absent leave the name and id null.
        if (getIntent() != null) {
            Intent intent = getIntent();
            mTeamName = intent.getStringExtra("teamName");
            mTeamId = intent.getStringExtra("teamId");
        }
    }

    private void init() {
        final LinearLayoutManager storyLayout;
        final LinearLayoutManager memberLayout;

        mTimelineList = new ArrayList<>();
        mLikes = new ArrayList<>();
        // The drawer header uses the same "#" prefix as the app bar title.
        tv_drawer_team_name.setText("#" + mTeamName);

        mTeamTimelineAdapter = new TeamTimelineAdapter(this);
        mTeamMemberAdapter = new TeamMemberAdapter(this);
        storyLayout = new LinearLayoutManager(this);
        memberLayout = new LinearLayoutManager(this);
        mTeamTimelineAdapter.onItemClickListener(this);

        rv_story_list.setLayoutManager(storyLayout);
        rv_story_list.setAdapter(mTeamTimelineAdapter);
        // The button hides while the list scrolls down and comes back when it scrolls up.
        rv_story_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) fab_add_post.hide();
                else if (dy < 0) fab_add_post.show();
            }
        });

        rv_member_list.setLayoutManager(memberLayout);
        rv_member_list.setAdapter(mTeamMemberAdapter);

        sl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetData();
                getTimelineListAPI(mTeamId, mLastId, mLastTeam);
            }
        });

        // Loads the next page when the last visible row reaches the end: with 5 rows showing from
        // position 16 of 21 items, 5 + 16 >= 21 and 21 > 10, so it fires. A list of 10 or fewer
        // items, notice slot included, never pages.
        rv_story_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!mRefresh) return;
                int left = storyLayout.getChildCount();
                int all = storyLayout.getItemCount();
                int first = storyLayout.findFirstVisibleItemPosition();
                if ((left + first) >= all && all > 10) {
                    // Cleared before the request so later scroll events skip until the response
                    // sets it back.
                    mRefresh = false;
                    getTimelineListAPI(mTeamId, mLastId, mLastTeam);
                }
            }
        });

        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening the drawer loads the members through the presenter; the spinner stays
                // until resultMemberList hides it.
                if (drawerView != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    getMemberListAPI(mTeamId);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (drawerView != null) {
                    progressBar.setVisibility(View.GONE);
                    // Closing swaps in an empty member adapter so the next opening starts blank,
                    // and re-reads the user's team to refresh the join and leave controls.
                    mTeamMemberAdapter = null;
                    mTeamMemberAdapter = new TeamMemberAdapter(TeamTimelineActivity.this);
                    rv_member_list.setAdapter(mTeamMemberAdapter);
                    getMyTeamListAPI();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // The presenter's callbacks use mTeamMemberAdapter and progressBar, which are set up
        // above.
        presenter = new TimelineFriendPresenter(this);
    }

    /**
     * Clears the cursor and sets mRefresh so the next timeline response replaces the whole list.
     */
    private void resetData() {
        mLastId = "";
        mLastTeam = "";
        mRefresh = true;
    }

    @Override
    public void noticeClick() {
        // Hides the notice for today: the stored false flag and today's "MMdd" keep it hidden
        // until initNoticeVisibility sees a different date, and element 0, the notice slot, is
        // removed from the shown list.
        if (mTimelineList.size() != 0) {
            SSP.edit()
                    .putBoolean("PREF_NOTICE_STORY_VISIBLE", false)
                    .putString("PREF_NOTICE_STORY_DATE", new DateTime().toString("MMdd"))
                    .apply();
            mTimelineList.remove(0);
            mTeamTimelineAdapter.setDataNotify(mTimelineList, mLikes, mNotice);
        }
    }

    @Override
    public void profileClick(String userId, String userTeamId) {
        new UserInfoDialog(TeamTimelineActivity.this, userId, userTeamId).show();
    }

    @Override
    public void contentClick(String storyTeamId, String timelineId) {
        Intent intent = new Intent(this, TimelineDetailActivity.class);
        intent.putExtra("teamId", storyTeamId);
        intent.putExtra("timelineId", timelineId);
        // The detail screen's result carries the item's like state, which onActivityResult applies
        // to mLikes.
        startActivityForResult(intent, TEAM_TIMELINE_DETAIL);
    }

    @Override
    public void likeClick(String timelineId, String storyTeamId) {
        // The server toggles the like, and its response decides whether the id is added or
        // removed.
        postTimelineLikeAPI(timelineId, storyTeamId);
    }

    @Override
    public void reportClick(final String timelineId, final String storyTeamId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.report_alert_msg));
        builder.setNegativeButton(getResources().getString(R.string.report_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The DialogInterface is handed on so the report callbacks can dismiss it.
        builder.setPositiveButton(getResources().getString(R.string.report), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postTimelineReport(timelineId, storyTeamId, dialog);
            }
        });
        builder.show();
    }

    @Override
    public void onClickPositive() {
        mTransferTeam = false;
        teamDeleteAPI(mTeamId);
    }

    @Override
    public void onUseClick() {
        mTransferTeam = true;
        progressBarWaiting.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(SSP.getString("KEY_MY_TEAM_ID", ""))) {
            teamDeleteAPI(SSP.getString("KEY_MY_TEAM_ID", ""));
        } else {
            progressBarWaiting.setVisibility(View.GONE);
        }
    }

    private void teamJoinAPI(String teamId) {
        Retrofit retrofit = DalriTixAPI.mRetrofit;
        DalriTixAPI retrofitAPI = retrofit.create(DalriTixAPI.class);
        Call<TeamJoin> call = retrofitAPI.putTeamJoinAPI(DalriTixApp.token, teamId);
        call.enqueue(new Callback<TeamJoin>() {
            @Override
            public void onResponse(Call<TeamJoin> call, Response<TeamJoin> response) {
                progressBarWaiting.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // A body without an error counts as joined: the team is stored in preferences,
                    // the screen switches to member controls, and the timeline reloads from the
                    // first page.
                    if (response.body().getError() == null) {
                        SSP.edit()
                                .putBoolean("TEAM_JOIN_CHECK", true)
                                .putString("KEY_MY_TEAM_ID", mTeamId)
                                .putString("KEY_MY_TEAM_NAME", mTeamName)
                                .apply();
                        ll_intend_layout.setVisibility(View.GONE);
                        li_team_go_out.setVisibility(View.VISIBLE);
                        fab_add_post.setVisibility(View.VISIBLE);
                        mMyTeamCheck = true;
                        mTeamChange = true;
                        resetData();
                        getTimelineListAPI(mTeamId, mLastId, mLastTeam);
                    } else {
                        Toast.makeText(TeamTimelineActivity.this, error_network, Toast.LENGTH_SHORT).show();
                    }

                    // The first-register toast depends only on the body flag, so it can appear
                    // even after the error toast.
                    if (response.body().isFirstRegister()) {
                        Toast.makeText(TeamTimelineActivity.this, team_first_register, Toast.LENGTH_SHORT).show();
                    }

                    // During a transfer this call is the second step, started from teamDeleteAPI
                    // with the waiting spinner shown.
                    if (mTransferTeam) {
                        if (progressBarWaiting.isShown()) {
                            progressBarWaiting.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamJoin> call, Throwable t) {
                progressBarWaiting.setVisibility(View.GONE);
                Toast.makeText(TeamTimelineActivity.this, error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void teamDeleteAPI(String teamId) {
        Retrofit retrofit = DalriTixAPI.mRetrofit;
        DalriTixAPI retrofitAPI = retrofit.create(DalriTixAPI.class);
        Call<TeamDelete> call = retrofitAPI.deleteTeamAPI(teamId, DalriTixApp.token);
        call.enqueue(new Callback<TeamDelete>() {
            @Override
            public void onResponse(Call<TeamDelete> call, Response<TeamDelete> response) {
                progressBarWaiting.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        // Only a result string of "true" counts as left; any other result changes
                        // nothing and shows no message.
                        if (response.body().getResult().equals("true")) {
                            SSP.edit()
                                    .putBoolean("TEAM_JOIN_CHECK", false)
                                    .putString("KEY_MY_TEAM_ID", null)
                                    .putString("KEY_MY_TEAM_NAME", null)
                                    .apply();

                            // In a transfer the spinner is shown again and the join call starts,
                            // so the user moves from the old team to this one in two requests.
                            if (mTransferTeam) {
                                progressBarWaiting.setVisibility(View.VISIBLE);
                                teamJoinAPI(mTeamId);
                            } else {
                                ll_intend_layout.setVisibility(View.VISIBLE);
                                ll_story_coatchmark.setVisibility(View.GONE);
                                li_team_go_out.setVisibility(View.GONE);
                                fab_add_post.setVisibility(View.GONE);
                                drawer_layout.closeDrawers();
                                mTeamChange = true;
                                mMyTeamCheck = false;
                            }
                        }
                    } else {
                        Toast.makeText(TeamTimelineActivity.this, error_network, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamDelete> call, Throwable t) {
                progressBarWaiting.setVisibility(View.GONE);
                Toast.makeText(TeamTimelineActivity.this, error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests up to 20 items after the lastId/lastTeam cursor; empty cursor values ask for the
     * first page.
     */
    private void getTimelineListAPI(final String teamId, String lastId, String lastTeam) {
        Map<String, String> query = new HashMap<>();
        query.put("access_token", DalriTixApp.token);
        query.put("team", teamId);
        query.put("limit", "20");
        query.put("lastId", lastId);
        query.put("lastTeam", lastTeam);
        Call<Timelineinfo> call = DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getTimelineListAPI(query);
        call.enqueue(new Callback<Timelineinfo>() {
            @Override
            public void onResponse(Call<Timelineinfo> call, Response<Timelineinfo> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        // Replace mode: the adapter and both lists are cleared before the new page
                        // is copied in.
                        if (mRefresh) {
                            mTeamTimelineAdapter.clearAdapter();
                            mTimelineList.clear();
                            mLikes.clear();

                            mResponseSize = response.body().getResult().size();

                            // A null first item is the notice slot
                            if (SSP.getBoolean("PREF_NOTICE_STORY_VISIBLE", true)) {
                                // With 3 results the list becomes null followed by the three
                                // items, 4 entries in all; without the notice it holds just the 3.
                                mTimelineList.add(0, null);
                                for (int i = 0; i < mResponseSize; i++) {
                                    mTimelineList.add(i + 1, response.body().getResult().get(i));
                                }
                            } else {
                                for (int i = 0; i < mResponseSize; i++) {
                                    mTimelineList.add(i, response.body().getResult().get(i));
                                }
                            }

                            for (String like : response.body().getLikes()) {
                                mLikes.add(like);
                            }

                            // An empty first page shows the coachmark only to members; for
                            // non-members it stays hidden.
                            if (mResponseSize != 0) {
                                mLastId = response.body().getResult().get(mResponseSize - 1).getId();
                                mLastTeam = response.body().getResult().get(mResponseSize - 1).getTeam();
                                mRefresh = true;
                                ll_story_coatchmark.setVisibility(View.GONE);
                            } else {
                                if (mMyTeamCheck) {
                                    ll_story_coatchmark.setVisibility(View.VISIBLE);
                                } else {
                                    ll_story_coatchmark.setVisibility(View.GONE);
                                }
                            }

                            mTeamTimelineAdapter.setDataNotify(mTimelineList, mLikes, mNotice);

                        } else {
                            // Append mode: a page with no items leaves mRefresh false, so
                            // scrolling sends no further page requests until resetData runs.
                            mResponseSize = response.body().getResult().size();
                            for (Timelineinfo.TimelineModel model : response.body().getResult()) {
                                mTimelineList.add(model);
                            }

                            for (String like : response.body().getLikes()) {
                                mLikes.add(like);
                            }

                            if (mResponseSize != 0) {
                                mLastId = response.body().getResult().get(mResponseSize - 1).getId();
                                mLastTeam = response.body().getResult().get(mResponseSize - 1).getTeam();
                                mRefresh = true;
                            }

                            mTeamTimelineAdapter.setDataNotify(mTimelineList, mLikes, mNotice);
                        }

                        // On a successful response without an error the swipe spinner stops here.
                        if (sl_refresh.isRefreshing())
                            sl_refresh.setRefreshing(false);
                        return;
                    }
                }
                // An unsuccessful response or one with an error re-enables paging and stops the
                // swipe spinner without changing the list.
                mRefresh = true;
                sl_refresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<Timelineinfo> call, Throwable t) {
                mRefresh = true;
                sl_refresh.setRefreshing(false);
                Toast.makeText(TeamTimelineActivity.this, error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getMemberListAPI(String teamId) {
        presenter.getMemberList(teamId);
    }

    @Override
    public void resultMemberList(boolean success, ArrayList<TeamMember.TeamMemberResult> list) {
        progressBar.setVisibility(View.GONE);
        if (list != null && !list.isEmpty()) {
            tv_empty_member.setVisibility(View.GONE);
            mTeamMemberAdapter.setList(list);
            tv_member_count.setVisibility(View.VISIBLE);
            tv_member_count.setText(String.format(Locale.KOREA, "%d%s", list.size(), DalriTixApp.string(R.string.people)));
        } else {
            tv_empty_member.setVisibility(View.VISIBLE);
            tv_member_count.setVisibility(View.GONE);
        }
        if (!success) {
            Toast.makeText(this, error_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the first team in the user's list is compared with mTeamName by name; any entry sets
     * mAlreadyTeam, and an error response leaves the controls as they were.
     */
    private void getMyTeamListAPI() {
        Retrofit retrofit = DalriTixAPI.mRetrofit;
        DalriTixAPI retrofitAPI = retrofit.create(DalriTixAPI.class);
        Call<MyTeamListInfo> call = retrofitAPI.getMyTeamListAPI(DalriTixApp.token);
        call.enqueue(new Callback<MyTeamListInfo>() {
            @Override
            public void onResponse(Call<MyTeamListInfo> call, Response<MyTeamListInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        if (response.body().getResult().size() > 0) {
                            // A match switches to member controls; a different team shows the join
                            // banner, which then goes through the transfer dialog.
                            if (response.body().getResult().get(0).getName().equals(mTeamName)) {
                                v_bottom_line.setVisibility(View.VISIBLE);
                                li_team_go_out.setVisibility(View.VISIBLE);
                                fab_add_post.setVisibility(View.VISIBLE);
                                ll_intend_layout.setVisibility(View.GONE);
                                mMyTeamCheck = true;
                            } else {
                                tv_group_name.setText("[" + mTeamName + "]" + team_story_join_intend);
                                ll_intend_layout.setVisibility(View.VISIBLE);
                                v_bottom_line.setVisibility(View.GONE);
                                li_team_go_out.setVisibility(View.GONE);
                                fab_add_post.setVisibility(View.GONE);
                                mMyTeamCheck = false;
                            }
                            mAlreadyTeam = true;
                        } else {
                            tv_group_name.setText("[" + mTeamName + "]" + team_story_join_intend);
                            ll_intend_layout.setVisibility(View.VISIBLE);
                            v_bottom_line.setVisibility(View.GONE);
                            li_team_go_out.setVisibility(View.GONE);
                            fab_add_post.setVisibility(View.GONE);
                            mMyTeamCheck = false;
                            mAlreadyTeam = false;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyTeamListInfo> call, Throwable t) {
                Toast.makeText(TeamTimelineActivity.this, error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The toast depends only on HTTP success, not on the body, and the dialog is dismissed in both
     * callbacks.
     */
    private void postTimelineReport(String timelineId, String storyTeamId, final DialogInterface dialog) {
        Map<String, String> query = new HashMap<>();
        query.put("access_token", DalriTixApp.token);
        query.put("team", storyTeamId);

        Call<ReturnBoolean> call = DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postTimelineReport(timelineId, query);
        call.enqueue(new Callback<ReturnBoolean>() {
            @Override
            public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(TeamTimelineActivity.this, getResources().getString(R.string.report_done), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TeamTimelineActivity.this, getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                Toast.makeText(TeamTimelineActivity.this, getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    private void postTimelineLikeAPI(final String timelineId, String storyTeamId) {
        Map<String, String> query = new HashMap<>();
        query.put("access_token", DalriTixApp.token);
        query.put("team", storyTeamId);

        Call<TimelineLike> call = DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postTimelineLikeAPI(timelineId, query);
        call.enqueue(new Callback<TimelineLike>() {
            @Override
            public void onResponse(Call<TimelineLike> call, Response<TimelineLike> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        // The result's cancel flag says the like was removed; otherwise the id is
                        // added, and the list is redrawn either way.
                        if (response.body().getResult().isCancelLike()) {
                            mLikes.remove(timelineId);
                        } else {
                            mLikes.add(timelineId);
                        }
                        mTeamTimelineAdapter.setDataNotify(mTimelineList, mLikes, mNotice);
                    }
                }
            }

            @Override
            public void onFailure(Call<TimelineLike> call, Throwable t) {
                Toast.makeText(TeamTimelineActivity.this, error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        // Opening the drawer fires onDrawerOpened, which loads the member list.
        drawer_layout.openDrawer(Gravity.RIGHT, true);
    }

    @Override
    public void onProfileClick(String id, String teamId) {
        new UserInfoDialog(this, id, teamId).show();
    }

    @Override
    public void onButtonClick(TeamMember.TeamMemberResult takeData) {
        // 251: already a friend, so the button cheers instead of sending a request
        if (takeData.getFriendStatus() == 251) {
            cheerFriend(takeData);
        } else {
            // Other statuses go to the presenter, which answers in resultFriendStateRequest, where
            // the spinner is hidden.
            progressBar.setVisibility(View.VISIBLE);
            presenter.friendStateRequest(takeData);
        }
    }

    @Override
    public void resultFriendStateRequest(boolean success, TeamMember.TeamMemberResult result, String message) {
        progressBar.setVisibility(View.GONE);
        if (!success) {
            if (message == null || message.isEmpty()) {
                message = DalriTixApp.string(R.string.error_try_again);
            }
        } else {
            mTeamMemberAdapter.notifyAdapter();
        }
        if (!message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The cheer screen gets the member's id and nickname as its id and title extras.
     */
    private void cheerFriend(TeamMember.TeamMemberResult takeData) {
        Intent intent = new Intent(this, FriendCheerActivity.class);
        intent.putExtra("EXTRA_ID", takeData.getId());
        intent.putExtra("EXTRA_TITLE", takeData.getNickname());
        startActivity(intent);
    }
}

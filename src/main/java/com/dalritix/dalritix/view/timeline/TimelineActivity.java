/*
 * Shows a story timeline with an "ALL" tab and one tab per joined team. It also has a right-side
 * drawer listing members of the selected team, plus actions for liking, reporting, posting stories
 * and leaving a team. Startup is a chain: onCreate refreshes the daily notice flag and wires the
 * views, then the notice story is fetched, and either outcome calls getMyTeamListAPI, which
 * rebuilds the tabs; the tab listener or that callback then starts getTimelineListAPI. Paging
 * state (mTeamId, mLastId, mLastTeamId, mRefresh) is shared by the tab listener, pull-to-refresh,
 * scroll load-more and the response handler. Child screens report back through onActivityResult by
 * request code, and member and friend work goes through TimelineFriendPresenter's result
 * callbacks.
 */
package com.dalritix.dalritix.view.timeline;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity;
import com.dalritix.dalritix.adapter.TimelineListAdapter;
import com.dalritix.dalritix.adapter.team.TeamMemberAdapter;
import com.dalritix.dalritix.adapter.team.TeamMemberViewHolder;
import com.dalritix.dalritix.dialog.TeamOutDialog;
import com.dalritix.dalritix.dialog.UserInfoDialog;
import com.dalritix.dalritix.util.WrapContentLinearLayoutManager;
import com.dalritix.dalritix.util.retrofit.DalriTixAPI;
import com.dalritix.dalritix.util.retrofit.model.MyTeamListInfo;
import com.dalritix.util.network.model.ReturnBoolean;
import com.dalritix.dalritix.util.retrofit.model.TeamDelete;
import com.dalritix.dalritix.util.retrofit.model.TimelineLike;
import com.dalritix.dalritix.util.retrofit.model.Timelineinfo;
import com.dalritix.dalritix.view.fanplus.main.FanPlusVoteActivity;
import com.dalritix.dalritix.view.friend.cheer.FriendCheerActivity;
import com.dalritix.dalritix.view.team.TeamTimelineActivity;
import com.dalritix.dalritix.view.teamSearch.TeamSearchActivity;
import com.dalritix.dalritix.view.timeline.add.TimelineAddActivity;
import com.dalritix.dalritix.view.timeline.detail.TimelineDetailActivity;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.notice.NoticeRepo;
import com.dalritix.util.network.model.NoticeStory;
import com.dalritix.util.network.model.TeamMember;
import com.google.android.material.tabs.TabLayout;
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

public class TimelineActivity extends ImageMenuAppBarActivity implements
        TimelineListAdapter.TimelineItemClick, TeamMemberViewHolder.OnItemClickListener,
        TimelineFriendContract.View, TeamOutDialog.DialogViewClick {

    /**
     * Recreated on each leave-team tap; its positive button calls back into onClickPositive.
     */
    private TeamOutDialog mTeamOutDialog;
    private TabListener mTabListener;
    /**
     * Index 0 is always the synthetic "ALL" entry and the joined teams follow in server order, so
     * a tab's position doubles as an index into this list.
     */
    private ArrayList<MyTeamListInfo.MyTeamModel> mMyTeamLists;
    /**
     * Rows handed to the adapter; after a first-page load the top may hold a notice row (list type
     * 101) followed by a row of list type 100, ahead of the stories.
     */
    private ArrayList<Timelineinfo.TimelineModel> mTimelineLists;
    /**
     * Ids of stories the user has liked; it is filled from each page's likes and patched by like
     * toggles and detail-screen results.
     */
    private ArrayList<String> mLikes;
    private TeamMemberAdapter mTeamMemberAdapter;
    private TimelineListAdapter mTimelineListAdapter;

    /**
     * Implemented outside this class and registered through setTimelineEventListener; it is told
     * the id and name of the team whose tab gets selected.
     */
    public interface TimelineEvent {
        void setIcon(String teamId, String teamName);
    }

    /**
     * Request codes that onActivityResult switches on to decide what to reload after a child
     * screen closes.
     */
    private static final int TIMELINE_ADD_RETURN = 1001;
    private static final int TEAM_TIMELINE_DETAIL = 1002;
    private static final int TIMELINE_IMAGE_DETAIL = 1003;
    private static final int TEAM_STORY_RETURN = 1004;
    private static final int TEAM_SEARCH_RETURN = 1005;

    /**
     * Holds the size of the most recent page; zero means the server returned no stories for that
     * request.
     */
    private int mResponseSize = 0;
    /**
     * mTeamId of "ALL" selects the all-stories feed, and empty mLastId/mLastTeamId mean the next
     * request asks for the first page.
     */
    private String mTeamId = "ALL", mTeamName = "전체", mLastId = "", mLastTeamId = "";

    /**
     * mRefresh true makes the next response take the first-page branch and lets the scroll
     * listener fire; load-more sets it false so only one page request runs at a time. mIsTabClick
     * false marks the first selection event after a tab rebuild, which code triggers and not a
     * user tap.
     */
    private boolean mRefresh = true, mIsTabClick = false;

    private TimelineEvent mTimelineEvent;

    /**
     * Null until the notice request succeeds; it is passed to the adapter with every data update.
     */
    private Timelineinfo.Notice mNotice;

    @BindView(R.id.rv_story_list)
    RecyclerView rv_story_list;

    @BindView(R.id.tl_team_tab)
    TabLayout tl_team_tab;

    @BindView(R.id.sl_refresh)
    SwipeRefreshLayout sl_refresh;

    @BindView(R.id.fab_add_post)
    FloatingActionButton fab_add_post;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;

    @BindView(R.id.rv_member_list)
    RecyclerView rv_member_list;

    @BindView(R.id.rl_more_loding)
    RelativeLayout rl_more_loding;

    @BindView(R.id.tv_member_count)
    TextView tv_member_count;

    @BindView(R.id.tv_error)
    TextView tv_error;

    @BindView(R.id.pb_first_loading)
    ProgressBar pb_first_loading;

    @BindView(R.id.iv_team_go_out)
    ImageView iv_team_go_out;

    @BindView(R.id.tv_team_go_out)
    TextView tv_team_go_out;

    @BindView(R.id.li_team_go_out)
    LinearLayout li_team_go_out;

    @BindView(R.id.li_story_coatchmark)
    LinearLayout li_story_coatchmark;

    @BindView(R.id.v_team_underline)
    View v_team_underline;

    @BindView(R.id.tv_drawer_team_name)
    TextView tv_drawer_team_name;

    @BindView(R.id.tv_empty_member)
    TextView tv_empty_member;

    @BindColor(R.color.c_c7c7c7)
    int c_c7c7c7;

    @BindColor(R.color.c_383838)
    int c_383838;

    @BindString(R.string.error_network)
    String error_network;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindString(R.string.timeline)
    String s_timeline;

    /**
     * Created at the end of init; it performs member-list and friend-state requests and answers
     * through resultMemberList and resultFriendStateRequest.
     */
    private TimelineFriendPresenter presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline);
        setAppBarTitle(s_timeline);
        // Lets the screen appear over the lock screen and asks the system to dismiss the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // The notice flag must be settled before any timeline response reads it, so it runs before
        // the network chain starts in initNoticeData.
        initNoticeVisibility();
        init();
        initNoticeData();
    }

    /**
     * Stored date and today are both "MMdd" strings; for example a stored "0314" on a day
     * formatted "0315" does not match, so the notice row becomes visible again. An empty stored
     * date also re-enables it.
     */
    private void initNoticeVisibility() {
        String date = SSP.getString("PREF_NOTICE_STORY_DATE", "");
        if (TextUtils.isEmpty(date) || !date.equals(new DateTime().toString("MMdd"))) {
            SSP.edit().put("PREF_NOTICE_STORY_VISIBLE", true).apply();
        }
    }

    /**
     * The team list is requested from both outcomes, so a failed notice fetch only leaves mNotice
     * null and does not stall startup.
     */
    private void initNoticeData() {
        NoticeRepo.getInstance().getNoticeStory(new CallbackListener<NoticeStory.Result>() {
            @Override
            public void onSuccess(NoticeStory.Result result) {
                // Only the title and content are copied into the timeline's own notice model for
                // the adapter.
                mNotice = new Timelineinfo.Notice();
                mNotice.setTitle(result.getTitle());
                mNotice.setDetail(result.getContent());
                getMyTeamListAPI();
            }

            @Override
            public void onFailed() {
                getMyTeamListAPI();
            }
        });
    }

    /**
     * The three lists are created first because callbacks and the adapter use them; the views are
     * configured next, and the presenter is created last.
     */
    private void init() {
        mTimelineLists = new ArrayList<>();
        mMyTeamLists = new ArrayList<>();
        mLikes = new ArrayList<>();

        WrapContentLinearLayoutManager timelineLayoutManager = new WrapContentLinearLayoutManager(TimelineActivity.this);
        rv_story_list.setLayoutManager(timelineLayoutManager);
        rv_story_list.setFocusable(false);
        rv_story_list.setHasFixedSize(true);
        rv_story_list.setNestedScrollingEnabled(true);

        mTimelineListAdapter = new TimelineListAdapter(this);
        mTimelineListAdapter.onItemClickListener(this);
        mTimelineListAdapter.setOnClickBannerListener(() -> startActivity(new Intent(this, FanPlusVoteActivity.class)));
        rv_story_list.setAdapter(mTimelineListAdapter);

        // The button hides while the list scrolls down and comes back when it scrolls up.
        rv_story_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) fab_add_post.hide();
                else if (dy < 0) fab_add_post.show();
            }
        });

        mTeamMemberAdapter = new TeamMemberAdapter(TimelineActivity.this);
        LinearLayoutManager teamListLayoutManager = new LinearLayoutManager(TimelineActivity.this);
        rv_member_list.setLayoutManager(teamListLayoutManager);

        rv_member_list.setAdapter(mTeamMemberAdapter);

        mTabListener = new TabListener();
        tl_team_tab.addOnTabSelectedListener(mTabListener);

        // 새로고침 리스너
        sl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows and resets paging while keeping the current team (join = true),
                // then reloads the first page; the spinner is stopped in the response or failure
                // callback.
                mTimelineListAdapter.clearAdapter();
                timelineDataReset(true);
                getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
            }
        });

        // RecyclerView onScroll
        rv_story_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Blocks new page requests while one is pending, and after a page comes back
                // empty, until something resets mRefresh.
                if (!mRefresh) return;

                int visibleItemCount = timelineLayoutManager.getChildCount();
                int totalItemCount = timelineLayoutManager.getItemCount();
                int pastVisibleItems = timelineLayoutManager.findFirstVisibleItemPosition();

                // Fires when the last item is on screen and the list holds more than 10 rows; for
                // example 22 rows with the first visible at 15 and 7 on screen gives 15 + 7 = 22 ≥
                // 22, so the next page is requested with the last id and team saved from the
                // previous page.
                if (pastVisibleItems + visibleItemCount >= totalItemCount && totalItemCount > 10) {
                    mRefresh = false;
                    getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
                }
            }
        });

        // Locked closed, so the user cannot swipe it open; only onClickAppBarMenuBtn opens it when
        // a team is selected.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {


            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening starts a member request for the current team with the spinner shown;
                // resultMemberList hides it again.
                if (drawerView != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    getMemberListAPI(mTeamId);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (drawerView != null) {
                    progressBar.setVisibility(View.GONE);
                    // Emptying the adapter on close keeps one team's members from showing while
                    // the next team's list is loading.
                    mTeamMemberAdapter.setList(new ArrayList<>());
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Set up after every view, so presenter callbacks find the views ready.
        presenter = new TimelineFriendPresenter(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open right drawer and leaves the screen only on a second press,
        // with a slide-out animation.
        if (drawer_layout != null && drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
            drawer_layout.closeDrawers();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.none, R.anim.slide_out_right);
        }
    }

    @OnClick({R.id.fab_add_post, 2131297299,
            R.id.iv_team_go_out, R.id.tv_team_go_out})
    public void viewOnClick(View view) {
        // Posting passes the current team id and name to the add screen; leaving opens a
        // confirmation dialog, and only its positive button reaches teamDeleteAPI through
        // onClickPositive.
        switch (view.getId()) {
            case R.id.fab_add_post:
                // 스토리 추가화면 이동
                startActivityForResult(new Intent(TimelineActivity.this, TimelineAddActivity.class).putExtra("selectTeamId", mTeamId).putExtra("selectTeamName", mTeamName), TIMELINE_ADD_RETURN);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;

            case R.id.iv_team_go_out: // 팀탈퇴
            case R.id.tv_team_go_out: // 팀탈퇴
                // 다이얼로그
                mTeamOutDialog = new TeamOutDialog(this);
                mTeamOutDialog.onClick(this);
                mTeamOutDialog.show();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TIMELINE_ADD_RETURN: // 스토리 추가 > 스토리 목록 리프레시 (기존 리프레시 API와 동일)
                // The add screen returns a "team" extra: a non-empty value keeps the joined-team
                // feed on tab 1, otherwise the feed falls back to "ALL" on tab 0; a null intent
                // (e.g. back pressed) changes nothing.
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("team"))) { // 특정 팀 스토리 새로고침
                        tl_team_tab.getTabAt(1).select();
                        mTimelineListAdapter.clearAdapter();
                        timelineDataReset(true);
                        getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
                    } else { // 미가입인 상태에서 전체 스토리 새로고침
                        tl_team_tab.getTabAt(0).select();
                        mTimelineListAdapter.clearAdapter();
                        // false here also resets mTeamId to "ALL" and its name before the reload
                        // request is built.
                        timelineDataReset(false);
                        getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
                    }
                }
                break;
            case TEAM_TIMELINE_DETAIL:
            case TIMELINE_IMAGE_DETAIL:
                // The detail screen reports the final like state for one story, and only the local
                // like set is patched, without a network reload; the contains check keeps an id
                // from being added twice.
                if (data != null) {
                    //좋아요 추가 , 삭제
                    if (data.getBooleanExtra("isLike", false)) {
                        if (!mLikes.contains(data.getStringExtra("likeId"))) {
                            mLikes.add(data.getStringExtra("likeId"));
                        }
                    } else {
                        // Removes one matching id; an id that is not present leaves the list
                        // unchanged.
                        mLikes.remove(data.getStringExtra("likeId"));
                    }
                    mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
                }
                break;
            // Leaving a team from the team screen or joining one from search sets "teamChange",
            // which rebuilds the tabs through getMyTeamListAPI.
            case TEAM_STORY_RETURN:     // 팀 탭화면 > 나가기 성공 시 > 탭 새로고침
            case TEAM_SEARCH_RETURN:    // 팀 검색화면 > 가입 성공 시 > 탭 새로고침
                if (data != null) {
                    if (data.getBooleanExtra("teamChange", false)) {
                        getMyTeamListAPI();
                    }
                }
                break;
        }
        // Runs for every request code, so the app-bar icon always matches mTeamId after any child
        // screen closes.
        setMenuIcon();
    }

    @Override
    public void noticeClick() {
        // Today's "MMdd" is saved so initNoticeVisibility keeps the notice hidden until the date
        // string changes; the first row, where the notice row was inserted, is then dropped.
        if (mTimelineLists.size() != 0) {
            SSP.edit()
                    .putBoolean("PREF_NOTICE_STORY_VISIBLE", false)
                    .putString("PREF_NOTICE_STORY_DATE", new DateTime().toString("MMdd"))
                    .apply();

            mTimelineLists.remove(0);
            mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
        }
    }

    @Override
    public void profileClick(String userId, String teamId) {
        new UserInfoDialog(this, userId, teamId).show();
    }

    @Override
    public void teamNameClick(String text, String team) {
        startActivityForResult(new Intent(this, TeamTimelineActivity.class)
                .putExtra("teamName", text)
                .putExtra("teamId", team), TEAM_STORY_RETURN);
        overridePendingTransition(R.anim.slide_in_right, R.anim.none);
    }

    @Override
    public void contentClick(String id, String team, boolean text) {
        startActivityForResult(new Intent(this, TimelineDetailActivity.class).putExtra("teamId", id).putExtra("textCenter", text).putExtra("timelineId", team), TEAM_TIMELINE_DETAIL);
        overridePendingTransition(R.anim.slide_in_right, R.anim.none);
    }

    @Override
    public void likeClick(String id, String state) {
        postTimelineLikeAPI(id, state);
    }

    @Override
    public void reportClick(String id, String state) {
        // Cancel only closes the dialog; confirming leaves it open until postTimelineReport's
        // callback dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(TimelineActivity.this);
        builder.setMessage(getResources().getString(R.string.report_alert_msg));
        builder.setNegativeButton(getResources().getString(R.string.report_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.report), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postTimelineReport(id, state, dialog);
            }
        });
        builder.show();
    }

    /**
     * 현재 팀이 전체가 아니라면 메뉴-그룹리스트 아이콘 보이게
     * 팀이 전체라면 메뉴-그룹검색 아이콘 보이게
     */
    public void setMenuIcon() {
        // "ALL" maps to the search icon and any other id to the group-list icon, which matches
        // what onClickAppBarMenuBtn does for the same two cases.
        if (mTeamId.equals("ALL")) {
            setAppBarMenuImage(R.drawable.ic_group_search_brown);
        } else {
            setAppBarMenuImage(R.drawable.ic_grouplist);
            // The drawer header is updated only for a real team, so in "ALL" it keeps the last
            // team name it showed.
            tv_drawer_team_name.setText("#" + mTeamName);
        }
    }

    /**
     * join = true keeps the current team, and false switches back to "ALL". Either way the rows,
     * likes and paging cursor are cleared and mRefresh is set true, so the next response is
     * handled as a first page.
     */
    public void timelineDataReset(boolean join) {
        if (!join) {
            mTeamId = "ALL";
            mTeamName = "전체";
        }
        // The adapter is cleared separately by callers; this only resets the activity's own
        // copies.
        mTimelineLists.clear();
        mLikes.clear();
        mLastId = "";
        mLastTeamId = "";
        mRefresh = true;
    }

    private void setTeamData(ArrayList<MyTeamListInfo.MyTeamModel> myTeamLists) {
        mMyTeamLists.clear();

        // The synthetic "ALL" entry goes first, which makes tab position 0 the all-stories tab and
        // position n the n-th joined team.
        MyTeamListInfo.MyTeamModel myTeamModel = new MyTeamListInfo().getMyTeamModel();
        myTeamModel.setId("ALL");
        myTeamModel.setName("전체");
        mMyTeamLists.add(myTeamModel);

        for (int i = 0; i < myTeamLists.size(); i++) {
            mMyTeamLists.add(myTeamLists.get(i));
        }
    }


    /**
     * team 탭 구성
     */
    private void setTeamTab() {
        //모든 탭들을 제거
        tl_team_tab.removeAllTabs();
        // Unselected tabs use the light grey and the selected tab the dark grey.
        tl_team_tab.setTabTextColors(c_c7c7c7, c_383838);
        //리스너 방지용
        mIsTabClick = false;
        for (int i = 0; i < mMyTeamLists.size(); i++) {
            if (mMyTeamLists.get(i).getId().equals("ALL")) {
                tl_team_tab.addTab(tl_team_tab.newTab().setText(mMyTeamLists.get(i).getName()).setTag("All"));
            } else {
                tl_team_tab.addTab(tl_team_tab.newTab().setText("#" + mMyTeamLists.get(i).getName()).setTag("Team"));
            }
        }
        // Tab 1 is the first joined team, so after a rebuild the feed for that team loads; callers
        // only reach this when at least one team exists, so index 1 is present.
        tl_team_tab.getTabAt(1).select();
    }


    /**
     * 미가입 시 탭 구성 (팀 검색 탭 포함)
     */
    private void setAllTab() {
        // Used when the user has joined no team: only the "ALL" tab and a search tab are added.
        tl_team_tab.removeAllTabs();
        // Both colours are the same, so the two tabs look alike whichever is selected.
        tl_team_tab.setTabTextColors(c_383838, c_383838);
        tl_team_tab.addTab(tl_team_tab.newTab().setText(mMyTeamLists.get(0).getName()).setTag("All"));
        // This tab has no entry in mMyTeamLists; the listener checks its "TeamSearch" tag before
        // indexing the list.
        tl_team_tab.addTab(tl_team_tab.newTab().setIcon(getResources().getDrawable(R.drawable.ic_groupplus)).setTag("TeamSearch"));
    }


    private void setTabTimeline(TabLayout.Tab tab) {
        if (!fab_add_post.isVisible()) {
            fab_add_post.show();
        }
        // The list scrolls to the top before its rows are cleared, so a new team's feed starts
        // from its first row.
        rv_story_list.getLayoutManager().scrollToPosition(0);
        mTimelineListAdapter.clearAdapter();
        timelineDataReset(true);

        // The tab position indexes mMyTeamLists, so the team id sent to the server is the one
        // shown on the tab.
        mTeamId = mMyTeamLists.get(tab.getPosition()).getId();
        mTeamName = mMyTeamLists.get(tab.getPosition()).getName();

        getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
    }


    /**
     * Tags route the events: "TeamSearch" opens team search, and any other tag loads that tab's
     * feed and reports the team to mTimelineEvent.
     */
    public class TabListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // User-driven selections always load the feed, except on the search tab, which opens
            // the search screen instead.
            if (mIsTabClick) {
                if (tab.getTag().toString().equals("TeamSearch")) {
                    startActivityForResult(new Intent(TimelineActivity.this, TeamSearchActivity.class), TEAM_SEARCH_RETURN);
                } else {
                    setTabTimeline(tab);
                    if (mTimelineEvent != null) {
                        mTimelineEvent.setIcon(mMyTeamLists.get(tab.getPosition()).getId(), mMyTeamLists.get(tab.getPosition()).getName());
                    }
                }
            } else {
                // In the first event after a rebuild, only position 1 loads a feed; the "ALL"
                // tab's feed is then requested elsewhere, as getMyTeamListAPI does.
                if (tab.getPosition() == 1) {
                    setTabTimeline(tab);
                }
                if (mTimelineEvent != null) {
                    mTimelineEvent.setIcon(mMyTeamLists.get(tab.getPosition()).getId(), mMyTeamLists.get(tab.getPosition()).getName());
                }
            }
            // Set after either branch, so every later selection is handled as a user tap until
            // setTeamTab clears it again.
            mIsTabClick = true;
            // 메뉴 아이콘 변경
            setMenuIcon();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Tapping the already-selected search tab fires no onTabSelected, so it reopens search
            // here.
            if (tab.getTag().toString().equals("TeamSearch")) {
                startActivityForResult(new Intent(TimelineActivity.this, TeamSearchActivity.class), TEAM_SEARCH_RETURN);
            }
        }
    }

    @Override
    public void onClickPositive() {
        // Leaves whichever team is currently selected, so the dialog is only reachable from that
        // team's drawer.
        teamDeleteAPI(mTeamId);
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        // In "ALL" the menu button opens team search, and for a team it opens the member drawer,
        // which then loads the members.
        if (mTeamId.equals("ALL")) {
            // 팀 검색 화면 이동
            startActivityForResult(new Intent(TimelineActivity.this, TeamSearchActivity.class), TEAM_SEARCH_RETURN);
        } else {
            // 그룹리스트 drawer 화면 열기
            drawer_layout.openDrawer(Gravity.RIGHT, true);

        }
    }

    @Override
    public void onProfileClick(String userId, String teamId) {
        new UserInfoDialog(this, userId, teamId).show();
    }

    @Override
    public void onButtonClick(TeamMember.TeamMemberResult member) {
        // Members whose friend status equals 251 open the cheer screen directly; any other status
        // sends a friend-state request through the presenter, with the spinner shown.
        if (member.getFriendStatus() == 251) {
            cheerFriend(member);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            presenter.friendStateRequest(member);
        }
    }

    @Override
    public void resultFriendStateRequest(boolean success, final TeamMember.TeamMemberResult member, String message) {
        progressBar.setVisibility(View.GONE);
        if (!success) {
            // Failures with no server text fall back to the generic retry message, so the user
            // always sees a reason.
            if (message == null || message.isEmpty()) {
                message = DalriTixApp.string(R.string.error_try_again);
            }
        } else {
            // On success the member rows are redrawn so each shows its new friend state.
            mTeamMemberAdapter.notifyAdapter();
        }
        // A success with an empty message shows no toast.
        if (!message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void cheerFriend(TeamMember.TeamMemberResult member) {
        Intent intent = new Intent(this, FriendCheerActivity.class);
        intent.putExtra("EXTRA_ID", member.getId());
        intent.putExtra("EXTRA_TITLE", member.getNickname());
        startActivity(intent);
    }



    public void setTimelineEventListener(TimelineEvent timelineEvent) {
        mTimelineEvent = timelineEvent;
    }

    /**
     * 스토리 신고하기
     */
    private void postTimelineReport(String id, String team, DialogInterface dialog) {
        // The request body carries the access token and the story's team, and the story id goes in
        // the path argument.
        Map<String, String> map = new HashMap<>();
        map.put("access_token", DalriTixApp.token);
        map.put("team", team);

        DalriTixAPI.mRetrofit.create(DalriTixAPI.class)
                .postTimelineReport(id, map)
                .enqueue(new Callback<ReturnBoolean>() {
                    @Override
                    public void onResponse(Call<ReturnBoolean> call, Response<ReturnBoolean> response) {
                        if (response.isSuccessful()) {
                            Toast.makeText(TimelineActivity.this, getResources().getString(R.string.report_done), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(TimelineActivity.this, getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
                        }
                        // Closing the dialog in every outcome keeps it up until the server
                        // answers, so a second report tap cannot happen before then.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ReturnBoolean> call, Throwable t) {
                        Toast.makeText(TimelineActivity.this, getResources().getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Timeline 좋아요 post
     */
    private void postTimelineLikeAPI(String id, String team) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", DalriTixApp.token);
        map.put("team", team);

        DalriTixAPI.mRetrofit.create(DalriTixAPI.class)
                .postTimelineLikeAPI(id, map)
                .enqueue(new Callback<TimelineLike>() {
                    @Override
                    public void onResponse(Call<TimelineLike> call, Response<TimelineLike> response) {
                        if (response.isSuccessful()) {
                            // The server says whether this tap removed or added the like, so the
                            // local set follows the server and not the previous local state;
                            // network failures leave it untouched.
                            if (response.body().getError() == null) {
                                if (response.body().getResult().isCancelLike()) {
                                    mLikes.remove(id);
                                } else {
                                    mLikes.add(id);
                                }
                                mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TimelineLike> call, Throwable t) {
                    }
                });
    }

    /**
     * 팀 타임라인 데이터 리스트 API GET
     */
    private void getTimelineListAPI(String team, String lastId, String lastTeam) {
        // Asks for 20 stories after the cursor (lastId, lastTeam); empty cursor values request the
        // newest page for the team, or for all teams when team is "ALL".
        Map<String, String> map = new HashMap<>();
        map.put("access_token", DalriTixApp.token);
        map.put("team", team);
        map.put("limit", "20");
        map.put("lastId", lastId);
        map.put("lastTeam", lastTeam);

        DalriTixAPI.mRetrofit.create(DalriTixAPI.class)
                .getTimelineListAPI(map)
                .enqueue(new Callback<Timelineinfo>() {
                    @Override
                    public void onResponse(Call<Timelineinfo> call, Response<Timelineinfo> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getError() == null) {
                                // mRefresh true means a first page: the rows are rebuilt with
                                // header items on top. False means a load-more page, whose stories
                                // are appended.
                                if (mRefresh) {

                                    // special timeline item 추가
                                    mResponseSize = response.body().getResult().size();
                                    // The list was cleared before a first-page request, so
                                    // inserting at i keeps the server's order.
                                    for (int i = 0; i < mResponseSize; i++) {
                                        mTimelineLists.add(i, response.body().getResult().get(i));
                                    }
                                    // Inserted at 0 after the stories so it sits above them; the
                                    // notice row, if added, goes above it.
                                    Timelineinfo.TimelineModel list = new Timelineinfo.TimelineModel();
                                    list.setListType(100);
                                    mTimelineLists.add(0,list);

                                    // 공지 item 추가
                                    if (SSP.getBoolean("PREF_NOTICE_STORY_VISIBLE", true)) {
                                        // The notice row is added only while the preference flag
                                        // is true, which initNoticeVisibility and noticeClick
                                        // control.
                                        list = new Timelineinfo.TimelineModel();
                                        list.setListType(101);
                                        mTimelineLists.add(0,list);
                                    }
                                    //좋아요 리스트 불러오기
                                    for (String item : response.body().getLikes()) {
                                        mLikes.add(item);
                                    }
                                    // The last story becomes the cursor for the next page; an
                                    // empty first page shows the empty-state guide instead of
                                    // setting a cursor.
                                    if (mResponseSize != 0) {
                                        mLastId = response.body().getResult().get(mResponseSize - 1).getId();
                                        mLastTeamId = response.body().getResult().get(mResponseSize - 1).getTeam();
                                        mRefresh = true;
                                        li_story_coatchmark.setVisibility(View.GONE);
                                    } else {
                                        li_story_coatchmark.setVisibility(View.VISIBLE);
                                    }
                                    mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
                                } else {
                                    // Load-more pages are appended; if one is empty, mRefresh
                                    // stays false and scrolling requests no more pages until a
                                    // reset.
                                    mResponseSize = response.body().getResult().size();
                                    for (Timelineinfo.TimelineModel item : response.body().getResult()) {
                                        mTimelineLists.add(item);
                                    }
                                    //좋아요 리스트 불러오기
                                    for (String item : response.body().getLikes()) {
                                        mLikes.add(item);
                                    }
                                    if (mResponseSize != 0) {
                                        mLastId = response.body().getResult().get(mResponseSize - 1).getId();
                                        mLastTeamId = response.body().getResult().get(mResponseSize - 1).getTeam();
                                        mRefresh = true;
                                    }
                                    mTimelineListAdapter.setDataNotify(mTimelineLists, mLikes, mNotice);
                                }
                                // 상단 새로고침 멈추기
                                if (sl_refresh.isRefreshing()) {
                                    sl_refresh.setRefreshing(false);
                                }
                                // Leaves before the shared reset below, which only the error and
                                // non-success paths need.
                                return;
                            }
                        }
                        // Unsuccessful or error responses re-enable paging, so the next scroll can
                        // retry, and stop the pull-to-refresh spinner.
                        mRefresh = true;
                        if (sl_refresh.isRefreshing()) {
                            sl_refresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<Timelineinfo> call, Throwable t) {
                        // Network failures are handled the same way as error responses: paging is
                        // re-enabled and the spinner stops, with no message shown.
                        mRefresh = true;
                        if (sl_refresh.isRefreshing()) {
                            sl_refresh.setRefreshing(false);
                        }

                    }
                });
    }

    /**
     * 내가 가입한 팀 리스트 API GET
     */
    public void getMyTeamListAPI() {
        DalriTixAPI.mRetrofit.create(DalriTixAPI.class)
                .getMyTeamListAPI(DalriTixApp.token)
                .enqueue(new Callback<MyTeamListInfo>() {
                    @Override
                    public void onResponse(Call<MyTeamListInfo> call, Response<MyTeamListInfo> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getError() == null) {
                                if (response.body().getResult().size() > 0) {
                                    // With at least one team, the first joined team becomes
                                    // current; setTeamTab then selects its tab, and the tab
                                    // listener loads the feed.
                                    mTeamId = response.body().getResult().get(0).getId();
                                    mTeamName = response.body().getResult().get(0).getName();
                                    setTeamData(response.body().getResult());
                                    setTeamTab();
                                } else {
                                    // With no teams, the tabs are only "ALL" and search, and the
                                    // feed is requested directly with the current team id and
                                    // cursor.
                                    setTeamData(response.body().getResult());
                                    setAllTab();
                                    getTimelineListAPI(mTeamId, mLastId, mLastTeamId);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MyTeamListInfo> call, Throwable t) {
                    }
                });
    }

    // 팀 멤버 리스트 조회
    private void getMemberListAPI(String team) {
        presenter.getMemberList(team);
    }

    //멤버 리스트 불러오기 결과
    @Override
    public void resultMemberList(boolean success, ArrayList<TeamMember.TeamMemberResult> list) {
        // The spinner is hidden and the list updated first; the network toast is shown after, so a
        // failure that still returned rows shows both.
        progressBar.setVisibility(View.GONE);
        if (list != null && !list.isEmpty()) {
            tv_empty_member.setVisibility(View.GONE);
            mTeamMemberAdapter.setList(list);
            tv_member_count.setVisibility(View.VISIBLE);
            // For example, 3 members gives "3" followed by the localized people suffix, formatted
            // with the Korean locale.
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
     * 팀 탈퇴 DELETE
     */
    private void teamDeleteAPI(String id) {
        DalriTixAPI.mRetrofit.create(DalriTixAPI.class)
                .deleteTeamAPI(id, DalriTixApp.token)
                .enqueue(new Callback<TeamDelete>() {
                    @Override
                    public void onResponse(Call<TeamDelete> call, Response<TeamDelete> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getError() == null) {
                                // Only a result of "true" clears the stored join state and team
                                // keys, closes the drawer and rebuilds the tabs from the server.
                                if (response.body().getResult().equals("true")) {
                                    SSP.edit()
                                            .putBoolean("TEAM_JOIN_CHECK", false)
                                            .putString("KEY_MY_TEAM_ID", null)
                                            .putString("KEY_MY_TEAM_NAME", null)
                                            .apply();

                                    drawer_layout.closeDrawers();

                                    getMyTeamListAPI();
                                }
                            } else {
                                // An error body shows the network message; non-success codes and
                                // transport failures show nothing.
                                Toast.makeText(TimelineActivity.this, error_network, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TeamDelete> call, Throwable t) {
                    }
                });
    }
}

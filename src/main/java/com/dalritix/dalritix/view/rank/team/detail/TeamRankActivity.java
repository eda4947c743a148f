/*
 * Shows one team's member ranking and switches between a daily list and a weekly list through two
 * tab labels. init reads the team name, the team id and the starting tab from the launching
 * intent. Each onResume recomputes the weekday and reloads the list for the current tab, and each
 * tab tap restyles the labels, updates the date line and reloads. Both loads go through
 * requestMemberRankAPI, which keeps only the latest call alive. On success it fills the adapter
 * and the caller's own rank row; on any error or empty result it shows the empty view. Tapping a
 * member in the list opens a user info dialog.
 */
package com.dalritix.dalritix.view.rank.team.detail;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.adapter.team.TeamInRankAdapter;
import com.dalritix.dalritix.adapter.team.decoration.TeamInRankDecor;
import com.dalritix.dalritix.dialog.UserInfoDialog;
import com.dalritix.dalritix.util.CircleTransformation;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.retrofit.DalriTixAPI;
import com.dalritix.dalritix.util.retrofit.model.TeamMemberRankInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamRankActivity extends NoneMenuAppBarActivity implements TeamInRankAdapter.memberClick {

    @BindView(R.id.li_empty_view)
    LinearLayout li_empty_view;
    @BindView(R.id.li_temp_rank_view)
    LinearLayout li_temp_rank_view;
    @BindView(R.id.tv_rank_date)
    TextView tv_rank_date;
    @BindView(R.id.tv_today_rank)
    TextView tv_today_rank;

    @BindView(R.id.tv_stack_rank)
    TextView tv_stack_rank;
    @BindView(R.id.rl_my_rank_layout)
    RelativeLayout rl_my_rank_layout;
    @BindView(R.id.tv_my_rank)
    TextView tv_my_rank;
    @BindView(R.id.iv_profile_img)
    ImageView iv_profile_img;
    @BindView(R.id.tv_my_nickname)
    TextView tv_my_nickname;
    @BindView(R.id.tv_my_step)
    TextView tv_my_step;
    @BindView(R.id.rv_group_in_rank_list)
    RecyclerView rv_group_in_rank_list;

    /**
     * Filled by the generated binding: the dark color marks the selected tab label and the light
     * color marks the other one.
     */
    @BindColor(R.color.c_383838) int c_383838;
    @BindColor(R.color.c_c7c7c7) int c_c7c7c7;
    @BindString(R.string.rank_out) String rank_out;
    @BindString(R.string.error_network) String error_network;


    private TeamInRankAdapter mTeamInRankAdapter;

    private String mTeamName;
    private String mTeamId;
    /**
     * Joda ISO day of week, from Monday as 1 to Sunday as 7. It is refreshed in onResume, used to
     * build the weekly date range, and passed to the adapter with each result.
     */
    private int mDays;
    /**
     * The latest request, kept so the next request can cancel it.
     */
    private Call<TeamMemberRankInfo> mRankCall;
    /**
     * true selects the daily list and false selects the weekly list; the intent extra of the same
     * name sets it before the first onResume.
     */
    private boolean mRankCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_rank);
        ButterKnife.bind(this);

        // init must run before the title is set, because init reads mTeamName from the intent.
        init();
        setAppBarTitle("#" + mTeamName);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recomputed on each resume, so coming back to the screen on a later day uses that day's
        // weekday for the range and for the adapter.
        mDays = new DateTime().getDayOfWeek();
        // Reapplies the tab styling and reloads, so returning from another screen refreshes the
        // list for the tab chosen last.
        if (mRankCheck) {
            tv_today_rank.setTextColor(c_383838);
            tv_today_rank.setTypeface(tv_today_rank.getTypeface(), Typeface.BOLD);
            tv_stack_rank.setTextColor(c_c7c7c7);
            tv_stack_rank.setTypeface(Typeface.create(tv_stack_rank.getTypeface(), Typeface.NORMAL));

            getDailyMemberRankListAPI(mTeamId);
        } else {
            tv_stack_rank.setTextColor(c_383838);
            tv_stack_rank.setTypeface(tv_today_rank.getTypeface(), Typeface.BOLD);
            tv_today_rank.setTextColor(c_c7c7c7);
            tv_today_rank.setTypeface(Typeface.create(tv_today_rank.getTypeface(), Typeface.NORMAL));
            // The weekly range starts on Monday. On a Thursday mDays is 4, so minusDays(3) gives
            // Monday's date followed by the now label. On a Monday, the single date with its
            // weekday is shown instead.
            if (mDays == 1) {
                tv_rank_date.setText(new DateTime().toString("yyyy.MM.dd(E)"));
            } else {
                tv_rank_date.setText(new DateTime().minusDays(mDays - 1).toString("yyyy.MM.dd") + " - " + getString(R.string.now));
            }
            getWeeklyMemberRankListAPI(mTeamId);
        }
    }

    private void init() {

        // If the extras are missing, the team name and id stay null and the tab falls back to
        // daily.
        if (getIntent() != null) {
            mTeamName = getIntent().getStringExtra("teamName");
            mTeamId = getIntent().getStringExtra("teamId");
            mRankCheck = getIntent().getBooleanExtra("mRankCheck", true);
        }

        // Daily date line; when mRankCheck is false, the weekly branch of onResume overwrites it
        // before the first load.
        tv_rank_date.setText(new DateTime().toString("yyyy.MM.dd(E)"));

        mTeamInRankAdapter = new TeamInRankAdapter(this);
        // The adapter reports profile taps back through profileClick.
        mTeamInRankAdapter.onItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_group_in_rank_list.setLayoutManager(linearLayoutManager);
        rv_group_in_rank_list.addItemDecoration(new TeamInRankDecor(this, DividerItemDecoration.VERTICAL));
        rv_group_in_rank_list.setAdapter(mTeamInRankAdapter);
    }

    /**
     * Called by the debounced listeners in the generated binding. mRankCheck is updated here so
     * that the next onResume reloads the same tab.
     */
    @OnClick({R.id.tv_today_rank, R.id.tv_stack_rank})
    public void rankViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_today_rank:
                tv_today_rank.setTextColor(c_383838);
                tv_today_rank.setTypeface(tv_today_rank.getTypeface(), Typeface.BOLD);
                tv_stack_rank.setTextColor(c_c7c7c7);
                tv_stack_rank.setTypeface(Typeface.create(tv_stack_rank.getTypeface(), Typeface.NORMAL));

                mRankCheck = true;
                getDailyMemberRankListAPI(mTeamId);
                tv_rank_date.setText(new DateTime().toString("yyyy.MM.dd(E)"));
                break;
            case R.id.tv_stack_rank:
                tv_stack_rank.setTextColor(c_383838);
                tv_stack_rank.setTypeface(tv_today_rank.getTypeface(), Typeface.BOLD);
                tv_today_rank.setTextColor(c_c7c7c7);
                tv_today_rank.setTypeface(Typeface.create(tv_today_rank.getTypeface(), Typeface.NORMAL));

                mRankCheck = false;
                getWeeklyMemberRankListAPI(mTeamId);
                // mDays here is the value from the last onResume and is not recomputed on a tap.
                if (mDays == 1) {
                    tv_rank_date.setText(new DateTime().toString("yyyy.MM.dd(E)"));
                } else {
                    tv_rank_date.setText(new DateTime().minusDays(mDays - 1).toString("yyyy.MM.dd") + " - " + getString(R.string.now));
                }
                break;
        }
    }

    @Override
    public void profileClick(String userToken, String userNickName) {
        UserInfoDialog mDlg = new UserInfoDialog(this, userToken, userNickName);
        mDlg.show();
    }

    /**
     * Both loaders send the same two values, the app-wide token and the team id; only the endpoint
     * differs.
     */
    private void getDailyMemberRankListAPI(String teamId) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", DalriTixApp.token);
        params.put("team", teamId);
        requestMemberRankAPI(DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getDailyMemberRankAPI(params));
    }

    private void getWeeklyMemberRankListAPI(String teamId) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", DalriTixApp.token);
        params.put("team", teamId);
        requestMemberRankAPI(DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getWeeklyMemberRankAPI(params));
    }

    /**
     * Returns the caller's 1-based position by matching owner values in list order; for example, a
     * match at index 2 gives 3. If the caller is absent it returns 1000, which the rank display
     * treats as out of range.
     */
    private int myRankFind(TeamMemberRankInfo.Me mMeData, ArrayList<TeamMemberRankInfo.RankInfo> mRankInfoData) {
        for (int i = 0; i < mRankInfoData.size(); i++) {
            String owner = mRankInfoData.get(i).getOwner();
            if (mMeData.getOwner().equals(owner)) {
                return (i + 1);
            }
        }
        return 1000;
    }

    /**
     * Cancelling the previous call stops a slow response for one tab from overwriting the list
     * after the user has switched to the other tab. The cancelled call's onFailure returns without
     * showing a toast.
     */
    private void requestMemberRankAPI(Call<TeamMemberRankInfo> call) {
        if (mRankCall != null) {
            mRankCall.cancel();
        }
        mRankCall = call;
        call.enqueue(new Callback<TeamMemberRankInfo>() {
            @Override
            public void onResponse(Call<TeamMemberRankInfo> call, Response<TeamMemberRankInfo> response) {
                // Three failures end the same way: an unsuccessful HTTP status, a missing body, or
                // a body that carries an error. Each shows the network message and the empty view.
                if (response.isSuccessful()) {
                    TeamMemberRankInfo mTeamMemberInfoData = response.body();
                    if (mTeamMemberInfoData != null && mTeamMemberInfoData.getError() == null) {
                        TeamMemberRankInfo.Me mMeData = mTeamMemberInfoData.getMe();
                        ArrayList<TeamMemberRankInfo.RankInfo> mRankInfoData = mTeamMemberInfoData.getResult();

                        // A missing or empty result list hides the ranking and shows the empty
                        // view, and leaves the caller's row untouched.
                        if (mRankInfoData == null || mRankInfoData.size() == 0) {
                            li_empty_view.setVisibility(View.VISIBLE);
                            li_temp_rank_view.setVisibility(View.GONE);
                        } else {
                            li_empty_view.setVisibility(View.GONE);
                            li_temp_rank_view.setVisibility(View.VISIBLE);
                            // The adapter receives the current tab flag and weekday together with
                            // the rows.
                            mTeamInRankAdapter.setDataNotify(mTeamMemberInfoData.getResult(), mRankCheck, mDays);

                            // If the response has no entry for the caller, the row keeps whatever
                            // visibility and text it already had.
                            if (mMeData != null) {
                                rl_my_rank_layout.setVisibility(View.VISIBLE);
                                tv_my_nickname.setText(mMeData.getNickname());
                                // The step count arrives as a string and must parse as a long. It
                                // is shown formatted by Utils.numberFormat, followed by the step
                                // suffix.
                                tv_my_step.setText(Utils.numberFormat(Long.parseLong(mMeData.getStep())) + getString(R.string.step));

                                if (!TextUtils.isEmpty(mMeData.getProfileUrl())) {
                                    // Absolute URLs load as given; any other non-empty value is
                                    // appended to the bucket prefix constant. An empty URL leaves
                                    // the image view as it was.
                                    if (mMeData.getProfileUrl().startsWith("http")) {
                                        Picasso.get().load(mMeData.getProfileUrl()).placeholder(R.drawable.img_mypage).transform(new CircleTransformation()).into(iv_profile_img);
                                    } else {
                                        Picasso.get().load(AppConstants.AWS_S3_SECURITY_USER_BUCKET + mMeData.getProfileUrl()).placeholder(R.drawable.img_mypage).transform(new CircleTransformation()).into(iv_profile_img);
                                    }
                                }

                                int mRankValue = myRankFind(mMeData, mRankInfoData);
                                // A rank above 100 shows the out-of-rank text in a smaller size;
                                // this includes the 1000 returned when the caller is not in the
                                // list. A rank from 1 to 100 shows the number itself.
                                if (mRankValue > 100) {
                                    tv_my_rank.setText(rank_out);
                                    tv_my_rank.setTextSize(12);
                                } else if (100 >= mRankValue && mRankValue >= 1) {
                                    tv_my_rank.setText(mRankValue + "");
                                    tv_my_rank.setTextSize(14);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(TeamRankActivity.this, error_network, Toast.LENGTH_SHORT).show();
                        li_empty_view.setVisibility(View.VISIBLE);
                        li_temp_rank_view.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(TeamRankActivity.this, error_network, Toast.LENGTH_SHORT).show();
                    li_empty_view.setVisibility(View.VISIBLE);
                    li_temp_rank_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<TeamMemberRankInfo> call, Throwable t) {
                // Cancellation from requestMemberRankAPI also arrives here and is ignored, because
                // a newer request has already replaced it.
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(TeamRankActivity.this, error_network, Toast.LENGTH_SHORT).show();
                li_empty_view.setVisibility(View.VISIBLE);
                li_temp_rank_view.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }
}

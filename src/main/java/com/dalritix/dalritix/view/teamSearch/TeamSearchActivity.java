/*
 * Lets the user search teams by name, browse recommended teams, open a team's timeline, and
 * register the searched name as a new team. onCreate binds the views, wires two recycler adapters
 * and the search field's listeners, then asks the server for recommendations. A search runs
 * getTeamSearch, then teamSearchAPI, then findSameData, which decides between showing the full
 * results or a few near matches beside a no-match panel. Registration calls teamRegisterAPI
 * directly, or when a team name is already stored in SSP it shows TransferTeamDialog, whose
 * confirm runs teamDeleteAPI and then teamRegisterAPI. mTeamChange records a registration or a
 * change reported by a returned timeline, and onBackPressed passes it back to the caller.
 */
package com.dalritix.dalritix.view.teamSearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.adapter.team.TeamRecommendAdapter;
import com.dalritix.dalritix.adapter.team.TeamSearchAdapter;
import com.dalritix.dalritix.dialog.TransferTeamDialog;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.retrofit.DalriTixAPI;
import com.dalritix.dalritix.util.retrofit.model.RecommendTeamInfo;
import com.dalritix.dalritix.util.retrofit.model.TeamDelete;
import com.dalritix.dalritix.util.retrofit.model.TeamRegister;
import com.dalritix.dalritix.util.retrofit.model.TeamSearchResult;
import com.dalritix.dalritix.view.team.TeamTimelineActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.dalritix.preference.SSP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamSearchActivity extends NoneMenuAppBarActivity implements TeamSearchAdapter.SearchItemClick, TeamRecommendAdapter.RecommendItemClick, TransferTeamDialog.DialogViewClick{
    /**
     * Snapshot of the field text taken when it reaches exactly SEARCH_KEYWORD_LIMIT characters,
     * or its first SEARCH_KEYWORD_LIMIT characters when input jumps past the limit.
     * afterTextChanged restores it when input goes over the limit.
     */
    private String curString = "";
    /**
     * Maximum keyword length: onTextChanged takes the curString snapshot at this length, and
     * afterTextChanged rolls any longer text back to that snapshot.
     */
    private static final int SEARCH_KEYWORD_LIMIT = 18;
    /**
     * Request code for every TeamTimelineActivity launch from this screen; onActivityResult resets
     * the search view only for this code.
     */
    private static final int TEAM_STORY_RETURN = 1000; // 팀 타임라인에서 팀 검색 화면 복귀
    /**
     * Set true after a successful registration or when a timeline returns teamChange=true, and
     * never set back to false here; onBackPressed reports it to the caller.
     */
    private boolean mTeamChange = false; //팀 변경 여부

    @BindView(R.id.et_group_search) EditText et_group_search; // 팀 검색
    @BindView(R.id.iv_group_search) ImageView iv_group_search; // 팀검색 완료 버튼
    @BindView(R.id.iv_search_delete) ImageView iv_search_delete; // 팀검색 삭제 버튼

    @BindView(R.id.ll_intro_layout) LinearLayout ll_intro_layout; //추천 팀 리스트 레이아웃
    @BindView(R.id.tv_my_nickname) TextView tv_my_nickname; //내 닉네임 + 추천 문구

    @BindView(R.id.ll_dismatch_layout) LinearLayout ll_dismatch_layout; //검색 후 일치하는 팀이 없을때 레아아웃
    @BindView(R.id.tv_dismatch_group) TextView tv_dismatch_group; // 검색 후 일치하는 팀이 없을때 텍스트
    @BindView(R.id.tv_use_group_name) TextView tv_use_group_name; // 사용자가 쓸수 있는 그룹 명

    // Recycler view
    @BindView(R.id.rv_recommand_list) RecyclerView rv_recommand_list; // 팀검색 하지 않았을때 추천 팀 리스트
    @BindView(R.id.rv_search_result_list) RecyclerView rv_search_result_list; // 팀검색 결과 리스트
    @BindView(R.id.v_space)
    View v_space;

    /**
     * Trimmed field text from the last search attempt, stored even when the attempt is rejected as
     * too short; registration uses this value, not the current field text.
     */
    private String searchTeamName; // 팀 검색 명
    /**
     * Backing list handed to mTeamSearchAdapter. It is cleared before each search, and
     * findSameData fills it with at most three results when no name matches exactly.
     */
    private ArrayList<TeamSearchResult.TeamSearchInfo> mTeamSearchInfos;
    private TeamSearchAdapter mTeamSearchAdapter; //팀 검색 결과 어댑터
    private TeamRecommendAdapter mTeamRecommendAdapter; //팀 추천 어댑터
    /**
     * Starts empty and is handed to the recommend adapter in init; later recommendations reach the
     * adapter through setDataNotify.
     */
    private ArrayList<RecommendTeamInfo.TeamListInfo> mRecommands;
    @BindString(R.string.team_search_error_msg1) String team_search_error_msg1;
    @BindString(R.string.team_search_error_msg2) String team_search_error_msg2;
    @BindString(R.string.error_network) String error_network;
    @BindString(R.string.team_net_register_msg) String team_net_register_msg;
    @BindString(R.string.group_search_recommand) String group_search_recommand;
    @BindString(R.string.team_first_register) String team_first_register;

    /**
     * Created anew on each registration click while a team name is stored; its confirm callback is
     * onUseClick.
     */
    private TransferTeamDialog mTransferTeamDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search);
        ButterKnife.bind(this);

        setAppBarTitle(R.string.group_search_title);
        // These flags let the screen appear over the lock screen and dismiss a keyguard that has
        // no security.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        init();
        // Must run after init, because its callback writes into mTeamRecommendAdapter, which init
        // creates.
        getTeamKeywordAPI();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        if (mTeamChange) {
            Intent intent = new Intent();
            intent.putExtra("teamChange", mTeamChange);
            setResult(Activity.RESULT_OK, intent);
        } else{
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coming back from any timeline opened here clears the field and shows the recommendations
        // again, whatever resultCode the timeline set.
        if(requestCode == TEAM_STORY_RETURN) {
            et_group_search.setText("");
            tv_dismatch_group.setText("");
            ll_intro_layout.setVisibility(View.VISIBLE);
            ll_dismatch_layout.setVisibility(View.GONE);
            rv_search_result_list.setVisibility(View.GONE);
            iv_group_search.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_disable));


            // Only a true extra changes the flag; a false or missing extra leaves an earlier true
            // in place.
            if (data != null) {
                if (data.getBooleanExtra("teamChange", false)) {
                    mTeamChange = true;
                }
            }
        }
    }

    @OnClick({R.id.iv_group_search, R.id.iv_search_delete, R.id.tv_use_group_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_group_search:
                getTeamSearch();
                break;
            case R.id.iv_search_delete:
                // The overflow snapshot is reset together with the field, so no keyword from
                // before the clear can be restored later.
                curString = "";
                et_group_search.setText("");
                tv_dismatch_group.setText("");
                ll_intro_layout.setVisibility(View.VISIBLE);
                ll_dismatch_layout.setVisibility(View.GONE);
                rv_search_result_list.setVisibility(View.GONE);
                iv_group_search.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_disable));

                break;
            case R.id.tv_use_group_name:
                // With no stored team name, the searched name is registered at once. Otherwise the
                // dialog asks first, and onUseClick deletes the current team before registering.
                if (TextUtils.isEmpty(SSP.getString("KEY_MY_TEAM_NAME", null))) {
                    teamRegisterAPI(searchTeamName);
                } else {
                    mTransferTeamDialog = new TransferTeamDialog(this);
                    mTransferTeamDialog.onClick(this);
                    mTransferTeamDialog.show();
                }
                break;

        }
    }

    @Override
    public void teamClick(String teamName, String teamName_id) {

        startActivityForResult(new Intent(this, TeamTimelineActivity.class)
                .putExtra("teamName", teamName)
                .putExtra("teamId", teamName_id), TEAM_STORY_RETURN);
        Utils.hideSoftKeyboard(this);
    }

    @Override
    public void recommandClick(String teamName, String teamId) {
        startActivityForResult(new Intent(this, TeamTimelineActivity.class)
                .putExtra("teamName", teamName)
                .putExtra("teamId", teamId), TEAM_STORY_RETURN);
        Utils.hideSoftKeyboard(this);
    }

    @Override
    public void onUseClick() {
        // Deletes the team whose id is stored under KEY_MY_TEAM_ID; after a successful delete,
        // teamDeleteAPI goes on to register searchTeamName.
        teamDeleteAPI(SSP.getString("KEY_MY_TEAM_ID", ""));
    }

    private void init() {
        mRecommands = new ArrayList<>();
        mTeamSearchInfos = new ArrayList<>();


        // The nickname and the recommendation phrase are joined with no separator; with no stored
        // nickname, only the phrase is shown.
        tv_my_nickname.setText(SSP.getString("NICKNAME", "") + group_search_recommand);
        mTeamRecommendAdapter = new TeamRecommendAdapter(this, mRecommands);
        mTeamRecommendAdapter.onItemClickListener(this);
        LinearLayoutManager recommandLayoutManager = new LinearLayoutManager(this);
        rv_recommand_list.setLayoutManager(recommandLayoutManager);
        rv_recommand_list.setAdapter(mTeamRecommendAdapter);

        mTeamSearchAdapter = new TeamSearchAdapter(this, mTeamSearchInfos);
        mTeamSearchAdapter.onItemClickListener(this);
        LinearLayoutManager searchresultLayoutManager = new LinearLayoutManager(this);
        rv_search_result_list.setLayoutManager(searchresultLayoutManager);
        rv_search_result_list.setAdapter(mTeamSearchAdapter);



        et_group_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete button shows for any text. The search icon turns active from two
                // characters, which matches getTeamSearch's minimum, although getTeamSearch trims
                // the text first and this check does not.
                if (s.length() > 0) {
                    iv_search_delete.setVisibility(View.VISIBLE);
                    if (s.length() > 1) {
                        iv_group_search.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_white));
                        // The snapshot is taken at exactly 18, or cut from a longer jump, so an
                        // overflow can be rolled back to it.
                        if (s.length() == SEARCH_KEYWORD_LIMIT){
                            curString = et_group_search.getText().toString();
                        } else if (s.length() > SEARCH_KEYWORD_LIMIT) {
                            // s.length() - count + before is the length before this edit. Pasting
                            // 5 characters into 16 gives 21-5+0=16, not 18, so the first 18
                            // characters of the new text become the snapshot. Typing one character
                            // at 18 gives 19-1+0=18, so the snapshot taken at 18 is kept.
                            if (s.length() - count + before != SEARCH_KEYWORD_LIMIT) {
                                curString = s.subSequence(0, SEARCH_KEYWORD_LIMIT).toString();
                            }
                            Toast.makeText(TeamSearchActivity.this, team_search_error_msg2, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        iv_group_search.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_disable));
                    }

                } else {
                    iv_search_delete.setVisibility(View.GONE);
                    iv_group_search.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_disable));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText re-enters this watcher, but curString is at most 18 characters, so the
                // nested call does not roll back again; the cursor is then moved to the end.
                if (s.length() > SEARCH_KEYWORD_LIMIT) {
                    et_group_search.setText(curString);
                    et_group_search.setSelection(curString.length());
                }
            }
        });

        et_group_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean isEnter = false;
                // Only the search IME action is consumed; for any other action it returns false
                // and leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isEnter = true;
                    getTeamSearch();
                }
                return isEnter;
            }
        });
        // Starts with the inactive icon because the field is empty and onTextChanged has not fired
        // yet.
        iv_group_search.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_disable));

    }

    private void getTeamSearch() {
        searchTeamName = et_group_search.getText().toString().trim();
        // Needs at least two characters after trimming. For example, " a " trims to "a" and only
        // shows team_search_error_msg1.
        if (!searchTeamName.equals("") && searchTeamName.length() > 1) {
            //데이터 클리어 후 검색 결과 넣어주기
            mTeamSearchInfos.clear();
            teamSearchAPI(searchTeamName);
            Utils.hideSoftKeyboard(TeamSearchActivity.this);
        } else {
            Toast.makeText(TeamSearchActivity.this, team_search_error_msg1, Toast.LENGTH_SHORT).show();
            Utils.hideSoftKeyboard(TeamSearchActivity.this);
        }
    }

    /**
     * Returns true when any result name equals searchTeamName exactly, with case counted. Only
     * when none matches does it append results to mTeamSearchInfos: the first 3 of 5 results, or
     * both of 2.
     */
    private boolean findSameData(ArrayList<TeamSearchResult.TeamSearchInfo> data) {
        for (int i = 0; i < data.size(); i++) {
            String names = data.get(i).getName();
            if (searchTeamName.equals(names)) {
                return true;
            }
        }
        if (data.size() > 3) {
            for (int i = 0; i < 3; i++) {
                mTeamSearchInfos.add(data.get(i));
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                mTeamSearchInfos.add(data.get(i));
            }
        }
        return false;
    }

    /**
     * Sends the keyword as "q" with the access token. The callback chooses among the full result
     * list, near matches with the no-match panel, or the panel alone.
     */
    private void teamSearchAPI(String teamName) {
        Map<String, String> teamSearch = new HashMap<>();
        teamSearch.put("q", teamName);
        teamSearch.put("access_token", DalriTixApp.token);
        DalriTixAPI service = DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
        final Call<TeamSearchResult> call = service.getTeamSearchAPI(teamSearch);
        call.enqueue(new Callback<TeamSearchResult>() {
            @Override
            public void onResponse(Call<TeamSearchResult> call, Response<TeamSearchResult> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        if (response.body().getResult().size() != 0) {
                            //결과 넣어주기
                            if (findSameData(response.body().getResult())) {
                                mTeamSearchAdapter.dataNotify(response.body().getResult());
                                v_space.setVisibility(View.GONE);
                                ll_dismatch_layout.setVisibility(View.GONE);
                            } else {
                                mTeamSearchAdapter.dataNotify(mTeamSearchInfos);
                                ll_dismatch_layout.setVisibility(View.VISIBLE);
                                v_space.setVisibility(View.VISIBLE);
                                tv_dismatch_group.setText("#" + searchTeamName);
                            }
                            rv_search_result_list.setVisibility(View.VISIBLE);
                            ll_intro_layout.setVisibility(View.GONE);
                        } else {
                            v_space.setVisibility(View.GONE);
                            rv_search_result_list.setVisibility(View.GONE);
                            ll_intro_layout.setVisibility(View.GONE);
                            ll_dismatch_layout.setVisibility(View.VISIBLE);
                            tv_dismatch_group.setText("#" + searchTeamName);
                        }
                    } else {
                        Toast.makeText(TeamSearchActivity.this, error_network, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamSearchResult> call, Throwable t) {

            }
        });


    }

    /**
     * On success, stores the join flag and the new team's id and name in SSP, sets mTeamChange,
     * and opens the new team's timeline.
     */
    private void teamRegisterAPI(String registerTeamName) {

        Map<String, String> teamRegister = new HashMap<>();
        teamRegister.put("access_token", DalriTixApp.token);
        teamRegister.put("name", registerTeamName);

        DalriTixAPI service = DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
        final Call<TeamRegister> call = service.postTeamCreateAPI(teamRegister);
        call.enqueue(new Callback<TeamRegister>() {
            @Override
            public void onResponse(Call<TeamRegister> call, Response<TeamRegister> response) {
                if (response.isSuccessful()) {

                    if (response.body().getError() == null) {
                        SSP.edit().putBoolean("TEAM_JOIN_CHECK",true)
                                .putString("KEY_MY_TEAM_ID", response.body().getResult().getId())
                                .putString("KEY_MY_TEAM_NAME", response.body().getResult().getName()).apply();
                        mTeamChange = true;
                        startActivityForResult(new Intent(TeamSearchActivity.this, TeamTimelineActivity.class)
                                .putExtra("teamName", response.body().getResult().getName())
                                .putExtra("teamId", response.body().getResult().getId()), TEAM_STORY_RETURN);
                    } else {
                        Toast.makeText(TeamSearchActivity.this, team_net_register_msg, Toast.LENGTH_SHORT).show();
                    }

                    // Checked apart from the error branch, so the first-registration toast can
                    // follow either outcome.
                    if (response.body().isFirstRegister()) {
                        Toast.makeText(TeamSearchActivity.this, team_first_register, Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onFailure(Call<TeamRegister> call, Throwable t) {
                Toast.makeText(TeamSearchActivity.this, error_network, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fills the recommendation list, and hides ll_intro_layout when the server returns none;
     * errors and failures leave the layout as it was.
     */
    private void getTeamKeywordAPI() {
        DalriTixAPI service = DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
        Call<RecommendTeamInfo> call = service.getTeamKeyword(DalriTixApp.token);
        call.enqueue(new Callback<RecommendTeamInfo>() {
            @Override
            public void onResponse(Call<RecommendTeamInfo> call, Response<RecommendTeamInfo> response) {
                if(response.isSuccessful()){
                    if (response.body().getError() == null) {
                        if (response.body().getResult().size() > 0) {
                            ll_intro_layout.setVisibility(View.VISIBLE);
                            mTeamRecommendAdapter.setDataNotify(response.body().getResult());
                        } else {
                            ll_intro_layout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RecommendTeamInfo> call, Throwable t) {

            }
        });
    }



    private void teamDeleteAPI(String teamid) {
        DalriTixAPI service = DalriTixAPI.mRetrofit.create(DalriTixAPI.class);
        Call<TeamDelete> call = service.deleteTeamAPI(teamid, DalriTixApp.token);
        call.enqueue(new Callback<TeamDelete>() {
            @Override
            public void onResponse(Call<TeamDelete> call, Response<TeamDelete> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        // Only a result string of exactly "true" clears the stored team and goes
                        // on to register; any other result ends here with no message.
                        if (response.body().getResult().equals("true")) {
                            SSP.edit().putBoolean("TEAM_JOIN_CHECK",false)
                                    .putString("KEY_MY_TEAM_ID", null)
                                    .putString("KEY_MY_TEAM_NAME", null).apply();
                            // Runs only after the stored keys are cleared, so KEY_MY_TEAM_NAME is
                            // empty by the time registration succeeds and writes the new team.
                            teamRegisterAPI(searchTeamName);
                        }
                    } else {
                        Toast.makeText(TeamSearchActivity.this, error_network, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamDelete> call, Throwable t) {
                Toast.makeText(TeamSearchActivity.this, error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }
}

/*
 * Shows a drawer panel of ten live search keywords in two modes: collapsed, a single line that
 * cycles through the keywords, and expanded, a two-column grid of all of them. Opening the drawer
 * asks the presenter for fresh data, which comes back through the View callbacks to feed both the
 * cycling line and the grid. Closing the drawer stops the cycle and collapses the panel. Tapping
 * the cycling line or a grid item opens that keyword's detail URL in an in-app web view started
 * from the host activity. The presenter, changer and adapter are created in onCreateView, so the
 * drawer callbacks assume the view already exists.
 */
package com.dalritix.dalritix.view.lockscreen.news.realtimekeyword;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.base.BaseActivity;
import com.dalritix.dalritix.activity.ZumWebViewActivity;
import com.dalritix.dalritix.adapter.RealTimeKeywordBoardListAdapter;
import com.dalritix.dalritix.listener.OnRealTimeKeywordClickListener;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.view.lockscreen.news.DrawerFragment;
import com.dalritix.util.network.model.RealTimeKeyword;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

import java.util.ArrayList;

public class DrawerRealTimeKeywordFragment extends DrawerFragment implements DrawerRealTimeKeywordContract.View, OnRealTimeKeywordClickListener {

    /**
     * Outer container, hidden whenever the presenter reports no usable data.
     */
    @BindView(R.id.li_parent_layout) View li_parent_layout;

    /**
     * li_click holds the expanded content and li_none the collapsed cycling line; actionExpand and
     * actionCollapse each show one of them and hide the other.
     */
    @BindView(R.id.li_expend_view)   View li_click;
    @BindView(R.id.li_none_view)     View li_none;

    @BindView(R.id.tv_none_issue_rank) TextView tv_none_issue_rank;
    @BindView(R.id.tv_none_issue_word) TextView tv_none_issue_word;
    @BindView(R.id.tv_click_load_date) TextView tv_click_load_date;

    @BindView(R.id.iv_realtime_arrow_btn)    ImageView iv_realtime_arrow_btn;
    @BindView(R.id.el_expand_layout)         ExpandableLinearLayout el_expand_layout;
    @BindView(R.id.rv_realtime_board)        RecyclerView rv_realtime_board;

    private RealTimeKeywordBoardListAdapter mBoardListAdapter;
    /**
     * Cycles rank and title through the two tv_none_issue text views while the panel is collapsed.
     */
    private RealTimeKeyWordChanger mWordChanger;
    private DrawerRealTimeKeywordContract.Presenter mPresenter;


    /**
     * Sets an empty argument bundle; no parameters are passed in.
     */
    public static DrawerRealTimeKeywordFragment getInstance(){
        DrawerRealTimeKeywordFragment mRealTimeKeywordFragment = new DrawerRealTimeKeywordFragment();
        Bundle mBundle = new Bundle();
        mRealTimeKeywordFragment.setArguments(mBundle);
        return mRealTimeKeywordFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_realtimekeyword, container, false);
        // Binding has to run before the init steps, since they hand the bound text views and
        // recycler view to the changer and the adapter.
        ButterKnife.bind(this, view);
        initPresenter();
        initWordChanger();
        initRealTimeKeywordBoard();
        return view;
    }

    private void initPresenter() {
        this.mPresenter = new DrawerRealTimeKeywordPresenter();
        this.mPresenter.attachView(this);
    }

    private void initWordChanger(){
        this.mWordChanger = new RealTimeKeyWordChanger();
        this.mWordChanger.setRankTextView(tv_none_issue_rank);
        this.mWordChanger.setWordTextView(tv_none_issue_word);
    }

    private void initRealTimeKeywordBoard() {
        mBoardListAdapter = new RealTimeKeywordBoardListAdapter();
        mBoardListAdapter.setOnRealTimeKeywordClickListener(this);
        rv_realtime_board.setAdapter(mBoardListAdapter);
        // Two vertical columns, so the ten keywords fill five rows.
        rv_realtime_board.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
    }

    @Override
    public void openDrawer() {
        // Results arrive asynchronously through showRealTimeWord or hideRealTimeWord and
        // startRealTimeWordAnim.
        this.mPresenter.loadRealTimeKeyword();        // 실시간 맞고 있으면, 오픈할 때 마다 호출.
    }

    @Override
    public void hideDrawer() {
        this.mWordChanger.stopAnimation();            // 실시간 맞고 있다가 닫을 때, 애니메이션이 남아있음. 끈다.
        // Collapsing only changes the views when the panel is expanded, so the drawer comes back
        // in collapsed mode.
        actionCollapse();
    }

    @OnClick({R.id.iv_realtime_arrow_btn, R.id.li_none_view})
    public void onClick(View view){
        // Both IDs reach here through the debounced listeners set up by the view binding.
        switch (view.getId()){
            case R.id.iv_realtime_arrow_btn:
                expandableAction();
                break;
            case R.id.li_none_view:
                onClickChanger();
                break;
        }
    }

    /**
     * Restores collapsed mode: cycling line shown, expanded content hidden, down arrow. It does
     * nothing when the panel is already collapsed, and it does not restart the cycle itself.
     */
    public void actionCollapse(){
        if (el_expand_layout.isExpanded()) {
            li_click.setVisibility(View.GONE);
            li_none.setVisibility(View.VISIBLE);
            iv_realtime_arrow_btn.setImageResource(R.drawable.ic_allow_down);
            el_expand_layout.collapse();
        }
    }

    /**
     * The null check allows this call before onCreateView has built the changer.
     */
    public void startWordAnimation(){
        if (this.mWordChanger != null) this.mWordChanger.startAnimation();
    }

    private void actionExpand(){
        li_click.setVisibility(View.VISIBLE);
        li_none.setVisibility(View.GONE);
        iv_realtime_arrow_btn.setImageResource(R.drawable.ic_allow_up);
        el_expand_layout.expand();
    }

    /**
     * The branch follows what isExpanded reports right after toggle(). If it reports expanded, the
     * cycle restarts from the first entry and the collapsed views are applied; otherwise the cycle
     * stops and the grid is shown.
     */
    private void expandableAction(){
        el_expand_layout.toggle();
        if (el_expand_layout.isExpanded()) {
            mWordChanger.startAnimation();
            actionCollapse();
        }else{
            mWordChanger.stopAnimation();
            actionExpand();
        }
    }

    /**
     * Opens the keyword currently shown on the cycling line. A null result means no list was
     * loaded or the index fell outside it, and a short failure toast is shown instead.
     */
    private void onClickChanger(){

        RealTimeKeyword.Result mOnClickKeyword = mWordChanger.getOnClickKeyword();

        if (mOnClickKeyword == null){
            Toast.makeText(getActivity(), "데이터 호출에 실패했습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        openExternalBrowser(mOnClickKeyword.getDetailUrl());
    }

    @Override
    public void setDateTimeText(String time) {
        tv_click_load_date.setText(time);
    }

    @Override
    public void startRealTimeWordAnim(ArrayList<RealTimeKeyword.Result> mLiveWord) {
        // The cycle only starts while collapsed; when the grid is open it starts later through
        // expandableAction. If the cycle is already running, startAnimation returns early, so the
        // new list is picked up at the next tick without going back to the first entry.
        if (this.mWordChanger != null) {
            this.mWordChanger.setLiveWord(mLiveWord);
            if (!el_expand_layout.isExpanded()) {
                this.mWordChanger.startAnimation();
            }
        }
        // The grid is refreshed whatever the expansion state.
        mBoardListAdapter.setList(mLiveWord);
    }

    @Override
    public void showRealTimeWord() {
        this.li_parent_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRealTimeWord() {
        this.li_parent_layout.setVisibility(View.GONE);
    }

    @Override
    public void onClickRealTimeKeyword(RealTimeKeyword.Result mKeyword) {
        openExternalBrowser(mKeyword.getDetailUrl());
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP brings an existing instance of the web view activity
     * forward, clearing the activities above it, instead of stacking another one. The result goes
     * to the host activity under DRAWER_REQUEST_CODE, not to this fragment. Nothing starts when
     * the fragment has no activity.
     */
    private void openExternalBrowser(String url){

        Intent mIntent = new Intent(getActivity(), ZumWebViewActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtra("IS_OPENED_DRAWER", true);
        // The URL is passed through Utils.newsUrlAddInviteCode before it is sent.
        mIntent.putExtra("INTENT_REQUEST_URL", Utils.newsUrlAddInviteCode(url));
        mIntent.putExtra("INTENT_REQUEST_POINT", "LINK");
        mIntent.putExtra("INTENT_NEWS_ICON", true);

        if(getActivity() != null) getActivity().startActivityForResult(mIntent, BaseActivity.DRAWER_REQUEST_CODE);
    }
}

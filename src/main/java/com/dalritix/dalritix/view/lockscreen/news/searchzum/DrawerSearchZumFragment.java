/*
 * Drives the lock-screen drawer page that offers search, QR scanning and a rotating display of
 * raffle winners. Opening the drawer asks the presenter for winners. The presenter answers through
 * setWinnerList, which either hands the list to the animator and hides the static winner layout,
 * or shows that layout when there is nothing to animate. Closing the drawer stops the animator.
 * onCreateView must run first, because it binds the views and creates the presenter and animator
 * that the later callbacks use.
 */
package com.dalritix.dalritix.view.lockscreen.news.searchzum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.base.BaseActivity;
import com.dalritix.dalritix.activity.SimpleQRScannerActivity;
import com.dalritix.dalritix.util.view.SearchZumPointAnimator;
import com.dalritix.dalritix.view.lockscreen.news.DrawerFragment;
import com.dalritix.dalritix.view.lockscreen.news.search.SearchZumActivity;
import com.dalritix.util.network.model.SearchZumPoint;

import java.util.ArrayList;

public class DrawerSearchZumFragment extends DrawerFragment implements DrawerSearchZumContract.View {

    @BindView(R.id.li_raffle_winner) LinearLayout li_raffle_winner;
    @BindView(R.id.tv_raffle_previous) TextView tv_raffle_previous;
    @BindView(R.id.tv_raffle_next) TextView tv_raffle_next;

    private DrawerSearchZumContract.Presenter mPresenter;
    private SearchZumPointAnimator mRaffleAnimator;

    /**
     * Factory that attaches an empty argument Bundle; nothing is read back from it here.
     */
    public static DrawerSearchZumFragment getInstance() {
        DrawerSearchZumFragment fragment = new DrawerSearchZumFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_searchzum, container, false);
        // Binding must come before initAnimator, which passes the bound winner layout and the two
        // text views into the animator.
        ButterKnife.bind(this, view);
        initPresenter();
        initAnimator();

        return view;
    }

    private void initPresenter() {
        mPresenter = new DrawerSearchZumPresenter();
        mPresenter.attachView(this);
    }

    private void getWinnderList() {
        mPresenter.getWinnerList();
    }

    private void initAnimator() {
        mRaffleAnimator = new SearchZumPointAnimator(getContext())
                .setRootView(li_raffle_winner)
                .setViewPrevious(tv_raffle_previous)
                .setViewNext(tv_raffle_next);
    }

    @Override
    public void openDrawer() {
        getWinnderList();
    }

    @Override
    public void hideDrawer() {
        if (mRaffleAnimator != null && mRaffleAnimator.isPlaying()) {
            mRaffleAnimator.stop();
        }
    }

    /**
     * The winner layout, the search bar and the search icon all open the search screen; the QR
     * icon opens the scanner instead.
     */
    @OnClick({R.id.iv_search_zum_icon, R.id.iv_search_qr, R.id.li_search_layout, R.id.li_raffle_winner})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_raffle_winner:
            case R.id.li_search_layout:
            case R.id.iv_search_zum_icon:
                openSearchBarActivity();
                break;
            case R.id.iv_search_qr:
                openQRReader();
                break;
            default:
        }
    }

    private void openSearchBarActivity() {
        DalriTixApp.firebase("lock_drawer_search");
        Intent intent = new Intent(getActivity(), SearchZumActivity.class);
        intent.putExtra("IS_OPENED_DRAWER", true);
        // The screen is started through the host activity, so its result arrives in the activity's
        // onActivityResult under DRAWER_REQUEST_CODE, not in this fragment. The IS_OPENED_DRAWER
        // extra is set to true for the search screen to read.
        getActivity().startActivityForResult(intent, BaseActivity.DRAWER_REQUEST_CODE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.none);
    }

    private void openQRReader() {
        startActivity(new Intent(getActivity(), SimpleQRScannerActivity.class));
    }

    @Override
    public void setWinnerList(SearchZumPoint.Result result) {
        // A running animation is stopped first so a new list never plays over the old one. This
        // dereferences the animator, so it relies on onCreateView having already run.
        if (mRaffleAnimator.isPlaying()) {
            mRaffleAnimator.stop();
        }

        // A null result, which is what the presenter sends on failure or error, leaves the winner
        // layout visible, and so does an empty list. A non-empty list hides the layout, hands the
        // winners to the animator and starts it.
        if (result == null) {
            li_raffle_winner.setVisibility(View.VISIBLE);
            return;
        }

        ArrayList<SearchZumPoint.Winner> winners = result.getWinners();
        if (winners == null || winners.isEmpty()) {
            li_raffle_winner.setVisibility(View.VISIBLE);
        } else {
            li_raffle_winner.setVisibility(View.INVISIBLE);
            mRaffleAnimator.setWinnerList(winners);
            mRaffleAnimator.start();
        }
    }
}

/*
 * Shows the user's coupon list, a rotating raffle-winner banner and a button that opens the raffle
 * screen. onCreateView finds the views, creates the presenter, hands it the list adapter, builds
 * the winner animator and runs the review-dialog check. onResume reloads coupons and winners every
 * time, and onPause stops the animator. The presenter calls back through the View methods to
 * switch between the list and the empty state, end the loading indicators, open a coupon's detail
 * screen, or pass tooltip visibility to the host activity. Each time the tab becomes visible,
 * setMenuVisibility tracks a daily event and saves the access time.
 */
package com.dalritix.dalritix.view.main.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.MyCouponAdapter;
import com.dalritix.dalritix.adapter.decoration.CategoryAllGoodsDivider;
import com.dalritix.dalritix.adapter.decoration.StickyHeaderItemDecoration;
import com.dalritix.dalritix.cashwear.wearos.common.datasender.CheckSyncAndDataSender;
import com.dalritix.dalritix.cashwear.wearos.common.datasender.GeneralCheckSyncAndDataSender;
import com.dalritix.dalritix.dialog.ReviewDialog;
import com.dalritix.dalritix.util.BrazeEventUtil;
import com.dalritix.dalritix.util.view.RaffleWinnerAnimator;
import com.dalritix.dalritix.view.main.MainContract;
import com.dalritix.dalritix.view.main.coupon.detail.CouponDetailActivity;
import com.dalritix.dalritix.view.raffle.EventActivity;
import com.dalritix.util.network.model.Coupon;
import com.dalritix.util.network.model.RaffleWinner;

import java.util.ArrayList;

public class CouponFragment extends Fragment implements CouponContract.View, View.OnClickListener {

    private CouponContract.Presenter mPresenter;
    private MyCouponAdapter mMyCouponAdapter;
    private View rlWinnerBg;
    private ImageView ivWinnerImg;
    private TextView tvWinnerBeforeTime, tvWinnerName;
    private SwipeRefreshLayout spfPullRefresh;
    private RecyclerView rvMyCouponList;
    private LinearLayout llCouponEmpty;
    private TextView tvGoRaffleBtn;
    private ProgressBar progress;

    private RaffleWinnerAnimator mRaffleAnimator;

    /**
     * This becomes true only once the daily tracking call returns true. After that, later
     * visibility changes in this instance skip the call; until then, each time the tab becomes
     * visible the call is tried again.
     */
    private boolean isBrazeEventCoupon = false;
    private CheckSyncAndDataSender checkSyncAndDataSender = new GeneralCheckSyncAndDataSender();

    public CouponFragment() {
    }

    /**
     * The bundle is empty, but setting it means getArguments() returns a bundle rather than null.
     */
    public static CouponFragment getInstance() {
        CouponFragment couponFragment = new CouponFragment();
        Bundle bundle = new Bundle();
        couponFragment.setArguments(bundle);
        return couponFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_coupon, container, false);

        // The views must be found first, because initCouponAdapter and initWinnerList use them.
        // The presenter must exist before initCouponAdapter, which hands the adapter to it.
        initView(view);
        initPresenter();
        initCouponAdapter();

        initWinnerList();
        initRouletteButton();
        // This only checks the review dialog. Coupons and winners are loaded in onResume, which
        // runs after this view is created.
        loadData();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerWearOsSender();
    }

    private void registerWearOsSender() {
        // Registration is skipped when the fragment is not attached to a context.
        if (getContext() == null) return;
        // The view's lifecycle is used, so the registration follows this view's creation and
        // destruction rather than the fragment's.
        checkSyncAndDataSender.registerSender(getViewLifecycleOwner().getLifecycle(), getContext());
    }

    private void initView(View v) {
        progress = v.findViewById(R.id.progress);
        spfPullRefresh = v.findViewById(R.id.spf_pull_refresh);
        rvMyCouponList = v.findViewById(R.id.rv_my_coupon_list);
        llCouponEmpty = v.findViewById(R.id.ll_coupon_empty);
        tvGoRaffleBtn = v.findViewById(R.id.tv_go_raffle_btn);

        rlWinnerBg = v.findViewById(R.id.rlWinnerBg);
        ivWinnerImg = v.findViewById(R.id.ivWinnerImg);
        tvWinnerBeforeTime = v.findViewById(R.id.tvWinnerBeforeTime);
        tvWinnerName = v.findViewById(R.id.tvWinnerName);
    }

    private void initRouletteButton() {
        tvGoRaffleBtn.setVisibility(View.VISIBLE);
        tvGoRaffleBtn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the data after returning from the detail or raffle
        // screens.
        mPresenter.loadCoupon();
        mPresenter.loadWinnerList();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if(menuVisible && !isBrazeEventCoupon) {
            if(BrazeEventUtil.trackEventOnceInDay("tap click - my coupon", "BRAZE_MAIN_TAB_COUPON"))
                isBrazeEventCoupon = true;
        }
        // mPresenter is null until onCreateView runs. A visibility change before then is caught by
        // the isMenuVisible check in initPresenter.
        if(menuVisible && mPresenter != null) {
            mPresenter.saveCouponAccessTime();
        }
    }

    private void initPresenter() {
        // The activity is passed as the context because checkReviewDialog casts it to Activity to
        // read the launching intent.
        mPresenter = new CouponPresenter(getActivity());
        mPresenter.attachView(this);
        // The tab may have been made visible before its view existed.
        if (isMenuVisible())
            mPresenter.saveCouponAccessTime();
    }

    private void initCouponAdapter() {
        mMyCouponAdapter = new MyCouponAdapter();

        rvMyCouponList.setNestedScrollingEnabled(false);
        rvMyCouponList.setFocusable(false);

        rvMyCouponList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMyCouponList.addItemDecoration(new CategoryAllGoodsDivider(getActivity()));

        // The sticky-header decoration is built from the same adapter instance that the presenter
        // fills.
        rvMyCouponList.addItemDecoration(new StickyHeaderItemDecoration(mMyCouponAdapter));
        rvMyCouponList.setAdapter(mMyCouponAdapter);

        spfPullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down reloads only the coupon list. The presenter ends the spinner through
                // pullToRefreshEnd on both success and failure.
                mPresenter.loadCoupon();
            }
        });

        // One adapter object serves as both model and view. The presenter writes the list through
        // the model, refreshes through the view, and registers itself as the click listener.
        mPresenter.setCouponAdapterModel(mMyCouponAdapter);
        mPresenter.setCouponAdapterView(mMyCouponAdapter);
    }

    private void initWinnerList() {
        mRaffleAnimator = new RaffleWinnerAnimator(getActivity())
                .setRootView(rlWinnerBg)
                .setViewIcon(ivWinnerImg)
                .setViewBeforeTime(tvWinnerBeforeTime)
                .setViewUserName(tvWinnerName);
    }

    private void loadData() {
        mPresenter.checkReviewDialog();
    }

    @Override
    public void setWinnerData(ArrayList<RaffleWinner.Result> results) {
        // A null or empty list, which is also what the presenter sends when the load fails, leaves
        // the banner untouched.
        if(results != null && results.size() != 0) {
            // Winners are reloaded on every resume, so a banner that is already playing is not
            // restarted.
            if(mRaffleAnimator != null && !mRaffleAnimator.isPlaying()) {
                mRaffleAnimator.setWinnerList(results).start("RaffleFragment");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the raffle button uses this fragment as its click listener.
        switch (v.getId()) {
            case R.id.tv_go_raffle_btn:
                startActivity(new Intent(getActivity(), EventActivity.class));
                break;
        }
    }

    @Override
    public void pullToRefreshEnd() {
        // This runs after each coupon load result. It also hides the progress bar shown during the
        // first load.
        if (spfPullRefresh != null) {
            spfPullRefresh.setRefreshing(false);
        }
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showReviewDialog() {
        ReviewDialog reviewDialog = new ReviewDialog(getActivity());
        reviewDialog.show();
    }

    @Override
    public void visibleMyCouponList() {
        llCouponEmpty.setVisibility(View.GONE);
        rvMyCouponList.setVisibility(View.VISIBLE);
    }

    @Override
    public void invisibleMyCouponList() {
        llCouponEmpty.setVisibility(View.VISIBLE);
        rvMyCouponList.setVisibility(View.GONE);
    }

    @Override
    public void moveCouponDetailActivity(Coupon.Result couponResult) {
        Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
        intent.putExtra(CouponDetailActivity.EXTRA_ITEM, couponResult);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The animator is stopped here, and the winner reload in onResume can start it again
        // through setWinnerData.
        if(mRaffleAnimator != null) {
            mRaffleAnimator.stop();
        }
    }

    @Override
    public void showCashDealFreeCouponTooltip(boolean couponTooltipVisible) {
        // The host activity is expected to implement MainContract.View. It is null when the
        // fragment is detached, and then the call is dropped.
        MainContract.View activity = (MainContract.View) getActivity();
        if (activity != null)
            activity.showCashDealFreeCouponTooltip(couponTooltipVisible);
    }
}

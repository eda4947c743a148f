/*
 * Fetches the coupon list and raffle winners through singleton repositories, using the user's
 * access token. Coupons are regrouped into titled sections for the list adapter. It decides from
 * the launching intent and stored preferences whether to show the review dialog, and routes coupon
 * taps and access-time saving to the view. attachView and both adapter setters must be called
 * before a load returns, because the callbacks use those fields without null checks.
 */
package com.dalritix.dalritix.view.main.coupon;

import android.app.Activity;
import android.content.Context;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.contract.MyCouponAdapterContract;
import com.dalritix.dalritix.listener.OnCouponClickListener;
import com.dalritix.dalritix.v2.data.repository.user.UserRepository;
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl;
import com.dalritix.preference.SSP;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.coupon.CouponRepo;
import com.dalritix.util.network.data.source.raffle.RaffleRepo;
import com.dalritix.util.network.model.Coupon;
import com.dalritix.util.network.model.RaffleWinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.joda.time.DateTime;

public class CouponPresenter implements CouponContract.Presenter, OnCouponClickListener {

    /**
     * This must be an Activity, because checkReviewDialog casts it to Activity.
     */
    private Context mContext;
    private CouponContract.View mCouponView;
    private CouponRepo mCouponRepo;

    private MyCouponAdapterContract.Model mCouponAdapterModel;
    private MyCouponAdapterContract.View mCouponAdapterView;

    private UserRepository userRepository = UserRepositoryImpl.getInstance();
    /**
     * The tooltip handler shares the same user repository that supplies the access token.
     */
    private final CouponArrivalTooltipHandler couponArrivalTooltipHandler =
            new CouponArrivalTooltipHandlerImpl(userRepository);

    // Intent extra telling which screen opened the coupon list
    public final static int TYPE_BUY_ITEM = 111;
    /**
     * These values are read from the launching activity's intent under ACTIVITY_TYPE in
     * checkReviewDialog.
     */
    public final static int TYPE_LOTTO = 112;
    public final static String ACTIVITY_TYPE = "activityType";

    CouponPresenter(Context context) {
        mContext = context;
        mCouponRepo = CouponRepo.getInstance();
    }

    @Override
    public void attachView(CouponContract.View view) {
        mCouponView = view;
    }

    @Override
    public void loadWinnerList() {
        RaffleRepo.getInstance().getWinnerList(getAccessToken(), new CallbackListener<ArrayList<RaffleWinner.Result>>() {
            @Override
            public void onSuccess(ArrayList<RaffleWinner.Result> results) {
                // The results are passed through as-is; the fragment ignores a null or empty list.
                mCouponView.setWinnerData(results);
            }

            @Override
            public void onFailed() {
                // A failure becomes an empty list, so the view treats it the same as having no
                // winners.
                mCouponView.setWinnerData(new ArrayList<RaffleWinner.Result>());
            }
        });
    }

    @Override
    public void loadCoupon() {
        mCouponRepo.getCouponList(getAccessToken(), new CallbackListener<ArrayList<Coupon.Result>>() {
            @Override
            public void onSuccess(ArrayList<Coupon.Result> results) {
                // An empty result shows the empty state without touching the adapter, so the
                // previous list stays in the adapter but hidden.
                if(results.size() == 0) {
                    mCouponView.invisibleMyCouponList();
                } else {
                    // Header rows are inserted here. For example, 3 unused coupons and 1 used
                    // coupon become 6 rows: a title, 3 coupons, a title, 1 coupon.
                    results = addTitles(results);
                    mCouponAdapterModel.setList(results);
                    mCouponAdapterView.notifyAdapter();
                    mCouponView.visibleMyCouponList();
                }
                // This is reached on both branches, so the refresh spinner always stops after a
                // successful response.
                mCouponView.pullToRefreshEnd();
            }

            @Override
            public void onFailed() {
                mCouponView.invisibleMyCouponList();
                mCouponView.pullToRefreshEnd();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error err) {
                // Errors are left to CallbackListener's default handling.
                super.onError(err);
            }
        });
    }

    @Override
    public void checkReviewDialog() {
        // If the extra is missing, the value is -1, which matches neither type, so no dialog is
        // shown.
        int activityType = ((Activity) mContext).getIntent().getIntExtra(ACTIVITY_TYPE, -1);

        if(activityType == TYPE_BUY_ITEM) {
            // Shown unless the review was already clicked, and again 7 days after a cancel
            boolean oldReviewClicked = SSP.getBoolean("PREFERENCE_REVIEW_CLICKED", false);
            if(!oldReviewClicked) {
                String reviewCancelDateTime = SSP.getString("PREFERENCE_REVIEW_CANCEL_DATETIME", null);
                // The stored cancel time is parsed into a Joda DateTime. With a cancel time T, the
                // dialog returns only once the current time is later than T plus 7 days.
                if (reviewCancelDateTime == null || new DateTime(reviewCancelDateTime).plusDays(7).isBefore(new DateTime()) ) {
                    mCouponView.showReviewDialog();
                }
            }
        } else if(activityType == TYPE_LOTTO) {
            // Shown again 7 days after a cancel
            String reviewCancelDateTime = SSP.getString("PREFERENCE_REVIEW_CANCEL_DATETIME", null);
            // Unlike the buy-item path, this path ignores whether the review was already clicked.
            if (reviewCancelDateTime == null || new DateTime(reviewCancelDateTime).plusDays(7).isBefore(new DateTime()) ) {
                mCouponView.showReviewDialog();
            }
        }
    }

    /**
     * Splits coupons into unused and used/expired groups, each sorted by expiry date
     * (latest first) and preceded by a title item.
     */
    private ArrayList<Coupon.Result> addTitles(ArrayList<Coupon.Result> originList) {

        ArrayList<Coupon.Result> arrCoupons = new ArrayList<Coupon.Result>();
        ArrayList<Coupon.Result> arrCouponUsable = new ArrayList<Coupon.Result>();
        ArrayList<Coupon.Result> arrCouponDisable = new ArrayList<Coupon.Result>();

        for (Coupon.Result result : originList) {
            // Status 4006 or 4007 puts a coupon in the used/expired group. Any other status,
            // including unlisted ones, counts as usable.
            switch (result.getStatus()) {
                case 4006:
                case 4007:
                    arrCouponDisable.add(result);
                    break;
                default:
                    arrCouponUsable.add(result);
                    break;
            }
        }

        // If either sort throws, for example on a null expiry date, the exception is swallowed and
        // the lists are kept as they are. A throw in the first sort also skips the second.
        try {
            Collections.sort(arrCouponDisable, new Comparator<Coupon.Result>() {
                @Override
                public int compare(Coupon.Result o1, Coupon.Result o2) {
                    // Comparing o2 to o1 reverses the natural order, so the latest expiry comes
                    // first.
                    return o2.getExpiredAt().compareTo(o1.getExpiredAt());
                }
            });
            Collections.sort(arrCouponUsable, new Comparator<Coupon.Result>() {
                @Override
                public int compare(Coupon.Result o1, Coupon.Result o2) {
                    return o2.getExpiredAt().compareTo(o1.getExpiredAt());
                }
            });
        } catch (Exception e) {

        }

        if (arrCouponUsable.size() != 0) {
            Coupon.Result rst = new Coupon.Result();
            // A title row is a Coupon.Result with only an item type of 1 and a title set.
            rst.setItemType(1);
            rst.setTitle(mContext.getString(R.string.main_coupon_unused));
            arrCoupons.add(rst);
            arrCoupons.addAll(arrCouponUsable);
        }
        if(arrCouponDisable.size() != 0) {
            Coupon.Result rst = new Coupon.Result();
            rst.setItemType(1);
            rst.setTitle(mContext.getString(R.string.main_coupon_used));
            arrCoupons.add(rst);
            arrCoupons.addAll(arrCouponDisable);
        }

        return arrCoupons;
    }

    @Override
    public void setCouponAdapterView(MyCouponAdapterContract.View view) {
        mCouponAdapterView = view;
        // Registering the presenter as the click listener routes adapter taps to onClickCoupon,
        // which opens the detail screen.
        mCouponAdapterView.setOnClickListener(this);
    }

    @Override
    public void setCouponAdapterModel(MyCouponAdapterContract.Model model) {
        mCouponAdapterModel = model;
    }

    @Override
    public void onClickCoupon(Coupon.Result couponResult) {
        mCouponView.moveCouponDetailActivity(couponResult);
    }

    private String getAccessToken() {
        return userRepository.getAccessToken();
    }

    @Override
    public void saveCouponAccessTime() {
        // The host's tooltip is hidden only when the handler returns true.
        if (couponArrivalTooltipHandler.saveCouponAccessTime())
            mCouponView.showCashDealFreeCouponTooltip(false);
    }
}

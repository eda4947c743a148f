/*
 * Shows a horizontally auto-scrolling banner strip and turns presenter decisions into screen
 * changes. onCreateView runs a fixed sequence: bind views, create and attach a BannerPresenter,
 * size the pager and indicator, and wire one BannerAdapter as both the presenter's model and view.
 * It then asks for banners of the type passed to getInstance. The presenter answers through the
 * BannerContract.View callbacks here, which show or hide the strip, start auto-scroll and launch
 * activities for clicked banners. Page selections feed back into the presenter to log banner
 * views.
 */
package com.dalritix.dalritix.view.banner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.LoopingBannerIndicator;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.DalriTixCommonWebviewActivity;
import com.dalritix.dalritix.activity.ZumWebViewActivity;
import com.dalritix.dalritix.adapter.BannerAdapter;
import com.dalritix.dalritix.cashwear.inbody.view.InbodyHowToUseActivity;
import com.dalritix.dalritix.freecash.activity.FreeCashAdActivity;
import com.dalritix.dalritix.util.OutLink;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.retrofit.model.ShopCategoryInfo;
import com.dalritix.dalritix.util.view.AutoScrollViewPager;
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity;
import com.dalritix.dalritix.view.fanplus.main.FanPlusVoteActivity;
import com.dalritix.dalritix.view.invite.ViralActivity;
import com.dalritix.dalritix.view.linkprice.webview.LinkPriceWebViewActivity;
import com.dalritix.dalritix.view.main.MainActivity;
import com.dalritix.dalritix.view.main.shop.category.CategoryActivity;
import com.dalritix.dalritix.view.raffle.EventActivity;
import com.dalritix.dalritix.view.shopItemPurchase.ShopItemPurchaseActivity;
import com.dalritix.dalritix.view.webview.gamemain.GameMainWebViewActivity;

import com.dalritix.preference.SSP;

public class BannerFragment extends Fragment implements BannerContract.View {

    private static final String BANNER_TYPE = "BANNER_TYPE";

    private BannerContract.Presenter mPresenter;

    @BindView(R.id.vp_banner)
    AutoScrollViewPager vp_banner;
    @BindView(R.id.ci_banner_indicator)
    LoopingBannerIndicator ci_banner_indicator;

    private BannerAdapter mBannerAdapter;
    /**
     * Auto-scroll interval in milliseconds; loadData replaces the 5000 default with the stored
     * seconds setting.
     */
    private int mBannerDuration = 5000;
    /**
     * Banner type requested from the presenter and added to the quiz event name; replaced by the
     * getInstance argument whenever arguments exist.
     */
    private String mBannerType = "drawer";
    /**
     * Read only in onPageSelected, where true stops page changes from being reported to the
     * presenter.
     */
    private boolean mOffLogSkipSwitch = false;


    public BannerFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the banner type in the arguments bundle so initPresenter can read it back, including
     * after the framework recreates the fragment.
     */
    public static BannerFragment getInstance(String bannerType) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString(BANNER_TYPE, bannerType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_banner, container, false);
        ButterKnife.bind(this, v);

        // Order matters: the presenter must exist before initBannerAdapter hands it the adapter,
        // and the adapter must be registered before loadData, whose success callback fills it.
        initPresenter();
        initViewPager();
        initBannerAdapter();
        loadData();

        return v;
    }

    private void initPresenter() {
        mPresenter = new BannerPresenter();
        mPresenter.attachView(this);
        if (getArguments() != null) {
            mBannerType = getArguments().getString(BANNER_TYPE);
        }
    }

    private void initViewPager() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // Pager height is 35% of the screen width; for example, 1080 px wide gives 378 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (screenWidth * 0.35)
        );

        vp_banner.setLayoutParams(params);

        RelativeLayout.LayoutParams lp =new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                50
        );
        // Places the indicator 16 dp from the left and 60 px above the pager's bottom edge; with a
        // 378 px pager the top margin is 318 px, so the 50 px tall indicator ends at 368 px,
        // inside the pager.
        lp.setMargins(Utils.dpToPx(16),(int)(screenWidth * 0.35)-60,0,0);
        ci_banner_indicator.setLayoutParams(lp);
    }

    private void initBannerAdapter() {
        pauseAutoScrollWhileDragging();
        mBannerAdapter = new BannerAdapter(getActivity());
        vp_banner.setAdapter(mBannerAdapter);
        vp_banner.setCycle(true);
        // This still sees the 5000 ms default, because loadData reads the stored duration later;
        // startScrollAnim passes the updated value.
        vp_banner.setInterval(mBannerDuration);
        vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageSelected(int i) {
                if(!mOffLogSkipSwitch) {
                    //viewpager 첫번째 이미지, 마지막 이미지는 제외
                    if(mBannerAdapter.getCount() >= 4) {
                        if (mBannerAdapter.getCount()-1 == i || i == 0) {
                            return;
                        }
                    }
                    // The presenter posts a view log only when this banner's ID differs from the
                    // last one logged.
                    mPresenter.viewBanner(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) { //스크롤이 멈추면 상태값 0 반환
                    if (vp_banner == null) { return; }
                    // When scrolling settles, the last page jumps to page 1 and page 0 jumps to
                    // count-2, both without animation; with 5 pages, idling on 4 moves to 1 and
                    // idling on 0 moves to 3, so swiping continues between the inner pages.
                    if(vp_banner.getCurrentItem() == vp_banner.getAdapter().getCount()-1){
                        //맨 끝에 도달 시 변화없는 부드러운 전환 효과 제거
                        vp_banner.setCurrentItem(1, false);
                    } else if(vp_banner.getCurrentItem() == 0) {
                        //맨 앞에 도달 시 변화없는 부드러운 전환 효과 제거
                        vp_banner.setCurrentItem(vp_banner.getAdapter().getCount()-2, false);
                    }
                }
            }
        });
        // The same adapter serves as the presenter's data model and its view, and
        // setBannerAdapterView also registers the presenter as the click listener.
        mPresenter.setBannerAdapterModel(mBannerAdapter);
        mPresenter.setBannerAdapterView(mBannerAdapter);
    }

    private void loadData() {
        // The stored value is in seconds, with a default of "5"; "7" gives 7000 ms.
        // Integer.parseInt throws NumberFormatException on a non-numeric value.
        String banner_time = SSP.getString("RC_DRAWER_BANNER_TIME","5");
        if (!TextUtils.isEmpty(banner_time)) {
            mBannerDuration = Integer.parseInt(banner_time) * 1000;
        }

        // The result arrives asynchronously through notifyCircleIndicator, showBanner and
        // onBannerReady on success, or through failedBanner.
        mPresenter.loadBanner(mBannerType);
    }

    @Override
    public void notifyCircleIndicator() {
        if(ci_banner_indicator != null && vp_banner!=null) {
            // Rebinds the indicator to the pager each time the presenter delivers a new banner
            // list.
            ci_banner_indicator.setViewPager(vp_banner);
        }
    }

    @Override
    public void showBanner() {
        if(vp_banner != null) {
            vp_banner.setVisibility(View.VISIBLE);
            // viewBanner is also called directly so the first visible banner is logged; if
            // onPageSelected fires for page 1 too, the presenter's last-ID check keeps it to one
            // log.
            vp_banner.setCurrentItem(1); //마지막 이미지 추가 전은 처음 위치가 0이므로 1로 세팅
            mPresenter.viewBanner(vp_banner.getCurrentItem());
        }
    }

    @Override
    public void failedBanner() {
        // A failed load only removes the strip from the layout.
        hideBanner();
    }

    @Override
    public void hideBanner() {
        // Both views are hidden only when both are still bound; if either is null, nothing
        // changes.
        if (ci_banner_indicator != null && vp_banner != null) {
            ci_banner_indicator.setVisibility(View.GONE);
            vp_banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBannerReady() {
        if (ci_banner_indicator != null && vp_banner != null) {
            ci_banner_indicator.setVisibility(View.VISIBLE);
            vp_banner.setVisibility(View.VISIBLE);
            // The presenter calls this right after showBanner, so auto-scroll begins from page 1.
            startScrollAnim();
            fadeInIndicator();
        }
    }

    @Override
    public void goWebView(String url) {
        Intent intent = new Intent(getActivity(), ZumWebViewActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing ZumWebViewActivity in the task, finishing
        // the activities above it, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("INTENT_REQUEST_URL", url);
        intent.putExtra("INTENT_APPBAR_TITLE", getString(R.string.app_name));
        startActivity(intent);
    }

    @Override
    public void goWebViewOutLink(String url) {
        OutLink.INSTANCE.start(getActivity(), url);
    }

    @Override
    public void goInviteActivity() {
        startActivity(new Intent(getActivity(), ViralActivity.class));
    }

    @Override
    public void goInbodyHowToUseActivity() {
        startActivity(new Intent(getActivity(), InbodyHowToUseActivity.class));
    }

    @Override
    public void goFaqActivity() {
        Intent intent = new Intent(getActivity(), DalriTixCommonWebviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", AppConstants.DALRITIX_FAQ_URL);
        intent.putExtra("title", getString(R.string.setting_faq));
        startActivity(intent);
    }

    @Override
    public void moveShopItemActivity(String itemId, int bannerPosition) {
        // Logs an event named with the banner position; position 2 gives "shop_banner2".
        DalriTixApp.firebase("shop_banner" + bannerPosition);
        startActivity(new Intent(getActivity(), ShopItemPurchaseActivity.class).putExtra("EXTRA_SHOP_ITEM_ID",itemId));
    }

    @Override
    public void moveShopGoodsListActivity(ShopCategoryInfo.Category category, int bannerPosition) {
        // Uses the same event naming as moveShopItemActivity; the category object comes from the
        // presenter's category lookup.
        DalriTixApp.firebase("shop_banner" + bannerPosition);
        startActivity(new Intent(getActivity(), CategoryActivity.class).putExtra("categoryInfo",category));
    }

    @Override
    public void goOfferWallActivity() {
        startActivity(new Intent(getActivity(), FreeCashAdActivity.class));
    }

    @Override
    public void goRaffleActivity() {
        startActivity(new Intent(getActivity(), EventActivity.class));
    }

    @Override
    public void goMoviGameActivity() {
        // requireActivity throws IllegalStateException when the fragment is not attached, whereas
        // getActivity, used elsewhere, returns null.
        Intent intent = new Intent(requireActivity(), GameMainWebViewActivity.class);
        intent.putExtra("EXTRA_GAME_TYPE", 0);
        startActivity(intent);
    }

    @Override
    public void goToLinkPrice() {
        Intent intent = new Intent(getActivity(), LinkPriceWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void goShopFragment() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("MAIN_START_POSITION",1);
        startActivity(intent);
    }

    @Override
    public void goFanPlus() {
        startActivity(new Intent(getActivity(), FanPlusVoteActivity.class));
    }

    @Override
    public void goCpqQuizDetailActivity(long quizId) {
        // The event name includes the banner type; the default type gives
        // "quiz_enter_banner_drawer".
        DalriTixApp.firebase("quiz_enter_banner_" + mBannerType);

        Intent intent = new Intent(getActivity(), CpqAndCashDealActivity.class);
        intent.putExtra("EXTRA_QUIZ_ID", quizId);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll stops on pause; within this class it restarts only from onBannerReady or a
        // touch release.
        stopScrollAnim();
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // Detaching first makes later presenter callbacks, such as a late banner response or
            // category lookup, return without touching this fragment.
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    public void startScrollAnim() {
        if (vp_banner != null) {
            // Passes the current mBannerDuration, so a duration read by loadData takes effect
            // here.
            vp_banner.startAutoScroll(mBannerDuration);
        }
    }

    private void stopScrollAnim() {
        if (vp_banner != null) {
            vp_banner.stopAutoScroll();
        }
    }

    private void fadeInIndicator() {
        ci_banner_indicator.setVisibility(View.VISIBLE);

        Animation fadeInIndicator = new AlphaAnimation(0.0f, 1.0f);
        fadeInIndicator.setInterpolator(new DecelerateInterpolator());
        // The indicator fades from transparent to opaque over 800 ms, slowing toward the end.
        fadeInIndicator.setDuration(800);
        ci_banner_indicator.startAnimation(fadeInIndicator);
    }

    private void pauseAutoScrollWhileDragging() {
        vp_banner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any move event stops auto-scroll and lifting the finger restarts it; returning
                // false leaves the event unconsumed, so the pager still handles the swipe.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    stopScrollAnim();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    startScrollAnim();
                }
                return false;
            }
        });
    }

}

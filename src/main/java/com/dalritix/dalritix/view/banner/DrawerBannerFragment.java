/*
 * Shows a looping, auto-scrolling banner strip inside a drawer and routes banner taps to other
 * screens. The view is inflated and bound, then the presenter, the pager size and the adapter are
 * set up in that order. openDrawer rebuilds the adapter, reloads banners for the type and starts
 * scrolling, while hideDrawer hides the strip, rewinds the pager and stops it. The presenter calls
 * back through the BannerContract.View methods to show, hide or fail the strip and to open
 * destinations, most of which start through the host activity with a shared request code. Two
 * flags keep pages selected during hiding and wrap-around from being reported as viewed.
 */
package com.dalritix.dalritix.view.banner;

import android.content.ActivityNotFoundException;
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
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.dalritix.AppConstants;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.LoopingBannerIndicator;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.base.BaseActivity;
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
import com.dalritix.dalritix.view.lockscreen.news.DrawerFragment;
import com.dalritix.dalritix.view.main.MainActivity;
import com.dalritix.dalritix.view.main.shop.category.CategoryActivity;
import com.dalritix.dalritix.view.raffle.EventActivity;
import com.dalritix.dalritix.view.shopItemPurchase.ShopItemPurchaseActivity;
import com.dalritix.dalritix.view.webview.gamemain.GameMainWebViewActivity;

import com.dalritix.preference.SSP;

/**
 * 드로워 내 배너
 */
public class DrawerBannerFragment extends DrawerFragment implements BannerContract.View {

    /**
     * Argument key under which getInstance stores the banner type that initPresenter later reads
     * back.
     */
    private static final String BANNER_TYPE = "BANNER_TYPE";

    @BindView(R.id.vp_banner)
    AutoScrollViewPager vp_banner;
    @BindView(R.id.ci_banner_indicator)
    LoopingBannerIndicator ci_banner_indicator;

    private BannerContract.Presenter mPresenter;

    private BannerAdapter mBannerAdapter;

    private OnLoadListener mOnLoadListener;

    /**
     * Auto-scroll interval in milliseconds; loadData replaces it with the stored seconds value
     * times 1000.
     */
    private int mBannerDuration = 5000;
    /**
     * Banner type sent to the presenter and used for the indicator margin and analytics names;
     * initPresenter overwrites it from the arguments.
     */
    private String mBannerType = "drawer";

    /**
     * While true, onPageSelected reports no views; hideDrawer sets it and openDrawer clears it.
     */
    private boolean mOffLogSkipSwitch = false;
    /**
     * Set by hideDrawer so that the next selection of the second-to-last page, where the
     * wrap-around from page 0 lands, goes unreported once.
     */
    private boolean mOffLogSkipLastBanner = false;

    /**
     * Puts the banner type in the arguments bundle, so it is restored with the fragment rather
     * than passed through a constructor.
     */
    public static DrawerBannerFragment getInstance(String bannerType) {
        DrawerBannerFragment fragment = new DrawerBannerFragment();

        Bundle bundle = new Bundle();
        bundle.putString(BANNER_TYPE, bannerType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_banner, container, false);
        // Binding must come before the init calls below, which all use the bound pager and
        // indicator.
        ButterKnife.bind(this, rootView);

        // The presenter step runs first because it also loads mBannerType, which initViewPager
        // reads for the indicator margin.
        initPresenter();

        initViewPager();

        initBannerAdapter();
        return rootView;
    }

    private void initPresenter() {
        mPresenter = new BannerPresenter();
        mPresenter.attachView(this);

        if (getArguments() != null) {
            mBannerType = getArguments().getString(BANNER_TYPE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-scroll restarts on return only if the drawer is currently open.
        if(mOnOpened) {
            startScrollAnim();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mOnOpened) {
            startScrollAnim();
        }
    }

    @Override
    public void openDrawer() {
        // Turns view reporting back on after hideDrawer switched it off; the adapter is rebuilt on
        // each open before new data is requested.
        mOffLogSkipSwitch = false;
        mOnOpened = true;
        refreshBannerAdapter();
        loadData();
        startScrollAnim();
    }

    @Override
    public void hideDrawer() {
        // Reporting is turned off before the rewind to page 0, so that jump and the wrap it
        // triggers are not counted as views.
        mOffLogSkipSwitch = true;
        mOffLogSkipLastBanner = true;
        mOnOpened = false;
        hideBanner();
        vp_banner.setCurrentItem(0);
        stopScrollAnim();
    }

    private void initViewPager() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Pager height is 35% of screen width, e.g. a 1080 px wide screen gives 378 px.
        double rate = 0.35;
        int bannerSize = (int) (displayMetrics.widthPixels * rate);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerSize);
        vp_banner.setLayoutParams(param);

        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 50);
        // The indicator sits near the pager's bottom edge: for a drawer type and the 378 px
        // example, its top margin is 378 - 170 = 208 px; other types subtract 60.
        int indicatorTopMarginRate = mBannerType.contains("drawer") ? 170 : 60;
        param2.setMargins(Utils.dpToPx(16), bannerSize - indicatorTopMarginRate, 0, 0);
        ci_banner_indicator.setLayoutParams(param2);
    }

    /**
     * The presenter gets each new adapter as both model and view, so every refresh rewires it away
     * from the previous instance.
     */
    private void refreshBannerAdapter() {
        mBannerAdapter = new BannerAdapter(getActivity());
        mBannerAdapter.setBannerTypeMini(true);
        vp_banner.setAdapter(mBannerAdapter);
        mPresenter.setBannerAdapterModel(mBannerAdapter);
        mPresenter.setBannerAdapterView(mBannerAdapter);
    }

    private void initBannerAdapter() {
        // Needs the bound pager, so it must run after ButterKnife.bind.
        pauseAutoScrollWhileDragging();

        refreshBannerAdapter();
        vp_banner.setCycle(true);
        // This uses the default interval; startScrollAnim passes the current mBannerDuration, so a
        // loaded value takes effect on the next start.
        vp_banner.setInterval(mBannerDuration);

        vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages selected while the drawer is hidden are not reported.
                if (mOffLogSkipSwitch) {
                } else {
                    // With fewer than four pages every page is reported; otherwise the first and
                    // last are dummy pages. For 6 pages, 0 and 5 are skipped, page 4 is skipped
                    // once after a hide, and 1 to 4 are otherwise reported.
                    if (mBannerAdapter.getCount() < 4) {
                        mPresenter.viewBanner(position);
                    } else {
                        if (mBannerAdapter.getCount() - 1 == position) {
                            // pass second dummy banner
                        } else if (position == 0) {
                            // pass first dummy banner
                        } else if (mOffLogSkipLastBanner && position == mBannerAdapter.getCount() - 2) {
                            mOffLogSkipLastBanner = false;
                        } else {
                            mPresenter.viewBanner(position);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling settles on an edge page it jumps without animation to the
                // matching real page: with 6 pages, idle at 5 goes to 1 and idle at 0 goes to 4,
                // giving an endless loop.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // A state change can arrive after unbind has cleared the pager.
                    if (vp_banner == null) return;
                    if (vp_banner.getCurrentItem() == vp_banner.getAdapter().getCount() - 1) {
                        vp_banner.setCurrentItem(1, false);
                    } else if (vp_banner.getCurrentItem() == 0) {
                        vp_banner.setCurrentItem(vp_banner.getAdapter().getCount() - 2, false);
                    }
                }
            }
        });
    }

    private void loadData() {
        // The stored value is in seconds with a default of 5, giving 5000 ms; an empty string
        // keeps the current interval.
        String bannerDuration = SSP.getString("RC_DRAWER_BANNER_TIME", "5");
        if (!TextUtils.isEmpty(bannerDuration)) {
            mBannerDuration = Integer.parseInt(bannerDuration) * 1000;
        }

        // Results come back through onBannerReady, showBanner or failedBanner.
        mPresenter.loadBanner(mBannerType);
    }

    @Override
    public void notifyCircleIndicator() {
        // Null checks cover callbacks that arrive after the views are unbound.
        if (ci_banner_indicator != null && vp_banner != null) {
            ci_banner_indicator.setViewPager(vp_banner);
        }
    }

    @Override
    public void showBanner() {
        if (vp_banner != null) {
            vp_banner.setVisibility(View.VISIBLE);
            // Page 1 is the first page the wrap logic treats as real; the view is reported
            // directly because ViewPager does not fire onPageSelected when that page is already
            // current.
            vp_banner.setCurrentItem(1);
            mPresenter.viewBanner(vp_banner.getCurrentItem());
        }
    }

    @Override
    public void failedBanner() {
        hideBanner();

        // The listener is told only after the strip is hidden.
        if (mOnLoadListener != null) {
            mOnLoadListener.onFailed();
        }
    }

    @Override
    public void hideBanner() {
        if (ci_banner_indicator != null && vp_banner != null) {
            ci_banner_indicator.setVisibility(View.GONE);
            vp_banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBannerReady() {
        // Only when both views are bound: shows them, starts scrolling, fades in the indicator and
        // then reports success to the listener.
        if (ci_banner_indicator != null && vp_banner != null) {
            ci_banner_indicator.setVisibility(View.VISIBLE);
            vp_banner.setVisibility(View.VISIBLE);

            startScrollAnim();
            fadeInIndicator();

            if (mOnLoadListener != null) {
                mOnLoadListener.onLoad();
            }
        }
    }

    @Override
    public void goWebView(String url) {
        // SINGLE_TOP with CLEAR_TOP reuses an existing web view activity in the task instead of
        // stacking another one.
        Intent intent = new Intent(getActivity(), ZumWebViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("IS_OPENED_DRAWER", true)
                .putExtra("INTENT_REQUEST_URL", url)
                .putExtra("INTENT_APPBAR_TITLE", getString(R.string.app_name));
        goActivity(intent);
    }

    @Override
    public void goWebViewOutLink(String url) {
        OutLink.INSTANCE.start(getActivity(), url);
    }

    /**
     * 친구초대 페이지 이동
     */
    @Override
    public void goInviteActivity() {
        Intent intent = new Intent(getActivity(), ViralActivity.class);
        intent.putExtra("IS_OPENED_DRAWER", true);
        goActivity(intent);
    }

    @Override
    public void goInbodyHowToUseActivity() {
        goActivity(new Intent(getActivity(), InbodyHowToUseActivity.class));
    }


    @Override
    public void goFaqActivity() {
        // NEW_TASK is added only on this route.
        Intent intent = new Intent(getActivity(), DalriTixCommonWebviewActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", AppConstants.DALRITIX_FAQ_URL);
        intent.putExtra("title", getString(R.string.setting_faq));
        goActivity(intent);
    }

    @Override
    public void moveShopItemActivity(String id, int index) {
        // The event name carries the banner index, e.g. index 2 logs shop_banner2.
        DalriTixApp.firebase("shop_banner" + index);
        Intent intent = new Intent(getActivity(), ShopItemPurchaseActivity.class).putExtra("EXTRA_SHOP_ITEM_ID", id);
        goActivity(intent);
    }

    @Override
    public void moveShopGoodsListActivity(ShopCategoryInfo.Category category, int index) {
        DalriTixApp.firebase("shop_banner" + index);
        goActivity(new Intent(getActivity(), CategoryActivity.class).putExtra("categoryInfo", category));
    }

    /**
     * 오퍼월 이동
     */
    @Override
    public void goOfferWallActivity() {
        goActivity(new Intent(getActivity(), FreeCashAdActivity.class));
    }

    @Override
    public void goRaffleActivity() {
        goActivity(new Intent(getActivity(), EventActivity.class));
    }

    /**
     * 무비게임 이동
     */
    @Override
    public void goMoviGameActivity() {
        Intent intent = new Intent(requireActivity(), GameMainWebViewActivity.class);
        intent.putExtra("EXTRA_GAME_TYPE", 0);
        goActivity(intent);
    }

    @Override
    public void goToLinkPrice() {
        Intent intent = new Intent(getActivity(), LinkPriceWebViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Started from the fragment directly, so it skips goActivity's request code and not-found
        // toast.
        startActivity(intent);
    }

    @Override
    public void goShopFragment() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("MAIN_START_POSITION", 1);
        goActivity(intent);
    }

    /**
     * 팬플러스 이동
     */
    @Override
    public void goFanPlus() {
        Intent intent = new Intent(getActivity(), FanPlusVoteActivity.class);
        // Also started directly, without the request code or the not-found toast.
        startActivity(intent);
    }


    @Override
    public void goCpqQuizDetailActivity(long quizID) {
        // Both user id and nickname must be stored; otherwise a toast is shown and nothing opens.
        if (isLogout()) {
            Toast.makeText(DalriTixApp.getGlobalApplicationContext(), "로그인 후 이용가능한 서비스입니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The event name ends with the banner type, e.g. quiz_enter_banner_drawer.
        DalriTixApp.firebase("quiz_enter_banner_" + mBannerType);
        Intent intent = new Intent(getActivity(), CpqAndCashDealActivity.class);
        intent.putExtra("EXTRA_QUIZ_ID", quizID);
        startActivity(intent);
    }

    /**
     * Launches through the host activity with the drawer request code, so the result goes to the
     * activity's onActivityResult; nothing starts when detached, and a missing target shows a
     * retry toast.
     */
    private void goActivity(Intent intent) {
        if (getActivity() != null) {
            try {
                getActivity().startActivityForResult(intent, BaseActivity.DRAWER_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), DalriTixApp.string(R.string.error_try_again), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scrolling stops whenever the fragment pauses; onStart and onResume restart it only if
        // the drawer is open.
        stopScrollAnim();
    }

    public void startScrollAnim() {
        if (vp_banner != null) {
            vp_banner.startAutoScroll(mBannerDuration);
        }
    }

    private void stopScrollAnim() {
        // Assumes the pager is still bound, unlike startScrollAnim.
        vp_banner.stopAutoScroll();
    }

    private void fadeInIndicator() {
        // Fades the indicator from transparent to opaque over 800 ms, slowing toward the end.
        ci_banner_indicator.setVisibility(View.VISIBLE);
        Animation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(800);
        ci_banner_indicator.startAnimation(fadeInAnimation);
    }

    /**
     * Touch is not blocked: auto-scroll pauses while dragging and resumes on lift. Returning
     * false lets the pager still handle the swipe.
     */
    private void pauseAutoScrollWhileDragging() {
        vp_banner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    stopScrollAnim();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    startScrollAnim();
                }
                return false;
            }
        });
    }

    private boolean isLogout() {
        // The user counts as logged out when either stored value is absent.
        String userId = SSP.getString("USER_ID", null);
        String nickName = SSP.getString("NICKNAME", null);

        return userId == null || nickName == null;
    }

    /**
     * The listener is optional; onBannerReady and failedBanner skip it when null.
     */
    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    public interface OnLoadListener {
        void onLoad();
        void onFailed();
    }
}

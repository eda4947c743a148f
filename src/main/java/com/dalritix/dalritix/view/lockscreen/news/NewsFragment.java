/*
 * Runs the content of a lock-screen drawer: a news RecyclerView inside a NestedScrollView, a
 * search bar with four selectable sites, and child fragments for profile, shortcuts and a
 * mediation banner. As NewsContract.View it hands data loading to a NewsPresenter, which
 * onViewCreated attaches to the fragment and to the adapter and onDestroyView detaches. The host
 * calls onDrawerOpened and onDrawerClosed: opening fires a batch of presenter loads and resumes
 * item-view tracking, and closing scrolls back, hides attendance UI and resets the adapter. Clicks
 * from the adapter and the search bar usually launch activities through the host activity's
 * startActivityForResult. Before leaving, they often call drawerCloseLocked, which sets
 * setOnDrawerOpen(true) on a LockScreenActivity host.
 */
package com.dalritix.dalritix.view.lockscreen.news;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.base.BaseActivity;
import com.dalritix.dalritix.activity.SimpleQRScannerActivity;
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeWeatherViewHolder;
import com.dalritix.dalritix.databinding.LayoutNewsSearchBinding;
import com.dalritix.dalritix.dialog.CommonAlertDialog;
import com.dalritix.dalritix.dialog.CommonDialog;
import com.dalritix.dalritix.extensions.StringExtensionKt;
import com.dalritix.dalritix.listener.OnClickNewListListener;
import com.dalritix.dalritix.lockscreen.LockScreenActivity;
import com.dalritix.dalritix.model.AppInfo;
import com.dalritix.dalritix.permission.NudgePermission;
import com.dalritix.dalritix.util.DialogUtils;
import com.dalritix.dalritix.util.KotlinUtils;
import com.dalritix.dalritix.util.LinkUtil;
import com.dalritix.dalritix.util.LocationCollector;
import com.dalritix.dalritix.util.OutLink;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.mediationad.controller.FullScreenAdController;
import com.dalritix.dalritix.util.permission.DalriTixPermissionFragmentHelper;
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.NewsBizBoardViewHolder;
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance;
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram;
import com.dalritix.dalritix.v2.dialog.lockscreen.news.AttendanceRewardDialog;
import com.dalritix.dalritix.v2.listener.DominoMyStockClickListener;
import com.dalritix.dalritix.v2.listener.NewsAttendanceEventListener;
import com.dalritix.dalritix.v2.listener.NewsCashbackClickListener;
import com.dalritix.dalritix.v2.listener.NewsWeatherEventListener;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLoggerImpl;
import com.dalritix.dalritix.v2.view.domino.DominoMainActivity;
import com.dalritix.dalritix.v2.view.domino.DominoStockDetailActivity;
import com.dalritix.dalritix.v2.view.fairy.bottomsheet.appusage.FairyAppUsageBottomSheet;
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity;
import com.dalritix.dalritix.v2.view.fairy.util.FairySDKHelper;
import com.dalritix.dalritix.v2.view.lockscreen.news.NewsAdapter;
import com.dalritix.dalritix.v2.view.lockscreen.news.event.NewsItemViewTracker;
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainActivity;
import com.dalritix.dalritix.view.applist.AppListActivity;
import com.dalritix.dalritix.view.lockscreen.news.ad.DrawerMediationAdFragment;
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener;
import com.dalritix.dalritix.view.lockscreen.news.profile.DrawerProfileFragment;
import com.dalritix.dalritix.view.lockscreen.news.search.SearchSiteActivity;
import com.dalritix.dalritix.view.lockscreen.news.search.SearchSiteInfo;
import com.dalritix.dalritix.view.lockscreen.news.search.SearchSiteLayout;
import com.dalritix.dalritix.view.lockscreen.news.shortcut.DrawerShortcutFragment;
import com.dalritix.dalritix.view.zum.ZumWebViewActivity;
import com.dalritix.preference.SSP;
import com.dalritix.util.network.model.BannerList;
import com.dalritix.util.network.model.ZumNews;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class NewsFragment extends Fragment implements NewsContract.View, View.OnClickListener, NewsAttendanceEventListener, NewsWeatherEventListener, NewsAdapter.OnShortcutsClickListener, OnClickNewListListener, NewsCashbackClickListener, DominoMyStockClickListener {
    /**
     * Bundle key for isDrawerOpened; onSaveInstanceState writes it and onViewStateRestored reads
     * it back to replay onDrawerOpened after recreation.
     */
    private static final String EXTRA_IS_DRAWER_OPEN = "EXTRA_IS_DRAWER_OPEN";
    private AppBarLayout appbarLayout;
    private LottieAnimationView lavNewsBanner;
    private RecyclerView rvNewsContents;
    private NestedScrollView nsvContents;
    /**
     * The three child fragments are created in initFragment; onDrawerOpened and onDrawerClosed
     * call them without null checks, so those two must only run after onViewCreated.
     */
    private DrawerMediationAdFragment mDrawerMediationAdFragment;
    private DrawerProfileFragment mDrawerProfileFragment;
    private DrawerShortcutFragment mDrawerShortcutFragment;
    /**
     * Set only by onDrawerOpened and onDrawerClosed; onResume refreshes content only while it is
     * true, and it is saved across recreation.
     */
    private boolean isDrawerOpened = false;
    private NewsAdapter newsAdapter = null;
    private NewsContract.Presenter mPresenter;
    private final HashMap<Integer, BannerList.Result> mBannerList = new HashMap<>();
    private View vNewsDim;
    private SearchSiteLayout llSearchSite;
    /**
     * Search sites in the order their indices are used: entry 0 backs llSite0, up to entry 3 for
     * llSite3. The same list is handed to SearchSiteLayout and to SearchSiteActivity.
     */
    ArrayList<SearchSiteInfo> mListSite = new ArrayList<>();
    /**
     * Built lazily by the scroll listener on the first scroll after a reset; null means "collect
     * the bound biz board holders again on the next scroll", which is what resetBizBoardAds
     * arranges.
     */
    private ArrayList<NewsBizBoardViewHolder> bizBoardViewHolders = null;
    /**
     * Cleared while the scroll listener walks bizBoardViewHolders and set back afterwards, so the
     * walk is skipped if it is already in progress.
     */
    private boolean isCheckBizBoard = true;
    private AttendanceRewardDialog attendanceRewardDialog;
    private LocationCollector locationCollector;
    /**
     * Set by onClickNewsItem and consumed once by the next onResume, which then resets and reloads
     * the bound biz board ads.
     */
    private boolean isNewsClicked = false;
    private NewsItemViewTracker newsItemViewTracker;

    /**
     * Set by the app-usage permission callback whatever the result; the next onResume consumes it
     * and calls drawerCloseLocked.
     */
    private boolean shouldKeepDrawerOpen = false;
    /**
     * Shown by requestAppUsagePermission; onPause dismisses it and drops the reference, so the
     * next request builds a fresh sheet.
     */
    private FairyAppUsageBottomSheet fairyAppUsageBottomSheet = null;
    /**
     * Business id of the last clicked cashback program, passed on to the activity opened once
     * overlay permission is granted.
     */
    private String selectedBusinessId = "";
    private FairySDKHelper fairySDKHelper = FairySDKHelper.INSTANCE;
    /**
     * The result callback always sets shouldKeepDrawerOpen, but continues to the
     * overlay-permission check only when usage access was granted. Returning null satisfies the
     * Kotlin Unit return type.
     */
    private ActivityResultLauncher<Intent> appUsagePermissionLauncher = fairySDKHelper.appUsagePermissionLauncher(this, (isGranted, isNeverAskAgain) -> {
        shouldKeepDrawerOpen = true;
        if(isGranted) {
            handleOverlayPermission();
        }
        return null;
    });

    /**
     * The arguments bundle is empty; nothing in this class reads it.
     */
    public static NewsFragment newInstance() {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    /**
     * Order matters: initView binds the views that every later step touches, initPresenter must
     * precede initNewsAdapter because that attaches the adapter to mPresenter, and initNewsAdapter
     * must precede initNewsItemViewTracker, which hands the tracker to newsAdapter.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initPresenter();
        initFragment();
        initNewsAdapter();
        initSearchSiteList();
        initFairySdk();
        initLocationCollector();
        initNewsItemViewTracker();
    }

    /**
     * Without a context no collector is made, and collectLocation then does nothing. Registering
     * with the view lifecycle ties the collector to this view rather than to the fragment.
     */
    private void initLocationCollector() {
        if(getContext() == null) return;
        locationCollector = LocationCollector.of(getContext(), "drawer_news");
        locationCollector.register(getViewLifecycleOwner().getLifecycle());
    }

    /**
     * The tracker follows the view lifecycle; if the adapter is missing it is still created but
     * not connected to any items.
     */
    private void initNewsItemViewTracker() {
        newsItemViewTracker = new NewsItemViewTracker(getViewLifecycleOwner());
        if(newsAdapter == null) return;
        this.newsAdapter.setNewsItemViewTracker(newsItemViewTracker);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_IS_DRAWER_OPEN, isDrawerOpened);
    }

    /**
     * Runs after the view is rebuilt; if the drawer was open when state was saved, onDrawerOpened
     * is replayed to reload all drawer content.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null) {
            if(savedInstanceState.getBoolean(EXTRA_IS_DRAWER_OPEN, false)) {
                onDrawerOpened();
            }
        }
        // 복원된 출석 보상 다이얼로그가 있으면 attendanceEventListener 재설정
        Fragment f = getParentFragmentManager().findFragmentByTag("attendanceReward");
        if(f instanceof AttendanceRewardDialog) {
            ((AttendanceRewardDialog) f).setAttendanceEventListener(this);
        }
    }

    /**
     * Three independent steps: a pending shouldKeepDrawerOpen is consumed once, content is
     * refreshed only while the drawer is open, and tracking always resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(shouldKeepDrawerOpen){
            shouldKeepDrawerOpen = false;
            drawerCloseLocked();
        }
        if(isDrawerOpened) {
            if (isNewsClicked) {
                isNewsClicked = false;
                try {
                    // findViewHolderForAdapterPosition returns null for positions that are not
                    // laid out, so only biz board holders currently bound are reset and reloaded.
                    // Errors are reported to Crashlytics instead of crashing onResume.
                    if (rvNewsContents != null && rvNewsContents.getAdapter() != null && rvNewsContents.getAdapter().getItemCount() > 0) {
                        for (int i = 0; i < rvNewsContents.getAdapter().getItemCount(); i++) {
                            RecyclerView.ViewHolder holder = rvNewsContents.findViewHolderForAdapterPosition(i);
                            if (holder != null && holder instanceof NewsBizBoardViewHolder) {
                                NewsBizBoardViewHolder bizBoardHolder = (NewsBizBoardViewHolder) holder;
                                bizBoardHolder.resetBizBoard();
                                bizBoardHolder.loadAd();
                            }
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // 도미노 - 현재 페이지에서도 변경
            mPresenter.reloadMyStocksWhenChanged();
        }
        if (newsItemViewTracker != null) {
            newsItemViewTracker.resumeTracking();
        }
    }

    /**
     * Dismisses the app-usage bottom sheet whenever the fragment pauses, for example when another
     * activity comes to the front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(fairyAppUsageBottomSheet != null){
            fairyAppUsageBottomSheet.dismiss();
            fairyAppUsageBottomSheet = null;
        }
    }

    /**
     * Tracking stops here and is resumed by onResume or onDrawerOpened.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (newsItemViewTracker != null) {
            newsItemViewTracker.stopTracking();
        }
    }

    /**
     * All search controls route to onClick(View). If the search layout has no binding, only the
     * dim view gets a listener and the search controls stay inert.
     */
    private void initView(View view) {
        appbarLayout = view.findViewById(R.id.appbarLayout);
        rvNewsContents = view.findViewById(R.id.rvNewsContents);
        nsvContents = view.findViewById(R.id.nsvContents);
        lavNewsBanner = view.findViewById(R.id.lavNewsBanner);
        vNewsDim = view.findViewById(R.id.vNewsDim);
        llSearchSite = view.findViewById(R.id.llSearchSite);
        vNewsDim.setOnClickListener(this);
        LayoutNewsSearchBinding llSearchSiteBinding = llSearchSite.getBinding();
        if(llSearchSiteBinding != null) {
            llSearchSiteBinding.ivSearchQr.setOnClickListener(this);
            llSearchSiteBinding.llSearchIcon.setOnClickListener(this);
            llSearchSiteBinding.llSite0.setOnClickListener(this);
            llSearchSiteBinding.llSite1.setOnClickListener(this);
            llSearchSiteBinding.llSite2.setOnClickListener(this);
            llSearchSiteBinding.llSite3.setOnClickListener(this);
            llSearchSiteBinding.llSearchDrawer.setOnClickListener(this);
        }
    }

    private void initPresenter() {
        mPresenter = new NewsPresenter();
        mPresenter.attachView(this);
    }

    /**
     * Every call creates new child instances. A fragment left under the same tag, for example one
     * restored after recreation, is removed in the same transaction before its replacement is
     * added, so each tag holds one fragment. commitAllowingStateLoss lets this commit even after
     * state was saved.
     */
    private void initFragment() {
        mDrawerProfileFragment = DrawerProfileFragment.getInstance();
        mDrawerShortcutFragment = DrawerShortcutFragment.getInstance("lock_drawer");
        mDrawerMediationAdFragment = DrawerMediationAdFragment.newInstance();
        mDrawerMediationAdFragment.setOnLoadListener(new OnAdLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                // Both a successful load and a total failure hide the Lottie banner, so it only
                // shows while the mediation ad is still pending.
                lavNewsBanner.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoadAllFailed() {
                lavNewsBanner.setVisibility(View.GONE);
            }
        });
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment fragmentProfile = getChildFragmentManager().findFragmentByTag("profile");
        Fragment fragmentShortcut = getChildFragmentManager().findFragmentByTag("shortcut");
        Fragment fragmentMediationAd = getChildFragmentManager().findFragmentByTag("mediationAd");
        if (fragmentProfile != null) {
            ft.remove(fragmentProfile);
            ft.add(R.id.liAppbarContents, mDrawerProfileFragment, "profile");
        } else {
            ft.add(R.id.liAppbarContents, mDrawerProfileFragment, "profile");
        }

        if (fragmentShortcut != null) {
            ft.remove(fragmentShortcut);
            ft.add(R.id.liShortcutsLayout, mDrawerShortcutFragment, "shortcut");
        } else {
            ft.add(R.id.liShortcutsLayout, mDrawerShortcutFragment, "shortcut");
        }
        // The mediation banner is added only while the fragment is attached to its activity.
        if(isAdded()) {
            if (fragmentMediationAd != null) {
                ft.remove(fragmentMediationAd);
            }
            ft.add(R.id.liMediationBannerLayout, mDrawerMediationAdFragment, "mediationAd");
        }

        ft.commitAllowingStateLoss();
    }

    /**
     * The constructor lambda opens the TownWalk screen through the host activity with
     * DRAWER_REQUEST_CODE, doing nothing when context or activity is gone. Item animations are
     * turned off. The presenter gets the adapter both as its view and as its model.
     */
    private void initNewsAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        newsAdapter = new NewsAdapter(() -> {
            Context context = getContext();
            FragmentActivity activity = getActivity();
            if (context != null && activity != null) {
                Intent mIntent = TownWalkMainActivity.getIntent(context, true, null);
                activity.startActivityForResult(mIntent, BaseActivity.DRAWER_REQUEST_CODE);
            }
            return null;
        });
        newsAdapter.setAttendanceEventListener(this);
        newsAdapter.setNewsWeatherEventListener(this);
        newsAdapter.setOnShortcutsClickListener(this);
        newsAdapter.setOnClickNewListListener(this);
        newsAdapter.setCashbackClickListener(this);
        newsAdapter.setDominoClickListener(this);
        rvNewsContents.setLayoutManager(mLayoutManager);
        rvNewsContents.setAdapter(newsAdapter);
        rvNewsContents.setItemAnimator(null);

        mPresenter.attachAdapterView(newsAdapter);
        mPresenter.attachAdapterModel(newsAdapter);

        try {
            if (nsvContents != null) {
                // One Rect is shared by all scroll callbacks; getHitRect only seeds it, and
                // getLocalVisibleRect overwrites it on each check.
                Rect rect = new Rect();
                nsvContents.getHitRect(rect);
                // On the first scroll after a reset, the bound biz board holders are collected and
                // reset. Each scroll then loads the ad of at most one holder whose item view is at
                // least partly on screen and removes it from the list. The break is required
                // because removing from an ArrayList inside a for-each loop throws
                // ConcurrentModificationException on the next step. Example: with three holders, a
                // scroll that reveals the second loads only that one and leaves two. Holders bound
                // later are not collected until resetBizBoardAds clears the list.
                nsvContents.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (bizBoardViewHolders == null) {
                        bizBoardViewHolders = new ArrayList<>();
                        if (rvNewsContents != null && rvNewsContents.getAdapter() != null && rvNewsContents.getAdapter().getItemCount() > 0) {
                            for (int i = 0; i < rvNewsContents.getAdapter().getItemCount(); i++) {
                                RecyclerView.ViewHolder holder = rvNewsContents.findViewHolderForAdapterPosition(i);
                                if (holder != null && holder instanceof NewsBizBoardViewHolder) {
                                    NewsBizBoardViewHolder bizBoardHolder = (NewsBizBoardViewHolder) holder;
                                    bizBoardHolder.resetBizBoard();
                                    bizBoardViewHolders.add(bizBoardHolder);
                                }
                            }
                        }
                    }
                    if (isCheckBizBoard && !bizBoardViewHolders.isEmpty()) {
                        isCheckBizBoard = false;
                        for (NewsBizBoardViewHolder holder : bizBoardViewHolders) {
                            if (holder.itemView.getLocalVisibleRect(rect)) {
                                holder.loadAd();
                                bizBoardViewHolders.remove(holder);
                                break;
                            }
                        }
                        isCheckBizBoard = true;
                    }
                });
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Public entry that may run before onViewCreated, hence the presenter null check.
     */
    public void initFavoriteApps() {
        if (mPresenter != null) {
            mPresenter.loadFavoriteApps(getContext());
        }
    }

    /**
     * Each entry holds an id, a label from resources, an icon and a query URL prefix. Their order
     * fixes the indices 0 to 3 used by onClickSearchSite.
     */
    private void initSearchSiteList() {
        mListSite.add(new SearchSiteInfo("google", DalriTixApp.string(R.string.google), R.drawable.img_search_google, "https://www.google.com/search?q="));
        mListSite.add(new SearchSiteInfo("naver", DalriTixApp.string(R.string.naver), R.drawable.img_search_naver, "https://m.search.naver.com/search.naver?query="));
        mListSite.add(new SearchSiteInfo("YouTube", DalriTixApp.string(R.string.youtube), R.drawable.img_search_youtube, "https://www.youtube.com/results?search_query="));
        mListSite.add(new SearchSiteInfo("coupang", DalriTixApp.string(R.string.coupang), R.drawable.img_search_coupang, "https://www.coupang.com/np/search?component=&q="));

        llSearchSite.setList(mListSite, false);

    }

    /**
     * The old LUCKYBOX listener is removed first, so repeated drawer openings leave only one
     * listener on the shared controller. Both load and failure refresh the attendance item, so it
     * reflects whether an ad is available; a timeout changes nothing.
     */
    private void initAdListener() {
        FullScreenAdController.INSTANCE.removeAdLoadListener(FullScreenAdController.ScreenType.LUCKYBOX);
        FullScreenAdController.INSTANCE.setAdLoadListener(FullScreenAdController.ScreenType.LUCKYBOX, new FullScreenAdController.FullScreenAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                if (newsAdapter != null) {
                    newsAdapter.refreshAttendance();
                }
            }

            @Override
            public void onAdLoadFailed() {
                if (newsAdapter != null) {
                    newsAdapter.refreshAttendance();
                }
            }

            @Override
            public void onAdTimeout() {

            }
        });
    }

    /**
     * An initialization failure is only logged, so the drawer still opens without the SDK.
     */
    private void initFairySdk() {
        // Fairy SDK 초기화
        try {
            FairySDKHelper.initialize(getContext());
        } catch (Exception e) {
            CLog.e(e.getMessage(), e);
        }
    }

    /**
     * Called from onDestroy so the shared controller stops calling back into this fragment's
     * adapter.
     */
    private void clearAdListener() {
        FullScreenAdController.INSTANCE.removeAdLoadListener(FullScreenAdController.ScreenType.LUCKYBOX);
    }

    /**
     * showKeyboard is a boxed Boolean and is unboxed in the if, so null throws
     * NullPointerException. With false, only the dim and site layout are reset.
     */
    public void resetSelectionSite(Boolean showKeyboard) {
        if (showKeyboard) {
            llSearchSite.setSelectionSite();
        }
        resetSiteView();
    }

    /**
     * Puts the search bar back in its initial state: the dim is hidden and the site selection
     * layout is reset with true.
     */
    private void resetSiteView() {
        vNewsDim.setVisibility(View.GONE);
        llSearchSite.setSelectionSiteLayout(true);
    }

    /**
     * Clearing the list makes the next scroll collect and reset the biz board holders again;
     * onDrawerOpened calls this on every opening.
     */
    public void resetBizBoardAds() {
        bizBoardViewHolders = null;
    }

    /**
     * The dim view and the search icon both toggle site selection; the four site views also select
     * a site first.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vNewsDim || id == R.id.llSearchIcon) {
            onClickSearchDim();
        } else if (id == R.id.llSite0 || id == R.id.llSite1 || id == R.id.llSite2 || id == R.id.llSite3) {
            onClickSearchSite(v);
        } else if (id == R.id.ivSearchQr) {
            onClickQRReader();
        } else if (id == R.id.llSearchDrawer) {
            onClickSearch();
        }
    }

    /**
     * The dim follows the result of setSelectionSiteLayout(false): true shows it behind the open
     * selection, false hides it.
     */
    public void onClickSearchDim() {
        if (llSearchSite.setSelectionSiteLayout(false)) {
            vNewsDim.setVisibility(View.VISIBLE);
        } else {
            vNewsDim.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the tapped view to a site index from 0 to 3, then toggles the selection layout the same
     * way the search icon does.
     */
    public void onClickSearchSite(View view) {
        if (view.getId() == R.id.llSite0) {
            llSearchSite.setSelectionSite(0);
        } else if (view.getId() == R.id.llSite1) {
            llSearchSite.setSelectionSite(1);
        } else if (view.getId() == R.id.llSite2) {
            llSearchSite.setSelectionSite(2);
        } else if (view.getId() == R.id.llSite3) {
            llSearchSite.setSelectionSite(3);
        }

        onClickSearchDim();
    }

    /**
     * If camera permission is permanently denied, no request is made and the settings dialog
     * appears at once. Otherwise the request goes through NudgePermission, and without a context
     * nothing happens.
     */
    public void onClickQRReader() {
        if (DalriTixPermissionFragmentHelper.isPermissionPermanentlyDenied(this, Manifest.permission.CAMERA)) {
            permissionDenied();
        } else {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            if(getContext() != null) {
                NudgePermission.withPermissions(getContext(), permissions, nudgePermissionResult -> {
                    if (nudgePermissionResult.isGranted()) {
                        permissionGranted();
                    } else {
                        permissionDenied();
                    }
                });
            }
        }
    }

    /**
     * Launches the scanner through the host activity so the result returns with
     * DRAWER_REQUEST_CODE. The extra marks the launch as coming from the drawer.
     */
    private void permissionGranted() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), SimpleQRScannerActivity.class);
            intent.putExtra("EXTRA_IS_OPENED_DRAWER", true);
            getActivity().startActivityForResult(intent, BaseActivity.DRAWER_REQUEST_CODE);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.none);
            resetSiteView();
        }
    }

    /**
     * Only the right button (grant) opens the app settings and resets the search bar; the other
     * button just closes the dialog.
     */
    private void permissionDenied() {
        if(getContext() != null) {
            KotlinUtils.showAlertTwoButtonDialog(getContext(),
                    new CommonAlertDialog.OnCommonAlertDialogListener() {
                        @Override
                        public void onButtonClick(boolean isRightButton, int tag) {
                            if (isRightButton) {
                                DalriTixPermissionFragmentHelper.openSettingsScreen(NewsFragment.this);
                                resetSiteView();
                            }
                        }
                    }, getContext().getString(R.string.search_drawer_qr_permission_denied), getContext().getString(R.string.search_drawer_qr_permission_denied_msg),
                    R.string.confirm, R.string.grant, -1);
        }
    }

    /**
     * The site list travels as the "SITE_INFO" extra; the result goes to the host activity under
     * SearchSiteActivity.REQUEST_SEARCH_SITE.
     */
    public void onClickSearch() {
        FragmentActivity activity = getActivity();
        if(activity == null) return;
        Intent intent = new Intent(getActivity(), SearchSiteActivity.class);
        intent.putExtra("SITE_INFO", mListSite);
        activity.startActivityForResult(intent, SearchSiteActivity.REQUEST_SEARCH_SITE);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.none);
    }

    /**
     * The app list opens through the host activity, so its result goes to the activity rather than
     * to this fragment.
     */
    public void onClickFavoriteAdd() {
        FragmentActivity activity = getActivity();
        if(activity == null) return;
        Intent intent = new Intent(getContext(), AppListActivity.class);
        activity.startActivityForResult(intent, 1015);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.none);
    }

    /**
     * Detaches the presenter from view and adapter before the view goes away; onViewCreated builds
     * and attaches a new presenter next time.
     */
    @Override
    public void onDestroyView() {
        mPresenter.detachView();
        mPresenter.detachAdapterView();
        mPresenter.detachAdapterModel();
        if (newsItemViewTracker != null) {
            newsItemViewTracker.destroyTracking();
        }
        super.onDestroyView();
    }

    @Override
    public void onSuccessWeather() {
        if (newsAdapter != null) {
            newsAdapter.refreshWeather();
        }
    }

    /**
     * The dialog is kept in a field so hideAttendanceRewardDialog and resetAttendanceWithDialog
     * can dismiss it. It returns at once when there is no activity.
     */
    @Override
    public void showAttendanceRewardDialog(NewsAttendance attendance) {
        if(getActivity() == null) return;
        attendanceRewardDialog = AttendanceRewardDialog.newInstance(attendance.getAttendanceCount(), attendance.getWinnerPoint(), attendance.getAttendanceSteps(), true);
        attendanceRewardDialog.setAttendanceEventListener(this);
        attendanceRewardDialog.show(getParentFragmentManager(), "attendanceReward");
    }

    /**
     * The isAdded check and the state-loss dismiss let onDrawerClosed call this whether or not the
     * dialog is showing, even after state was saved.
     */
    @Override
    public void hideAttendanceRewardDialog() {
        if(attendanceRewardDialog != null && attendanceRewardDialog.isAdded()) {
            attendanceRewardDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void weatherDisableRefreshButton() {
        if (newsAdapter != null) {
            newsAdapter.setWeatherRefreshButton(false);
        }
    }

    @Override
    public void weatherEnableRefreshButton() {
        if (newsAdapter != null) {
            newsAdapter.setWeatherRefreshButton(true);
        }
    }

    @Override
    public void showWeatherTooMuchRefreshToast(boolean isFinished) {
        if(newsAdapter != null) {
            newsAdapter.showTooMuchRefreshToast(isFinished);
        }
    }

    @Override
    public void showWeatherError(NewsTypeWeatherViewHolder.Error error) {
        if(newsAdapter != null) {
            newsAdapter.showWeatherError(error);
        }
    }

    /**
     * Does nothing when initLocationCollector found no context.
     */
    @Override
    public void collectLocation(String type) {
        if(locationCollector == null) return;
        locationCollector.collectLocation(type);
    }

    private void initStatusBarColor(int colorRes) {
        Activity activity = getActivity();
        if(activity != null) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(DalriTixApp.color(colorRes));
        }
    }

    /**
     * Delegates to the mediation banner fragment created in initFragment.
     */
    public void startDrawerTopAdMediation() {
        mDrawerMediationAdFragment.startAdMediation();
    }

    /**
     * Also replayed from onViewStateRestored. The banner request names several categories in one
     * comma-separated string.
     */
    public void onDrawerOpened() {
        isDrawerOpened = true;
        FragmentActivity activity = getActivity();
        boolean isAttendanceView = SSP.getBoolean("RC_DRAWER_ATTENDANCE_VIEW", false);

        // 최신 뉴스 리스트 갱신 요청
        mPresenter.loadNewsData();

        // 배너 리스트 갱신 요청
        mPresenter.loadBannerList("movigame, gamen, yeogiya, news");

        // 즐겨찾기 앱 리스트 갱신 요청
        mPresenter.loadFavoriteApps(activity);

        // 캐시백 갱신 요청
        mPresenter.loadCashbackPrograms();

        // 도미노 내 종목 갱신 요청
        mPresenter.loadMyStocks();

        // 출석 표시를 사용하면 출석 상태를 갱신 요청
        if (isAttendanceView && activity != null) {
            // Attendance UI is loaded only when the SSP flag is on and an activity exists. The
            // LUCKYBOX ad is then prepared: delegate first, then a fresh listener, and a new load
            // with its event logger only if no ad is ready yet.
            mPresenter.loadAttendance();
            FullScreenAdController.INSTANCE.initAdDelegate(FullScreenAdController.ScreenType.LUCKYBOX);
            initAdListener(); // 전면 광고 리스너 설정
            if (!FullScreenAdController.INSTANCE.isReadyAd(FullScreenAdController.ScreenType.LUCKYBOX)) {
                VideoAdEventLoggerImpl eventLogger = new VideoAdEventLoggerImpl("DALRITIX", "LUCKYBOX", "FULLSCREEN");
                FullScreenAdController.INSTANCE.setAdEventLogger(FullScreenAdController.ScreenType.LUCKYBOX, eventLogger);
                FullScreenAdController.INSTANCE.loadAd(getContext(), FullScreenAdController.ScreenType.LUCKYBOX);
            }
        }

        // 프로필 화면 갱신
        mDrawerProfileFragment.openDrawer();
        // 자식 프레그먼트 열기
        mDrawerShortcutFragment.openDrawer();
        // Weather loads only with location permission, so opening without it leaves the weather
        // item as it was.
        loadWeather();
        // 검색창 처음 상태로 되돌리기
        resetSiteView();
        // 비즈보드 새로고침
        resetBizBoardAds();

        if (newsItemViewTracker != null) {
            newsItemViewTracker.resumeTracking();
        }
    }

    /**
     * Undoes the open state: the app bar is expanded again, any attendance dialog is dismissed,
     * the list is scrolled to the top and the adapter is reset, so the next opening starts from
     * the top.
     */
    public void onDrawerClosed() {
        isDrawerOpened = false;

        lavNewsBanner.setVisibility(View.GONE);

        mDrawerProfileFragment.hideDrawer();
        mDrawerShortcutFragment.hideDrawer();

        // 앱바 펼치기
        appbarLayout.setExpanded(true);

        // 혹시 다이얼로그를 열었다면 화면 내림과 동시에 닫아보자
        hideAttendanceRewardDialog();

        // Attendance 화면 내리기
        mPresenter.hideAttendance();

        // 베스트뉴스 제일 상단으로
        newsListScrollMoveToTop();

        resetBestNews();

        if (newsItemViewTracker != null) {
            newsItemViewTracker.stopTracking();
        }
    }

    /**
     * Assumes initNewsAdapter has run, since newsAdapter is used without a null check.
     */
    private void resetBestNews() {
        newsAdapter.resetAdapter();
    }

    // 위치 권한이 있을 때만 날씨 로드
    private void loadWeather() {
        if (Utils.checkPermissions(getActivity(), Arrays.asList(DalriTixApp.LOCATION_PERMISSION, DalriTixApp.COARSE_LOCATION_PERMISSION))) {
            mPresenter.loadWeather();
        }
    }

    /**
     * The RecyclerView sits inside the NestedScrollView, so the outer scroll view is the one
     * reset.
     */
    private void newsListScrollMoveToTop() {
        nsvContents.scrollTo(0, 0);
    }

    public void onClickWeatherRefresh() {
        mPresenter.requestRefreshWeather();
    }

    @Override
    public void goBannerUrl(String redirectUrl, String zumMcontentUrl) {
        new LinkUtil(requireContext(), "banner").startActivityForUrl(redirectUrl, true, zumMcontentUrl);
    }

    public void setUserPoint(int userPoint) {
        if (mDrawerProfileFragment != null) {
            mDrawerProfileFragment.setUserPoint(userPoint);
        }
    }

    /**
     * With no network only a toast appears. Otherwise the drawer is locked first. If the keyguard
     * is up, the presenter is asked for the reward dialog only after the keyguard is dismissed; an
     * error or cancel unlocks the drawer again. Without a keyguard the request goes out at once.
     */
    @Override
    public void onClickAttendance(final NewsAttendance attendance, final int attendanceCount) {
        FragmentActivity activity = getActivity();
        if(activity == null) return;
        if (!Utils.isNetworkConnected(getActivity())) {
            String errorMessage = DalriTixApp.string(R.string.check_network);
            StringExtensionKt.toToast(errorMessage, getActivity());
        } else {
            drawerCloseLocked();
            final KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager.isKeyguardLocked()) {
                String toastMessage = DalriTixApp.string(R.string.search_drawer_attendance_keyguard);
                StringExtensionKt.toToast(toastMessage, activity);
                keyguardManager.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissError() {
                        super.onDismissError();
                        drawerCloseUnLocked();
                    }

                    @Override
                    public void onDismissSucceeded() {
                        super.onDismissSucceeded();
                        mPresenter.getAttendanceRewardDialog(attendance, attendanceCount);
                    }

                    @Override
                    public void onDismissCancelled() {
                        super.onDismissCancelled();
                        drawerCloseUnLocked();
                    }
                });
            } else {
                mPresenter.getAttendanceRewardDialog(attendance, attendanceCount);
            }
        }
    }

    /**
     * Any reward dialog is dismissed before the one-button notice tagged "resetAttendance"
     * appears. Confirming hides the attendance item, then reloads it.
     */
    @Override
    public void resetAttendanceWithDialog() {
        if(attendanceRewardDialog != null && attendanceRewardDialog.isAdded()) {
            attendanceRewardDialog.dismissAllowingStateLoss();
        }
        DialogUtils.showDialog(getParentFragmentManager(), DalriTixApp.string(R.string.search_drawer_attendance_reset), DalriTixApp.string(R.string.confirm), new CommonDialog.OneButtonClickListener() {
            @Override
            public void onClick(@NonNull CommonDialog dialog) {
                dialog.dismiss();
                mPresenter.hideAttendance();
                mPresenter.loadAttendance();
            }
        }, "resetAttendance");
    }

    @Override
    public void resetAttendance() {
        mPresenter.loadAttendance();
    }

    @Override
    public void changeUserPoint(int point) {
        setUserPoint(point);
    }

    /**
     * The LUCKYBOX listener lives on a singleton controller, so it is removed here to release this
     * fragment's adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearAdListener(); //광고 리스너 해제
        attendanceRewardDialog = null;
        newsItemViewTracker = null;
    }

    /**
     * Has an effect only when the host is a LockScreenActivity; any other host ignores it.
     */
    @Override
    public void drawerCloseLocked() {
        if (getActivity() instanceof LockScreenActivity)
            ((LockScreenActivity) getActivity()).setOnDrawerOpen(true);
    }

    @Override
    public void drawerCloseUnLocked() {
        if (getActivity() instanceof LockScreenActivity)
            ((LockScreenActivity) getActivity()).setOnDrawerOpen(false);
    }

    @Override
    public void onForceLoadWeather() {
        mPresenter.forceLoadWeather();
    }

    /**
     * Any exception while launching, including a null intent failing on putExtra, falls back to
     * opening the redirect URL in an external browser. If that URL is null too, nothing happens.
     */
    @Override
    public void onClick(AppInfo appInfo) {
        Activity activity = getActivity();
        Intent mIntent = appInfo.getIntent();
        if(activity == null || activity.isDestroyed()) return;
        try {
            mIntent.putExtra("EXTRA_IS_OPENED_DRAWER", true);
            activity.startActivityForResult(mIntent, BaseActivity.DRAWER_REQUEST_CODE);
            KotlinUtils.showKeyguardToast(activity, getString(R.string.lockscreen_dismiss));
        } catch (Exception e) {
            // 앱 실행에 실패하면 리다이렉트 URL을 브라우저로 연다
            String appUrl = appInfo.getRedirectUrl();
            if (appUrl != null) {
                OutLink.INSTANCE.startOutBrowser(activity, Uri.parse(appUrl));
            }
        }
    }

    @Override
    public void onEditShortcuts() {
        onClickFavoriteAdd();
    }

    /**
     * isNewsClicked makes the next onResume reload the biz board ads. The event gets detailed
     * parameters only when order, id and title are all present, and it is logged before the
     * activity check. Only the SSP value "inApp" opens the in-app web view; any other value uses
     * the external browser.
     */
    @Override
    public void onClickNewsItem(String newsUrl, String newsId, Integer newsOrder, String newsTitle) {
        isNewsClicked = true;
        drawerCloseLocked();

        if (newsOrder != null && newsId != null && newsTitle != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("order", newsOrder);
            bundle.putString("title", newsTitle);
            bundle.putString("id", newsId);
            FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_portal_news_click", bundle));
        } else {
            FirebaseEventUtils.event("dalritix_event", "dalritix_portal_news_click");
        }

        Activity activity = getActivity();
        if(activity == null) return;
        // 인앱 / 시스템 브라우저 여부에 따라 처리
        if ("inApp".equals(SSP.getString("NEWS_BROWSER_TYPE", "default"))) {
            Intent mIntent = new Intent(activity, ZumWebViewActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.putExtra("INTENT_REQUEST_URL", newsUrl);
            mIntent.putExtra("INTENT_NEWS_ICON", true);
            mIntent.putExtra("INTENT_CLOSE_BUTTON_ON", true);
            mIntent.putExtra("EXTRA_IS_OPENED_DRAWER", true);
            mIntent.putExtra("EXTRA_APPBAR_TITLE", DalriTixApp.string(R.string.news));

            // This extras set matches moveZumWebViewActivity; a change to one should be made to
            // both.
            getActivity().startActivityForResult(mIntent, BaseActivity.DRAWER_REQUEST_CODE);
        } else {
            // Passed to startDefaultBrowser as its error callback; it shows the not-found-browser
            // toast.
            Function0<Unit> errorToast = () -> {
                StringExtensionKt.toToast(DalriTixApp.string(R.string.error_not_found_browser), activity);
                return null;
            };
            KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager.isKeyguardLocked()) {
                String toastMessage = DalriTixApp.string(R.string.search_drawer_attendance_keyguard);
                StringExtensionKt.toToast(toastMessage, activity);
                // On a locked keyguard the link opens only after a successful dismiss; an error or
                // a cancel leaves it unopened and the drawer stays locked.
                keyguardManager.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissError() {
                        super.onDismissError();
                    }

                    @Override
                    public void onDismissSucceeded() {
                        super.onDismissSucceeded();
                        OutLink outLink = OutLink.INSTANCE;
                        outLink.startDefaultBrowser(activity, Uri.parse(newsUrl), errorToast);
                    }

                    @Override
                    public void onDismissCancelled() {
                        super.onDismissCancelled();
                    }
                });
            } else {
                OutLink outLink = OutLink.INSTANCE;
                outLink.startDefaultBrowser(activity, Uri.parse(newsUrl), errorToast);
            }
        }
    }

    /**
     * Each best-news callback logs through eventBestNews with its own type: "banner", "news",
     * "extend" or "more".
     */
    @Override
    public void onClickNewsBanner(String newsUrl) {
        moveZumWebViewActivity(newsUrl);
        eventBestNews("banner");
    }

    @Override
    public void onClickBestNewsItem(ZumNews.BestResult item) {
        moveZumWebViewActivity(item.getNewsUrl());
        eventBestNews(item, "news");
    }

    /**
     * Only logged; expanding the list is handled elsewhere.
     */
    @Override
    public void onClickMoreBestNews() {
        eventBestNews("extend");
    }

    @Override
    public void onClickMoveMoreBestNews() {
        eventBestNews("more");
        moveZumWebViewActivity("https://spt.co.kr/best?type=recent");
    }

    /**
     * The stock id is logged under the "type" key, where the other two callbacks below log "more"
     * or "add".
     */
    @Override
    public void onClickDominoStockItem(@NotNull String stockId) {
        Bundle bundle = new Bundle();
        bundle.putString("type", stockId); // 종목 id
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_portal_domino_click", bundle));
        if(getActivity() != null) {
            drawerCloseLocked();
            startActivity(DominoStockDetailActivity.getIntentByStockId(getActivity(), stockId));
        }
    }

    /**
     * onClickDominoMore and onClickDominoAdd open the same activity and differ only in the logged
     * type.
     */
    @Override
    public void onClickDominoMore() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "more");
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_portal_domino_click", bundle));
        if(getActivity() != null) {
            drawerCloseLocked();
            startActivity(new Intent(getActivity(), DominoMainActivity.class));
        }
    }

    @Override
    public void onClickDominoAdd() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "add");
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_portal_domino_click", bundle));
        if(getActivity() != null) {
            drawerCloseLocked();
            startActivity(new Intent(getActivity(), DominoMainActivity.class));
        }
    }

    /**
     * Logs a click with only a type, for example eventBestNews("more") sends a bundle holding just
     * type = "more".
     */
    private void eventBestNews(String type) {
        eventBestNews(null, null, null, type);
    }

    /**
     * item must not be null; its rank, title and id become order, title and id.
     */
    private void eventBestNews(ZumNews.BestResult item, String type) {
        eventBestNews(item.getRank(), item.getTitle(), item.getId(), type);
    }

    /**
     * Each of order, title and id is added only when non-null; type is always added.
     */
    private void eventBestNews(Integer order, String title, String id, String type) {
        Bundle bundle = new Bundle();
        if(order != null) {
            bundle.putInt("order", order);
        }

        if(title != null) {
            bundle.putString("title", title);
        }

        if(id != null) {
            bundle.putString("id", id);
        }
        bundle.putString("type", type);
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_portal_bestnews_click", bundle));
    }

    /**
     * Returns silently if the activity is not a valid context. SINGLE_TOP with CLEAR_TOP reuses an
     * existing instance of the web view activity in the task, clearing what sits above it, instead
     * of stacking a new one.
     */
    private void moveZumWebViewActivity(String url) {
        Activity activity = getActivity();

        if (!KotlinUtils.isValidContext(activity)) {
            return;
        }

        Intent mIntent = new Intent(activity, ZumWebViewActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtra("INTENT_REQUEST_URL", url);
        mIntent.putExtra("INTENT_NEWS_ICON", true);
        mIntent.putExtra("INTENT_CLOSE_BUTTON_ON", true);
        mIntent.putExtra("EXTRA_IS_OPENED_DRAWER", true);
        mIntent.putExtra("EXTRA_APPBAR_TITLE", DalriTixApp.string(R.string.news));

        activity.startActivityForResult(mIntent, BaseActivity.DRAWER_REQUEST_CODE);
    }

    @Override
    public void onClickBanner(BannerList.Result bannerData) {
        mPresenter.clickBanner(bannerData);
    }

    @Override
    public void sendViewBannerLog(@NonNull String bannerId) {
        mPresenter.sendViewBannerLog(bannerId);
    }

    /**
     * Stores the business id first, because the overlay-permission path reads it later. The
     * app-usage permission is checked next: if granted, the flow goes to the overlay check; if
     * not, the bottom sheet asks for it.
     */
    @Override
    public void onCashbackClicked(@NotNull CashbackProgram cashbackProgram) {
        selectedBusinessId = cashbackProgram.getBusinessId();
        fairySDKHelper.handleAppUsagePermissionGranted(getContext(), (isHavePermission, usageStats) -> {
            if(isHavePermission) {
                handleOverlayPermission();
            } else {
                requestAppUsagePermission();
            }
        }, null);

    }

    /**
     * The helper may return no sheet, and then nothing is shown and the drawer is not locked. The
     * launcher passed in delivers the result to the callback on appUsagePermissionLauncher.
     */
    private void requestAppUsagePermission() {
        fairyAppUsageBottomSheet = fairySDKHelper.getAppUsagePermissionBottomSheet(getContext(), appUsagePermissionLauncher);
        if(fairyAppUsageBottomSheet != null) {
            drawerCloseLocked();
            fairyAppUsageBottomSheet.show(getParentFragmentManager(), null);
        }
    }

    /**
     * Either onGrantedOverlayPermission or onDeniedOverlayPermission is passed as the callback for
     * the result.
     */
    private void handleOverlayPermission() {
        fairySDKHelper.checkOverlayPermission(getActivity(), getParentFragmentManager(), this::onGrantedOverlayPermission, this::onDeniedOverlayPermission);
    }

    /**
     * The cast requires a LockScreenActivity host. The drawer is locked after the launch so it
     * stays open behind the new screen.
     */
    private void onGrantedOverlayPermission() {
        LockScreenActivity activity = (LockScreenActivity) getActivity();
        if(activity != null) {
            Intent intent = new Intent(activity, FairyMainActivity.class);
            intent.putExtra("EXTRA_BUSNIESS_ID", selectedBusinessId);
            intent.putExtra("EXTRA_FROM_SCREEN", "drawer");
            startActivity(intent);
            drawerCloseLocked();
        }
    }

    /**
     * A denial only shows a toast; no activity is launched.
     */
    private void onDeniedOverlayPermission() {
        Context context = getContext();
        if(context != null) {
            String message = getString(R.string.fairy_drawing_over_other_apps_permission);
            StringExtensionKt.toToast(message, context);
        }
    }

    /**
     * Reports the flag set by onDrawerOpened and onDrawerClosed, including an opening replayed
     * from saved state.
     */
    public boolean isDrawerOpened() {
        return isDrawerOpened;
    }
}

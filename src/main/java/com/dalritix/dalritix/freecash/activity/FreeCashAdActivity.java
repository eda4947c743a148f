/*
 * Shows a tabbed screen whose single frame holds either a web-based hot-deal page or a hospital
 * page. onCreate checks the network and then fetches a remote settings bucket. The entry whose env
 * matches the build (qa in debug, production otherwise) supplies hotDealUrl and the open flag, and
 * initTabView then builds the tabs and shows the first page. The shared field showingTab records
 * which page is showing and steers back navigation. Each resume copies the user's current cash
 * point into preferences.
 */
package com.dalritix.dalritix.freecash.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.data.source.user.UserRepo;
import com.dalritix.dalritix.data.source.user.UserSource;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.util.network.model.User;
import com.dalritix.dalritix.view.cpq.freecash.FreeCashCpqQuizListFragment;
import com.dalritix.dalritix.view.gooddoc.GooddocFragment;
import com.dalritix.dalritix.view.hotdeal.HotDealFragment;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.s3Bucket.S3BucketRepo;
import com.dalritix.util.network.model.SettingBucket;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import com.dalritix.preference.SSP;

public class FreeCashAdActivity extends NoneMenuAppBarActivity {
    @BindView(R.id.tl_tab)
    TabLayout tl_tab;
    @BindView(R.id.fl_fragment)
    FrameLayout fl_fragment;

    @BindView(R.id.btn_mypage)
    ImageView btn_mypage;
    @BindView(R.id.btn_ic_help)
    ImageView btn_ic_help;

    private HotDealFragment hotDealFragment;
    private GooddocFragment mGooddocFragment;

    /**
     * These are the tags stored on each TabLayout.Tab and read back in the listener. initTabView
     * only adds tabs tagged with the first two values.
     */
    private final int TAB_TAG_HOT_DEAL = 0;
    private final int TAB_TAG_HOSPITAL = 1;
    private final int TAB_TAG_BUZZVIL = 2;
    private final int TAB_TAG_QUIZ = 3;
    private String hotDealUrl;
    /**
     * Stays -1 until initFirstTab or a tab selection sets it. loadHotDealUrl reads -1 to mean that
     * no settings entry was applied.
     */
    private int showingTab = -1;
    private boolean mIsHotDealTabOn = false;

    /**
     * Created once per activity and reused on every switch to the hospital tab, so the page inside
     * it survives tab changes.
     */
    public FreeCashAdActivity() {
        mGooddocFragment = GooddocFragment.newInstance();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_cash);
        ButterKnife.bind(this);
        setAppBarTitle(R.string.free_cash_title);

        // 잠금 화면 위에 표시
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );

        // With no network the screen returns here, with no tabs, no page and no progress bar.
        // onResume still requests the point afterwards.
        if (!DalriTixApp.isEnabledNetwork()) {
            Toast.makeText(this, getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            return;
        }

        showProgressBar();
        DalriTixApp.firebase("offerwall_enter");
        loadHotDealUrl();
    }

    /**
     * A matching entry calls initTabView inside the loop and stops. With no match, an empty list
     * or no bucket, onFailed calls it with the default values, so only the hospital tab appears.
     * Example: in a release build with entries qa and production, the qa entry is skipped and the
     * production entry sets the URL and flag. initFirstTab then sets showingTab to 0 or 1, so the
     * check after the loop does not fire.
     */
    private void loadHotDealUrl() {
        S3BucketRepo.getInstance().getSettings(true, new CallbackListener<SettingBucket>() {
            @Override
            public void onSuccess(SettingBucket settingBucket) {

                if (settingBucket != null) {
                    ArrayList<SettingBucket.Yeogiya> takeList = settingBucket.getYeogiya();
                    if (takeList != null && !takeList.isEmpty()) {
                        for (SettingBucket.Yeogiya setting : takeList) {
                            String env = setting.getEnv();
                            if (Utils.isDebug()) {
                                if ("qa".equals(env)) {
                                    FreeCashAdActivity.this.hotDealUrl = setting.getUrl();
                                    FreeCashAdActivity.this.mIsHotDealTabOn = setting.isOpen();
                                    initTabView();
                                    break;
                                }
                            } else {
                                if ("production".equals(env)) {
                                    FreeCashAdActivity.this.hotDealUrl = setting.getUrl();
                                    FreeCashAdActivity.this.mIsHotDealTabOn = setting.isOpen();
                                    initTabView();
                                    break;
                                }
                            }
                        }
                        // Still -1 here means the loop found no entry for this build's env.
                        if (showingTab == -1) onFailed();
                    } else {
                        onFailed();
                    }
                } else {
                    onFailed();
                }
            }

            @Override
            public void onFailed() {
                initTabView();
            }
        });
    }

    /**
     * Returns early when the views are not bound. The hot-deal tab is added first, and only when
     * the flag is on and the URL is not empty, so the hospital tab is at position 0 or 1. Tabs are
     * added before the listener is registered, so TabLayout's automatic selection of the first
     * added tab fires no callback; initFirstTab shows the first page itself.
     */
    private void initTabView() {
        if (tl_tab == null) {
            return;
        }

        tl_tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.c_5e5050));
        tl_tab.setTabTextColors(Color.parseColor("#5e5050"), Color.parseColor("#5e5050"));

        if (mIsHotDealTabOn && !TextUtils.isEmpty(hotDealUrl)) {
            TabLayout.Tab tab = tl_tab.newTab();
            tab.setText(DalriTixApp.string(R.string.free_cash_tab_hotdeal));
            tab.setTag(TAB_TAG_HOT_DEAL);
            tl_tab.addTab(tab);
        }

        TabLayout.Tab tab = tl_tab.newTab();
        tab.setText(DalriTixApp.string(R.string.free_cash_tab_hospital));
        tab.setTag(TAB_TAG_HOSPITAL);
        tl_tab.addTab(tab);

        tl_tab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CLog.d("onTabSelected: " + tab.getTag());
                // The tags set above are always Integers, so the unboxing cannot fail for these
                // tabs.
                int tabTag = (Integer) tab.getTag();
                if (tabTag == -1) {
                    return;
                }

                // Set before switching pages so that onBackPressed sees the new page.
                showingTab = tabTag;
                switch (tabTag) {
                    case TAB_TAG_HOT_DEAL:
                        showHotDealIcon();
                        showHotDealTab();
                        break;
                    case TAB_TAG_HOSPITAL:
                        hideHotDealIcon();
                        showGooddocTab();
                        break;
                    case TAB_TAG_BUZZVIL:
                        break;
                    case TAB_TAG_QUIZ:
                        hideHotDealIcon();
                        showQuizTab();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the hot-deal tab reloads the base URL, which returns the web page to its
            // start.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                CLog.d("onTabReselected: " + tab.getTag());
                int tabTag = (Integer) tab.getTag();
                if (tabTag == -1) {
                    return;
                }

                switch (tabTag) {
                    case TAB_TAG_HOT_DEAL:
                        if (hotDealFragment != null && !TextUtils.isEmpty(hotDealUrl)) {
                            hotDealFragment.loadUrl(hotDealUrl);
                        }
                        break;
                }
            }
        });

        initFirstTab();
    }

    /**
     * Uses add rather than replace because the frame is still empty. commitAllowingStateLoss
     * avoids the exception a plain commit throws if the settings callback arrives after the
     * activity state was saved.
     */
    private void initFirstTab() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mIsHotDealTabOn && !TextUtils.isEmpty(hotDealUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("URL", hotDealUrl);
            hotDealFragment = HotDealFragment.newInstance(bundle);
            transaction.add(R.id.fl_fragment, hotDealFragment);
            showingTab = TAB_TAG_HOT_DEAL;
            showHotDealIcon();
        } else {
            transaction.add(R.id.fl_fragment, mGooddocFragment);
            showingTab = TAB_TAG_HOSPITAL;
        }

        transaction.commitAllowingStateLoss();
        hideProgressBar();
    }

    /**
     * INVISIBLE, unlike GONE, keeps the buttons' space in the layout, so the app bar does not
     * shift between tabs.
     */
    private void showHotDealIcon() {
        btn_ic_help.setVisibility(View.VISIBLE);
        btn_mypage.setVisibility(View.VISIBLE);
    }

    private void hideHotDealIcon() {
        btn_ic_help.setVisibility(View.INVISIBLE);
        btn_mypage.setVisibility(View.INVISIBLE);
    }

    /**
     * Reuses an existing hotDealFragment so its loaded page is kept. The bundle only matters when
     * the fragment is first created.
     */
    private void showHotDealTab() {
        getSupportFragmentManager().getFragments().clear();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("URL", hotDealUrl);
        if (hotDealFragment == null) {
            hotDealFragment = HotDealFragment.newInstance(bundle);
        }
        transaction.replace(R.id.fl_fragment, hotDealFragment);
        transaction.commit();
    }

    private void showQuizTab() {
        getSupportFragmentManager().getFragments().clear();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_fragment, FreeCashCpqQuizListFragment.getInstance());
        transaction.commit();
    }

    private void showGooddocTab() {
        getSupportFragmentManager().getFragments().clear();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_fragment, mGooddocFragment);
        transaction.commit();
    }

    private void showGetCashTab() {
        getSupportFragmentManager().getFragments().clear();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_fragment, FreeCashListTabFragment.newInstance());
        transaction.commit();
    }


    /**
     * Runs on every return to the foreground, including the first start, so the stored point stays
     * current.
     */
    @Override
    protected void onResume() {
        super.onResume();

        requestGetPointHistoryAPI();
    }

    /**
     * Only the tab at position 0 gets to consume back presses. Example: with the hot-deal tab on,
     * a user on the hospital tab (position 1) leaves the screen even if the hospital page has
     * history. With the hot-deal tab off, position 0 is the hospital tab, showingTab is 1, and its
     * page goes back first.
     */
    @Override
    public void onBackPressed() {
        if (tl_tab.getSelectedTabPosition() == 0) {
            switch (showingTab) {
                case TAB_TAG_HOT_DEAL:
                    if (hotDealFragment.canGoBack()) {
                        hotDealFragment.goBack();
                        return;
                    }

                    break;
                case TAB_TAG_HOSPITAL:
                    if (mGooddocFragment.canGoBack()) {
                        mGooddocFragment.goBack();
                        return;
                    }
                    break;
            }
        }

        super.onBackPressed();
    }

    /**
     * 현재 캐시 포인트 가저온다.
     */
    private void requestGetPointHistoryAPI() {
        // On failure the stored POINT value is left as it was.
        UserRepo.getInstance().getUser(DalriTixApp.token, new UserSource.LoadGetUserCallback() {
            @Override
            public void onLoaded(User.Result user) {
                int point = user.getPoint();
                SSP.edit().put("POINT", point).apply();
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }


    /**
     * Each suffix is joined to hotDealUrl with no separator, so the base URL must end where a path
     * can follow. The null and empty checks make both buttons do nothing when there is no hot-deal
     * page.
     */
    @OnClick({R.id.btn_mypage, R.id.btn_ic_help})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mypage:
                if (hotDealFragment != null && !TextUtils.isEmpty(hotDealUrl)) {
                    hotDealFragment.loadUrl(hotDealUrl + "mypage");
                }

                break;

            case R.id.btn_ic_help:
                if (hotDealFragment != null && !TextUtils.isEmpty(hotDealUrl)) {
                    hotDealFragment.loadUrl(hotDealUrl + "info/cash");
                }
                break;
        }
    }
}

/*
 * Diet tips screen: on creation it inflates the layout, binds views, builds a presenter, wires a
 * four-column shortcut grid to it, adds a banner fragment, asks the presenter to load shortcuts
 * and loads a web page of popular posts. The shortcut adapter is handed to the presenter, so
 * loaded data fills the grid without passing back through the activity. Tapped shortcuts and most
 * links clicked inside the web page go through one shared helper that opens a separate web view
 * screen.
 */
package com.dalritix.dalritix.view.diet;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.ZumWebViewActivity;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.adapter.diet.populer.DietPopularPostListAdapter;
import com.dalritix.dalritix.adapter.diet.shortcut.DietShortcutGridAdapter;
import com.dalritix.dalritix.listener.OnDietPopularPostClickListener;
import com.dalritix.dalritix.listener.OnDietShortcutClickListener;
import com.dalritix.dalritix.view.banner.BannerFragment;
import com.dalritix.util.network.model.DietPopularPost;
import com.dalritix.util.network.model.DietShortcut;

public class DietTipActivity extends NoneMenuAppBarActivity implements DietTipContract.View, OnDietShortcutClickListener, OnDietPopularPostClickListener {
    @BindView(R.id.rv_shortcuts)
    RecyclerView rl_shortcuts;

    @BindView(R.id.wv_popular_post)
    WebView mWebView;

    private DietShortcutGridAdapter mShortcutGridAdapter;
    private DietPopularPostListAdapter mPopularPostListAdapter;

    private BannerFragment mBannerFragment;
    private DietTipContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_diet_tip);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout that call inflates.
        ButterKnife.bind(this);

        setAppBarTitle(R.string.s_diet_title);

        // The presenter is created first because the grid and data steps both call into
        // mPresenter, and initData must come after initShortcutGridAdapter because the shortcut
        // success callback writes into the adapter set there.
        initPresenter();

        initShortcutGridAdapter();

        initBanner();

        initData();

        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mBannerFragment is assigned in onCreate, which runs before onResume, so the scroll
        // animation is restarted each time the screen comes back to the foreground.
        mBannerFragment.startScrollAnim();
    }

    private void initPresenter() {
        mPresenter = new DietTipPresenter();
        mPresenter.attachView(this);
    }

    // 지름길 어댑터
    private void initShortcutGridAdapter() {
        mShortcutGridAdapter = new DietShortcutGridAdapter(this);

        rl_shortcuts.setNestedScrollingEnabled(false);
        rl_shortcuts.setAdapter(mShortcutGridAdapter);
        // Four columns per row, so eight shortcuts, for example, fill two rows.
        rl_shortcuts.setLayoutManager(new GridLayoutManager(this, 4));

        // The same adapter object is given as both the data model and the refresh target.
        mPresenter.setShortcutGridAdapterModel(mShortcutGridAdapter);
        mPresenter.setShortcutGridAdapterView(mShortcutGridAdapter);
    }

    // 배너 셋팅
    private void initBanner() {
        mBannerFragment = BannerFragment.getInstance("diet");

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_banner, mBannerFragment);
        ft.commit();
    }

    // 데이터 로드
    private void initData() {
        mPresenter.loadShortcutData();
    }

    // 웹뷰 초기화
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();

        //파일 접근 차단
        settings.setAllowFileAccess(false);
        //웹뷰 내 확대/축소 비허용
        settings.setBuiltInZoomControls(false);
        //자바스크립트 허용
        settings.setJavaScriptEnabled(true);
        //DOM Storage 허용
        settings.setDomStorageEnabled(true);
        // 렌더링 우선순위 높이기
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For the two list pages the default result is returned, so this WebView loads
                // them in place; any other URL goes to a new screen and true is returned so this
                // WebView does not also load it.
                if(url.contains("PopularMemberList") || url.contains("PopularArticleList")) {
                    // 주간 인기글, 주간 인기멤버 목록은 현재 웹뷰에서 연다
                } else {
                    // 그 외 링크는 별도 웹뷰 화면으로 연다
                    startWebViewActivity(url);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.loadUrl("http://bit.ly/2SXG15R");
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickShortcut(DietShortcut shortcut) {
        startWebViewActivity(shortcut.getRedirectUrl());
    }

    @Override
    public void onClickPopularPost(DietPopularPost popularPost) {  }

    // 해당 URL 로 웹 뷰 실행
    private void startWebViewActivity(String stRedirectUrl) {
        Intent intent = new Intent(this, ZumWebViewActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, an existing ZumWebViewActivity in the task is
        // brought forward with the activities above it removed and receives the new URL, instead
        // of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("INTENT_REQUEST_URL", stRedirectUrl);
        intent.putExtra("INTENT_CLOSE_BUTTON_ON", true);
        startActivity(intent);
    }
}

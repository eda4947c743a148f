/*
 * Shows a paged list of votes with a header banner and a mediated bottom ad, using a presenter
 * that reports back through the View callbacks. onCreate looks up the views, attaches the
 * presenter, sets up the list, then asks the presenter for the media id, the first page and the ad
 * setup. The presenter answers through nowMediaId, setData, addData, setLastPage and setAdBanner.
 * A scroll listener asks for the next page when the last row shows, and a tapped item opens the
 * detail screen with the current media id.
 */
package com.dalritix.dalritix.view.fanplus.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.adapter.decoration.BasicDecoration;
import com.dalritix.dalritix.adapter.fanplus.FanPlusVoteListAdapter;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.mediationad.AdTypeInfo;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl;
import com.dalritix.dalritix.view.fanplus.detail.FanPlusVoteDetailActivity;
import com.dalritix.dalritix.view.webview.BasicWebView;
import com.dalritix.util.network.model.VoteList;

import java.util.ArrayList;
import java.util.HashMap;

public class FanPlusVoteActivity extends NoneMenuAppBarActivity implements FanPlusVoteContract.View, FanPlusVoteListAdapter.OnClickVoteItemListener {

    private RecyclerView rvVoteList;
    private FanPlusVoteListAdapter mVoteListAdapter;
    private FanPlusVoteContract.Presenter mPresenter;
    /**
     * True while a next-page request is pending; the scroll listener sets it and addData clears
     * it, so repeated scroll events send only one request.
     */
    private boolean mIsAdding = false;
    /**
     * Set by setLastPage, or by addData on a null or empty page; once true, the next scroll event
     * removes the scroll listeners.
     */
    private boolean mIsLastPage = false;
    private MediationBannerView mbv;
    /**
     * Holds null until the presenter calls nowMediaId; it is passed both to loadVoteList and to
     * the detail screen.
     */
    private String mMediaId;
    private ImageView ivHeaderBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_favorite);
        setAppBarTitle(R.string.s_favorite_vote_title);

        // Order matters: initVoteListAdapter uses rvVoteList from initView, and loadData needs the
        // presenter attached beforehand.
        initView();
        initPresenter();
        initVoteListAdapter();
        loadData();
    }

    private void initView() {
        rvVoteList = findViewById(R.id.rv_vote_list);
        mbv = findViewById(R.id.mbv);

        ivHeaderBanner = findViewById(R.id.iv_header_banner);
        ivHeaderBanner.setOnClickListener(view -> goToGuidePage());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mbv.onResume();
    }

    @Override
    protected void onPause() {
        mbv.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mbv.onDestroy();
        super.onDestroy();
    }

    private void initPresenter() {
        mPresenter = new FanPlusVotePresenter();
        mPresenter.attachView(this);
    }

    private void initVoteListAdapter() {
        mVoteListAdapter = new FanPlusVoteListAdapter(this);
        rvVoteList.setLayoutManager(new LinearLayoutManager(this));
        rvVoteList.setAdapter(mVoteListAdapter);
        rvVoteList.addItemDecoration(new BasicDecoration(Utils.dpToPx(6)));
        rvVoteList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mIsLastPage) {
                    // This removes every scroll listener on the list, so paging stays off for the
                    // rest of this activity's life.
                    rvVoteList.clearOnScrollListeners();
                    return;
                }

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: with 20 rows loaded, a page is requested once position 19 becomes
                // visible.
                if (linearLayoutManager.findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                    if (mIsAdding) {
                        return;
                    }

                    mIsAdding = true;
                    mPresenter.loadVoteList(mMediaId);
                }
            }
        });
    }

    private void loadData() {
        mPresenter.loadMediaIdAndVoteList();
        mPresenter.loadAdBanner();
    }

    @Override
    public void setData(ArrayList<VoteList.VoteInfo> voteList) {
        // Replaces the adapter's whole list, whereas addData appends to it.
        mVoteListAdapter.setList(voteList);
        mVoteListAdapter.notifyAdapter();
    }

    @Override
    public void addData(ArrayList<VoteList.VoteInfo> voteInfos) {
        // A null or empty page marks the end, but it is still passed to addList.
        if (voteInfos == null || voteInfos.size() == 0) {
            mIsLastPage = true;
        }

        mVoteListAdapter.addList(voteInfos);
        mVoteListAdapter.notifyAdapter();
        // Cleared only after appending, so the next scroll can fetch the following page.
        mIsAdding = false;
    }

    @Override
    public void setLastPage(boolean isLatsPage) {
        mIsLastPage = isLatsPage;
    }

    @Override
    public void setAdBanner(ArrayList<MediationBannerView.AdType> adArray, int refresh) {
        // Ad order, logging tags and per-type ids are all set before start, so the banner starts
        // with its full setup.
        mbv.setAdTypeOrder(adArray); // ad order
        mbv.setFirebaseTag("fanplus_main");
        mbv.setFirebaseAdEventLogger(new BannerAdEventLoggerImpl("FANPLUS", "FANPLUS_MAIN", "BOTTOM"));
        mbv.setAdTypeInfo(getAdDetailMap());

        mbv.start();
    }

    private HashMap<MediationBannerView.AdType, AdTypeInfo> getAdDetailMap() {
        // Maps each ad type to its placement id string resource and a format; one type gets an
        // empty format.
        HashMap<MediationBannerView.AdType, AdTypeInfo> map = new HashMap<>();
        map.put(MediationBannerView.AdType.EXELBID, new AdTypeInfo(getString(R.string.s_exelbid_fanplus_banner_native_id), "NATIVE", null));
        map.put(MediationBannerView.AdType.CAULY, new AdTypeInfo(getString(R.string.s_cauly_fanplus_ad_id), "320_50", null));
        map.put(MediationBannerView.AdType.ADFIT, new AdTypeInfo(getString(R.string.s_adfit_fanplus_ad_id), "", null));

        return map;
    }

    @Override
    public void showErrorToast() {
        Toast.makeText(this, DalriTixApp.string(R.string.error_try_again), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(VoteList.VoteInfo voteInfo) {
        goToVoteDetailActivity(voteInfo.getVoteIdx());
    }

    private void goToVoteDetailActivity(int voteIdx) {
        Intent intent = new Intent(this, FanPlusVoteDetailActivity.class);
        // The detail screen gets the vote index as "index" and the media id as "mediaKey".
        intent.putExtra("index", voteIdx);
        intent.putExtra("mediaKey", mMediaId);
        startActivity(intent);
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    private void goToGuidePage() {
        Intent intent = new Intent(this, BasicWebView.class);
        // Opens a fixed guide page in the in-app web view, passed under EXTRA_URL_KEY.
        intent.putExtra("EXTRA_URL_KEY", "https://www.fanplus.co.kr/cashwalkvote/");
        startActivity(intent);
    }

    @Override
    public void nowMediaId(String mediaId) {
        mMediaId = mediaId;
    }
}

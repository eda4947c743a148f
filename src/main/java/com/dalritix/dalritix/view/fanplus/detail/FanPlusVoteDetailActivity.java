/*
 * Shows the detail screen for one fan vote and lets the user pick a star to vote for. onCreate
 * shows a progress view, passes the intent's media key and vote index to the presenter and asks it
 * for the vote detail and the banner ads. The presenter answers through setData, setAdBanner or
 * showErrorToast. setData stores the result and status in fields that setPrizeViews,
 * setVoteStarList and the star click handler read later. It then fills the shared header, picks
 * the ended, ongoing or scheduled layout, and fills the prizes, link button and star list. Tapping
 * a star opens a ticket dialog unless an earlier dialog has turned that off.
 */
package com.dalritix.dalritix.view.fanplus.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.ImageMenuAppBarActivity;
import com.dalritix.dalritix.adapter.decoration.BasicDecoration;
import com.dalritix.dalritix.adapter.fanplus.FanPlusVoteStarListAdapter;
import com.dalritix.dalritix.dialog.fanplus.FanPlusTicketDialog;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.mediationad.AdTypeInfo;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl;
import com.dalritix.dalritix.view.fanplus.VoteStatus;
import com.dalritix.dalritix.view.webview.BasicWebView;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.VoteDetail;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;

public class FanPlusVoteDetailActivity extends ImageMenuAppBarActivity implements FanPlusVoteDetailContract.View, FanPlusVoteStarListAdapter.OnClickStarVoteListener {

    /**
     * Created in initPresenter before initIntentData runs, because the intent values are stored in
     * the presenter, not in this activity.
     */
    private FanPlusVoteDetailContract.Presenter mPresenter;
    private FanPlusVoteStarListAdapter mVoteStarListAdapter;
    /**
     * Last result passed to setData. It is null until then, and both setPrizeViews and the star
     * click handler read it.
     */
    private VoteDetail.Result mVoteResult;
    private VoteStatus mVoteStatus;
    /**
     * Set to true when the ticket dialog calls requestDisableDialog. After that, every star tap is
     * ignored while this activity lives, because nothing resets it.
     */
    private boolean mIsClosed = false;

    TextView tvTitle;
    ImageView ivContent;
    TextView tvTotalVoteCount;
    TextView tvDday;
    TextView tvFirstPrizeName;
    TextView tvSecondPrizeName;
    TextView tvVoteDifference;
    TextView tvFirstPrizeNameWin;
    LinearLayout llDetail;
    TextView tvVoteTitle;
    RecyclerView rvVoteList;
    ConstraintLayout clParentContent;
    WebView wvDetailText;
    TextView tvFinishedButton;
    TextView tvLinkText;
    Group gVoteStarInfo;
    Group gWinInfo;
    MediationBannerView mbv;
    ImageView ivDetailArrow;
    ImageView ivInnerAd;
    View vProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_favorite_detail);
        initView();
        setAppBarTitle(getString(R.string.s_favorite_vote_title));
        setAppBarMenuImage(R.drawable.ic_faq);
        showProgressBar();
        initPresenter();
        initIntentData();
        initStarListAdapter();
        loadData();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivContent = findViewById(R.id.iv_content);
        tvTotalVoteCount = findViewById(R.id.tv_total_vote_count);
        tvDday = findViewById(R.id.tv_dday);
        tvFirstPrizeName = findViewById(R.id.tv_first_prize_name);
        tvSecondPrizeName = findViewById(R.id.tv_second_prize_name);
        tvVoteDifference = findViewById(R.id.tv_vote_difference);
        tvFirstPrizeNameWin = findViewById(R.id.tv_first_prize_name_win);
        llDetail = findViewById(R.id.ll_detail);
        tvVoteTitle = findViewById(R.id.tv_vote_title);
        rvVoteList = findViewById(R.id.rv_vote_list);
        clParentContent = findViewById(R.id.cl_parent_content);
        wvDetailText = findViewById(R.id.wv_detail_text);
        tvFinishedButton = findViewById(R.id.tv_finished_button);
        tvLinkText = findViewById(R.id.tv_link_text);
        gVoteStarInfo = findViewById(R.id.g_vote_star_info);
        gWinInfo = findViewById(R.id.g_win_info);
        mbv = findViewById(R.id.mbv);
        ivDetailArrow = findViewById(R.id.iv_detail_arrow);
        ivInnerAd = findViewById(R.id.iv_inner_ad);
        vProgress = findViewById(R.id.v_progress);

        // The inner ad image opens a fixed help page, and the detail row expands or collapses the
        // description.
        ivInnerAd.setOnClickListener(v -> onInnerAdClicked());
        llDetail.setOnClickListener(v -> onViewClicked());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mbv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mbv.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mbv.onDestroy();
    }

    private void initPresenter() {
        mPresenter = new FanPlusVoteDetailPresenter();
        mPresenter.attachView(this);
    }

    private void initIntentData() {
        // A missing "mediaKey" extra gives null to the presenter, and a missing "index" extra
        // gives 0.
        mPresenter.setMediaId(getIntent().getStringExtra("mediaKey"));
        mPresenter.setVoteIndex(getIntent().getIntExtra("index", 0));
    }

    private void initStarListAdapter() {
        rvVoteList.setLayoutManager(new LinearLayoutManager(this));
        mVoteStarListAdapter = new FanPlusVoteStarListAdapter(this);
        rvVoteList.setAdapter(mVoteStarListAdapter);
        // Nested scrolling is turned off so the list does not take part in nested scrolling with
        // its parent. The decoration gets 1 dp converted to pixels.
        rvVoteList.setNestedScrollingEnabled(false);
        rvVoteList.addItemDecoration(new BasicDecoration(Utils.dpToPx(1)));
    }

    private void loadData() {
        // Two separate requests: the vote detail comes back through setData and the ad setup
        // through setAdBanner.
        mPresenter.loadVoteDetailData();
        mPresenter.loadAdBanner();
    }

    @Override
    public void setData(VoteStatus status, VoteDetail.Result result) {
        // The callback can arrive after the activity has started finishing, so no views are
        // touched in that case.
        if (isFinishing()) return;

        // Both fields are stored before anything else because setPrizeViews and the star click
        // handler read mVoteResult, and setVoteStarList passes mVoteStatus to the adapter.
        mVoteResult = result;
        mVoteStatus = status;
        VoteDetail.VoteData voteDetail = result.getDatas().getData();
        // 이미지, 텍스트 처리
        tvTitle.setText(voteDetail.getTitle());
        // Glide ties the load to this activity and rounds the image corners by 10 dp converted to
        // pixels.
        Glide.with(this)
                .load(voteDetail.getTitleImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Utils.dpToPx(10))))
                .into(ivContent);
        setWebViewText(wvDetailText, voteDetail.getDescription());

        // 뷰 처리
        if(mVoteStatus == VoteStatus.END) {
            setUpClosedVoteView(result);
        } else if(mVoteStatus == VoteStatus.NOW) {
            setUpNowVoteView(result);
        } else if(mVoteStatus == VoteStatus.READY) {
            setUpScheduledVoteView();
        }

        // The prizes, link button and star list are filled for every status.
        setPrizeViews();
        setUpLinkButton(voteDetail);
        setVoteStarList(voteDetail.getStars());

        hideProgressBar();
    }

    @Override
    public void setAdBanner(ArrayList<MediationBannerView.AdType> adArray, int refreshRate) {
        // The order of ad types comes from the presenter. The fixed tags and the logger labels
        // identify this screen and the bottom position in ad events.
        mbv.setAdTypeOrder(adArray);
        mbv.setFirebaseTag("fanplus_detail");
        mbv.setFirebaseAdEventLogger(new BannerAdEventLoggerImpl(
                "FANPLUS",
                "FANPLUS_DETAIL",
                "BOTTOM"));
        mbv.setAdTypeInfo(getAdDetailMap());
        mbv.start();
    }

    /**
     * Builds one entry per ad type, each with a unit id from string resources and a format label.
     * The third entry uses an empty format label, and every entry passes null as the last
     * argument.
     */
    private HashMap<MediationBannerView.AdType, AdTypeInfo> getAdDetailMap() {
        HashMap<MediationBannerView.AdType, AdTypeInfo> adDetailMap = new HashMap<>();
        adDetailMap.put(MediationBannerView.AdType.EXELBID, new AdTypeInfo(getString(R.string.s_exelbid_fanplus_banner_native_id), "NATIVE", null));
        adDetailMap.put(MediationBannerView.AdType.CAULY, new AdTypeInfo(getString(R.string.s_cauly_fanplus_ad_id), "320_50", null));
        adDetailMap.put(MediationBannerView.AdType.ADFIT, new AdTypeInfo(getString(R.string.s_adfit_fanplus_ad_id), "", null));
        return adDetailMap;
    }

    @Override
    public void showErrorToast() {
        // The progress view is hidden first so a failed load does not leave the screen covered.
        hideProgressBar();
        Toast.makeText(this, getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
    }

    /**
     * 상금 정보 받아서 띄워주기
     */
    private void setPrizeViews() {
        // Each of the three prize sections is made visible only when its title is non-empty. A
        // section with an empty title keeps the visibility set in the layout. The included layouts
        // are found by id name at runtime through getIdentifier.
        VoteDetail.VoteData voteDetail = mVoteResult.getDatas().getData();
        if (!ObjectUtils.isEmpty(voteDetail.getFirstPrizeTitle())) {
            ConstraintLayout clFirst = findViewById(getResources().getIdentifier("il_first_prize", "id", getPackageName()));
            IncludeLayout includeLayout = new IncludeLayout(clFirst);
            includeLayout.tvPrizeTitle.setText(R.string.s_fanplus_benefit_title_1);
            clFirst.setVisibility(View.VISIBLE);
            setIncludeViewInfo(1, includeLayout, voteDetail.getFirstPrizeTitle(), voteDetail.getFirstPrizeDescription(), voteDetail.getFirstPrizeImage());
        }

        if (!ObjectUtils.isEmpty(voteDetail.getSecondPrizeTitle())) {
            ConstraintLayout clSecond = findViewById(getResources().getIdentifier("il_second_prize", "id", getPackageName()));
            IncludeLayout includeLayout = new IncludeLayout(clSecond);
            includeLayout.tvPrizeTitle.setText(R.string.s_fanplus_benefit_title_2);
            clSecond.setVisibility(View.VISIBLE);
            setIncludeViewInfo(2, includeLayout, voteDetail.getSecondPrizeTitle(), voteDetail.getSecondPrizeDescription(), voteDetail.getSecondPrizeImage());
        }

        if (!ObjectUtils.isEmpty(voteDetail.getThirdPrizeTitle())) {
            ConstraintLayout clThird = findViewById(getResources().getIdentifier("il_third_prize", "id", getPackageName()));
            IncludeLayout includeLayout = new IncludeLayout(clThird);
            includeLayout.tvPrizeTitle.setText(R.string.s_fanplus_benefit_title_3);
            clThird.setVisibility(View.VISIBLE);
            setIncludeViewInfo(3, includeLayout, voteDetail.getThirdPrizeTitle(), voteDetail.getThirdPrizeDescription(), voteDetail.getThirdPrizeImage());
        }
    }

    /**
     * medalNo picks the medal image, the description goes into a web view, and the title is parsed
     * as HTML. The image is loaded only when a URL is given, so a null URL leaves the image view
     * as it was.
     */
    private void setIncludeViewInfo(int medalNo, IncludeLayout includeLayout, String contentTitle, String contentDescription, String imageUrl) {
        includeLayout.setMedal(medalNo);
        setWebViewText(includeLayout.wvPrizeText, contentDescription);
        includeLayout.tvPrizeContentTitle.setText(Html.fromHtml(contentTitle));
        if (imageUrl != null) {
            Glide.with(this)
                    .load(imageUrl)
                    .into(includeLayout.ivPrizeImage);
        }
    }

    private void setVoteStarList(ArrayList<VoteDetail.Star> starList) {
        // The heading is shown only when there are stars. The status is passed with the list, and
        // notifyDataSetChanged rebinds every row.
        if (starList.size() > 0) {
            tvVoteTitle.setVisibility(View.VISIBLE);

            mVoteStarListAdapter.setList(starList, mVoteStatus);
            mVoteStarListAdapter.notifyDataSetChanged();
        } else {
            tvVoteTitle.setVisibility(View.GONE);
        }
    }

    private void setUpLinkButton(final VoteDetail.VoteData voteDetail) {
        // The link row appears only when the link text is non-empty. A tap opens the in-app web
        // view with the link under the "EXTRA_URL_KEY" extra.
        if (!ObjectUtils.isEmpty(voteDetail.getLinkText())) {
            tvLinkText.setText(voteDetail.getLinkText());
            tvLinkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent dlgIntent = new Intent(FanPlusVoteDetailActivity.this, BasicWebView.class);
                    dlgIntent.putExtra("EXTRA_URL_KEY", voteDetail.getLink());
                    startActivity(dlgIntent);
                }
            });
            tvLinkText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the description: the arrow points down while it is open and right while it is
     * closed.
     */
    public void onViewClicked() {
        if(wvDetailText.getVisibility() == View.GONE) {
            wvDetailText.setVisibility(View.VISIBLE);
            ivDetailArrow.setImageResource(R.drawable.ic_arrowdown_brown);
        } else {
            wvDetailText.setVisibility(View.GONE);
            ivDetailArrow.setImageResource(R.drawable.ic_arrowright_brown);
        }
    }

    /**
     * 투표 종료
     */
    private void setUpClosedVoteView(final VoteDetail.Result result) {
        // The total count is formatted with Utils.numberFormat and placed into the string template
        // for a finished vote.
        String text = String.format(getString(R.string.s_vote_total_count_done),
                Utils.numberFormat(result.getDatas().getData().getTotalVoteCount()));
        tvTotalVoteCount.setText(text);
        tvDday.setText(getString(R.string.s_vote_finished));

        // For an ended vote the winner group is shown and the running first/second comparison
        // group is hidden.
        gWinInfo.setVisibility(View.VISIBLE);
        gVoteStarInfo.setVisibility(View.GONE);

        // The first star in the list is shown as the winner. Its group name is prefixed with a
        // space unless the group index is "0" or the group name is empty. Example: group "A" and
        // name "B" give "A B", while group index "0" gives just "B".
        VoteDetail.Star firstStar = result.getDatas().getData().getStars().get(0);
        String starName;
        if(firstStar.getStarGroupIndex().equals("0") || firstStar.getStarGroupName().isEmpty()) {
            starName = firstStar.getStarName();
        } else {
            starName = firstStar.getStarGroupName() + " " + firstStar.getStarName();
        }
        tvFirstPrizeNameWin.setText(starName);

        // The finish button is shown only when a finished link exists. Its label comes from the
        // finished button text, and a tap opens that link in the in-app web view.
        if (!ObjectUtils.isEmpty(result.getDatas().getData().getFinishedLink())) {
            tvFinishedButton.setText(result.getDatas().getData().getFinishedBtnText());
            tvFinishedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent dlgIntent = new Intent(FanPlusVoteDetailActivity.this, BasicWebView.class);
                    dlgIntent.putExtra("EXTRA_URL_KEY", result.getDatas().getData().getFinishedLink());
                    startActivity(dlgIntent);
                }
            });
            tvFinishedButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 투표 예정
     */
    private void setUpScheduledVoteView() {
        // A scheduled vote shows fixed placeholder texts and hides both the comparison and the
        // winner groups.
        tvTotalVoteCount.setText(getString(R.string.s_vote_ready));
        tvDday.setText(getString(R.string.s_vote_scheduled));

        gVoteStarInfo.setVisibility(View.GONE);
        gWinInfo.setVisibility(View.GONE);
    }

    private void setUpNowVoteView(VoteDetail.Result result) {
        VoteDetail.VoteData voteDetail = result.getDatas().getData();

        tvTotalVoteCount.setText(String.format(getString(R.string.s_vote_total_count),
                Utils.numberFormat(voteDetail.getTotalVoteCount())));

        // The end date is parsed with the pattern "yyyy-MM-dd HH:mm:ss". Days.daysBetween counts
        // only whole days, so a 47-hour gap shows as 1, and an end time already passed gives a
        // negative number.
        DateTime endTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(voteDetail.getEndDate());
        DateTime currentTime = DateTime.now();
        int dDay = Days.daysBetween(currentTime, endTime).getDays();
        tvDday.setText(String.format(getString(R.string.s_vote_dday_count), String.valueOf(dDay)));

        // The first two stars are shown as first and second place.
        VoteDetail.Star firstStar = voteDetail.getStars().get(0);
        VoteDetail.Star secondStar = voteDetail.getStars().get(1);
        String starName;
        if (firstStar.getStarGroupIndex().equals("0") || firstStar.getStarGroupName().isEmpty()) {
            starName = firstStar.getStarName();
        } else {
            // Unlike the ended-vote layout, here the group name and star name are joined with a
            // newline, so they show on two lines.
            starName = firstStar.getStarGroupName() + "\n" + firstStar.getStarName();
        }
        tvFirstPrizeName.setText(starName);

        String secondStarName;
        if (secondStar.getStarGroupIndex().equals("0") || secondStar.getStarGroupName().isEmpty()) {
            secondStarName = secondStar.getStarName();
        } else {
            secondStarName = secondStar.getStarGroupName() + "\n" + secondStar.getStarName();
        }
        tvSecondPrizeName.setText(secondStarName);

        // The vote gap from the server is formatted with Utils.numberFormat and placed into the
        // difference template.
        tvVoteDifference.setText(String.format(getString(R.string.s_vote_diff_count),
                        Utils.numberFormat(voteDetail.getVoteCountGap())));
    }

    /**
     * Used for both the vote description and each prize text, and it sets up the web view again on
     * every call. The HTML is loaded as a string with a UTF-8 MIME type, not from a URL.
     */
    private void setWebViewText(WebView webView, String contents) {
        WebSettings webSetting = webView.getSettings();
        // 자바스크립트 사용 설정
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Returning true consumes the long press, so the web view's default long-press action,
        // such as text selection, does not start.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.loadData(contents, "text/html; charset=UTF-8", null);
    }

    @Override
    public void onClick(VoteDetail.Star star) {
        if (mIsClosed) return;

        VoteDetail.VoteData voteDetail = mVoteResult.getDatas().getData();

        new FanPlusTicketDialog(this)
                .setDisableDialogListener(new OnDialogDisabledListener() {
                    @Override
                    public void requestDisableDialog() {
                        mIsClosed = true;
                    }
                })
                .setMediaId(mPresenter.getMediaId())
                .setStarIndex(star.getStarIndex())
                .setVoteIndex(mPresenter.getVoteIndex())
                .setVoteTitle(voteDetail.getTitle())
                .setStarName(star.getStarName())
                .setStarGroupName(star.getStarGroupName())
                .show();
    }

    private void onInnerAdClicked() {
        Intent intent = new Intent(this, BasicWebView.class);
        intent.putExtra("EXTRA_URL_KEY", "https://www.fanplus.co.kr/howtovote/");
        startActivity(intent);
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        goToGuidePage();
    }

    private void goToGuidePage() {
        Intent intent = new Intent(this, BasicWebView.class);
        intent.putExtra("EXTRA_URL_KEY", "https://www.fanplus.co.kr/cashwalkvote/");
        startActivity(intent);
    }

    /**
     * Holds the views of one included prize section. A tap on its header row toggles the content
     * group and switches the arrow between down (open) and right (closed).
     */
    class IncludeLayout {
        LinearLayout llPrize;
        ImageView ivMedal;
        TextView tvPrizeTitle;
        ImageView ivPrizeImage;
        ImageView ivArrow;
        WebView wvPrizeText;
        Group gContent;
        TextView tvPrizeContentTitle;

        IncludeLayout(View view) {
            llPrize = view.findViewById(R.id.ll_prize);
            ivMedal = view.findViewById(R.id.iv_medal);
            tvPrizeTitle = view.findViewById(R.id.tv_prize_title);
            ivPrizeImage = view.findViewById(R.id.iv_prize_image);
            ivArrow = view.findViewById(R.id.iv_arrow);
            wvPrizeText = view.findViewById(R.id.wv_prize_text);
            gContent = view.findViewById(R.id.g_content);
            tvPrizeContentTitle = view.findViewById(R.id.tv_prize_content_title);

            llPrize.setOnClickListener(v -> onClickTitle());
        }

        public void onClickTitle() {
            if (gContent.getVisibility() == View.GONE) {
                gContent.setVisibility(View.VISIBLE);
                ivArrow.setImageResource(R.drawable.ic_arrowdown_brown);
            } else {
                gContent.setVisibility(View.GONE);
                ivArrow.setImageResource(R.drawable.ic_arrowright_brown);
            }
        }

        /**
         * Places 1 to 3 set the matching medal image, and any other value leaves the medal image
         * unchanged.
         */
        private void setMedal(int place) {
            switch (place) {
                case 1:
                    ivMedal.setImageDrawable(DalriTixApp.drawable(R.drawable.img_medal_1));
                    break;
                case 2:
                    ivMedal.setImageDrawable(DalriTixApp.drawable(R.drawable.img_medal_2));
                    break;
                case 3:
                    ivMedal.setImageDrawable(DalriTixApp.drawable(R.drawable.img_medal_3));
                    break;
            }
        }
    }

    /**
     * Callback the ticket dialog uses to stop this screen from opening more dialogs, by setting
     * mIsClosed.
     */
    public interface OnDialogDisabledListener {
        void requestDisableDialog();
    }
}

/*
 * Shows a single popup ad image in the bottom-offset coin box dialog. showAdPopup asks the
 * presenter to load an ad for the given target ids. A loaded ad arrives in setAd, which shows the
 * image, logs a view and only then shows the dialog. A failed load instead hands over, through the
 * listener, to an SSP dialog when the queue still has entries, or otherwise to a sub-ad dialog. A
 * tap on the image adds code parameters to the detail URL, opens it, logs a click and closes the
 * popup.
 */
package com.dalritix.dalritix.dialog.coinbox.adNormal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.dialog.coinbox.BottomMarginDialog;
import com.dalritix.dalritix.dialog.coinbox.CoinBoxEventListener;
import com.dalritix.dalritix.util.LinkUtil;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.view.webview.ad.ADWebViewActivity;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.UrlUtils;
import com.dalritix.util.network.model.LockScreenAdPopup;

import java.util.ArrayList;
import java.util.Queue;

public class CoinBoxAdDialog extends BottomMarginDialog implements CoinBoxAdContract.View {
    private Context mContext;

    private CoinBoxEventListener coinBoxEventListener;
    private CoinBoxAdContract.Presenter mPresenter;
    private Queue<String> sspList;
    private String[] targetIds;

    private ImageView ivAdImage;
    private ImageView ivAdCloseBtn;

    /**
     * Set only by setAd. The click handler reads it without a null check, so the image is
     * clickable only after an ad has loaded.
     */
    private LockScreenAdPopup.Result mAdPopupData;

    public void setCoinBoxEventListener(CoinBoxEventListener coinBoxEventListener) {
        this.coinBoxEventListener = coinBoxEventListener;
    }

    public CoinBoxAdDialog(Context context, Queue<String> sspList, String[] targetIds) {
        super(context);
        mContext = context;
        this.sspList = sspList;
        this.targetIds = targetIds;

        setContentView(R.layout.dialog_coinbox_ad);

        initView();
        initPresenter();

    }

    private void initView() {
        ivAdImage = findViewById(R.id.iv_ad_image);
        ivAdCloseBtn = findViewById(R.id.iv_ad_close_btn);
        ivAdImage.setOnClickListener(v -> onClickAdImage());
        ivAdCloseBtn.setOnClickListener(v -> onClick(v));
    }

    private void initPresenter() {
        mPresenter = new CoinBoxAdPresenter();
        mPresenter.attachView(this);
    }

    private void setMainImage(String url) {
        if (TextUtils.isEmpty(url)) {
            ivAdImage.setVisibility(View.GONE);
        } else {
            ivAdImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(url).into(ivAdImage);
        }
    }

    /**
     * Does not show anything by itself. The dialog appears only if the presenter later delivers an
     * ad to setAd.
     */
    public CoinBoxAdDialog showAdPopup() {
        mPresenter.loadAdData(targetIds);
        return this;
    }

    @Override
    public void setAd(LockScreenAdPopup.Result data) {
        // If Utils does not consider the context usable for Glide, the popup closes without
        // loading the image or logging a view.
        if (!Utils.isValidContextForGlide(mContext)) {
            dismissAllowingStateLoss();
            return;
        }

        mAdPopupData = data;
        setMainImage(data.getImageUrl());
        mPresenter.postAdLog(data.getId(), "view");
        showPopup();
    }

    @Override
    public void showPopup() {
        // The listener is told the coin box is visible before the dialog is actually shown.
        if (coinBoxEventListener != null) coinBoxEventListener.onCoinBoxVisible();
        show();
        FirebaseEventUtils.event("dalritix_event", "dalritix_lockscreen_csb_view");
    }

    @Override
    public void onFailed() {
        if (targetIds == null || targetIds.length <= 0) {
            dismissAllowingStateLoss();
            return;
        }

        // Only the first target id is passed on to whichever fallback dialog is opened.
        String targetId = targetIds[0];
        if (coinBoxEventListener == null) {
            dismissAllowingStateLoss();
            return;
        }

        // A non-empty SSP queue takes priority over the sub-ad fallback. The SSP dialog is
        // requested only while the host Activity is not finishing, but this popup is closed in
        // either case.
        if (sspList != null && !sspList.isEmpty()) {
            if (!((Activity) mContext).isFinishing())
                coinBoxEventListener.showCoinBoxSspDialog(sspList, targetId);
            dismissAllowingStateLoss();
            return;
        }
        coinBoxEventListener.showCoinBoxSubAdDialog(targetId);
        dismissAllowingStateLoss();
    }

    public void onClickAdImage() {
        // This runs before the detail URL is read, so the code parameters it appends are part of
        // the URL that gets opened.
        checkFieldsOptions();
        try {
            String adUrl = mAdPopupData.getDetailUrl();
            String adName = mAdPopupData.getWebViewLink();
            if (!TextUtils.isEmpty(adUrl)) {
                // Only an exact host match opens the in-app ad web view, so other hosts, including
                // subdomains, go through LinkUtil.
                if ("link.coupang.com".equals(Uri.parse(adUrl).getHost())) {
                    Intent in = new Intent(mContext, ADWebViewActivity.class);
                    in.putExtra("EXTRA_URL", adUrl);
                    mContext.startActivity(in);
                } else {
                    sendFirebaseEvent(adUrl);
                    new LinkUtil(mContext, "").startActivityForUrl(adUrl, true, adName);
                }
                // A click is logged only when a detail URL exists and opening it did not throw
                // ActivityNotFoundException. The popup is closed in every case.
                mPresenter.postAdLog(mAdPopupData.getId(), "click");
            }

        } catch (ActivityNotFoundException e) {

        }
        dismissAllowingStateLoss();
    }

    private void checkFieldsOptions() {
        ArrayList<LockScreenAdPopup.Fields> fields = mAdPopupData.getFields();
        Uri.Builder builder = Uri.parse(mAdPopupData.getDetailUrl()).buildUpon();

        // Each field whose value is exactly "CODE" adds a query parameter named by that field's
        // key. The parameter's value is the stored CODE preference, or an empty string if none is
        // stored.
        for (LockScreenAdPopup.Fields fieldsData : fields) {
            if (fieldsData.getValue().equals("CODE"))
                builder.appendQueryParameter(fieldsData.getKey(), SSP.getString("CODE", ""));
        }

        mAdPopupData.setDetailUrl(builder.toString());
    }

    public void onClick(View v) {
        // Any other view id passed here is ignored.
        if (v.getId() == R.id.iv_ad_close_btn) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * 캐시딜 URL 인 경우 Firebase 이벤트 전송
     * <p>
     * - 이벤트 ID : cashdeal_general_general_enter
     * - 속성
     *      - traffic_source : square_banner
     */
    private void sendFirebaseEvent(String urlString) {
        if (UrlUtils.isCashdealScheme(urlString)) {
            Bundle bundle = new Bundle();
            bundle.putString("traffic_source", "square_banner");
            FirebaseEventUtils.event("cashdeal_event",
                    FirebaseEventUtils.createParams("cashdeal_general_general_enter", bundle));
        }
    }
}

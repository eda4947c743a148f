/*
 * Shows a bottom ad banner for a coin box. load() asks the presenter for data for targetId, and
 * the View callbacks setClickUrl and setImage store the click target, load the image and show the
 * dialog, while onFailed closes it. Both setImage and onFailed send the same package-scoped loaded
 * broadcast, so a receiver is told either way whether or not the ad appears. Tapping the image
 * picks a referrer from the URL scheme, sends an analytics event, opens the link and logs a click.
 * Every path ends by dismissing, and dismiss detaches the presenter and cancels its jobs.
 */
package com.dalritix.dalritix.dialog.coinbox.subAd;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.dialog.coinbox.BottomMarginDialog;
import com.dalritix.dalritix.dialog.coinbox.CoinBoxEventListener;
import com.dalritix.dalritix.util.LinkUtil;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.v2.view.unpa.UnpaSource;
import com.dalritix.util.common.UrlUtils;

/**
 * 코인박스용 광고 다이얼로그
 */
public class CoinBoxSubAdDialog extends BottomMarginDialog implements CoinBoxSubAdContract.View {

    /**
     * Null until setClickUrl runs; a tap on the image before then only dismisses the dialog.
     */
    private Uri mUri;
    private Context mContext;
    /**
     * Passed along with the click URL to LinkUtil when the link is opened.
     */
    private String webViewLink;
    private String targetId;
    private ImageView ivAdImage;
    private ImageView ivAdCloseBtn;


    private final String POST_TYPE_VIEW  = "view";
    private final String POST_TYPE_CLICK = "click";

    private CoinBoxSubAdContract.Presenter mPresenter;
    private CoinBoxEventListener coinBoxEventListener;

    public CoinBoxSubAdDialog(Context context, String targetId) {
        super(context);
        mContext = context;
        this.targetId = targetId;
        setContentView(R.layout.dialog_coinbox_ad);
        initView();
        initPresenter();
    }

    private void initView() {
        ivAdImage = (ImageView) findViewById(R.id.iv_ad_image);
        ivAdCloseBtn = (ImageView) findViewById(R.id.iv_ad_close_btn);
        ivAdImage.setOnClickListener(view -> onClickAdImage());
        ivAdCloseBtn.setOnClickListener(view -> onClick(view));
    }

    private void initPresenter() {
        mPresenter = new CoinBoxSubAdPresenter();
        mPresenter.attachView(this);
    }

    public void load() {
        // Without a target there is nothing to load, so the dialog closes without asking the
        // presenter.
        if (targetId == null) {
            dismissAllowingStateLoss();
            return;
        }

        mPresenter.loadData(targetId);
    }

    public void onClickAdImage() {
        if (mUri != null) {
            try {
                final String stringUri = mUri.toString();
                // The referrer defaults to empty and becomes "square" for a fairy-scheme URL; an
                // unpa-scheme URL overrides either value with the square banner source name.
                String refer = UrlUtils.isFairyScheme(stringUri) ? "square" : "";
                refer = UnpaSource.isUnpaScheme(stringUri) ? UnpaSource.SquareBanner.getLowerName() : refer;
                sendFirebaseEvent(stringUri);
                new LinkUtil(mContext, refer).startActivityForUrl(mUri.toString(), true, webViewLink);
                // The click is logged only after the activity starts; if no activity handles the
                // URL, the exception skips this log.
                mPresenter.postLog(POST_TYPE_CLICK);
            } catch (ActivityNotFoundException e) {

            }
        }
        dismissAllowingStateLoss();
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_ad_close_btn:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void setImage(String imgUrl) {
        // If Glide cannot use the context, this counts as a load failure, which still sends the
        // loaded broadcast and dismisses the dialog.
        if (!Utils.isValidContextForGlide(mContext)) {
            onFailed();
            return;
        }

        if (coinBoxEventListener != null) {
            coinBoxEventListener.onCoinBoxVisible();
        }

        mPresenter.postLog(POST_TYPE_VIEW);
        Glide.with(mContext).load(imgUrl).into(ivAdImage);

        // The intent is limited to this app's package, so only the app's own receivers get the
        // signal.
        Intent intent = new Intent("ACTION_LOCKSCREEN_AD_SQUARE_LOADED");
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);

        show();
    }

    public void setCoinBoxEventListener(CoinBoxEventListener coinBoxEventListener) {
        this.coinBoxEventListener = coinBoxEventListener;
    }

    @Override
    public void setClickUrl(String clickUrl, String webViewLink) {
        mUri = Uri.parse(clickUrl);
        this.webViewLink = webViewLink;
    }

    @Override
    public void onFailed() {
        Intent intent = new Intent("ACTION_LOCKSCREEN_AD_SQUARE_LOADED");
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
        dismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // The presenter is detached and its jobs are cancelled on each dismissal, after the window
        // itself is closed.
        super.dismiss();
        mPresenter.detachView();
        mPresenter.cancelJobs();
    }

    private void sendFirebaseEvent(String stringUri) {
        if (UrlUtils.isCashdealScheme(stringUri)) {
            Bundle param = new Bundle();
            param.putString("traffic_source", "square_banner");
            FirebaseEventUtils.event("cashdeal_event", FirebaseEventUtils.createParams(
                    "cashdeal_general_general_enter",
                        param));
        } else if (stringUri.startsWith("inner://") && "benefit".equals(Uri.parse(stringUri).getHost())) {
            FirebaseEventUtils.event("dalritix_event", "dalritix_squarebanner_xarvis_click");
        }
    }

}

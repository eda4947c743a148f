/*
 * Requests an AdPie square banner as soon as the dialog is built and shows its container and close
 * button only when the ad loads. On a failed load it opens CoinBoxSubAdDialog in its place and
 * dismisses itself. Request, impression and click events are logged through DalriTixApp.firebase.
 * dismiss() destroys the banner and then calls the listener stored by setOnDismissListener, so
 * both the close button and the failure path notify it.
 */
package com.dalritix.dalritix.dialog.coinbox.adpie;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.dialog.coinbox.BottomMarginDialog;
import com.dalritix.dalritix.dialog.coinbox.subAd.CoinBoxSubAdDialog;
import com.gomfactory.adpie.sdk.AdView;

public class CoinBoxAdPieDialog extends BottomMarginDialog {

    /**
     * Kept so the fallback dialog can be created from the failure callback.
     */
    private Context mContext;

    private DialogInterface.OnDismissListener mOnDismissListener;

    @BindView(R.id.fl_adpie)
    FrameLayout fl_adpie;

    @BindView(R.id.iv_ad_close_btn)
    ImageView iv_ad_close_btn;

    @BindView(R.id.av_adpie_banner)
    AdView av_adpie_banner;

    public CoinBoxAdPieDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_coinbox_adpie);
        ButterKnife.bind(this);

        initAdView();
    }

    /**
     * 광고 초기화 및 리스너
     */
    private void initAdView() {
        av_adpie_banner.setSlotId(DalriTixApp.string(R.string.adpie_coinbox_squire_id));
        av_adpie_banner.setAdListener(new AdView.AdListener() {
            @Override
            public void onAdLoaded() {
                // The container and close button become visible only in this callback.
                fl_adpie.setVisibility(View.VISIBLE);
                iv_ad_close_btn.setVisibility(View.VISIBLE);
                DalriTixApp.firebase("ad_impression_square_ADPIE");
                DalriTixApp.firebase("lock_coninbox_impression");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The fallback dialog is shown before this one is dismissed, and dismissing still
                // notifies the stored listener.
                new CoinBoxSubAdDialog(mContext).show();
                dismiss();
            }

            @Override
            public void onAdClicked() {
                DalriTixApp.firebase("ad_click_square_ADPIE");
            }
        });
        av_adpie_banner.load();
        DalriTixApp.firebase("ad_request_square_ADPIE");
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        // Stored rather than handed to the Dialog, so it runs from dismiss() before the window is
        // removed.
        mOnDismissListener = listener;
    }

    @OnClick(R.id.iv_ad_close_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ad_close_btn:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        av_adpie_banner.destroy();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(this);
        }
        super.dismiss();
    }
}

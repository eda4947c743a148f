/*
 * Shows an AdMob rectangle ad in a bottom-margin dialog and records whether the latest ad request
 * succeeded. The constructor inflates the layout, binds the view and starts the first load, so a
 * request is already in flight before show() is called. show() resumes the ad view; dismiss()
 * requests a fresh ad, pauses the view and notifies the stored listener, so one instance can be
 * shown again.
 */
package com.dalritix.dalritix.dialog.coinbox.admob;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.dialog.coinbox.BottomMarginDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@Deprecated
public class CoinBoxAdmobDialog extends BottomMarginDialog {

    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Set by the ad listener callbacks. It stays false until the first load finishes and
     * afterwards keeps the last outcome, including across the reload in dismiss().
     */
    private boolean mAdOnLoaded = false;

    @BindView(R.id.av_admob_rectangle) AdView av_admob_rectangle;

    public CoinBoxAdmobDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_coinbox_admob);
        ButterKnife.bind(this);

        initAdView();
    }

    private void initAdView() {
        av_admob_rectangle.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdOnLoaded = false;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdOnLoaded = true;
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        av_admob_rectangle.loadAd(adRequest);
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public boolean isLoaded() {
        return mAdOnLoaded;
    }

    @OnClick(R.id.iv_ad_close_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ad_close_btn:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        av_admob_rectangle.resume();
        super.show();
    }

    @Override
    public void dismiss() {
        av_admob_rectangle.loadAd(new AdRequest.Builder().build());
        av_admob_rectangle.pause();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(this);
        }
        super.dismiss();
    }
}

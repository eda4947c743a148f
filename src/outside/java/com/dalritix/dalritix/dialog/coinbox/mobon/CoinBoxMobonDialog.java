/*
 * Shows a square Mobon banner in a bottom-margin dialog, falling back to the sub ad dialog when no
 * ad loads. The constructor binds views and builds the banner; the banner callback either styles
 * the container and reveals the close button, or launches the fallback and dismisses. All
 * dismissals pass through the overridden dismiss, which frees the banner and calls the stored
 * listener.
 */
package com.dalritix.dalritix.dialog.coinbox.mobon;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.dialog.coinbox.BottomMarginDialog;
import com.dalritix.dalritix.dialog.coinbox.subAd.CoinBoxSubAdDialog;
import com.mobon.sdk.RectBannerView;
import com.mobon.sdk.callback.iMobonBannerCallback;

public class CoinBoxMobonDialog extends BottomMarginDialog {
    private Context mContext;
    private RectBannerView rbv_mobon;

    @BindView(R.id.fl_ad_layout) FrameLayout fl_ad_layout;
    @BindView(R.id.iv_ad_close_btn) ImageView iv_ad_close_btn;

    private DialogInterface.OnDismissListener mOnDismissListener;

    public CoinBoxMobonDialog(Context context){
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_coinbox_mobon);
        // Binding must follow setContentView so the ids exist, and must come before initAdView,
        // which adds the banner to fl_ad_layout.
        ButterKnife.bind(this);
        initAdView();
    }

    private void initAdView() {
        rbv_mobon = new RectBannerView(mContext);
        rbv_mobon.setBannerUnitId(DalriTixApp.string(R.string.mobon_coinbox_squire_id));
        rbv_mobon.setAdType("BANNER_300x250");
        rbv_mobon.setExtractColor(false);
        rbv_mobon.setAdListener(new iMobonBannerCallback() {
            @Override
            public void onLoadedAdInfo(boolean b, String s) {
                if(!b){
                    // No Mobon ad available: fall back to the sub ad dialog
                    new CoinBoxSubAdDialog(mContext).load();
                    dismiss();
                }else {
                    DalriTixApp.firebase("ad_impression_square_MOBON");
                    DalriTixApp.firebase("lock_coinbox_impression");
                    fl_ad_layout.setBackground(DalriTixApp.resources().getDrawable(R.drawable.shape_r4b_ffffff));
                    // The close button is made visible only here, so it appears once an ad has
                    // loaded.
                    iv_ad_close_btn.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onAdClicked() {
                DalriTixApp.firebase("ad_click_square_MOBON");
            }
        });
        fl_ad_layout.addView(rbv_mobon);

        DalriTixApp.firebase("ad_request_square_MOBON");
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener DismissListener){
        mOnDismissListener = DismissListener;
    }

    @OnClick(R.id.iv_ad_close_btn)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_ad_close_btn:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // The banner is destroyed first, and then the listener runs before the base dialog closes
        // the window.
        rbv_mobon.destroyAd();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(this);
        }
        super.dismiss();
    }
}

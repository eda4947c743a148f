/*
 * Loads an ExelBid native ad into a bottom-margin dialog, mapping the ad's title, images,
 * description and call-to-action onto views inside cl_native. Layout, binding and the ad request
 * happen in onCreate, so nothing is requested until the dialog is first created or shown. When the
 * ad loads, the parent layout is made visible; if the native ad reports it is ready, the ad is
 * also shown and logged as an impression. On failure a CoinBoxSubAdDialog is created and asked to
 * load, and this dialog dismisses itself.
 */
package com.dalritix.dalritix.dialog.coinbox.exelbid;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.dialog.coinbox.BottomMarginDialog;
import com.dalritix.dalritix.dialog.coinbox.subAd.CoinBoxSubAdDialog;
import com.onnuridmc.exelbid.ExelBidNative;
import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.NativeAsset;
import com.onnuridmc.exelbid.common.NativeViewBinder;
import com.onnuridmc.exelbid.common.OnAdNativeListener;

public class CoinBoxExelBidDialog extends BottomMarginDialog {

    /**
     * Context passed to the ad SDK and to the fallback dialog.
     */
    private Context mContext;

    @BindView(R.id.iv_image)
    ImageView iv_image;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_icon)
    ImageView iv_icon;

    @BindView(R.id.iv_ad_close_btn)
    ImageView iv_ad_close_btn;

    @BindView(R.id.tv_description)
    TextView tv_description;

    @BindView(R.id.tv_button)
    TextView tv_button;

    @BindView(R.id.cl_parent)
    ConstraintLayout cl_parent;

    @BindView(R.id.cl_native)
    ConstraintLayout cl_native;

    /**
     * Created in initView and used by bindAd and by the load callback; it is null before onCreate
     * runs.
     */
    private ExelBidNative mExelBidNative;

    public CoinBoxExelBidDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coinbox_exelbid);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mExelBidNative =
          new ExelBidNative(mContext, DalriTixApp.string(R.string.s_exelbid_native_square_id), new OnAdNativeListener() {
              @Override
              public void onShow() {
              }

              @Override
              public void onClick() {

                  DalriTixApp.firebase("ad_click_square_EXELBID");
              }

              @Override
              public void onLoaded() {

                  // cl_parent is shown on every load, but cl_native only after isReady() confirms
                  // the ad can be displayed.
                  cl_parent.setVisibility(View.VISIBLE);
                  if (mExelBidNative.isReady()) {
                      DalriTixApp.firebase("ad_impression_square_EXELBID");
                      DalriTixApp.firebase("lock_coinbox_impression");
                      mExelBidNative.show();
                      cl_native.setVisibility(View.VISIBLE);
                  }
              }

              @Override
              public void onFailed(ExelBidError exelBidError) {
                  // 광고 실패
                  // 서브광고 호출
                  new CoinBoxSubAdDialog(mContext).load();
                  // Only load() is called on the fallback dialog here, and this dialog is
                  // dismissed straight after.
                  dismiss();
              }
          });
        bindAd();
    }

    private void bindAd() {
        // The binder is built on cl_native and maps each view id to one ad asset: main image,
        // title, ad-info mark, icon, call-to-action and description.
        mExelBidNative.setNativeViewBinder(new NativeViewBinder.Builder(cl_native).mainImageId(R.id.iv_image)
          .titleTextViewId(R.id.tv_title)
          .adInfoImageId(R.id.tv_info)
          .iconImageId(R.id.iv_icon)
          .callToActionButtonId(R.id.tv_button)
          .textTextViewId(R.id.tv_description)
          .build());
        NativeAsset[] assets = {NativeAsset.TITLE, NativeAsset.MAINIMAGE, NativeAsset.CTATEXT, NativeAsset.ICON,
          NativeAsset.MAINIMAGE, NativeAsset.DESC};
        // Set before loadAd() so the request is made with this asset list.
        mExelBidNative.setRequiredAsset(assets);
        mExelBidNative.loadAd();
        mExelBidNative.getNativeAdData();
        DalriTixApp.firebase("ad_request_square_EXELBID");
    }

    @OnClick(R.id.iv_ad_close_btn)
    public void onIvAdClosetBtnClicked() {
        dismiss();
    }

    @OnClick(R.id.tv_button)
    public void onTvButtonClicked() {
    }
}

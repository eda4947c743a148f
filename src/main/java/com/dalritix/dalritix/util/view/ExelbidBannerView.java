/*
 * Builds a native ad banner: it inflates one of two layouts, binds the icon, title, description,
 * main image and button views to a native ad object, and starts loading an ad as soon as the view
 * is constructed. Constructors store the unit id, listener and optional type, then call initView,
 * which picks the layout, hooks click interception and hands the inflated view to initAd before
 * attaching it. Clicks caught by the layout root go to whatever listener
 * setOnInterceptClickListener has stored by then, and loadAd asks the same ad object for another
 * ad.
 */
package com.dalritix.dalritix.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.dalritix.view.lockscreen.main.ClickInterceptorLayout;
import com.onnuridmc.exelbid.ExelBidNative;
import com.onnuridmc.exelbid.common.NativeAsset;
import com.onnuridmc.exelbid.common.NativeViewBinder;
import com.onnuridmc.exelbid.common.OnAdNativeListener;

public class ExelbidBannerView extends ConstraintLayout {
    private final Context mContext;
    private String mAdUnitId;
    private OnAdNativeListener mNativeListener;
    public ExelBidNative mExelView;

    ImageView ivIcon;
    TextView tvTitle;
    TextView tvDescription;
    ImageView ivMainImage;
    TextView tvButton;

    private MediationBannerView.AdType adType = null;
    private View.OnClickListener onInterceptClickListener = null;

    public ExelbidBannerView(Context context, String adUnitId, OnAdNativeListener onAdNativeListener) {
        super(context);
        mContext = context;
        mAdUnitId = adUnitId;
        mNativeListener = onAdNativeListener;
        initView();
    }

    public ExelbidBannerView(Context context, String adUnitId, MediationBannerView.AdType adType, OnAdNativeListener onAdNativeListener) {
        super(context);
        mContext = context;
        mAdUnitId = adUnitId;
        mNativeListener = onAdNativeListener;
        // Set before initView so the layout choice sees the type.
        this.adType = adType;
        initView();
    }

    public void initView() {
        int id;
        // Only the EXELBID_50 type gets the short layout; a null type, as from the three-argument
        // constructor, gets the 100 layout.
        if (adType != null && adType == MediationBannerView.AdType.EXELBID_50) {
            id = R.layout.layout_native_banner_50_exelbid;
        } else {
            id = R.layout.layout_native_banner_100_exelbid;
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout root must be a ClickInterceptorLayout for this cast; it is inflated without
        // attaching and is added only after the ad is bound to it.
        ClickInterceptorLayout view = (ClickInterceptorLayout) inflater.inflate(id, this, false);
        // The lambda reads the field at click time, so the listener may be set after construction
        // but must be set before the first intercepted click.
        view.setOnInterceptClickListener(v -> onInterceptClickListener.onClick(v));
        ivIcon = view.findViewById(R.id.ivIcon);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvDescription = view.findViewById(R.id.tvDescription);
        ivMainImage = view.findViewById(R.id.ivMainImage);
        tvButton = view.findViewById(R.id.tvButton);

        initAd(view);
        addView(view);
    }

    private void initAd(View view) {
        mExelView = new ExelBidNative(mContext, mAdUnitId, mNativeListener);

        NativeViewBinder nativeViewBinder = new NativeViewBinder.Builder(view)
                .titleTextViewId(tvTitle.getId())
                .iconImageId(ivIcon.getId())
                .mainImageId(ivMainImage.getId())
                .textTextViewId(tvDescription.getId())
                .callToActionButtonId(tvButton.getId())
                .build();
        mExelView.setNativeViewBinder(nativeViewBinder);
        NativeAsset[] asset = new NativeAsset[] { NativeAsset.TITLE , NativeAsset.MAINIMAGE, NativeAsset.CTATEXT, NativeAsset.ICON, NativeAsset.MAINIMAGE, NativeAsset.DESC };
        mExelView.setRequiredAsset(asset);
        // Loading starts right away, once the binder and the required assets are in place.
        mExelView.loadAd();
        mExelView.getNativeAdData();
    }

    public void loadAd() {
        if (mExelView != null) {
            mExelView.loadAd();
            mExelView.getNativeAdData();
        }
    }

    public void setOnInterceptClickListener(final OnClickListener l) {
        onInterceptClickListener = l;
    }
}

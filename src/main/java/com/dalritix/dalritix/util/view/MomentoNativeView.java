/*
 * Builds a native ad banner whose layout and view binding depend on where it is placed or on which
 * ad type it shows. The placement constructor routes to a 24, 32, click-wrapped 32 or 185 layout,
 * or else to initView, which picks among the remaining sizes in getLayout; the other two
 * constructors always go through initView. Every path creates the native ad object and binds it to
 * the inflated views but does not load it, so callers drive it through loadAd, reload, the event
 * senders and destroy. It also records a compact history of touch actions that callers can drain.
 */
package com.dalritix.dalritix.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.FixedSizeQueue;
import com.dalritix.dalritix.util.mediationad.MediationBannerView;
import com.dalritix.dalritix.view.ad.AdClickWrapperListener;
import com.dalritix.dalritix.view.ad.AdClickWrapperView;
import com.dalritix.preference.SSP;
import com.veldatra.ads.MomentoLogCallback;
import com.veldatra.services.nativead.MomentoNative;
import com.veldatra.services.nativead.common.NativeViewBinder;
import com.veldatra.services.nativead.common.OnAdNativeListener;

import java.util.List;

public class MomentoNativeView extends ConstraintLayout {
    private final Context mContext;
    private String mAdUnitId;
    private OnAdNativeListener mNativeListener;
    public MomentoNative mMomentoNativeBanner;

    //네이티브 배너 컨트롤 뷰
    private ImageView iv_icon;
    private TextView tv_title;
    private TextView tv_description;
    private ImageView iv_main_image;
    private TextView tv_button;
    private ImageView iv_info;
    private AdClickWrapperView adClickWrapperView;

    private MediationBannerView.AdType adType = null;
    /**
     * IDLE matches none of the placement checks in the constructor or in getLayout.
     */
    private MediationBannerView.AdPlacement mAdPlacement = MediationBannerView.AdPlacement.IDLE;

    /**
     * Read through SSP.getBoolean, with a default of false, when the view is constructed and
     * before any constructor body runs; the value is passed to every native ad object built here.
     */
    private boolean useGlide = SSP.getBoolean("REMOTE_MOMENTO_USE_GLIDE", false);
    /**
     * Holds recent MotionEvent action codes with a capacity of 50 and is filled by
     * dispatchTouchEvent.
     */
    private final FixedSizeQueue<Integer> motionEventActions = new FixedSizeQueue<>(50);

    public MomentoNativeView(Context context, String adUnitId, MediationBannerView.AdPlacement adPlacement, OnAdNativeListener onAdNativeListener) {
        super(context);
        // The placement is stored first because the checks below read the field.
        this.mAdPlacement = adPlacement;
        this.mContext = context;
        this.mAdUnitId = adUnitId;
        this.mNativeListener = onAdNativeListener;
        // Checks run in this order: UNPA_TAB uses the 24 layout, MC_TAB, HC_TAB and TMW_TAB use
        // the 32, MOCHALL and TOWNWALK use the wrapped 32, and WEATHER uses the 185. Any other
        // placement, e.g. HOME, falls through to initView.
        if (isAdPlacementSize24()) {
            initMomentoNative24();
        } else if (isAdPlacementSize32()) {
            initMomentoNative32();
        } else if (isAdPlacementClickWrapper32()) {
            initClickWrapperMomentoNative32();
        } else if (adPlacement == MediationBannerView.AdPlacement.WEATHER) {
            initMomentoNative185();
        } else {
            initView();
        }
    }

    /**
     * Without a placement, the placement stays IDLE and the type stays null, so getLayout returns
     * the 100 layout.
     */
    public MomentoNativeView(Context context, String adUnitId, OnAdNativeListener onAdNativeListener) {
        super(context);
        this.mContext = context;
        this.mAdUnitId = adUnitId;
        this.mNativeListener = onAdNativeListener;
        initView();
    }

    public MomentoNativeView(Context context, String adUnitId, MediationBannerView.AdType adType, OnAdNativeListener onAdNativeListener) {
        super(context);
        this.mContext = context;
        this.mAdUnitId = adUnitId;
        this.mNativeListener = onAdNativeListener;
        // Set before initView so getLayout sees the type.
        this.adType = adType;
        initView();
    }

    /**
     * Inflates the layout from getLayout and looks up all six ad views, including the
     * call-to-action button. It binds them in initAd and only then attaches the inflated view.
     */
    private void initView() {
        final int layoutId = getLayout();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutId, this, false);
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_title = view.findViewById(R.id.tv_title);
        tv_description = view.findViewById(R.id.tv_description);
        iv_main_image = view.findViewById(R.id.iv_main_image);
        tv_button = view.findViewById(R.id.tv_button);
        iv_info = view.findViewById(R.id.iv_info);

        initAd(view);
        addView(view);
    }

    private boolean isAdPlacementSize24() {
        return List.of(MediationBannerView.AdPlacement.UNPA_TAB).contains(mAdPlacement);
    }

    private boolean isAdPlacementSize32() {
        return List.of(MediationBannerView.AdPlacement.MC_TAB, MediationBannerView.AdPlacement.HC_TAB, MediationBannerView.AdPlacement.TMW_TAB).contains(mAdPlacement);
    }

    private boolean isAdPlacementClickWrapper32() {
        return List.of(MediationBannerView.AdPlacement.MOCHALL, MediationBannerView.AdPlacement.TOWNWALK).contains(mAdPlacement);
    }

    private boolean isAdPlacementSize50() {
        return List.of(MediationBannerView.AdPlacement.DMN_HOME, MediationBannerView.AdPlacement.DMN_STOCK, MediationBannerView.AdPlacement.CT_CHATTAB).contains(mAdPlacement);
    }

    /**
     * This path inflates a layout with no call-to-action button, so tv_button is never looked up
     * here.
     */
    private void initMomentoNative24() {
        int layoutId;
        switch (mAdPlacement) {
            case TMW_TAB:
                layoutId = R.layout.layout_native_banner_24_teamwalk;
                break;
            default:
                layoutId = R.layout.layout_native_banner_24;
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutId, this, false);
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_title = view.findViewById(R.id.tv_title);
        tv_description = view.findViewById(R.id.tv_description);
        iv_main_image = view.findViewById(R.id.iv_main_image);
        iv_info = view.findViewById(R.id.iv_info);
        bindMomentoNative24(view);
        addView(view);
    }

    /**
     * The 185 layout is the only fixed-size path that also looks up the button, and its binder
     * maps it as the call-to-action.
     */
    private void initMomentoNative185() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_native_banner_185, this, false);
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_title = view.findViewById(R.id.tv_title);
        tv_description = view.findViewById(R.id.tv_description);
        iv_main_image = view.findViewById(R.id.iv_main_image);
        tv_button = view.findViewById(R.id.tv_button);
        iv_info = view.findViewById(R.id.iv_info);
        bindMomentoNative185(view);
        addView(view);
    }

    private void initMomentoNative32() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_native_banner_32, this, false);
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_title = view.findViewById(R.id.tv_title);
        tv_description = view.findViewById(R.id.tv_description);
        iv_main_image = view.findViewById(R.id.iv_main_image);
        iv_info = view.findViewById(R.id.iv_info);
        bindMomentoNative32(view);
        addView(view);
    }

    /**
     * Uses the same views and binding as initMomentoNative32, but the inflated view is nested in
     * an AdClickWrapperView; this is the only place adClickWrapperView is created.
     */
    private void initClickWrapperMomentoNative32() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_native_banner_32, this, false);
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_title = view.findViewById(R.id.tv_title);
        tv_description = view.findViewById(R.id.tv_description);
        iv_main_image = view.findViewById(R.id.iv_main_image);
        iv_info = view.findViewById(R.id.iv_info);
        bindMomentoNative32(view);
        adClickWrapperView = new AdClickWrapperView(mContext);
        adClickWrapperView.addView(view);
        addView(adClickWrapperView);
    }

    /**
     * Picks a layout id by priority: a 50 type or 50 placement first, then the popup type, then
     * the placements. For example, CT_CHATTAB with no type gives the 50 layout, CT_CHATLIST gives
     * 72, and IDLE with no type falls to the 100 layout.
     */
    private Integer getLayout() {
        int layoutId;
        if ((adType != null && adType == MediationBannerView.AdType.MOMENTO_NATIVE_50) || isAdPlacementSize50()) {
            layoutId = R.layout.layout_native_banner_50;
        } else if (adType != null && adType == MediationBannerView.AdType.MOMENTO_NATIVE_POPUP) {
            layoutId = R.layout.layout_native_banner_popup_100;
        } else if (mAdPlacement == MediationBannerView.AdPlacement.CHATROULETTE) {
            layoutId = R.layout.layout_native_banner_100_cashtalk;
        } else if (mAdPlacement == MediationBannerView.AdPlacement.HOME_SCROLL ||
                mAdPlacement == MediationBannerView.AdPlacement.CT_CHATROOM ||
                mAdPlacement == MediationBannerView.AdPlacement.MC_CHATROOM ||
                mAdPlacement == MediationBannerView.AdPlacement.CT_FRIEND ||
                mAdPlacement == MediationBannerView.AdPlacement.HOME) {
            layoutId = R.layout.layout_native_banner_80;
        } else if (mAdPlacement == MediationBannerView.AdPlacement.CT_CHATLIST) {
            layoutId = R.layout.layout_native_banner_72;
        } else if (mAdPlacement == MediationBannerView.AdPlacement.MC_HOME || mAdPlacement == MediationBannerView.AdPlacement.MC_CHALLENGE) {
            layoutId = R.layout.layout_native_banner_82;
        } else {
            layoutId = R.layout.layout_native_banner_100;
        }
        return layoutId;
    }

    /**
     * Binds all six views, including the call-to-action button and the ad info icon. It only
     * configures the ad; loading waits for loadAd.
     */
    private void initAd(View view) {
        mMomentoNativeBanner = new MomentoNative(mContext, mAdUnitId, mNativeListener, null);

        NativeViewBinder nativeViewBinder = new NativeViewBinder.Builder(view)
                .titleTextViewId(tv_title.getId())
                .logoImageId(iv_icon.getId())
                .mainImageId(iv_main_image.getId())
                .textTextViewId(tv_description.getId())
                .callToActionButtonId(tv_button.getId())
                .adInfoImageId(iv_info.getId())
                .build();
        mMomentoNativeBanner.setUseGlide(useGlide);
        mMomentoNativeBanner.setNativeViewBinder(nativeViewBinder);
    }

    /**
     * The 24 and 32 binders differ from initAd only in leaving out the call-to-action button.
     */
    private void bindMomentoNative24(View view) {
        mMomentoNativeBanner = new MomentoNative(mContext, mAdUnitId, mNativeListener, null);

        NativeViewBinder nativeViewBinder = new NativeViewBinder.Builder(view)
                .titleTextViewId(tv_title.getId())
                .logoImageId(iv_icon.getId())
                .mainImageId(iv_main_image.getId())
                .textTextViewId(tv_description.getId())
                .adInfoImageId(iv_info.getId())
                .build();
        mMomentoNativeBanner.setUseGlide(useGlide);
        mMomentoNativeBanner.setNativeViewBinder(nativeViewBinder);
    }

    /**
     * Shared by the plain and the click-wrapped 32 paths.
     */
    private void bindMomentoNative32(View view) {
        mMomentoNativeBanner = new MomentoNative(mContext, mAdUnitId, mNativeListener, null);

        NativeViewBinder nativeViewBinder = new NativeViewBinder.Builder(view)
                .titleTextViewId(tv_title.getId())
                .logoImageId(iv_icon.getId())
                .mainImageId(iv_main_image.getId())
                .textTextViewId(tv_description.getId())
                .adInfoImageId(iv_info.getId())
                .build();
        mMomentoNativeBanner.setUseGlide(useGlide);
        mMomentoNativeBanner.setNativeViewBinder(nativeViewBinder);
    }

    private void bindMomentoNative185(View view) {
        mMomentoNativeBanner = new MomentoNative(mContext, mAdUnitId, mNativeListener, null);

        NativeViewBinder nativeViewBinder = new NativeViewBinder.Builder(view)
                .titleTextViewId(tv_title.getId())
                .logoImageId(iv_icon.getId())
                .mainImageId(iv_main_image.getId())
                .textTextViewId(tv_description.getId())
                .callToActionButtonId(tv_button.getId())
                .adInfoImageId(iv_info.getId())
                .build();
        mMomentoNativeBanner.setUseGlide(useGlide);
        mMomentoNativeBanner.setNativeViewBinder(nativeViewBinder);
    }

    /**
     * adClickWrapperView exists only for the MOCHALL and TOWNWALK placements and is cleared by
     * destroy, so this must be called on such a view before destroy.
     */
    public void setAdClickWrapperListener(final AdClickWrapperListener listener) {
        adClickWrapperView.setAdClickWrapperListener(listener);
    }

    public void setLogCallback(final MomentoLogCallback callback) {
        // Every constructor path creates the ad object, so this can be called right after
        // construction.
        mMomentoNativeBanner.setLogCallback(callback);
    }

    public void setAdUnit(final String adUnitId) {
        if (mMomentoNativeBanner != null) {
            mMomentoNativeBanner.setAdUnitId(adUnitId);
        }
    }

    public void loadAd() {
        if (mMomentoNativeBanner != null) {
            mMomentoNativeBanner.loadAd();
        }
    }

    public void reload() {
        if (mMomentoNativeBanner != null) {
            mMomentoNativeBanner.reload();
        }
    }

    public void sendTimeoutEvent() {
        if (mMomentoNativeBanner != null) {
            mMomentoNativeBanner.sendTimeoutEvent();
        }
    }

    public void sendDestroyEvent() {
        if (mMomentoNativeBanner != null) {
            mMomentoNativeBanner.sendDestroyEvent();
        }
    }

    /**
     * Destroys the SDK object and drops the click wrapper reference. mMomentoNativeBanner itself
     * is kept, so isReady and the loaders still forward to it afterwards.
     */
    public void destroy() {
        if (mMomentoNativeBanner != null) {
            mMomentoNativeBanner.destroy();
        }
        if (adClickWrapperView != null) {
            adClickWrapperView = null;
        }
    }

    /**
     * Returns false only when no ad object exists; otherwise the SDK decides.
     */
    public boolean isReady() {
        if (mMomentoNativeBanner != null) {
            return mMomentoNativeBanner.isReady();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consecutive ACTION_MOVE events are stored once, so a drag seen as DOWN, MOVE, MOVE,
        // MOVE, UP is kept as DOWN, MOVE, UP. Every other action is stored each time it arrives.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && motionEventActions.size() > 0 && motionEventActions.get(motionEventActions.size() - 1) == MotionEvent.ACTION_MOVE) {
            // do not record longer move gesture
        } else {
            motionEventActions.add(ev.getAction());
        }
        // Recording never consumes the event; normal dispatch still runs.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hands the recorded action history to the caller through the queue's drain.
     */
    public List<Integer> drainMotionEventActions() {
        return motionEventActions.drain();
    }
}

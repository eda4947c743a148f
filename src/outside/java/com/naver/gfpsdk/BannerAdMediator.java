/*
 * Banner form of the mediator: it takes its request timeout from the banner view, forwards
 * mediation states and log-event results to that view, and loads each picked adapter through a
 * BannerAdapterStrategy.
 */
package com.naver.gfpsdk;

import android.content.Context;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Validate;
import com.naver.gfpsdk.internal.AdSdkInitializer;
import com.naver.gfpsdk.internal.MediationLog.StateLogEntry;
import com.naver.gfpsdk.internal.MutableAdParam;
import com.naver.gfpsdk.internal.ProductType;
import com.naver.gfpsdk.mediation.GfpBannerAdAdapter;

public final class BannerAdMediator extends AdMediator<GfpBannerAdAdapter, MutableAdParam>
{
    public GfpBannerAdViewBase adView;

    public static final String logTag2 = BannerAdMediator.class.getSimpleName();

    public BannerAdMediator(Context context, AdParam adParam, GfpBannerAdViewBase adView) {
        super(context, adParam);
        this.adView = adView;
        AdSdkInitializer.initialize(context);
    }

    @Override
    public void destroy() {
        super.destroy();
        // With adView cleared, every later view callback below does nothing.
        adView = null;
    }

    @Override
    public ProductType getProductType() {
        return ProductType.BANNER;
    }

    @Override
    public long getRequestTimeout() {
        // A positive view timeout wins, and zero, a negative value or a missing view falls back to
        // the SDK banner default. Example: a view that never had setTimeoutMillis called holds 0,
        // so the SDK default is used.
        long timeoutMillis = adView != null ? adView.getTimeoutMillis() : -1;

        if (timeoutMillis > 0) {
            return timeoutMillis;
        }

        return GfpSdk.getSdkProperties().getBannerAdRequestTimeout();
    }

    @Override
    public void onChangedMediationState(StateLogEntry stateLogEntry) {
        // States are recorded and forwarded only while a view is attached, so nothing is logged
        // after destroy.
        if (adView != null) {
            stateLogList.add(stateLogEntry);
            adView.dispatchMediationState(stateLogEntry);
        }
    }

    @Override
    public void onFailed(GfpError gfpError) {
        NasLogger.w(logTag2, "onFailed: code[%d] subCode[%s] message[%s]", gfpError.getErrorCode(), gfpError.getErrorSubCode(), gfpError.getErrorMessage());
        if (adView != null) {
            adView.notifyLoadError(gfpError);
        }
    }

    @Override
    public void onFailedToLogEvent(String eventName, String errorMessage) {
        if (adView != null) {
            adView.notifyLogEventFailed(eventName, errorMessage);
        }
    }

    @Override
    public void onSuccessToLogEvent(String eventName) {
        if (adView != null) {
            adView.notifyLogEventSuccess(eventName);
        }
    }

    @Override
    public void onPickedAdapter(GfpBannerAdAdapter adapter) {
        // Both mutableParam and adView are needed here; they are set by startMediation and the
        // constructor and cleared by destroy.
        adapterProcessor.setAdapterStrategy(
                new BannerAdapterStrategy(
                        adapter, Validate.checkNotNull(mutableParam), Validate.checkNotNull(adView)));
        adapterProcessor.requestAd();
    }
}

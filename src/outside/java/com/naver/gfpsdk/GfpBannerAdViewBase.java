/*
 * Base banner view that owns a mediator and relays ad, log-event and mediation-state callbacks to
 * the listeners set on it. loadAd() destroys any previous mediator and starts a new
 * BannerAdMediator that calls back into this view. A view whose mediator is not a
 * BannerAdMediator, as the second constructor can set, refuses loadAd() and the setters with
 * UnsupportedOperationException. destroy() drops the listeners and then releases the mediator.
 */
package com.naver.gfpsdk;

import android.content.Context;
import android.widget.RelativeLayout;

import com.naver.ads.NasLogger;
import com.naver.gfpsdk.internal.AdapterStateListener;
import com.naver.gfpsdk.internal.LogEventListener;
import com.naver.gfpsdk.internal.MediationLog.StateLogEntry;
import com.naver.gfpsdk.internal.AdFormat2;
import com.naver.gfpsdk.internal.MutableAdParam;
import com.naver.gfpsdk.mediation.GfpBannerAdAdapter;

import java.util.Map;

public abstract class GfpBannerAdViewBase extends RelativeLayout implements GfpBannerAd {
    protected static final String NOT_AVAILABLE_METHOD ="Method not available in GfpBannerAdView loaded through GfpAdLoader.";
    public static final String logTag = GfpBannerAdViewBase.class.getSimpleName();

    public AdParam adParam;
    public BannerAdListener adListener;
    public GfpBannerAdSize bannerAdSize;
    /**
     * Null until loadAd() or the second constructor sets it, and null again after clear().
     */
    public AdMediator<?, ?> mediator;
    public GfpBannerAdOptions bannerAdOptions;
    public LogEventListener logEventListener;
    /**
     * Zero by default, which BannerAdMediator treats as unset and replaces with the SDK banner
     * timeout.
     */
    public long timeoutMillis;
    public AdapterStateListener stateListener;

    public GfpBannerAdViewBase(Context context, AdParam adParam) {
        super(context);
        this.adParam = adParam;
    }

    public GfpBannerAdViewBase(Context context, AdParam adParam, UnifiedAdMediator mediator) {
        this(context, adParam);
        this.mediator = mediator;
    }

    public void notifyAdClicked() {
        if (adListener != null) {
            adListener.onAdClicked(this);
        }
    }

    public void notifyAdLoaded(GfpBannerAdSize bannerAdSize) {
        // The size is stored before the listener is called, so getBannerAdSize() already returns
        // it inside onAdLoaded.
        this.bannerAdSize = bannerAdSize;

        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    public void notifyAdMetaChanged(Map<String, String> eventMap) {
        if (adListener != null) {
            adListener.onAdMetaChanged(this, eventMap);
        }
    }

    public void notifyAdMuted() {
        if (adListener != null) {
            adListener.onAdMuted(this);
        }
    }

    /**
     * Reports a failed load; notifyAdError reaches the same onError callback and differs only in
     * its log message.
     */
    public void notifyLoadError(GfpError gfpError) {
        NasLogger.w(logTag, "failedToLoad: code[%d] subCode[%s] message[%s]", gfpError.getErrorCode(), gfpError.getErrorSubCode(), gfpError.getErrorMessage());
        if (adListener != null) {
            adListener.onError(this, gfpError);
        }
    }

    public void updateBannerAdSize(GfpBannerAdSize bannerAdSize) {
        this.bannerAdSize = bannerAdSize;

        if (adListener != null) {
            adListener.onAdSizeChanged(this);
        }
    }

    public void notifyAdError(GfpError gfpError) {
        NasLogger.w(logTag, "adError: code[%d] subCode[%s] message[%s]", gfpError.getErrorCode(), gfpError.getErrorSubCode(), gfpError.getErrorMessage());
        if (adListener != null) {
            adListener.onError(this, gfpError);
        }
    }

    public void notifyAdImpression() {
        if (adListener != null) {
            adListener.onAdImpression(this);
        }
    }

    public void setEventListener(LogEventListener listener) {
        this.logEventListener = listener;
    }

    public void notifyLogEventSuccess(String eventUrl) {
        if(logEventListener != null) {
            logEventListener.onSuccessToLogEvent(eventUrl);
        }
    }

    public void notifyLogEventFailed(String eventUrl, String errorMessage) {
        if(logEventListener != null) {
            logEventListener.onFailedToLogEvent(eventUrl, errorMessage);
        }
    }

    public void setStateListener(AdapterStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Called by BannerAdMediator for each mediation state while it still holds this view.
     */
    public void dispatchMediationState(StateLogEntry stateLogEntry) {
      if (stateListener != null) {
        stateListener.onStateChanged(stateLogEntry);
      }
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    @Override
    public void destroy() {
        logEventListener = null;
        stateListener = null;
        adListener = null;
        // After this the view reports nothing, and clear() also releases the mediator.
        clear();
    }

    public void clear() {
        bannerAdSize = null;

        // For a BannerAdMediator, destroy() clears its reference to this view, so its later
        // callbacks stop reaching here.
        if (mediator != null) {
            mediator.destroy();
        }

        mediator = null;
    }

    @Override
    public AdParam getAdParam() {
        return adParam;
    }

    @Override
    public String getAdProviderName() {
        // Null when no mediation has started or after clear().
        return mediator != null ? mediator.getAdapterName() : null;
    }

    public GfpBannerAdOptions getBannerAdOptions() {
        // Defaults lazily to a FIXED layout when no options were set.
        if (bannerAdOptions == null) {
            bannerAdOptions = new GfpBannerAdOptions.Builder()
                    .setBannerViewLayoutType(BannerViewLayoutType.FIXED)
                    .build();
        }
        return bannerAdOptions;
    }

    @Override
    public GfpBannerAdSize getBannerAdSize() {
        return bannerAdSize;
    }

    @Override
    public GfpResponseInfo getResponseInfo() {
        return mediator != null ? mediator.getResponseInfo() : null;
    }

    public final boolean isBannerAdMediator() {
        // Also true with no mediator, so a fresh view, or one cleared by destroy(), can load and
        // be configured.
        return mediator instanceof BannerAdMediator || mediator == null;
    }

    @Override
    public void loadAd() {
        if(!isBannerAdMediator()) {
            throw new UnsupportedOperationException(NOT_AVAILABLE_METHOD);
        }
        // Any previous mediation is destroyed first, so only one mediator calls back into this
        // view.
        clear();
        AdMediator<GfpBannerAdAdapter, MutableAdParam> m = new BannerAdMediator(getContext(), adParam, this);
        m.startMediation(AdFormat2.bannerAdapters, getMutableParam());
        // The field is set only after startMediation returns, so during that call
        // getAdProviderName() and getResponseInfo() still return null.
        mediator = m;
    }

    /**
     * Supplies the per-request parameter given to each new mediation.
     */
    public abstract MutableAdParam getMutableParam();

    public void setAdListener(BannerAdListener adListener) {
        if(!isBannerAdMediator()) {
            throw new UnsupportedOperationException(NOT_AVAILABLE_METHOD);
        }
        this.adListener = adListener;
    }

    public void setAdParam(AdParam adParam) {
        if(!isBannerAdMediator()) {
            throw new UnsupportedOperationException(NOT_AVAILABLE_METHOD);
        }
        this.adParam = adParam;
    }

    public void setBannerAdOptions(GfpBannerAdOptions bannerAdOptions) {
        if(!isBannerAdMediator()) {
            throw new UnsupportedOperationException(NOT_AVAILABLE_METHOD);
        }
        this.bannerAdOptions = bannerAdOptions;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        if(!isBannerAdMediator()) {
            throw new UnsupportedOperationException(NOT_AVAILABLE_METHOD);
        }
        this.timeoutMillis = timeoutMillis;
    }
}

/*
 * Base mediator for an ad format. It asks a MediationProcessor to pick adapters for the subclass's
 * product type and timeout, and hands each picked adapter to an AdapterProcessor to load an ad.
 * When an adapter fails to load or an error occurs during the pick, cancel() clears that adapter
 * and the processor is asked for the next one. When mediation itself fails, the subclass is told
 * through onFailed and everything is destroyed. State changes are collected in stateLogList and
 * exposed through getResponseInfo().
 */
package com.naver.gfpsdk;

import android.content.Context;

import com.naver.ads.NasLogger;
import com.naver.gfpsdk.internal.AdRequest2;
import com.naver.gfpsdk.internal.MediationEventListener;
import com.naver.gfpsdk.internal.MediationLog.StateLogEntry;
import com.naver.gfpsdk.internal.MediationProcessor;
import com.naver.gfpsdk.internal.MediatorCallback;
import com.naver.gfpsdk.internal.ProductType;
import com.naver.gfpsdk.internal.SdkStatus;
import com.naver.gfpsdk.mediation.GfpAdAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

abstract class AdMediator
        <TAdapter extends GfpAdAdapter, TParam>
        implements MediatorCallback<TAdapter>, MediationEventListener, AdapterProcessorListener
{
    protected final Context context;
    protected final MediationProcessor<TAdapter> mediationProcessor;
    protected final AdapterProcessor adapterProcessor;
    protected final AdParam adParam;
    /**
     * Cleared at the start of each mediation, so it only describes the latest request.
     */
    protected final List<StateLogEntry> stateLogList;
    /**
     * Per-request parameter handed in by startMediation and set to null by destroy.
     */
    protected TParam mutableParam;

    public static final String logTag = AdMediator.class.getSimpleName();

    public AdMediator(Context context, AdParam adParam) {
        // Makes sure the SDK is initialized before the processors are built.
        if (!SdkStatus.isInitialized()) {
            GfpSdk.initialize(context);
        }
        this.context = context;
        this.adParam = adParam;
        this.mediationProcessor = new MediationProcessor<>(context, adParam);
        this.adapterProcessor = new AdapterProcessor(this);
        this.stateLogList = new ArrayList<>();
    }

    /**
     * The mediator registers itself both as the event listener and as the callback that receives
     * picked adapters and failures.
     */
    public void startMediation(Set<Class<? extends TAdapter>> adapterNames, TParam mutableParam) {
        stateLogList.clear();
        this.mutableParam = mutableParam;
        mediationProcessor.setMediationEventListener((MediationEventListener) this);
        mediationProcessor.requestMediation(
                getProductType(),
                adapterNames,
                getRequestTimeout(),
                this);
    }

    public void startMediationWithRequest(AdRequest2 adRequest, Set<Class<? extends TAdapter>> adapterNames, TParam mutableParam) {
        stateLogList.clear();
        this.mutableParam = mutableParam;
        mediationProcessor.setMediationEventListener((MediationEventListener) this);
        mediationProcessor.requestMediationWithAdRequest(
                getProductType(),
                adRequest,
                adapterNames,
                getRequestTimeout(),
                this);
    }

    public final GfpResponseInfo getResponseInfo() {
        final GfpResponseInfo responseInfo = new GfpResponseInfo();
        // Entries that are null or have no state are left out of the response info.
        for (StateLogEntry stateLogEntry : stateLogList) {
            if (stateLogEntry != null && stateLogEntry.getState() != null) {
                responseInfo.addStateLog(stateLogEntry);
            }
        }
        return responseInfo;
    }

    public abstract ProductType getProductType();

    public abstract long getRequestTimeout();

    public void destroy() {
        mediationProcessor.destroy();
        adapterProcessor.clear();
        mutableParam = null;
    }

    /**
     * Drops the current adapter and asks the processor for the next one; this is how load errors
     * fall through to the remaining adapters.
     */
    public final void cancel() {
        adapterProcessor.clear();
        mediationProcessor.pickNextAdapter();
    }

    public final String getAdapterName() {
        return adapterProcessor.getAdapterName();
    }

    public abstract void onFailed(GfpError error);

    @Override
    public void onChangedAdapterState(StateLogEntry stateLogEntry) {
        stateLogList.add(stateLogEntry);
    }

    @Override
    public final void onErrorDuringAdapterPick(GfpError gfpError) {
        NasLogger.w(logTag, "onErrorDuringAdapterPick: code[%d] subCode[%s] message[%s]", gfpError.getErrorCode(), gfpError.getErrorSubCode(), gfpError.getErrorMessage());
        cancel();
    }

    @Override
    public final void onFailedToMediate(GfpError gfpError) {
        NasLogger.e(logTag, "onFailedToMediate: code[%d] subCode[%s] message[%s]", gfpError.getErrorCode(), gfpError.getErrorSubCode(), gfpError.getErrorMessage());
        onFailed(gfpError);
        // destroy() runs after onFailed, so a subclass can still report through its view before
        // releasing it.
        destroy();
    }

    @Override
    public void onFailedToLoad(GfpError gfpError) {
        cancel();
    }

    @Override
    public void onSuccessToLoad(GfpAd gfpAd) {
        mediationProcessor.stopRequestTimer();
        mediationProcessor.finishMediation();
    }
}

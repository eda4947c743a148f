/*
 * Handles a tap on a native ad by working out where the ad should land and opening a browser
 * there. Each click builds an event bundle from the ad data, tags it with a fresh UUID click id
 * and a flag for a repeat of the previous request id, and builds the landing URL, rewritten
 * through RedirectData when a redirect URL is set. The click is reported, then UrlResolutionTask
 * resolves the URL or skips resolution, and every outcome ends in startLandingBrowser. That tries
 * the in-app browser first, falls back to an external one and reports success or failure through
 * OnNativeAction. When the ad asks for the in-app browser, a listener on the browser event bridge
 * sends landing start, finish and scheme errors back under the same click id.
 */
package com.veldatra.services.nativead.common;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldatra.ads.MomentoAdLocation;
import com.veldatra.services.browser.MomentoBrowserEventBridge;
import com.veldatra.services.browser.MomentoBrowserEventListener;
import com.veldatra.services.browser.UrlHandler;
import com.veldatra.services.common.RedirectData;
import com.veldatra.services.common.UrlAction;
import com.veldatra.services.common.UrlResolutionTask;
import com.veldatra.services.log.ADLog;
import com.veldatra.services.misc.TextUtilities;
import com.veldatra.services.nativead.ads.model.AdData;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.UUID;

/**
 * Native Ad Click 이벤트 처리용
 * click url resolve 후 브라우저 open
 */
public class NativeClickListener implements View.OnClickListener {

    // redirect url 적용용
    private RedirectData redirectData = null;

    // 최종적으로 이동하게될 click url (redirectData를 적용한 url)
    private Uri landingUrl = null;

    // request id를 통한 중복 클릭 파악용
    private String mBeforeRequestId = "";

    // 모멘토 브라우저 사용 관련
    private boolean showWebView = false; // 모멘토 브라우저로 열지 결정
    /**
     * Read on every click and by the bridge listener, which takes dsp and requestId from it when
     * each event arrives.
     */
    private AdData mAdData;
    private OnNativeAction mOnNativeAction;

    public interface OnNativeAction {
        // 클릭 시 호출
        void onClick(Bundle bundle, String url);

        // landing 성공 시 호출
        void onBrowserLandingSuccess(Bundle bundle, String landingUrl);

        // landing 실패 시 호출 (브라우저 내부 error 등..)
        void onBrowserLandingFailed(Bundle bundle, String errorMsg, String landingUrl);

        // momento browser landing 시작 시 호출
        void onMomentoBrowserLandingStart(Bundle bundle);

        // momento browser landing 종료 시 호출
        void onMomentoBrowserLandingFinish(Bundle bundle);

        /**
         * Raised from the bridge listener's scheme-error callback, with the same bundle layout as
         * the start and finish events.
         */
        void onMomentoBrowserSchemeLandingError(Bundle bundle);

        /**
         * Called from the resolution failure path before the fallback landing; clickUrl is the URL
         * the resolver returned and may be null.
         */
        void onUrlResolveError(Bundle bundle, String errorMsg, String clickUrl);
    }

    public NativeClickListener(AdData adData, OnNativeAction listener) {
        this.mAdData = adData;
        this.mOnNativeAction = listener;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = mAdData.toBundle();
        Context context = v.getContext();
        // A new id per click links this click's bundle to the bridge events of the landing it
        // starts.
        String clickId = UUID.randomUUID().toString();
        String requestId = mAdData.requestId;
        String dsp = mAdData.dsp;
        boolean isResolve = mAdData.resolve;
        // Stored in a field rather than a local because startLandingBrowser, run later from the
        // resolution callbacks, reads it.
        showWebView = mAdData.showWv;

        bundle.putString("soul_id", clickId);

        ADLog.d("Native Click : " + mAdData.clickUrl);

        // 같은 request id의 중복 클릭 여부 확인
        boolean idDuplicateClick = mBeforeRequestId.equals(requestId);
        // Only a new request id replaces the remembered one. Clicks on request ids A, A, B give
        // duplicate flags false, true, false; the first click compares with the empty string.
        if (!idDuplicateClick) {
            mBeforeRequestId = requestId;
        }

        bundle.putBoolean("request_id_duplicate_click", idDuplicateClick);

        if (!TextUtils.isEmpty(mAdData.redirectUrl)) {
            // redirect url 적용
            redirectData = new RedirectData(context, mAdData.redirectUrl, MomentoAdLocation.NATIVE);
            landingUrl = redirectData.getRemadeRedirectUrl(Uri.parse(mAdData.clickUrl));
        } else {
            landingUrl = Uri.parse(mAdData.clickUrl);
        }

        // click event, 최초 landing url 만으로 click event 동작.
        mOnNativeAction.onClick(bundle, landingUrl.toString());
        // The click is reported with the pre-resolution URL; the resolved URL reaches only the
        // landing callbacks.
        ADLog.d(landingUrl.toString());

        // isResolve selects between resolving the URL (onSuccess or onFailure) and using it as is
        // (onNotTryResolve); the callbacks reuse this click's bundle, context and click id.
        UrlResolutionTask.getResolvedUrl(isResolve, landingUrl.toString(), new UrlResolutionTask.UrlResolutionListener() {

            @Override
            public void onNotTryResolve(String clickResolveUrl) {
                ADLog.d(clickResolveUrl);

                if (startLandingBrowser(context, bundle, clickResolveUrl, clickId)) {
                    // click url 유효
                    if (redirectData != null) {
                        // redirect 적용 시 성공 클릭 정보 저장 & 재시도 콜백 설정
                        redirectData.saveBrowserLandingSuccessClickInfo(requestId, dsp, clickResolveUrl);
                        redirectData.setRetryOpenLostClickCallback();
                    }
                }
            }

            @Override
            public void onSuccess(String clickResolveUrl) {
                ADLog.d(clickResolveUrl);

                // Unlike the other two paths, a successful resolution does not save click info or
                // set the retry callback on redirectData.
                startLandingBrowser(context, bundle, clickResolveUrl, clickId);
            }

            @Override
            public void onFailure(String errorMsg, String resultUrl, Throwable e) {
                ADLog.d(errorMsg);
                ADLog.d(resultUrl);

                TextUtilities.addSeparateBundle(bundle, errorMsg, 3, "resolve_error");

                mOnNativeAction.onUrlResolveError(bundle, errorMsg, resultUrl);

                // With no URL from the resolver, the landing falls back to the pre-resolution URL.
                if (resultUrl == null) {
                    resultUrl = landingUrl.toString();
                }

                if (startLandingBrowser(context, bundle, resultUrl, clickId)) {
                    // click url 유효
                    if (redirectData != null) {
                        // redirect 적용 시 성공 클릭 정보 저장 & 재시도 콜백 설정
                        redirectData.saveBrowserLandingSuccessClickInfo(requestId, dsp, resultUrl);
                        redirectData.setRetryOpenLostClickCallback();
                    }
                }
            }
        });
    }

    private boolean startLandingBrowser(Context context, Bundle bundle, Uri accessUrl, String clickId) {
        return startLandingBrowser(context, bundle, accessUrl.toString(), clickId);
    }

    /**
     * Returns true only when opening a browser throws nothing; the bundle records which browser
     * was used before the success callback gets it.
     */
    private boolean startLandingBrowser(Context context, Bundle bundle, String accessUrl, String clickId) {
        boolean result = false;

        try {
            Uri landingUri = Uri.parse(accessUrl);

            // 내부 브라우저 이벤트 브릿지 구독
            if (showWebView) {
                // Subscribing happens before the browser opens, so events raised while it starts
                // can be observed.
                initMomentoBrowserEventBridge(clickId);
            }

            // 모멘토 브라우저로 랜딩
            if (UrlHandler.clickLink(context, accessUrl, showWebView)) {
                ADLog.i("momento browser landing success");
                bundle.putBoolean("landing_momento_browser", true);
            } else {
                // 외부 브라우저로 랜딩
                new UrlAction().landingBrowser(context, landingUri);
                ADLog.i("external browser landing success");
                bundle.putBoolean("landing_momento_browser", false);
            }

            // 브라우저 랜딩 성공
            mOnNativeAction.onBrowserLandingSuccess(bundle, accessUrl);
            result = true;
        } catch (Exception ex) {
            // The exception message is added to the bundle, while the failure callback gets the
            // full stack trace text as its error message.
            TextUtilities.addSeparateBundle(bundle, ex.getMessage(), 3, "error");
            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));

            // 브라우저 랜딩 실패
            mOnNativeAction.onBrowserLandingFailed(bundle, errors.toString(), accessUrl);
        }
        return result;
    }

    /**
     * Every callback builds a new bundle with dsp, clickId, requestId and timestamp plus one entry
     * per dropped scheme URL, keyed url0, url1 and so on; a list of two URLs gives url0 and url1.
     */
    private void initMomentoBrowserEventBridge(String clickId) {

        MomentoBrowserEventListener listener = new MomentoBrowserEventListener() {
            // Momento Browser Landing Start
            @Override
            public void onLandingStart(List<String> droppingSchemeUrlList, String timestamp) {
                Bundle bundle = new Bundle();

                bundle.putString("dsp", mAdData.dsp);
                bundle.putString("clickId", clickId);
                bundle.putString("requestId", mAdData.requestId);
                bundle.putString("timestamp", timestamp);

                for (int i = 0; i < droppingSchemeUrlList.size(); i++) {
                    String item = droppingSchemeUrlList.get(i);
                    bundle.putString("url" + i, item);
                }

                mOnNativeAction.onMomentoBrowserLandingStart(bundle);
            }

            // Momento Browser Landing Finish
            @Override
            public void onLandingFinish(List<String> droppingSchemeUrlList, String timestamp) {
                Bundle bundle = new Bundle();

                bundle.putString("dsp", mAdData.dsp);
                bundle.putString("clickId", clickId);
                bundle.putString("requestId", mAdData.requestId);
                bundle.putString("timestamp", timestamp);

                for (int i = 0; i < droppingSchemeUrlList.size(); i++) {
                    String item = droppingSchemeUrlList.get(i);
                    bundle.putString("url" + i, item);
                }

                mOnNativeAction.onMomentoBrowserLandingFinish(bundle);
            }

            @Override
            public void onSchemeLandingError(List<String> droppingSchemeUrlList, String timestamp) {
                Bundle bundle = new Bundle();

                bundle.putString("dsp", mAdData.dsp);
                bundle.putString("clickId", clickId);
                bundle.putString("requestId", mAdData.requestId);
                bundle.putString("timestamp", timestamp);

                for (int i = 0; i < droppingSchemeUrlList.size(); i++) {
                    String item = droppingSchemeUrlList.get(i);
                    bundle.putString("url" + i, item);
                }

                mOnNativeAction.onMomentoBrowserSchemeLandingError(bundle);
            }
        };

        // Each call adds a new listener to the shared bridge instance, so each in-app landing gets
        // its own listener.
        MomentoBrowserEventBridge.INSTANCE.observe(listener);
    }

}

/*
 * Fetches lock-screen ad configuration through AdRepo and caches it in SSP preferences. doWork
 * turns a saved or current time into a request value, issues the request and returns success
 * whichever callback runs. On success the callback stores the mediation orders, refresh settings
 * and one timeout per ad network, each defaulting to a shared timeout, then sets the next request
 * time about an hour ahead. On failure it schedules short retries before backing off for an hour.
 * LockScreenFragment.Companion's failure flag and refresh count are state shared with that class.
 */
package com.dalritix.dalritix.workmanager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.preference.SSP;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.ad.AdRepo;
import com.dalritix.util.network.model.LockScreenBottomAdInfo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.joda.time.DateTime;

public class LockScreenInfoWorker extends Worker {

    public static final String WORKER_TAG_LOCK_INFO_REFRESH = "WORKER_TAG_LOCK_INFO_REFRESH";

    public LockScreenInfoWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        // CREATED_DATETIME is read as a string. When it is absent or empty, the current time is
        // used instead.
        String savedTime = SSP.getString("CREATED_DATETIME", null);
        String createdTime = "";

        if (!TextUtils.isEmpty(savedTime)) {
            // Joda parses the saved string as an ISO date-time. A string it cannot parse throws
            // here, outside the callback's try block, so doWork ends with that exception.
            DateTime dateTime = new DateTime(savedTime);
            // getMillisOfSecond gives only the millisecond part of the second, 0 to 999, not epoch
            // milliseconds: a saved time ending in 30.250 seconds yields "250".
            createdTime = String.valueOf(dateTime.getMillisOfSecond());
        } else {
            // With no saved time, the request uses the millisecond part of the current clock
            // second instead.
            DateTime currentTime = new DateTime();
            createdTime = String.valueOf(currentTime.getMillisOfSecond());
        }
        // The anonymous callback does all the storing. Every path through it writes
        // PREF_BOTTOM_AD_INFO_REQUEST_TIME, so each attempt leaves a next request time behind.
        AdRepo.getInstance().getLockScreenAd(createdTime, "2.1.3", new CallbackListener<LockScreenBottomAdInfo.Result>() {
            @Override
            public void onSuccess(LockScreenBottomAdInfo.Result result) {
                try {

                    // Each order list is flattened through its toString with the brackets removed,
                    // so a list printing as [a, b] is stored as "a, b". A null list is stored as
                    // null.
                    String adMediation = result.getAds() != null ? result.getAds().toString().replace("[", "").replace("]", "") : null;
                    String lockMediation = result.getDrawerAds() != null ? result.getDrawerAds().toString().replace("[", "").replace("]", "") : null;
                    String genietMediation = result.getGeniet() != null ? result.getGeniet().toString().replace("[", "").replace("]", "") : null;

                    // Shared fallback timeout: the server's value, or 2000 when the server sends
                    // none.
                    Integer timeOutCount = result.getTimeout();
                    if (timeOutCount == null) timeOutCount = 2000;

                    // Each network's timeout stays null unless both the settings block and that
                    // network's entry are present.
                    Integer adpie = null;
                    Integer adpieNopen = null;
                    Integer exelBid = null;
                    Integer cauly = null;
                    Integer adFit = null;
                    Integer adFitNative = null;
                    Integer coupang = null;
                    Integer coupangSdkPopup = null;
                    Integer applovin = null;
                    Integer applovinMax50 = null;
                    Integer applovin50 = null;
                    Integer adPopcorn = null;
                    Integer momento = null;
                    Integer momentoMeta = null;
                    Integer momentoNative = null;
                    Integer momentoLowNative = null;
                    Integer momentoBackFillNative = null;
                    Integer momentoPopupNative = null;
                    Integer momentoNoPMP = null;
                    Integer momentoPerformento = null;
                    Integer momentoPAP = null;
                    Integer bizboard = null;
                    Integer nimbus = null;
                    Integer admixer = null;
                    Integer admobNative = null;
                    Integer admobNativeV2 = null;

                    // Without a settings block, every per-network timeout stays null and all of
                    // them take the shared timeout below.
                    if (result.getSettings() != null) {
                        // Each line reads one network entry's timeout. getTimeout may itself
                        // return null, and the fallback below covers that case too.
                        adpie = result.getSettings().getAdpie() != null ? result.getSettings().getAdpie().getTimeout() : null;
                        adpieNopen = result.getSettings().getAdpieNopen() != null ? result.getSettings().getAdpieNopen().getTimeout() : null;
                        exelBid = result.getSettings().getExelbid() != null ? result.getSettings().getExelbid().getTimeout() : null;
                        cauly = result.getSettings().getCauly() != null ? result.getSettings().getCauly().getTimeout() : null;
                        adFit = result.getSettings().getAdfit() != null ? result.getSettings().getAdfit().getTimeout() : null;
                        adFitNative = result.getSettings().getAdfitNative() != null ? result.getSettings().getAdfitNative().getTimeout() : null;
                        coupang = result.getSettings().getCoupang() != null ? result.getSettings().getCoupang().getTimeout() : null;
                        coupangSdkPopup = result.getSettings().getCoupangSdkPopup() != null ? result.getSettings().getCoupangSdkPopup().getTimeout() : null;
                        applovin = result.getSettings().getApplovin() != null ? result.getSettings().getApplovin().getTimeout() : null;
                        applovinMax50 = result.getSettings().getApplovinMax50() != null ? result.getSettings().getApplovinMax50().getTimeout() : null;
                        applovin50 = result.getSettings().getApplovin50() != null ? result.getSettings().getApplovin50().getTimeout() : null;
                        adPopcorn = result.getSettings().getAdPopcorn() != null ? result.getSettings().getAdPopcorn().getTimeout() : null;
                        momento = result.getSettings().getMomento() != null ? result.getSettings().getMomento().getTimeout() : null;
                        momentoMeta = result.getSettings().getMomentoMeta() != null ? result.getSettings().getMomentoMeta().getTimeout() : null;
                        momentoNative = result.getSettings().getMomentoNative() != null ? result.getSettings().getMomentoNative().getTimeout() : null;
                        momentoLowNative = result.getSettings().getMomentoNativeLow() != null ? result.getSettings().getMomentoNativeLow().getTimeout() : null;
                        momentoBackFillNative = result.getSettings().getMomentoNativeBackFill() != null ? result.getSettings().getMomentoNativeBackFill().getTimeout() : null;
                        momentoPopupNative = result.getSettings().getMomentoNativePopup() != null ? result.getSettings().getMomentoNativePopup().getTimeout() : null;
                        momentoNoPMP = result.getSettings().getMomentoNoPMP() != null ? result.getSettings().getMomentoNoPMP().getTimeout() : null;
                        momentoPerformento = result.getSettings().getMomentoNativePerformento() != null ? result.getSettings().getMomentoNativePerformento().getTimeout() : null;
                        momentoPAP = result.getSettings().getMomentoNativePA() != null ? result.getSettings().getMomentoNativePA().getTimeout() : null;
                        bizboard = result.getSettings().getBizboard() != null ? result.getSettings().getBizboard().getTimeout() : null;
                        nimbus = result.getSettings().getNimbus() != null ? result.getSettings().getNimbus().getTimeout() : null;
                        admixer = result.getSettings().getAdmixer() != null ? result.getSettings().getAdmixer().getTimeout() : null;
                        admobNative = result.getSettings().getAdmobNative() != null ? result.getSettings().getAdmobNative().getTimeout() : null;
                        admobNativeV2 = result.getSettings().getAdmobNativeV2() != null ? result.getSettings().getAdmobNativeV2().getTimeout() : null;
                    }
                    // Null timeouts fall back to the shared one. With no top-level timeout and
                    // settings giving only cauly 3000, cauly keeps 3000 and every other network
                    // gets 2000. After this block none of these values is null, so the intValue
                    // calls below never unbox null.
                    adpie = adpie == null ? timeOutCount : adpie;
                    adpieNopen = adpieNopen == null ? timeOutCount : adpieNopen;
                    exelBid = exelBid == null ? timeOutCount : exelBid;
                    cauly = cauly == null ? timeOutCount : cauly;
                    adFit = adFit == null ? timeOutCount : adFit;
                    adFitNative = adFitNative == null ? timeOutCount : adFitNative;
                    coupang = coupang == null ? timeOutCount : coupang;
                    coupangSdkPopup = coupangSdkPopup == null ? timeOutCount : coupangSdkPopup;
                    applovin = applovin == null ? timeOutCount : applovin;
                    applovinMax50 = applovinMax50 == null ? timeOutCount : applovinMax50;
                    applovin50 = applovin50 == null ? timeOutCount : applovin50;
                    adPopcorn = adPopcorn == null ? timeOutCount : adPopcorn;
                    momento = momento == null ? timeOutCount : momento;
                    momentoMeta = momentoMeta == null ? timeOutCount : momentoMeta;
                    momentoNative = momentoNative == null ? timeOutCount : momentoNative;
                    momentoLowNative = momentoLowNative == null ? timeOutCount : momentoLowNative;
                    momentoBackFillNative = momentoBackFillNative == null ? timeOutCount : momentoBackFillNative;
                    momentoPopupNative = momentoPopupNative == null ? timeOutCount : momentoPopupNative;
                    momentoNoPMP = momentoNoPMP == null ? timeOutCount : momentoNoPMP;
                    momentoPerformento = momentoPerformento == null ? timeOutCount : momentoPerformento;
                    momentoPAP = momentoPAP == null ? timeOutCount : momentoPAP;
                    bizboard = bizboard == null ? timeOutCount : bizboard;
                    nimbus = nimbus == null ? timeOutCount : nimbus;
                    admixer = admixer == null ? timeOutCount : admixer;
                    admobNative = admobNative == null ? timeOutCount : admobNative;
                    admobNativeV2 = admobNativeV2 == null ? timeOutCount : admobNativeV2;

                    // All configuration values go out in a single edit, with the keys exactly as
                    // written: some carry the PREF_ prefix and some do not.
                    // PREF_BOTTOM_AD_IS_DATA_CHANGE is set to true on every successful store.
                    SSP.edit().putString("PREF_BOTTOM_AD_ORDER", adMediation)
                            .put("PREF_BOTTOM_AD_REFRESH_COUNT", result.getCount())
                            .put("PREF_BOTTOM_AD_REFRESH_TIME", result.getRefresh())
                            .put("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", timeOutCount.intValue())
                            .put("PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT", adpie.intValue())
                            .put("PREF_BOTTOM_AD_ADPIE_NOPEN_TIMEOUT_COUNT", adpieNopen.intValue())
                            .put("PREF_BOTTOM_AD_EXELBID_TIMEOUT_COUNT", exelBid.intValue())
                            .put("PREF_BOTTOM_AD_CAULY_TIMEOUT_COUNT", cauly.intValue())
                            .put("PREF_BOTTOM_AD_ADFIT_TIMEOUT_COUNT", adFit.intValue())
                            .put("BOTTOM_AD_ADFIT_NATIVE_TIMEOUT_COUNT", adFitNative.intValue())
                            .put("PREF_BOTTOM_AD_COUPANG_TIMEOUT_COUNT", coupang.intValue())
                            .put("BOTTOM_AD_COUPANG_SDK_POPUP_TIMEOUT_COUNT", coupangSdkPopup.intValue())
                            .put("PREF_BOTTOM_AD_APPLOVIN_TIMEOUT_COUNT", applovin.intValue())
                            .put("BOTTOM_AD_APPLOVIN_MAX50_TIMEOUT_COUNT", applovinMax50.intValue())
                            .put("BOTTOM_AD_APPLOVIN50_TIMEOUT_COUNT", applovin50.intValue())
                            .put("PREF_BOTTOM_AD_ADPOPCORN_TIMEOUT_COUNT", adPopcorn.intValue())
                            .put("PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT", momento.intValue())
                            .put("PREF_BOTTOM_AD_MOMENTO_META_TIMEOUT_COUNT", momentoMeta.intValue())
                            .put("PREF_BOTTOM_AD_MOMENTO_NATIVE_TIMEOUT_COUNT", momentoNative.intValue())
                            .put("BOTTOM_AD_MOMENTO_NATIVE_LOW_TIMEOUT_COUNT", momentoLowNative.intValue())
                            .put("BOTTOM_AD_MOMENTO_NATIVE_BACKFILL_TIMEOUT_COUNT", momentoBackFillNative.intValue())
                            .put("BOTTOM_AD_MOMENTO_NATIVE_POPUP_TIMEOUT_COUNT", momentoPopupNative.intValue())
                            .put("BOTTOM_AD_MOMENTO_NOPMP_TIMEOUT_COUNT", momentoNoPMP.intValue())
                            .put("BOTTOM_AD_MOMENTO_NATIVE_PERFORMENTO_TIMEOUT_COUNT", momentoPerformento.intValue())
                            .put("BOTTOM_AD_MOMENTO_NATIVE_PA_TIMEOUT_COUNT", momentoPAP.intValue())
                            .put("BOTTOM_AD_BIZBOARD_TIMEOUT_COUNT", bizboard.intValue())
                            .put("BOTTOM_AD_NIMBUS_TIMEOUT_COUNT", nimbus.intValue())
                            .put("BOTTOM_AD_ADMIXER_TIMEOUT_COUNT", admixer.intValue())
                            .put("BOTTOM_AD_ADMOB_NATIVE_TIMEOUT_COUNT", admobNative.intValue())
                            .put("BOTTOM_AD_ADMOB_NATIVE_V2_TIMEOUT_COUNT", admobNativeV2.intValue())
                            .put("PREF_BOTTOM_AD_IS_DATA_CHANGE", true)
                            .put("PREF_SQUARE_AD_POSITION", result.getPosition())
                            .put("LOCK_DRAWER_AD_ORDER", lockMediation)
                            .put("GENIET_POPUP_AD_ORDER", genietMediation)
                            .apply();
                    // The failure flag is cleared only after the store. If a step above throws,
                    // onFailed sets the flag instead.
                    LockScreenFragment.Companion.setOrderRequestFailed(false);

                    // The next request time is now plus one hour plus 0 to 1499 random seconds.
                    // For example, a Math.random value of 0.5 gives 750 seconds, so the next
                    // request is one hour 12 minutes 30 seconds ahead.
                    DateTime date = new DateTime();
                    date = date.plusHours(1);
                    date = date.plusSeconds((int) (Math.random() * 1500));

                    // Written in a second edit after the configuration, replacing any earlier
                    // retry time set by onFailed.
                    SSP.edit().putLong("PREF_BOTTOM_AD_INFO_REQUEST_TIME", date.getMillis()).apply();
                } catch (Exception e) {
                    // Any exception while reading or storing the result counts as a failed
                    // request. It sets the failure flag and retry time through onFailed, then is
                    // printed and reported to Crashlytics.
                    onFailed();
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onFailed() {
                // Records the failure on LockScreenFragment's companion before a retry delay is
                // chosen.
                LockScreenFragment.Companion.setOrderRequestFailed(true);

                // The retry schedule follows the companion's counter. Counts 0 and 1 set a retry
                // 10 minutes ahead and increment the counter; count 2 sets a retry one hour ahead
                // and resets the counter to 0. So two quick retries come before each hour-long
                // wait.
                if (LockScreenFragment.Companion.getOrderRequestRefreshCount() >= 2) {
                    // The hour-long back-off adds no random seconds, unlike the success path.
                    DateTime date = new DateTime();
                    date = date.plusHours(1);
                    SSP.edit().putLong("PREF_BOTTOM_AD_INFO_REQUEST_TIME", date.getMillis()).apply();
                    LockScreenFragment.Companion.setOrderRequestRefreshCount(0);

                } else {
                    DateTime date = new DateTime();
                    date = date.plusMinutes(10);
                    SSP.edit().putLong("PREF_BOTTOM_AD_INFO_REQUEST_TIME", date.getMillis()).apply();
                    int orderRequestRefreshCount = LockScreenFragment.Companion.getOrderRequestRefreshCount();
                    LockScreenFragment.Companion.setOrderRequestRefreshCount(orderRequestRefreshCount + 1);
                }
            }
        });

        // Success is returned whether the request succeeded or failed, so WorkManager never
        // retries this run. Retry timing is carried only by the stored request time.
        return Result.success();
    }
}

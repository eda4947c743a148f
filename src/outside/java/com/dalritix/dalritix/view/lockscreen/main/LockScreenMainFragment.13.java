package com.dalritix.dalritix.view.lockscreen.main;

import android.os.Bundle;
import android.view.View;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.util.mediationad.ClickV2ErrorChecker;
import com.dalritix.dalritix.util.view.MomentoNativeView;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.preference.SSP;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.veldatra.services.banner.ads.view.BannerView;
import com.veldatra.services.banner.common.BannerListener;
import com.veldatra.services.banner.common.BannerSize;
import com.veldatra.services.common.MomentoError;

import static com.dalritix.dalritix.view.lockscreen.main.LockScreenMainFragment.ADState.IDLE;
import static com.dalritix.dalritix.view.lockscreen.main.LockScreenMainFragment.ADState.MOMENTO;
import static com.dalritix.dalritix.view.lockscreen.main.LockScreenMainFragment.ADState.MOMENTO100;
import static com.dalritix.dalritix.view.lockscreen.main.LockScreenMainFragment.ADState.MOMENTO_META;
import static com.dalritix.dalritix.view.lockscreen.main.LockScreenMainFragment.ADState.MOMENTO_NATIVE;

/**
 * Lock-screen fragment that fills the bottom banner slot from a waterfall of Momento ad units.
 * Only one request is outstanding at a time, and mADState records which one.
 */
public class LockScreenMainFragment extends LockScreenFragment
    implements View.OnClickListener, LockScreenMainContract.View {

  private final String mInviteCode;
  private final ClickV2ErrorChecker clickV2ErrorChecker;
  private Trace mAdTrace;

  private AdFrameLayout fl_bottom_banner;
  private MomentoNativeView mMomentoNativeView;
  private BannerView mMomentoBannerView;
  private BannerView mMomentoMetaView;
  private BannerView mMomento100BannerView;

  private BannerAdEventLogger firebaseAdEventLogger;
  /**
   * Callbacks act only when their own network matches this state. Any other result is logged as
   * not matching and dropped.
   */
  private ADState mADState = ADState.IDLE;
  /**
   * Advanced after each failed request so that choiceBottomAd moves on to the next entry in the
   * waterfall.
   */
  private int mBottomAdIndex;
  /**
   * Incremented for every ad shown and reset to 0 after any click.
   */
  private int mBottomAdRefreshCount;

  /**
   * There is one late-callback flag per network, so a stale callback from one network cannot clear
   * another network's flag.
   */
  private boolean mTimeoutMOMENTONATIVE;
  private boolean mTimeoutMOMENTOMETA;
  private boolean mTimeoutMOMENTO;
  private boolean mTimeoutMOMENTO100;

  /**
   * Requests the 320x50 MOMENTO banner. The view and listener are built once and reused, and a new
   * trace is made for every request.
   */
  private void initMOMENTO() {
    if (isPerformer()) {
      mAdTrace = FirebasePerformance.getInstance().newTrace("ad_perf_MOMENTO");
      mAdTrace.putAttribute("CODE", mInviteCode);
    } else {
      // For non-performers there is no trace, so every use of mAdTrace checks for null.
      mAdTrace = null;
    }

    // The listener is attached only when the view is created. Later calls just reload the same
    // view.
    if (mMomentoBannerView == null) {
      mMomentoBannerView = new BannerView(requireContext());
      mMomentoBannerView.setUnitId(ADState.MOMENTO.getAdUnitId());
      mMomentoBannerView.setSize(BannerSize.BANNER_320_50);

      mMomentoBannerView.setLogCallback(getMomentoLogCallback(MOMENTO));

      mMomentoBannerView.setBannerListener(new BannerListener() {
        @Override
        public void onAdLoaded() {

          // A callback arriving after the timeout only clears the flag.
          if (mTimeoutMOMENTO) {
            mTimeoutMOMENTO = false;
            return;
          }

          // The timer is stopped and the trace closed before the state check, so a mismatched
          // result still ends them.
          stopTimeout();
          if (mAdTrace != null) {
            mAdTrace.putAttribute("Result", "Success");
            mAdTrace.stop();
          }

          // If this check is removed, an answer from an older request could put a banner up while
          // another network is active.
          if (mADState != MOMENTO) {
            addLog("❌ ad_not_match_MOMENTO_load - (" + mADState + ")");
            firebaseLogNotMatchLoad(MOMENTO);
            return;
          }

          // The state goes back to IDLE before the view is attached, so no further callback for
          // this request can match it.
          mADState = IDLE;
          addAdBannerView(mMomentoBannerView);
          mBottomAdRefreshCount++;
          // Views from the other networks are released after this one is attached, which keeps
          // only the shown banner.
          destroyOtherAdView("MOMENTO");

        }

        @Override
        public void onAdClicked(String requestId) {
          addLog("ad_click_MOMENTO");
          Bundle bundle = getAdInfoBundleWithAdOrder(MOMENTO.name());
          firebaseAdEventLogger.firebaseLogClick(AdBundleExtensionKt.addRequestId(bundle, requestId));
          setMomentoClick(true);
          // A click restarts the refresh count for whichever network produced it.
          mBottomAdRefreshCount = 0;
        }

        @Override
        public void onAdFailed(MomentoError error) {

          if (mTimeoutMOMENTO) {
            mTimeoutMOMENTO = false;
            return;
          }

          stopTimeout();
          if (mAdTrace != null) {
            mAdTrace.putAttribute("Result", "Fail");
            mAdTrace.stop();
          }

          if (mADState != MOMENTO) {
            addLog("❌ ad_not_match_MOMENTO_fail - (" + mADState + ")");
            firebaseLogNotMatchFailed(MOMENTO);
            return;
          }

          addLog("ad_failed_MOMENTO: " + error.getMessage());

          addLogMomentoError(error);

          Bundle bundle = getAdInfoBundleWithAdOrder(MOMENTO.name());
          firebaseAdEventLogger.firebaseLogFailed(
              AdBundleExtensionKt.addFailReason(bundle, String.valueOf(error.getCode()), error.getMessage()));

          // Failure returns to IDLE and then asks the waterfall for the next network, so one
          // failure leads to exactly one new request.
          mADState = IDLE;
          mBottomAdIndex++;
          choiceBottomAd();

        }

        @Override
        public void onAdShowed() {
        }

      });

    }

    // The request is logged and the trace started before loadAd, so a result that arrives quickly
    // still finds an open trace.
    firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(MOMENTO.name()));
    addLog("ad_request_MOMENTO");
    if (mAdTrace != null) mAdTrace.start();

    // The state is set before the timer starts and before loadAd, so a callback delivered during
    // loadAd already matches.
    mADState = MOMENTO;
    // The network key is read first, then the default key, and 2000 is used when neither is
    // stored.
    startTimeout(
        SSP.getInt(
            "PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
    );

    mMomentoBannerView.loadAd();
  }

  /**
   * Same flow as initMOMENTO, but for the 320x100 unit with its own view, flag and state.
   */
  private void initMOMENTO100() {
    if (isPerformer()) {
      mAdTrace = FirebasePerformance.getInstance().newTrace("ad_perf_MOMENTO100");
      mAdTrace.putAttribute("CODE", mInviteCode);
    } else {
      mAdTrace = null;
    }

    if (mMomento100BannerView == null) {
      mMomento100BannerView = new BannerView(requireContext());
      mMomento100BannerView.setUnitId(ADState.MOMENTO100.getAdUnitId());
      mMomento100BannerView.setSize(BannerSize.BANNER_320_100);

      mMomento100BannerView.setLogCallback(getMomentoLogCallback(MOMENTO100));

      mMomento100BannerView.setBannerListener(new BannerListener() {
        @Override
        public void onAdLoaded() {

          if (mTimeoutMOMENTO100) {
            mTimeoutMOMENTO100 = false;
            return;
          }

          stopTimeout();
          if (mAdTrace != null) {
            mAdTrace.putAttribute("Result", "Success");
            mAdTrace.stop();
          }

          if (mADState != MOMENTO100) {
            addLog("❌ ad_not_match_MOMENTO100_load - (" + mADState + ")");
            firebaseLogNotMatchLoad(MOMENTO100);
            return;
          }

          mADState = IDLE;
          addAdBannerView(mMomento100BannerView);
          mBottomAdRefreshCount++;
          destroyOtherAdView("MOMENTO100");

        }

        @Override
        public void onAdClicked(String requestId) {
          addLog("ad_click_MOMENTO100");
          Bundle bundle = getAdInfoBundleWithAdOrder(MOMENTO100.name());
          firebaseAdEventLogger.firebaseLogClick(AdBundleExtensionKt.addRequestId(bundle, requestId));
          setMomentoClick(true);
          mBottomAdRefreshCount = 0;
        }

        @Override
        public void onAdFailed(MomentoError error) {

          if (mTimeoutMOMENTO100) {
            mTimeoutMOMENTO100 = false;
            return;
          }

          stopTimeout();
          if (mAdTrace != null) {
            mAdTrace.putAttribute("Result", "Fail");
            mAdTrace.stop();
          }

          if (mADState != MOMENTO100) {
            addLog("❌ ad_not_match_MOMENTO100_fail - (" + mADState + ")");
            firebaseLogNotMatchFailed(MOMENTO100);
            return;
          }

          addLog("ad_failed_MOMENTO100: " + error.getMessage());

          addLogMomentoError(error);

          Bundle bundle = getAdInfoBundleWithAdOrder(MOMENTO100.name());
          firebaseAdEventLogger.firebaseLogFailed(
              AdBundleExtensionKt.addFailReason(bundle, String.valueOf(error.getCode()), error.getMessage()));

          mADState = IDLE;
          mBottomAdIndex++;
          choiceBottomAd();

        }

        @Override
        public void onAdShowed() {
        }

      });

    }

    firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(MOMENTO100.name()));
    addLog("ad_request_MOMENTO100");
    if (mAdTrace != null) mAdTrace.start();

    mADState = MOMENTO100;
    // This reads the same timeout key as MOMENTO, so changing it affects both units.
    startTimeout(
        SSP.getInt(
            "PREF_BOTTOM_AD_MOMENTO_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
    );

    mMomento100BannerView.loadAd();
  }

  /**
   * Same flow for MOMENTO_META. Its view is created from the activity rather than from
   * requireContext().
   */
  private void initMOMENTOMETA() {
    if (isPerformer()) {
      mAdTrace = FirebasePerformance.getInstance()
          .newTrace("ad_perf_" + MOMENTO_META.name());
      mAdTrace.putAttribute("CODE", mInviteCode);
    } else {
      mAdTrace = null;
    }

    if (mMomentoMetaView == null) {
      mMomentoMetaView = new BannerView(getActivity());
      mMomentoMetaView.setUnitId(ADState.MOMENTO_META.getAdUnitId());
      mMomentoMetaView.setSize(BannerSize.BANNER_320_50);

      mMomentoMetaView.setLogCallback(getMomentoLogCallback(MOMENTO_META));

      mMomentoMetaView.setBannerListener(new BannerListener() {
        @Override
        public void onAdLoaded() {

          if (mTimeoutMOMENTOMETA) {
            mTimeoutMOMENTOMETA = false;
            return;
          }

          stopTimeout();
          if (mAdTrace != null) {
            mAdTrace.putAttribute("Result", "Success");
            mAdTrace.stop();
          }

          if (mADState != MOMENTO_META) {
            addLog("❌ ad_not_match_" + MOMENTO_META.name() + "_load - (" + mADState + ")");
            firebaseLogNotMatchLoad(MOMENTO_META);
            return;
          }

          mADState = IDLE;
          addAdBannerView(mMomentoMetaView);
          mBottomAdRefreshCount++;
          destroyOtherAdView(MOMENTO_META.name());

        }

        @Override
        public void onAdClicked(String requestId) {
          addLog("ad_click_" + MOMENTO_META.name());
          Bundle bundle = getAdInfoBundleWithAdOrder(MOMENTO_META.name());
          firebaseAdEventLogger.firebaseLogClick(AdBundleExtensionKt.addRequestId(bundle, requestId));
          setMomentoClick(true);
          mBottomAdRefreshCount = 0;
        }

        @Override
        public void onAdFailed(MomentoError error) {

          if (mTimeoutMOMENTOMETA) {
            mTimeoutMOMENTOMETA = false;
            return;
          }

          stopTimeout();
          if (mAdTrace != null) {
            mAdTrace.putAttribute("Result", "Fail");
            mAdTrace.stop();
          }

          if (mADState != MOMENTO_META) {
            addLog("❌ ad_not_match_" + MOMENTO_META.name() + "_fail - (" + mADState + ")");
            firebaseLogNotMatchFailed(MOMENTO_META);
            return;
          }

          addLog("ad_failed_" + MOMENTO_META.name() + ": " + error.getMessage());

          addLogMomentoError(error);

          Bundle bundle = getAdInfoBundleWithAdOrder(MOMENTO_META.name());
          firebaseAdEventLogger.firebaseLogFailed(
              AdBundleExtensionKt.addFailReason(bundle, String.valueOf(error.getCode()), error.getMessage()));

          mADState = IDLE;
          mBottomAdIndex++;
          choiceBottomAd();

        }

        @Override
        public void onAdShowed() {
        }

      });

    }

    firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(MOMENTO_META.name()));
    addLog("ad_request_" + MOMENTO_META.name());
    if (mAdTrace != null) mAdTrace.start();

    mADState = MOMENTO_META;
    // This reads its own META key before falling back to the default.
    startTimeout(
        SSP.getInt(
            "PREF_BOTTOM_AD_MOMENTO_META_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
    );
    mMomentoMetaView.loadAd();
  }

  /**
   * Native variant, where the listener is passed to the MomentoNativeView constructor instead of
   * to a setter.
   */
  private void initMOMENTONATIVE() {
    if (isPerformer()) {
      mAdTrace = FirebasePerformance.getInstance()
          .newTrace("ad_perf_MOMENTO_NATIVE");
      mAdTrace.putAttribute("CODE", mInviteCode);
    } else {
      mAdTrace = null;
    }

    if (mMomentoNativeView == null) {

      mMomentoNativeView = new MomentoNativeView(
          getContext(),
          MOMENTO_NATIVE.getAdUnitId(),
          new com.veldatra.services.nativead.common.OnAdNativeListener() {
            @Override
            public void onFailed(MomentoError momentoNativeError) {
              if (mTimeoutMOMENTONATIVE) {
                mTimeoutMOMENTONATIVE = false;
                return;
              }

              stopTimeout();
              if (mAdTrace != null) {
                mAdTrace.putAttribute("Result", "Fail");
                mAdTrace.stop();
              }

              if (mADState != MOMENTO_NATIVE) {
                addLog("❌ ad_not_match_MOMENTO_NATIVE_fail - (" + mADState + ")");
                firebaseLogNotMatchFailed(MOMENTO_NATIVE);
                return;
              }

              addLog("ad_failed_MOMENTO_NATIVE: " + momentoNativeError.getMessage());

              addLogMomentoError(momentoNativeError);

              Bundle adInfoBundle =
                  getAdInfoBundleWithAdOrder(MOMENTO_NATIVE.name());
              Bundle bundle = AdBundleExtensionKt.addFailReason(adInfoBundle,
                  String.valueOf(momentoNativeError.getCode()),
                  momentoNativeError.getMessage());
              firebaseAdEventLogger.firebaseLogFailed(bundle);

              mADState = IDLE;
              mBottomAdIndex++;
              choiceBottomAd();

            }

            @Override
            public void onLoaded() {

              if (mTimeoutMOMENTONATIVE) {
                mTimeoutMOMENTONATIVE = false;
                return;
              }

              stopTimeout();
              if (mAdTrace != null) {
                mAdTrace.putAttribute("Result", "Success");
                mAdTrace.stop();
              }

              if (mADState != MOMENTO_NATIVE) {
                addLog("❌ ad_not_match_MOMENTO_NATIVE_load - (" + mADState + ")");
                firebaseLogNotMatchLoad(MOMENTO_NATIVE);
                return;
              }

              mADState = IDLE;
              addAdBannerView(mMomentoNativeView);
              mBottomAdRefreshCount++;
              destroyOtherAdView("MOMENTO_NATIVE");

            }

            @Override
            public void onShow() {
              // Only the native listener reports an impression, and it is logged as debug data
              // rather than as a load.
              addLog("ad_impression_MOMENTO_NATIVE_real");
              Bundle adInfoBundle =
                  getAdInfoBundleWithAdOrder(MOMENTO_NATIVE.name());
              Bundle bundle = AdBundleExtensionKt.addDebugData(adInfoBundle,
                  "ad_impression_MOMENTO_NATIVE_real");
              firebaseAdEventLogger.firebaseLogDebug(bundle);
            }

            @Override
            public void onClick(String requestId) {
              Bundle adInfoBundle =
                  getAdInfoBundleWithAdOrder(MOMENTO_NATIVE.name());
              Bundle bundle = AdBundleExtensionKt.addRequestId(adInfoBundle, requestId);
              firebaseAdEventLogger.firebaseLogClick(bundle);

              // The click-check data is copied into the bundle before clear(), so the logged debug
              // event keeps this click's values.
              Bundle newBundle = AdBundleExtensionKt.addClickV2DebugData(
                  bundle,
                  false,
                  clickV2ErrorChecker,
                  fl_bottom_banner,
                  mMomentoNativeView
              );

              clickV2ErrorChecker.clear();
              addLog("ad_click_MOMENTO_NATIVE");

              firebaseAdEventLogger
                  .firebaseLogClickV2Debug(AdBundleExtensionKt.addDebugData(newBundle, "CLICK_V2"));
              setMomentoClick(true);
              mBottomAdRefreshCount = 0;
            }
          }
      );
      // The log callback is set after construction and, like the listener, only once per view.
      mMomentoNativeView.setLogCallback(getMomentoLogCallback(MOMENTO_NATIVE));
    }

    firebaseAdEventLogger.firebaseLogRequest(getAdInfoBundleWithAdOrder(MOMENTO_NATIVE.name()));
    addLog("ad_request_MOMENTO_NATIVE");
    if (mAdTrace != null) mAdTrace.start();

    mADState = MOMENTO_NATIVE;
    // This reads its own NATIVE key before falling back to the default.
    startTimeout(
        SSP.getInt(
            "PREF_BOTTOM_AD_MOMENTO_NATIVE_TIMEOUT_COUNT",
            SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000))
    );
    mMomentoNativeView.loadAd();
  }

}

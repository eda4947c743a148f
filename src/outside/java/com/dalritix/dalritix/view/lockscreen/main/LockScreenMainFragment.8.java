package com.dalritix.dalritix.view.lockscreen.main;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.util.OutLink;
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLogger;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.preference.SSP;
import com.gomfactory.adpie.sdk.NativeAd;
import com.gomfactory.adpie.sdk.nativeads.NativeAdData;
import com.gomfactory.adpie.sdk.nativeads.NativeAdView;
import com.gomfactory.adpie.sdk.util.ReportUtil;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import org.joda.time.DateTime;

/**
 * The lock-screen main screen. Bottom banner ads are requested one network at a time, with
 * mADState naming the network being waited on.
 */
public class LockScreenMainFragment extends LockScreenFragment implements View.OnClickListener, LockScreenMainContract.View {

    private BannerAdEventLogger firebaseAdEventLogger;

    /**
     * IDLE means no bottom-ad request is pending. Otherwise it holds the network whose answer is
     * expected.
     */
    private ADState mADState = ADState.IDLE;
    private final String mInviteCode;

    /**
     * mBottomAdIndex is the position in the bottom-ad order. It is incremented on each matching
     * failure.
     */
    private int mBottomAdRefreshCount;
    private int mBottomAdIndex;
    private View mAdPieNativeView;
    private View mAdPieNopenView;

    /**
     * Each flag belongs to one network. When it is set, the next load or fail callback from that
     * network only clears it and returns, so a late answer changes no state, trace or view.
     */
    private boolean mTimeoutADPIENATIVE;
    private boolean mTimeoutADPIENOPEN;

    private String adpieNativeImpId;
    private String adPieNopenImpId;

    private Long adpieNativeRequestMillis;
    private Long adpieNopenRequestMillis;

    private NativeAdData adpieNativeAdData;
    private NativeAdData adPieNopenAdData;

    private NativeAd mAdPieNativeAd;
    private NativeAd mAdPieNopenAd;

    private Trace mAdTrace;

    private void initADPIENATIVE() {
        // A new trace replaces any trace left in the shared field, including one from the NOPEN
        // request. It is null unless isPerformer(), and every use checks for null.
        this.mAdTrace = this.isPerformer() ? FirebasePerformance.getInstance().newTrace("ad_perf_ADPIE_NATIVE") : null;
        if (this.mAdTrace != null) {
            this.mAdTrace.putAttribute("CODE", this.mInviteCode);
        }
        // The ad object and its listener are built once and reused for later requests. Each
        // request only calls loadAd again.
        if (this.mAdPieNativeAd == null) {
            this.mAdPieNativeAd = new NativeAd(this.requireActivity(), ADState.ADPIE_NATIVE.getAdUnitId(), null);
            this.mAdPieNativeAd.setSkipDownload(true);
            this.mAdPieNativeAd.setAdListener(new NativeAd.AdListener() {
                public void onAdLoaded(final NativeAdView nativeAdView) {
                    // The callback can arrive after the fragment is detached. Inflating or calling
                    // requireActivity then would fail, which would throw IllegalStateException.
                    if (LockScreenMainFragment.this.getActivity() == null) {
                        return;
                    }
                    DateTime.now().getMillis();
                    // A set timeout flag means this answer is being swallowed. The flag is cleared
                    // so that only one callback is dropped.
                    if (LockScreenMainFragment.this.mTimeoutADPIENATIVE) {
                        LockScreenMainFragment.this.mTimeoutADPIENATIVE = false;
                    } else {
                        LockScreenMainFragment.this.stopTimeout();
                        if (LockScreenMainFragment.this.mAdTrace != null) {
                            LockScreenMainFragment.this.mAdTrace.putAttribute("Result", "Success");
                            LockScreenMainFragment.this.mAdTrace.stop();
                        }
                        // The waterfall may already have moved on to another network. A load that
                        // arrives when the state is no longer ADPIE_NATIVE is logged as a mismatch
                        // and is not shown.
                        if (LockScreenMainFragment.this.mADState != ADState.ADPIE_NATIVE) {
                            LockScreenMainFragment.this.addLog("❌ ad_not_match_" + ADState.ADPIE_NATIVE.name() + "_load - (" + LockScreenMainFragment.this.mADState + ")");
                            LockScreenMainFragment.this.firebaseLogNotMatchLoad(ADState.ADPIE_NATIVE);
                        } else {
                            // The view is inflated once with no parent and reused on every later
                            // fill of this network.
                            if (LockScreenMainFragment.this.mAdPieNativeView == null) {
                                LockScreenMainFragment.this.mAdPieNativeView = LayoutInflater.from(LockScreenMainFragment.this.getActivity()).inflate(R.layout.layout_native_banner_100, null);
                            }
                            ImageView mainImageView = (ImageView) LockScreenMainFragment.this.mAdPieNativeView.findViewById(R.id.iv_main_image);
                            ImageView iconImageView = (ImageView) LockScreenMainFragment.this.mAdPieNativeView.findViewById(R.id.iv_icon);
                            TextView buttonTextView = (TextView) LockScreenMainFragment.this.mAdPieNativeView.findViewById(R.id.tv_button);
                            TextView titleTextView = (TextView) LockScreenMainFragment.this.mAdPieNativeView.findViewById(R.id.tv_title);
                            TextView descriptionTextView = (TextView) LockScreenMainFragment.this.mAdPieNativeView.findViewById(R.id.tv_description);
                            final NativeAdData nativeAdData = nativeAdView.getNativeAdData();
                            if (LockScreenMainFragment.this.requireActivity() != null) {
                                // Both listeners return false, so Glide still applies its normal
                                // handling and places the image or error into the ImageView.
                                Glide.with(LockScreenMainFragment.this.requireActivity()).load(nativeAdData.getMainImageUrl()).addListener(new RequestListener<Drawable>() {
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(mainImageView);
                                Glide.with(LockScreenMainFragment.this.requireActivity()).load(nativeAdData.getIconImageUrl()).addListener(new RequestListener<Drawable>() {
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(iconImageView);
                            }

                            buttonTextView.setText(nativeAdData.getCallToAction());
                            titleTextView.setText(nativeAdData.getTitle());
                            descriptionTextView.setText(nativeAdData.getDescription());
                            // This id is unique per impression because the inflated view is reused
                            // and its hash stays the same. For example, hash 1234 at millis 1000
                            // gives "1234_1000". The same id is sent with the click log.
                            LockScreenMainFragment.this.adpieNativeImpId = LockScreenMainFragment.this.mAdPieNativeView.hashCode() + "_" + System.currentTimeMillis();
                            LockScreenMainFragment.this.adpieNativeAdData = nativeAdData;
                            // The state returns to IDLE before the banner is added. Later
                            // callbacks for this request therefore count as mismatches.
                            LockScreenMainFragment.this.mADState = ADState.IDLE;
                            // Counts successful bottom-ad fills. A click sets it back to 0.
                            ++LockScreenMainFragment.this.mBottomAdRefreshCount;
                            LockScreenMainFragment.this.bottomAdVisibility(0);
                            LockScreenMainFragment.this.impressionTacker(ADState.ADPIE_NATIVE.name(), AdBundleExtensionKt.addAdpieNativeData(LockScreenMainFragment.this.getAdOrderBundle(), LockScreenMainFragment.this.adpieNativeAdData, LockScreenMainFragment.this.adpieNativeImpId, LockScreenMainFragment.this.adpieNativeRequestMillis));
                            // Other networks' banner views are removed before this one is added,
                            // so only one bottom ad is attached at a time.
                            LockScreenMainFragment.this.destroyOtherAdView("ADPIE_NATIVE");
                            LockScreenMainFragment.this.addAdBannerView(LockScreenMainFragment.this.mAdPieNativeView);
                            // The impression tracking URLs are sent here because the view is built
                            // from raw ad data, not by the SDK.
                            ReportUtil.sendReport("NATIVE_IMPRESSION_TAG", nativeAdData.getTrackingImpUrls());
                            LockScreenMainFragment.this.mAdPieNativeView.setVisibility(0);
                            // This is set again on every load. The listener captures this load's
                            // nativeAdData, so a click always opens the link of the ad currently
                            // shown.
                            LockScreenMainFragment.this.mAdPieNativeView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    OutLink.INSTANCE.start(LockScreenMainFragment.this.requireActivity(), nativeAdData.getLink());
                                    ReportUtil.sendReport("NATIVE_CLICK_TAG", nativeAdData.getTrackingClkUrls());
                                    // This resolves to the enclosing listener's onAdClicked, not a
                                    // View method. The view click therefore logs the same way as a
                                    // click reported by the SDK.
                                    onAdClicked();
                                }
                            });
                        }
                    }
                }

                public void onAdFailedToLoad(int errorCode) {
                    if (LockScreenMainFragment.this.mTimeoutADPIENATIVE) {
                        LockScreenMainFragment.this.mTimeoutADPIENATIVE = false;
                    } else {
                        LockScreenMainFragment.this.stopTimeout();
                        if (LockScreenMainFragment.this.mAdTrace != null) {
                            LockScreenMainFragment.this.mAdTrace.putAttribute("Result", "Fail");
                            LockScreenMainFragment.this.mAdTrace.stop();
                        }
                        // A failure that no longer matches the current state is only logged. It
                        // must not advance mBottomAdIndex, because the current network already
                        // owns the waterfall.
                        if (LockScreenMainFragment.this.mADState != ADState.ADPIE_NATIVE) {
                            LockScreenMainFragment.this.addLog("❌ ad_not_match_" + ADState.ADPIE_NATIVE.name() + "_fail - (" + LockScreenMainFragment.this.mADState + ")");
                            LockScreenMainFragment.this.firebaseLogNotMatchFailed(ADState.ADPIE_NATIVE);
                        } else {
                            LockScreenMainFragment.this.addLog("ad_failed_" + ADState.ADPIE_NATIVE.name() + " : " + errorCode);
                            Bundle failInfoBundle = LockScreenMainFragment.this.getAdInfoBundleWithAdOrder(ADState.ADPIE_NATIVE.name());
                            failInfoBundle = AdBundleExtensionKt.addFailReason(failInfoBundle, String.valueOf(errorCode), null);
                            LockScreenMainFragment.this.firebaseAdEventLogger.firebaseLogFailed(failInfoBundle);
                            LockScreenMainFragment.this.mADState = ADState.IDLE;
                            // Move to the next slot of the bottom-ad order and request from it.
                            // The state is reset to IDLE first, so the next init starts from a
                            // clean state.
                            LockScreenMainFragment.this.mBottomAdIndex++;
                            LockScreenMainFragment.this.choiceBottomAd();
                        }
                    }
                }

                public void onAdShown() {
                }

                public void onAdClicked() {
                    LockScreenMainFragment.this.addLog("ad_click_" + ADState.ADPIE_NATIVE.name());
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", ADState.ADPIE_NATIVE.getAdUnitId());
                    bundle.putAll(LockScreenMainFragment.this.getAdOrderBundle());
                    bundle = AdBundleExtensionKt.addDebugData(bundle, "ad_click_ADPIE_NATIVE");
                    bundle = AdBundleExtensionKt.addAdpieNativeData(bundle, LockScreenMainFragment.this.adpieNativeAdData, LockScreenMainFragment.this.adpieNativeImpId, LockScreenMainFragment.this.adpieNativeRequestMillis);
                    LockScreenMainFragment.this.firebaseAdEventLogger.firebaseLogDebug(bundle);
                    LockScreenMainFragment.this.firebaseAdEventLogger.firebaseLogClick(LockScreenMainFragment.this.getAdInfoBundleWithAdOrder(ADState.ADPIE_NATIVE.name()));
                    LockScreenMainFragment.this.setMomentoClick(false);
                    // A click resets the fill count to 0.
                    LockScreenMainFragment.this.mBottomAdRefreshCount = 0;
                }
            });
        }

        // The request time is stored before loadAd and passed along with the impression and click
        // data.
        this.adpieNativeRequestMillis = System.currentTimeMillis();
        this.mAdPieNativeAd.loadAd();
        // The state is set right after the request. The load and fail callbacks compare against
        // this value to decide whether their answer still counts.
        this.mADState = ADState.ADPIE_NATIVE;
        // The timeout uses the ADPIE-specific key first, then the shared default key, then 2000.
        this.startTimeout(SSP.getInt("PREF_BOTTOM_AD_ADPIE_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));
        if (this.mAdTrace != null) {
            // The trace starts only after the request is issued and the timeout is armed. It stops
            // in the first load or fail callback that is not swallowed.
            this.mAdTrace.start();
        }

        this.addLog("ad_request_" + ADState.ADPIE_NATIVE.name());
        this.firebaseAdEventLogger.firebaseLogRequest(this.getAdInfoBundleWithAdOrder(ADState.ADPIE_NATIVE.name()));
    }

    /**
     * Same flow as initADPIENATIVE, with its own ad object, view, timeout flag, impression id,
     * request time and timeout key.
     */
    private void initADPIENOPEN() {
        this.mAdTrace = this.isPerformer() ? FirebasePerformance.getInstance().newTrace("ad_perf_" + ADState.ADPIE_NOPEN.name()) : null;
        if (this.mAdTrace != null) {
            this.mAdTrace.putAttribute("CODE", this.mInviteCode);
        }

        if (this.mAdPieNopenAd == null) {
            this.mAdPieNopenAd = new NativeAd(this.requireActivity(), ADState.ADPIE_NOPEN.getAdUnitId(), null);
            this.mAdPieNopenAd.setSkipDownload(true);
            this.mAdPieNopenAd.setAdListener(new NativeAd.AdListener() {
                public void onAdLoaded(final NativeAdView nativeAdView) {
                    if (LockScreenMainFragment.this.getActivity() == null) {
                        return;
                    }
                    DateTime.now().getMillis();
                    // A set flag swallows this one late answer and clears itself.
                    if (LockScreenMainFragment.this.mTimeoutADPIENOPEN) {
                        LockScreenMainFragment.this.mTimeoutADPIENOPEN = false;
                    } else {
                        LockScreenMainFragment.this.stopTimeout();
                        if (LockScreenMainFragment.this.mAdTrace != null) {
                            LockScreenMainFragment.this.mAdTrace.putAttribute("Result", "Success");
                            LockScreenMainFragment.this.mAdTrace.stop();
                        }
                        // A load arriving after the state has moved away from ADPIE_NOPEN is
                        // logged and not shown.
                        if (LockScreenMainFragment.this.mADState != ADState.ADPIE_NOPEN) {
                            LockScreenMainFragment.this.addLog("❌ ad_not_match_" + ADState.ADPIE_NOPEN.name() + "_load - (" + LockScreenMainFragment.this.mADState + ")");
                            LockScreenMainFragment.this.firebaseLogNotMatchLoad(ADState.ADPIE_NOPEN);
                        } else {
                            if (LockScreenMainFragment.this.mAdPieNopenView == null) {
                                LockScreenMainFragment.this.mAdPieNopenView = LayoutInflater.from(LockScreenMainFragment.this.getActivity()).inflate(R.layout.layout_native_banner_100, null);
                            }
                            ImageView mainImageView = (ImageView) LockScreenMainFragment.this.mAdPieNopenView.findViewById(R.id.iv_main_image);
                            ImageView iconImageView = (ImageView) LockScreenMainFragment.this.mAdPieNopenView.findViewById(R.id.iv_icon);
                            TextView buttonTextView = (TextView) LockScreenMainFragment.this.mAdPieNopenView.findViewById(R.id.tv_button);
                            TextView titleTextView = (TextView) LockScreenMainFragment.this.mAdPieNopenView.findViewById(R.id.tv_title);
                            TextView descriptionTextView = (TextView) LockScreenMainFragment.this.mAdPieNopenView.findViewById(R.id.tv_description);
                            final NativeAdData nativeAdData = nativeAdView.getNativeAdData();
                            if (LockScreenMainFragment.this.requireActivity() != null) {
                                Glide.with(LockScreenMainFragment.this.requireActivity()).load(nativeAdData.getMainImageUrl()).addListener(new RequestListener<Drawable>() {
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(mainImageView);
                                Glide.with(LockScreenMainFragment.this.requireActivity()).load(nativeAdData.getIconImageUrl()).addListener(new RequestListener<Drawable>() {
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(iconImageView);
                            }

                            buttonTextView.setText(nativeAdData.getCallToAction());
                            titleTextView.setText(nativeAdData.getTitle());
                            descriptionTextView.setText(nativeAdData.getDescription());
                            // The reused view keeps the same hash, so the current millis keeps
                            // each impression id distinct.
                            LockScreenMainFragment.this.adPieNopenImpId = LockScreenMainFragment.this.mAdPieNopenView.hashCode() + "_" + System.currentTimeMillis();
                            LockScreenMainFragment.this.adPieNopenAdData = nativeAdData;
                            LockScreenMainFragment.this.mADState = ADState.IDLE;
                            ++LockScreenMainFragment.this.mBottomAdRefreshCount;
                            LockScreenMainFragment.this.bottomAdVisibility(0);
                            LockScreenMainFragment.this.impressionTacker(ADState.ADPIE_NOPEN.name(), AdBundleExtensionKt.addAdpieNativeData(LockScreenMainFragment.this.getAdOrderBundle(), LockScreenMainFragment.this.adPieNopenAdData, LockScreenMainFragment.this.adPieNopenImpId, LockScreenMainFragment.this.adpieNopenRequestMillis));
                            // Other networks' views are removed first so only this banner is
                            // attached.
                            LockScreenMainFragment.this.destroyOtherAdView(ADState.ADPIE_NOPEN.name());
                            LockScreenMainFragment.this.addAdBannerView(LockScreenMainFragment.this.mAdPieNopenView);
                            ReportUtil.sendReport("NATIVE_IMPRESSION_TAG", nativeAdData.getTrackingImpUrls());
                            LockScreenMainFragment.this.mAdPieNopenView.setVisibility(0);
                            LockScreenMainFragment.this.mAdPieNopenView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    OutLink.INSTANCE.start(LockScreenMainFragment.this.requireActivity(), nativeAdData.getLink());
                                    ReportUtil.sendReport("NATIVE_CLICK_TAG", nativeAdData.getTrackingClkUrls());
                                    // This calls the listener's own onAdClicked, so click logging
                                    // is shared with SDK clicks.
                                    onAdClicked();
                                }
                            });
                        }
                    }
                }

                public void onAdFailedToLoad(int errorCode) {
                    if (LockScreenMainFragment.this.mTimeoutADPIENOPEN) {
                        LockScreenMainFragment.this.mTimeoutADPIENOPEN = false;
                    } else {
                        LockScreenMainFragment.this.stopTimeout();
                        if (LockScreenMainFragment.this.mAdTrace != null) {
                            LockScreenMainFragment.this.mAdTrace.putAttribute("Result", "Fail");
                            LockScreenMainFragment.this.mAdTrace.stop();
                        }
                        // A stale failure only logs. It must not advance the bottom-ad index.
                        if (LockScreenMainFragment.this.mADState != ADState.ADPIE_NOPEN) {
                            LockScreenMainFragment.this.addLog("❌ ad_not_match_" + ADState.ADPIE_NOPEN.name() + "_fail - (" + LockScreenMainFragment.this.mADState + ")");
                            LockScreenMainFragment.this.firebaseLogNotMatchFailed(ADState.ADPIE_NOPEN);
                        } else {
                            LockScreenMainFragment.this.addLog("ad_failed_" + ADState.ADPIE_NOPEN.name() + " : " + errorCode);
                            Bundle failInfoBundle = LockScreenMainFragment.this.getAdInfoBundleWithAdOrder(ADState.ADPIE_NOPEN.name());
                            failInfoBundle = AdBundleExtensionKt.addFailReason(failInfoBundle, String.valueOf(errorCode), null);
                            LockScreenMainFragment.this.firebaseAdEventLogger.firebaseLogFailed(failInfoBundle);
                            LockScreenMainFragment.this.mADState = ADState.IDLE;
                            // Advance to the next network in the order and request it.
                            LockScreenMainFragment.this.mBottomAdIndex++;
                            LockScreenMainFragment.this.choiceBottomAd();
                        }
                    }
                }

                public void onAdShown() {
                }

                public void onAdClicked() {
                    LockScreenMainFragment.this.addLog("ad_click_" + ADState.ADPIE_NOPEN.name());
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", ADState.ADPIE_NOPEN.getAdUnitId());
                    bundle.putAll(LockScreenMainFragment.this.getAdOrderBundle());
                    bundle = AdBundleExtensionKt.addDebugData(bundle, "ad_click_ADPIE_NOPEN");
                    bundle = AdBundleExtensionKt.addAdpieNativeData(bundle, LockScreenMainFragment.this.adPieNopenAdData, LockScreenMainFragment.this.adPieNopenImpId, LockScreenMainFragment.this.adpieNopenRequestMillis);
                    LockScreenMainFragment.this.firebaseAdEventLogger.firebaseLogDebug(bundle);
                    LockScreenMainFragment.this.firebaseAdEventLogger.firebaseLogClick(LockScreenMainFragment.this.getAdInfoBundleWithAdOrder(ADState.ADPIE_NOPEN.name()));
                    LockScreenMainFragment.this.setMomentoClick(false);
                    LockScreenMainFragment.this.mBottomAdRefreshCount = 0;
                }
            });
        }

        this.adpieNopenRequestMillis = System.currentTimeMillis();
        this.mAdPieNopenAd.loadAd();
        this.mADState = ADState.ADPIE_NOPEN;
        // The NOPEN-specific key comes first, then the shared default key, then 2000.
        this.startTimeout(SSP.getInt("PREF_BOTTOM_AD_ADPIE_NOPEN_TIMEOUT_COUNT", SSP.getInt("PREF_BOTTOM_AD_DEFAULT_TIMEOUT_COUNT", 2000)));
        if (this.mAdTrace != null) {
            this.mAdTrace.start();
        }

        this.addLog("ad_request_" + ADState.ADPIE_NOPEN.name());
        this.firebaseAdEventLogger.firebaseLogRequest(this.getAdInfoBundleWithAdOrder(ADState.ADPIE_NOPEN.name()));
    }

}

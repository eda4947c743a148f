// Stand-in for the Kakao AdFit SDK (ad service, not served here): binds a loaded native ad to its
// layout. The stand-in's loader never fills, so none is handed out.
package com.kakao.adfit.ads.na;

public interface AdFitNativeAdBinder {
    void bind(AdFitNativeAdLayout layout);

    void unbind();
}

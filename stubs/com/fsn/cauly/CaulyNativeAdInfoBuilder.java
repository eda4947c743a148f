// Stand-in for the Cauly SDK (ad service, not served here): builds a native ad request's settings.
package com.fsn.cauly;

public class CaulyNativeAdInfoBuilder {
    public CaulyNativeAdInfoBuilder(String appCode) {}

    public CaulyNativeAdInfoBuilder layoutID(int layoutId) { return this; }

    public CaulyNativeAdInfoBuilder mainImageID(int viewId) { return this; }

    public CaulyNativeAdInfoBuilder adDim(String dimension) { return this; }

    public CaulyNativeAdInfo build() { return new CaulyNativeAdInfo(); }
}

// Stand-in for the Google Mobile Ads SDK (ad service, not served here): which adapter served an ad.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() { return mediationAdapterClassName; }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return null; }
}

// Stand-in for the Google Mobile Ads SDK (ad service, not served here): told the paid value of a shown ad.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}

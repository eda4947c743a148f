// Stand-in for the Google Mobile Ads SDK (ad service, not served here): told when init is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}

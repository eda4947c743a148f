// Stand-in for the Cauly SDK (ad service, not served here): a native ad request's settings.
package com.fsn.cauly;

public class CaulyNativeAdInfo {
    CaulyNativeAdInfo() {}
}

// Stand-in for the Coupang Ads SDK (ad service, not served here): the creative sizes used.
package com.coupang.ads.config;

public enum AdsCreativeSize { _320x100, _300x250 }

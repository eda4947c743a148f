// Stand-in for the Coupang Ads SDK (ad service, not served here): the creative size used.
package com.coupang.ads.config;

public enum AdsCreativeSize { _320x100 }

// Stand-in for the Coupang Ads SDK (ad service, not served here): the data mode used.
package com.coupang.ads.config;

public enum AdsMode { AUTO }

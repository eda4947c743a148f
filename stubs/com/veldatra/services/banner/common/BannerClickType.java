// Stand-in for the Momento ad SDK (ad service, not shipped here): the kinds of banner click it reports.
package com.veldatra.services.banner.common;

public enum BannerClickType { SHOULD_OVERRIDE, ACTION_DOWN, ACTION_UP, ACTION_UP_LONG, BROWSER_LANDING_START }

// Stand-in for the AdColony SDK (ad service, not served here): per-request options.
package com.adcolony.sdk;

public class AdColonyAdOptions {}

// Stand-in for the AdMixer SDK (ad service, not served here): ad events.
package com.nasmedia.admixer.ads;

public enum AdEvent { CLICK, DISPLAYED }

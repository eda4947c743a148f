// Stand-in for the Nimbus SDK (ad service, not served here): rendered-ad events.
package com.adsbynimbus.render;

public enum AdEvent { LOADED, IMPRESSION, CLICKED, DESTROYED }

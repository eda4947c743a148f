// Stand-in for the Nimbus SDK (ad service, not served here): an ad format by size.
package com.adsbynimbus.openrtb.request;

public final class Format {
    public static final Format BANNER_320_50 = new Format(320, 50);

    public final int w;
    public final int h;

    public Format(int w, int h) {
        this.w = w;
        this.h = h;
    }
}

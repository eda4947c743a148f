// Stand-in for the Nimbus SDK (ad service, not served here): the OpenRTB request, its
// impressions and their banner with its bid floor.
package com.adsbynimbus.openrtb.request;

public final class BidRequest {
    public Impression[] imp;

    public BidRequest(Impression... imp) {
        this.imp = imp;
    }

    public static final class Impression {
        public Banner banner;

        public Impression(Banner banner) {
            this.banner = banner;
        }
    }

    public static final class Banner {
        public float bidfloor;
        public final Format format;

        public Banner(Format format) {
            this.format = format;
        }
    }
}

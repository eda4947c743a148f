// Stand-in for the Momento ad SDK (ad service, not shipped here): a banner the ad server answered with.
package com.veldatra.services.banner.ads.model;

public class BannerData {
    private final String requestId;
    private final String format;
    private final String resource;
    private final String redirectUrl;

    public BannerData(String requestId, String format, String resource, String redirectUrl) {
        this.requestId = requestId;
        this.format = format;
        this.resource = resource;
        this.redirectUrl = redirectUrl;
    }

    public String getRequestId() { return requestId; }

    public String toFormat() { return format; }

    public String getResource() { return resource; }

    public String getRedirectUrl() { return redirectUrl; }
}

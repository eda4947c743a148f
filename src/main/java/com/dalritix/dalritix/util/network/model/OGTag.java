package com.dalritix.dalritix.util.network.model;

/** The Open Graph tags (og:url, og:image, og:description, og:title) read from a linked page, for its preview. */
public class OGTag {
    public String ogUrl;
    public String ogImageUrl;
    public String ogDescription;
    public String ogTitle;
}

package com.dalritix.dalritix.model;

import com.google.gson.annotations.SerializedName;

/**
 * One page of the cash band's promotion pager: its image, the page its tap opens, its place in
 * the order, and its type ("USE" marks the how-to-use page, which goes last).
 */
public class PromotionImage {
    @SerializedName("type")
    public String type;
    @SerializedName("index")
    public int index;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("detailUrl")
    public String detailUrl;
}

package com.dalritix.dalritix.util.retrofit.model;

import com.dalritix.util.network.model.Error;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/** The shop screen in one reply: banners, best goods, the categories and the shop's ad entry. */
@Data
public class ShopCategoryInfo {
    private ArrayList<Banners> banners;
    private ArrayList<BestGoods> bestGoods;
    private ArrayList<Category> categories;
    private ShopAd shopAd;
    private Error error;

    /** A new, empty category (the shop's ad is shown as one). */
    public Category getCategory() {
        return new Category();
    }

    /** A category; url set: a web page instead of a goods list; type "shopAd": the shop's ad. */
    @Data
    public static class Category implements Serializable {
        private String id;
        private String title;
        private String imageUrl;
        private String url;
        private String type;
        private ArrayList<Affiliate> affiliates;
    }

    /** A brand of a category. */
    @Data
    public static class Affiliate implements Serializable {
        private String id;
        private String title;
        private String imageUrl;
    }

    @Data
    public static class BestGoods implements Serializable {
        private String goodsId;
        private String title;
        private String imageUrl;
        private String price;
    }

    @Data
    public static class ShopAd implements Serializable {
        private String id;
        private String name;
        private String imageUrl;
        private String url;
    }
}

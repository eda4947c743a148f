/*
 * Serializable shop category with an id, title and image, plus the brands listed under it.
 */
package com.dalritix.dalritix.util.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopCategory implements Serializable {

    public String id;
    public String title;
    public String imageUrl;

    public ArrayList<ShopBrand> brandList;

    /**
     * brandList starts as an empty list rather than null.
     */
    public ShopCategory(){
        brandList = new ArrayList<>();
    }

}

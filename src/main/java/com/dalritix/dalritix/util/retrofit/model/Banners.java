package com.dalritix.dalritix.util.retrofit.model;

import java.io.Serializable;

import lombok.Data;

/** A banner of the shop screen's reply. */
@Data
public class Banners implements Serializable {
    private String id;
    private String title;
    private String imageUrl;
    private String url;
}

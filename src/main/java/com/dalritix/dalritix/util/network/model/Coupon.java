/*
 * Serializable data holder for one coupon, with a type flag choosing between an item and a section
 * entry. The constructor starts every coupon as an unused item with zero status, delay and
 * remaining count.
 */
package com.dalritix.dalritix.util.network.model;

import java.io.Serializable;

import org.joda.time.DateTime;

public class Coupon implements Serializable {
    private static final long serialVersionUID = -6001075645393844064L;
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SECTION = 1;

    public int type;
    public String id;
    public int status;
    public int delay;

    public DateTime date;
    public String title;
    public String description;
    public String brand;
    public String pin;
    public String prizeId;
    public String imageUrl;
    public String expire;
    public int remain;
    public boolean used;

    /**
     * These defaults match TYPE_ITEM, so code that fills in only some fields still gets an item
     * coupon.
     */
    public Coupon() {
        this.type = TYPE_ITEM;
        this.status = 0;
        this.delay = 0;
        this.remain = 0;
        this.used = false;
    }
}

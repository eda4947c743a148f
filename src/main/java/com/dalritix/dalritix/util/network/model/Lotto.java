/*
 * Serializable lotto entry with display text, images, a point value, its winners and a participant
 * count.
 */
package com.dalritix.dalritix.util.network.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Lotto implements Serializable {
    private static final long serialVersionUID = 6831048381659662590L;

    public String id;
    public String title;
    public String description;
    public String imgUrl;
    public String detailImgUrl;
    public int point;
    public ArrayList<User> winnerList;
    public int pariticipants;

    /**
     * winnerList starts as an empty list, so winners can be added to it at once.
     */
    public Lotto() {
        winnerList = new ArrayList<>();
        pariticipants = 0;
    }
}

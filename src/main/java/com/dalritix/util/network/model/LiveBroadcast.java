package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class LiveBroadcast implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

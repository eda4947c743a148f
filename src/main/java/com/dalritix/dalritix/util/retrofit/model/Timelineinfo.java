package com.dalritix.dalritix.util.retrofit.model;

import com.dalritix.util.network.model.Error;

import java.util.ArrayList;

import lombok.Data;

/** A page of team stories, the ids of those the user liked, and the notice that heads the list. */
@Data
public class Timelineinfo {
    private ArrayList<TimelineModel> result;
    private ArrayList<String> likes;
    private Error error;

    /** One story. listType marks the rows that the screen adds itself (100 banner, 101 notice); a story has 0. */
    @Data
    public static class TimelineModel {
        private String id;
        private String team;
        private String teamName;
        private String owner;
        private String nickname;
        private String profileUrl;
        private ArrayList<String> imageUrls;
        private String title;
        private String body;
        private String address;
        private String date;
        private String hitCount;
        private String likeCount;
        private String commentCount;
        private int listType;
    }

    @Data
    public static class Notice {
        private String title;
        private String detail;
    }
}

package com.dalritix.dalritix.util.retrofit.model;

import com.dalritix.util.network.model.Error;

import java.util.ArrayList;

import lombok.Data;

/** One story with its comments. */
@Data
public class TimelineDetailInfo {
    private Result result;
    private ArrayList<CommentModel> comments;
    private Error error;

    /** The story; raffle marks a raffle's winner post, which can't be reported. */
    @Data
    public static class Result {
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
        private boolean raffle;
        /** Whether the user liked the story. */
        private boolean like;
    }

    @Data
    public static class CommentModel {
        private String id;
        private String owner;
        private String nickname;
        private String profileUrl;
        private String body;
        private String date;
    }
}

package com.dalritix.dalritix.util.retrofit.model;

import com.dalritix.util.network.model.Error;

import java.util.ArrayList;

import lombok.Data;

/** A team's members in rank order by steps, and the user's own row (me). */
@Data
public class TeamMemberRankInfo {
    private ArrayList<RankInfo> result;
    private Me me;
    private Error error;

    @Data
    public static class RankInfo {
        private String owner;
        private String nickname;
        private String profileUrl;
        private String step;
    }

    @Data
    public static class Me {
        private String owner;
        private String nickname;
        private String profileUrl;
        private String step;
    }
}

package com.dalritix.dalritix.util.retrofit.model;

import com.dalritix.util.network.model.Error;

import java.util.ArrayList;

import lombok.Data;

/** Teams in rank order by steps, and the user's own team (me). */
@Data
public class TeamRank {
    private ArrayList<TeamRankInfo> result;
    private Me me;
    private Error error;

    @Data
    public static class TeamRankInfo {
        private String id;
        private String name;
        private String step;
    }

    @Data
    public static class Me {
        private String team;
        private String name;
        private String step;
    }
}

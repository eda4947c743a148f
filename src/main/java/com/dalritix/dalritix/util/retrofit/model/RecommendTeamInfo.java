/*
 * Gson fills result and error, and Lombok @Data writes their accessors.
 */
package com.dalritix.dalritix.util.retrofit.model;

import com.dalritix.util.network.model.Error;

import java.util.ArrayList;

import lombok.Data;

/** Teams recommended to the user. */
@Data
public class RecommendTeamInfo {
    private ArrayList<TeamListInfo> result;
    private Error error;

    @Data
    public static class TeamListInfo {
        private String id;
        private String name;
        /**
         * Kept as the text sent, so parse it before comparing teams.
         */
        private String score;
    }
}

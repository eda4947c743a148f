/*
 * Team search reply: Gson fills the found teams into result, or error, and Lombok @Data writes the
 * accessors.
 */
package com.dalritix.dalritix.util.retrofit.model;

import com.dalritix.util.network.model.Error;

import java.util.ArrayList;

import lombok.Data;

@Data
public class TeamSearchResult {
    private ArrayList<TeamSearchInfo> result;
    private Error error;

    /** A team found; score: its member count. */
    @Data
    public static class TeamSearchInfo {
        private String id;
        private String name;
        /**
         * Kept as text, so parse it before sorting.
         */
        private String score;
    }
}

/*
 * Gson fills the team list and error, and Lombok @Data writes the accessors for both classes.
 */
package com.dalritix.dalritix.util.retrofit.model;

import com.dalritix.util.network.model.Error;

import java.util.ArrayList;

import lombok.Data;

/** The teams that the user belongs to. */
@Data
public class MyTeamListInfo {
    private ArrayList<MyTeamModel> result;
    private Error error;

    /**
     * Returns a fresh, empty row on each call and never reads result.
     */
    public MyTeamModel getMyTeamModel() {
        return new MyTeamModel();
    }

    @Data
    public static class MyTeamModel {
        private String id;
        private String name;
    }
}

package com.dalritix.dalritix.util.retrofit.model;

import com.dalritix.util.network.model.Error;

import lombok.Data;

/** The team just created; firstRegister: the user's first team. */
@Data
public class TeamRegister {
    private Result result;
    private boolean firstRegister;
    private Error error;

    @Data
    public static class Result {
        private String id;
        private String name;
    }
}

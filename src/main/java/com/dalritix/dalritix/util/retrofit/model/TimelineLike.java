package com.dalritix.dalritix.util.retrofit.model;

import com.dalritix.util.network.model.Error;

import lombok.Data;

@Data
public class TimelineLike {
    private Result result;
    private Error error;

    /** cancelLike: the call took back the user's like instead of adding one. */
    @Data
    public static class Result {
        private boolean cancelLike;
    }
}

package com.dalritix.dalritix.util.retrofit.model;

import com.dalritix.util.network.model.Error;

import lombok.Data;

/** The answer to leaving a team: result "true" when the user left it. */
@Data
public class TeamDelete {
    private String result;
    private Error error;
}

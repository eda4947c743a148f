package com.dalritix.dalritix.util.retrofit.model;

import com.dalritix.util.network.model.Error;

import lombok.Data;

/** The answer to joining a team; firstRegister: the user's first team. */
@Data
public class TeamJoin {
    private String result;
    private boolean firstRegister;
    private Error error;
}

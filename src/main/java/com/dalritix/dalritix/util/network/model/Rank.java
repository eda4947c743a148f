package com.dalritix.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

/** A user's row in the step ranking: today's steps and the week's total, with the user's name, photo and team. */
public class Rank {
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("profileUrl")
    public String profileUrl;
    @SerializedName("teamName")
    public String teamName;
    @SerializedName("team")
    public String team;
    @SerializedName("steps")
    public int steps;
    @SerializedName("totalSteps")
    public int totalSteps;
}

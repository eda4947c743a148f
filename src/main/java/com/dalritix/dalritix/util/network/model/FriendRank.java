/*
 * Ranking entry for a friend, with rank, step counts and contact data. Equality and hashing depend
 * only on sort_value, so two entries with the same sort_value count as one in hash-based
 * collections.
 */
package com.dalritix.dalritix.util.network.model;

public class FriendRank {
    public int rank;
    public int step;
    public int totalStep;
    public int status;
    public String nickname;
    public String profileUrl;
    public String owner;
    public String sort_value;
    public String date;
    public String friend;
    public String phone;
    public String team;
    public String teamName;
    public int recommendCount;

    /**
     * Numeric fields start at -1 and recommendCount at 0. Team and teamName start as empty
     * strings, while the other text fields start null.
     */
    public FriendRank() {
        rank = -1;
        step = -1;
        totalStep = -1;
        status = -1;
        nickname = null;
        profileUrl = null;
        owner = null;
        sort_value = null;
        date = null;
        friend = null;
        phone = null;
        recommendCount = 0;
        team = "";
        teamName = "";
    }

    /**
     * This has to agree with equals, which also compares only sort_value.
     */
    @Override
    public int hashCode() {
        return sort_value.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null)
        {
            return false;
        }

        if(((FriendRank)obj).sort_value.equals(sort_value))
        {
            return true;
        }
        return false;
    }
}

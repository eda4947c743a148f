/*
 * Plain holder for one friend entry: the owner and friend ids, contact and profile data, team data
 * and status codes.
 */
package com.dalritix.dalritix.util.network.model;

public class Friend {

    public String id;
    public String owner;
    public String friend;
    public String nickname;
    public String profileUrl;
    public String phone;
    public String fb_id;
    public String teamName;
    public String team;
    public int status;
    public String realName;
    public boolean isFriend;
    public boolean isConnectIcon;
    public int friend_status;// 0 : connect, 1: nonConnect, 2: match, 3: notfriend

    /**
     * Every reference field starts null. Both status and friend_status start at -1, which lies
     * outside the 0 to 3 codes listed for friend_status. The connect icon defaults to shown.
     */
    public Friend() {
        this.id = null;
        this.fb_id = null;
        this.owner = null;
        this.friend = null;
        this.profileUrl = null;
        this.nickname = null;
        this.phone = null;

        this.teamName = null;
        this.team = null;

        this.status = -1;
        this.realName = null;

        this.isFriend = false;

        friend_status = -1;
        isConnectIcon = true;
    }

}

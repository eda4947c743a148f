/*
 * Maps the user JSON reply onto a tree of objects. User holds the error and the Result. Result
 * holds profile strings, counters and flags, plus an Agreement and an Owner, and Agreement holds
 * one State per consent key. Result and Owner are non-static inner classes, so each instance is
 * tied to an enclosing object, while Agreement and State are static and stand alone. Date values
 * are stored as raw strings, and some of them are turned into Joda DateTime only when their getter
 * is called.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import org.joda.time.DateTime;

/**
 * The signed-in user: the server's answer to the user calls, its Result the user itself. Result is an inner
 * class, as its callers create it through an instance of User; the *DateTime getters parse the server's
 * ISO date strings and give null for an absent one.
 */
public class User implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * Null when the reply has no "result" key, so callers must check it before reading the user.
     * error and result are filled independently, each from its own key.
     */
    @SerializedName("result")
    private Result result;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Shared by the DateTime getters of Result and Owner, which reach this private static method
     * through their nesting. Null and "" both give null. Any other string goes to Joda's
     * DateTime.parse, so a non-empty malformed value such as " " throws IllegalArgumentException
     * rather than returning null. Each call parses again and returns a new DateTime.
     */
    private static DateTime parse(String date) {
        return date == null || date.isEmpty() ? null : DateTime.parse(date);
    }

    /**
     * Its hidden reference to the enclosing User is an ordinary serializable field, so Java
     * serialization of a Result writes that User along with it. User implements Serializable,
     * which lets this succeed.
     */
    public class Result implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("uid")
        private String uid;
        @SerializedName("token")
        private String token;
        /**
         * Null when the reply has no "agreement" object, and each State inside it can also be null
         * on its own.
         */
        @SerializedName("agreement")
        private Agreement agreement;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("email")
        private String email;
        @SerializedName("phone")
        private String phone;
        @SerializedName("gender")
        private String gender;
        /**
         * Raw text; getBirthDateTime parses it on each call.
         */
        @SerializedName("birth")
        private String birth;
        @SerializedName("city")
        private String city;
        @SerializedName("countryCode")
        private String countryCode;
        @SerializedName("code")
        private String code;
        @SerializedName("friendCode")
        private String friendCode;
        @SerializedName("device")
        private String device;
        /**
         * Stored as text, but getWatchDateTime reads it as a date. It must be absent, empty or a
         * parseable ISO string when that getter is called, or the call throws.
         */
        @SerializedName("watch")
        private String watch;
        @SerializedName("kakao")
        private String kakao;
        @SerializedName("fb")
        private String fb;
        @SerializedName("pushId")
        private String pushId;
        /**
         * The key is "adID" with that capitalisation, the field matches it, and the getter is
         * getAdID.
         */
        @SerializedName("adID")
        private String adID;
        @SerializedName("playerId")
        private String playerId;
        @SerializedName("profileUrl")
        private String profileUrl;
        @SerializedName("coachImageUrl")
        private String coachImageUrl;
        @SerializedName("bgImageUrl")
        private String bgImageUrl;
        @SerializedName("bgHomeImageUrl")
        private String bgHomeImageUrl;
        @SerializedName("teamwalkRegionName")
        private String teamwalkRegionName;
        @SerializedName("teamwalkRegionCode")
        private String teamwalkRegionCode;
        /**
         * The int counters from here to requestCount read 0 when their key is absent, so a missing
         * value and a real zero look the same. coinboxCnt and step, further down, are Integer and
         * stay null instead.
         */
        @SerializedName("point")
        private int point;
        @SerializedName("height")
        private int height;
        @SerializedName("weight")
        private int weight;
        @SerializedName("recommendPoint")
        private int recommendPoint;
        @SerializedName("friendCount")
        private int friendCount;
        @SerializedName("requestCount")
        private int requestCount;
        /**
         * These four boolean flags read false when their key is absent, which cannot be told apart
         * from an explicit false.
         */
        @SerializedName("isSmsAuth")
        private boolean isSmsAuth;
        @SerializedName("isPassAuth")
        private boolean isPassAuth;
        @SerializedName("isAuth")
        private boolean isAuth;
        @SerializedName("isNew")
        private boolean isNew;
        /**
         * createdAt, stepUpdated and gameItemUpdated have DateTime getters below; lastAccess is
         * only ever returned as raw text.
         */
        @SerializedName("createdAt")
        private String createdAt;
        @SerializedName("lastAccess")
        private String lastAccess;
        @SerializedName("stepUpdated")
        private String stepUpdated;
        @SerializedName("gameItemUpdated")
        private String gameItemUpdated;
        /**
         * The fields from here down have getters but no setters. Outside User they can be filled
         * only by Gson, which writes fields directly rather than through setters.
         */
        @SerializedName("owner")
        private Owner owner;
        /**
         * Boxed, so an absent key stays null. A caller assigning it to an int gets a
         * NullPointerException in that case.
         */
        @SerializedName("coinboxCnt")
        private Integer coinboxCnt;
        @SerializedName("step")
        private Integer step;
        /**
         * This key is separate from "isSmsAuth", and its getter is isSMSAuthRequired. Like the
         * other flags, it reads false when absent.
         */
        @SerializedName("isSMSAuthRequired")
        private boolean isSMSAuthRequired;
        /**
         * Kept as text with no DateTime getter, like couponLabelEndDate.
         */
        @SerializedName("locationCollectionEndDate")
        private String locationCollectionEndDate;
        @SerializedName("team")
        private String team;
        @SerializedName("teamName")
        private String teamName;
        @SerializedName("couponLabelEndDate")
        private String couponLabelEndDate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public Agreement getAgreement() {
            return agreement;
        }

        public void setAgreement(Agreement agreement) {
            this.agreement = agreement;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getFriendCode() {
            return friendCode;
        }

        public void setFriendCode(String friendCode) {
            this.friendCode = friendCode;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public String getWatch() {
            return watch;
        }

        public void setWatch(String watch) {
            this.watch = watch;
        }

        public String getKakao() {
            return kakao;
        }

        public void setKakao(String kakao) {
            this.kakao = kakao;
        }

        public String getFb() {
            return fb;
        }

        public void setFb(String fb) {
            this.fb = fb;
        }

        public String getPushId() {
            return pushId;
        }

        public void setPushId(String pushId) {
            this.pushId = pushId;
        }

        public String getAdID() {
            return adID;
        }

        public void setAdID(String adID) {
            this.adID = adID;
        }

        public String getPlayerId() {
            return playerId;
        }

        public void setPlayerId(String playerId) {
            this.playerId = playerId;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public void setProfileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
        }

        public String getCoachImageUrl() {
            return coachImageUrl;
        }

        public void setCoachImageUrl(String coachImageUrl) {
            this.coachImageUrl = coachImageUrl;
        }

        public String getBgImageUrl() {
            return bgImageUrl;
        }

        public void setBgImageUrl(String bgImageUrl) {
            this.bgImageUrl = bgImageUrl;
        }

        public String getBgHomeImageUrl() {
            return bgHomeImageUrl;
        }

        public void setBgHomeImageUrl(String bgHomeImageUrl) {
            this.bgHomeImageUrl = bgHomeImageUrl;
        }

        public String getTeamwalkRegionName() {
            return teamwalkRegionName;
        }

        public void setTeamwalkRegionName(String teamwalkRegionName) {
            this.teamwalkRegionName = teamwalkRegionName;
        }

        public String getTeamwalkRegionCode() {
            return teamwalkRegionCode;
        }

        public void setTeamwalkRegionCode(String teamwalkRegionCode) {
            this.teamwalkRegionCode = teamwalkRegionCode;
        }

        /**
         * Returns 0 both for an absent "point" key and for an explicit zero.
         */
        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getRecommendPoint() {
            return recommendPoint;
        }

        public void setRecommendPoint(int recommendPoint) {
            this.recommendPoint = recommendPoint;
        }

        public int getFriendCount() {
            return friendCount;
        }

        public void setFriendCount(int friendCount) {
            this.friendCount = friendCount;
        }

        public int getRequestCount() {
            return requestCount;
        }

        public void setRequestCount(int requestCount) {
            this.requestCount = requestCount;
        }

        public boolean isSmsAuth() {
            return isSmsAuth;
        }

        /**
         * The bean-style name drops the "is" prefix. The JSON key stays "isSmsAuth" because Gson
         * follows the annotated field, not the accessor names.
         */
        public void setSmsAuth(boolean isSmsAuth) {
            this.isSmsAuth = isSmsAuth;
        }

        public boolean isPassAuth() {
            return isPassAuth;
        }

        public void setPassAuth(boolean isPassAuth) {
            this.isPassAuth = isPassAuth;
        }

        public boolean isAuth() {
            return isAuth;
        }

        public void setAuth(boolean isAuth) {
            this.isAuth = isAuth;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean isNew) {
            this.isNew = isNew;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getLastAccess() {
            return lastAccess;
        }

        public void setLastAccess(String lastAccess) {
            this.lastAccess = lastAccess;
        }

        public String getStepUpdated() {
            return stepUpdated;
        }

        public void setStepUpdated(String stepUpdated) {
            this.stepUpdated = stepUpdated;
        }

        public String getGameItemUpdated() {
            return gameItemUpdated;
        }

        public void setGameItemUpdated(String gameItemUpdated) {
            this.gameItemUpdated = gameItemUpdated;
        }

        public Owner getOwner() {
            return owner;
        }

        /**
         * Can be null when the reply had no coinboxCnt; unboxing it without a check throws.
         */
        public Integer getCoinboxCnt() {
            return coinboxCnt;
        }

        /**
         * Same rule as coinboxCnt: null, not 0, when "step" was absent.
         */
        public Integer getStep() {
            return step;
        }

        public boolean isSMSAuthRequired() {
            return isSMSAuthRequired;
        }

        public String getLocationCollectionEndDate() {
            return locationCollectionEndDate;
        }

        /**
         * team and teamName are read independently from their own keys, and nothing here ties one
         * to the other.
         */
        public String getTeam() {
            return team;
        }

        public String getTeamName() {
            return teamName;
        }

        /**
         * Raw text only. User.parse is private, so a caller that needs a date here must parse this
         * string itself.
         */
        public String getCouponLabelEndDate() {
            return couponLabelEndDate;
        }

        /**
         * Null or empty watch gives null; any other text must be ISO or this call throws.
         */
        public DateTime getWatchDateTime() {
            return parse(watch);
        }

        public DateTime getBirthDateTime() {
            return parse(birth);
        }

        public DateTime getCreatedAtDateTime() {
            return parse(createdAt);
        }

        /**
         * Each call parses gameItemUpdated again, so repeated calls return equal but separate
         * DateTime objects.
         */
        public DateTime getGameItemUpdatedDateTime() {
            return parse(gameItemUpdated);
        }

        /**
         * Owner has no stepUpdated field, so this getter exists on Result only.
         */
        public DateTime getStepUpdatedDateTime() {
            return parse(stepUpdated);
        }

        /** The user as the login answer names it (its owner), numbers absent when the server leaves them out. */
        public class Owner implements Serializable {
            /**
             * Owner is inner to Result, so building one needs a Result, which in turn needs a
             * User. It repeats most Result fields under the same keys, but has no token,
             * friendCode, adID, playerId, team or teamwalk fields and no isPassAuth, isAuth or
             * isNew flags.
             */
            @SerializedName("id")
            private String id;
            @SerializedName("uid")
            private String uid;
            @SerializedName("agreement")
            private Agreement agreement;
            @SerializedName("nickname")
            private String nickname;
            @SerializedName("email")
            private String email;
            @SerializedName("phone")
            private String phone;
            @SerializedName("gender")
            private String gender;
            @SerializedName("birth")
            private String birth;
            @SerializedName("city")
            private String city;
            @SerializedName("countryCode")
            private String countryCode;
            @SerializedName("code")
            private String code;
            @SerializedName("device")
            private String device;
            /**
             * Unlike Result, Owner has no getWatchDateTime, so this value is only returned as raw
             * text.
             */
            @SerializedName("watch")
            private String watch;
            @SerializedName("kakao")
            private String kakao;
            @SerializedName("fb")
            private String fb;
            @SerializedName("pushId")
            private String pushId;
            @SerializedName("profileUrl")
            private String profileUrl;
            @SerializedName("coachImageUrl")
            private String coachImageUrl;
            @SerializedName("bgImageUrl")
            private String bgImageUrl;
            @SerializedName("bgHomeImageUrl")
            private String bgHomeImageUrl;
            /**
             * In Owner, point through friendCount are Integer. An absent key leaves them null
             * rather than 0, and callers unboxing them must check for null first.
             */
            @SerializedName("point")
            private Integer point;
            @SerializedName("height")
            private Integer height;
            @SerializedName("weight")
            private Integer weight;
            @SerializedName("recommendPoint")
            private Integer recommendPoint;
            @SerializedName("friendCount")
            private Integer friendCount;
            /**
             * Unlike the counters above it, this one is a primitive, so an absent key gives 0
             * rather than null.
             */
            @SerializedName("requestCount")
            private int requestCount;
            @SerializedName("isSmsAuth")
            private boolean isSmsAuth;
            @SerializedName("createdAt")
            private String createdAt;
            @SerializedName("lastAccess")
            private String lastAccess;
            /**
             * Returned only as text here; Owner parses birth and createdAt alone into DateTime.
             */
            @SerializedName("gameItemUpdated")
            private String gameItemUpdated;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public Agreement getAgreement() {
                return agreement;
            }

            public void setAgreement(Agreement agreement) {
                this.agreement = agreement;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getBirth() {
                return birth;
            }

            public void setBirth(String birth) {
                this.birth = birth;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCountryCode() {
                return countryCode;
            }

            public void setCountryCode(String countryCode) {
                this.countryCode = countryCode;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getDevice() {
                return device;
            }

            public void setDevice(String device) {
                this.device = device;
            }

            public String getWatch() {
                return watch;
            }

            public void setWatch(String watch) {
                this.watch = watch;
            }

            public String getKakao() {
                return kakao;
            }

            public void setKakao(String kakao) {
                this.kakao = kakao;
            }

            public String getFb() {
                return fb;
            }

            public void setFb(String fb) {
                this.fb = fb;
            }

            public String getPushId() {
                return pushId;
            }

            public void setPushId(String pushId) {
                this.pushId = pushId;
            }

            public String getProfileUrl() {
                return profileUrl;
            }

            public void setProfileUrl(String profileUrl) {
                this.profileUrl = profileUrl;
            }

            public String getCoachImageUrl() {
                return coachImageUrl;
            }

            public void setCoachImageUrl(String coachImageUrl) {
                this.coachImageUrl = coachImageUrl;
            }

            public String getBgImageUrl() {
                return bgImageUrl;
            }

            public void setBgImageUrl(String bgImageUrl) {
                this.bgImageUrl = bgImageUrl;
            }

            public String getBgHomeImageUrl() {
                return bgHomeImageUrl;
            }

            public void setBgHomeImageUrl(String bgHomeImageUrl) {
                this.bgHomeImageUrl = bgHomeImageUrl;
            }

            public Integer getPoint() {
                return point;
            }

            public void setPoint(Integer point) {
                this.point = point;
            }

            public Integer getHeight() {
                return height;
            }

            public void setHeight(Integer height) {
                this.height = height;
            }

            public Integer getWeight() {
                return weight;
            }

            public void setWeight(Integer weight) {
                this.weight = weight;
            }

            public Integer getRecommendPoint() {
                return recommendPoint;
            }

            public void setRecommendPoint(Integer recommendPoint) {
                this.recommendPoint = recommendPoint;
            }

            public Integer getFriendCount() {
                return friendCount;
            }

            public void setFriendCount(Integer friendCount) {
                this.friendCount = friendCount;
            }

            public int getRequestCount() {
                return requestCount;
            }

            public void setRequestCount(int requestCount) {
                this.requestCount = requestCount;
            }

            public boolean isSmsAuth() {
                return isSmsAuth;
            }

            public void setSmsAuth(boolean isSmsAuth) {
                this.isSmsAuth = isSmsAuth;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public String getLastAccess() {
                return lastAccess;
            }

            public void setLastAccess(String lastAccess) {
                this.lastAccess = lastAccess;
            }

            /**
             * Calls the outer User.parse with the same rules as Result: null or empty gives null,
             * and malformed text throws.
             */
            public DateTime getBirthDateTime() {
                return parse(birth);
            }

            public DateTime getCreatedAtDateTime() {
                return parse(createdAt);
            }

            public String getGameItemUpdated() {
                return gameItemUpdated;
            }

            public void setGameItemUpdated(String gameItemUpdated) {
                this.gameItemUpdated = gameItemUpdated;
            }
        }
    }

    /**
     * Static, so it needs no enclosing object and serves both Result and Owner. Each of its eleven
     * State fields is null when its key is absent, so every getter's result must be null-checked
     * before calling isState.
     */
    public static class Agreement implements Serializable {
        @SerializedName("terms")
        private State terms;
        @SerializedName("privacyRequire")
        private State privacyRequire;
        @SerializedName("privacyOptional")
        private State privacyOptional;
        @SerializedName("marketing")
        private State marketing;
        @SerializedName("age")
        private State age;
        @SerializedName("shopping")
        private State shopping;
        @SerializedName("game")
        private State game;
        @SerializedName("cashwear")
        private State cashwear;
        @SerializedName("friend")
        private State friend;
        @SerializedName("faq")
        private State faq;
        /**
         * Has a getter but no setter, so outside User only Gson fills it.
         */
        @SerializedName("runningcrewLocation")
        private State runningcrewLocation;

        public State getRunningcrewLocation() {
            return runningcrewLocation;
        }

        public State getTerms() {
            return terms;
        }

        public void setTerms(State terms) {
            this.terms = terms;
        }

        public State getPrivacyRequire() {
            return privacyRequire;
        }

        public void setPrivacyRequire(State privacyRequire) {
            this.privacyRequire = privacyRequire;
        }

        public State getPrivacyOptional() {
            return privacyOptional;
        }

        public void setPrivacyOptional(State privacyOptional) {
            this.privacyOptional = privacyOptional;
        }

        public State getMarketing() {
            return marketing;
        }

        public void setMarketing(State marketing) {
            this.marketing = marketing;
        }

        public State getAge() {
            return age;
        }

        public void setAge(State age) {
            this.age = age;
        }

        public State getShopping() {
            return shopping;
        }

        public void setShopping(State shopping) {
            this.shopping = shopping;
        }

        public State getGame() {
            return game;
        }

        public void setGame(State game) {
            this.game = game;
        }

        public State getCashwear() {
            return cashwear;
        }

        public void setCashwear(State cashwear) {
            this.cashwear = cashwear;
        }

        public State getFriend() {
            return friend;
        }

        public void setFriend(State friend) {
            this.friend = friend;
        }

        public State getFaq() {
            return faq;
        }

        public void setFaq(State faq) {
            this.faq = faq;
        }
    }

    /**
     * One consent entry. state reads false when its key is absent, so an absent key and an
     * explicit false look the same. updatedAt stays a raw string with no DateTime getter.
     */
    public static class State implements Serializable {
        @SerializedName("state")
        private boolean state;
        @SerializedName("updatedAt")
        private String updatedAt;

        /**
         * The getter is isState and the setter setState; Gson reads and writes the "state" key
         * through the field either way.
         */
        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
}

/*
 * Holds the parsed reply for one vote's detail, which Gson reads from JSON whose keys are the
 * upper-case names in each @SerializedName. Data follows a fixed nesting: the outer object keeps
 * one Result under RESULTS, and Result carries the ERROR code, the MSG text and a Datas under
 * DATAS. Datas wraps one VoteData under DATA, and VoteData lists its Star entries under STARS. No
 * type computes anything; each only stores what the parser, a constructor or a setter gives it.
 * Example: {"RESULTS":{"ERROR":0,"MSG":"ok","DATAS":{"DATA":{"TITLE":"t","STARS":[]}}}} makes
 * getResult().getDatas().getData().getTitle() return "t".
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Top-level object handed to the parser. Every nested type is a non-static inner class, so code
 * that builds one by hand needs an enclosing VoteDetail, as in detail.new Result().
 */
public class VoteDetail {

    /**
     * Filled from the RESULTS key. If that key is missing the field stays null, so callers walking
     * down to the vote data must check each level for null.
     */
    @SerializedName("RESULTS")
    private Result result;

    /**
     * Leaves result null until setResult is called or the parser fills the field.
     */
    public VoteDetail () {}

    /**
     * Stores the given Result as is, null included, without copying it.
     */
    public VoteDetail (Result result) {

        this.result = result;

    }

    /**
     * Returns the stored Result itself, so changes made through it show up in this object.
     */
    public Result getResult() {

        return result;

    }

    /**
     * Replaces only the reference; the previous Result object is left unchanged.
     */
    public void setResult(Result result) {

        this.result = result;

    }

    /**
     * Status envelope: ERROR and MSG describe the reply and DATAS carries the payload. Nothing
     * here links the error code to whether datas is present, so callers should read both.
     */
    public class Result {

        @SerializedName("DATAS")
        private Datas datas;

        /**
         * Read into a primitive int, so a missing ERROR key leaves 0, the same value as an
         * explicit 0 in the JSON.
         */
        @SerializedName("ERROR")
        private int error;

        /**
         * Free text from MSG; null when the key is absent.
         */
        @SerializedName("MSG")
        private String message;


        public Result () {}


        /**
         * Arguments come in the order error, message, datas, unlike the field order above. Each
         * has a distinct type, so a swapped call fails to compile.
         */
        public Result (int error, String message, Datas datas) {

            this.error = error;

            this.message = message;

            this.datas = datas;

        }


        /**
         * Returns 0 both when ERROR was 0 and when the key was missing.
         */
        public int getError() {

            return error;

        }

        public void setError(int error) {

            this.error = error;

        }

        public String getMessage() {

            return message;

        }

        public void setMessage(String message) {

            this.message = message;

        }

        /**
         * May return null; the vote itself sits one level further down, at getDatas().getData().
         */
        public Datas getDatas() {

            return datas;

        }

        public void setDatas(Datas datas) {

            this.datas = datas;

        }

    }

    /**
     * Single-field wrapper that exists because the JSON nests the vote object under DATAS and then
     * DATA; it adds no values of its own.
     */
    public class Datas {

        /**
         * Holds one object, not a list, so DATA must be a JSON object here; an array under this
         * key makes Gson fail with a syntax error instead of filling VoteData.
         */
        @SerializedName("DATA")
        private VoteData data;

        public Datas() {}

        public Datas(VoteData data) {

            this.data = data;

        }

        public VoteData getData() {

            return data;

        }

        public void setData(VoteData data) {

            this.data = data;

        }

    }

    /**
     * Full description of one vote: texts, links, dates, counters, three prize slots and the
     * ranked stars. Every scalar value is kept as a String, so counts such as LIKE_CNT come back
     * as text and must be parsed before any arithmetic.
     */
    public class VoteData {

        @SerializedName("TITLE")
        private String title;

        @SerializedName("TITLE_IMG")
        private String titleImage;

        @SerializedName("DESCRIPTION")
        private String description;

        @SerializedName("LINK_TXT")
        private String linkText;

        @SerializedName("LINK")
        private String link;

        @SerializedName("FINISHED_LINK")
        private String finishedLink;

        @SerializedName("FINISHED_BTN_TXT")
        private String finishedBtnText;

        /**
         * Both dates are stored as raw strings with no parsing or format check; comparing or
         * formatting them is left to the caller.
         */
        @SerializedName("START_DATE")
        private String startDate;

        @SerializedName("END_DATE")
        private String endDate;

        @SerializedName("STATUS")
        private String status;

        /**
         * A JSON number and a JSON string both read into this String field, so 12 and "12" each
         * give the text "12".
         */
        @SerializedName("LIKE_CNT")
        private String likeCount;

        /**
         * Parsing depends only on the COMMENT_CNT key in the annotation, so the Java name can
         * change without affecting the JSON mapping.
         */
        @SerializedName("COMMENT_CNT")
        private String coummentCount;

        @SerializedName("TOTAL_VOTE_CNT")
        private String totalVoteCount;

        /**
         * Stored exactly as sent; nothing here derives it from the stars' vote counts.
         */
        @SerializedName("VOTE_CNT_GAP")
        private String voteCountGap;

        /**
         * Prize data arrives as three parallel sets of title, description and image, first to
         * third. Each value is independent, and any one is null when its key is missing.
         */
        @SerializedName("FIRST_PRIZE_TITLE")
        private String firstPrizeTitle;

        @SerializedName("SECOND_PRIZE_TITLE")
        private String secondPrizeTitle;

        @SerializedName("THIRD_PRIZE_TITLE")
        private String thirdPrizeTitle;

        @SerializedName("FIRST_PRIZE_DESCRIPTION")
        private String firstPrizeDescription;

        @SerializedName("SECOND_PRIZE_DESCRIPTION")
        private String secondPrizeDescription;

        @SerializedName("THIRD_PRIZE_DESCRIPTION")
        private String thirdPrizeDescription;

        @SerializedName("FIRST_PRIZE_IMG")
        private String firstPrizeImage;

        @SerializedName("SECOND_PRIZE_IMG")
        private String secondPrizeImage;

        @SerializedName("THIRD_PRIZE_IMG")
        private String thirdPrizeImage;

        /**
         * Stored in JSON order, with no sorting by RANK. Null when STARS is absent and empty when
         * it is [].
         */
        @SerializedName("STARS")
        private ArrayList<Star> stars;


        public VoteData () {}


        /**
         * Takes all 24 values in the field order above and assigns each directly. Most are
         * Strings, so arguments passed in the wrong order still compile. The stars list, passed
         * last, is stored without copying.
         */
        public VoteData(String title, String titleImage, String description, String linkText, String link, String finishedLink, String finishedBtnText,
                        String startDate, String endDate, String status, String likeCount, String coummentCount, String totalVoteCount, String voteCountGap,
                        String firstPrizeTitle, String secondPrizeTitle, String thirdPrizeTitle, String firstPrizeDescription, String secondPrizeDescription,
                        String thirdPrizeDescription, String firstPrizeImage, String secondPrizeImage, String thirdPrizeImage, ArrayList<Star> stars) {

            this.title = title;

            this.titleImage = titleImage;

            this.description = description;

            this.linkText = linkText;

            this.link = link;

            this.finishedLink = finishedLink;

            this.finishedBtnText = finishedBtnText;

            this.startDate = startDate;

            this.endDate = endDate;

            this.status = status;

            this.likeCount = likeCount;

            this.coummentCount = coummentCount;

            this.totalVoteCount = totalVoteCount;

            this.voteCountGap = voteCountGap;

            this.firstPrizeTitle = firstPrizeTitle;

            this.secondPrizeTitle = secondPrizeTitle;

            this.thirdPrizeTitle = thirdPrizeTitle;

            this.firstPrizeDescription = firstPrizeDescription;

            this.secondPrizeDescription = secondPrizeDescription;

            this.thirdPrizeDescription = thirdPrizeDescription;

            this.firstPrizeImage = firstPrizeImage;

            this.secondPrizeImage = secondPrizeImage;

            this.thirdPrizeImage = thirdPrizeImage;

            this.stars = stars;

        }


        public String getTitle() {

            return title;

        }

        public void setTitle(String title) {

            this.title = title;

        }

        public String getTitleImage() {

            return titleImage;

        }

        public void setTitleImage(String titleImage) {

            this.titleImage = titleImage;

        }

        public String getDescription() {

            return description;

        }

        public void setDescription(String description) {

            this.description = description;

        }

        public String getLinkText() {

            return linkText;

        }

        public void setLinkText(String linkText) {

            this.linkText = linkText;

        }

        public String getLink() {

            return link;

        }

        public void setLink(String link) {

            this.link = link;

        }

        public String getFinishedLink() {

            return finishedLink;

        }

        public void setFinishedLink(String finishedLink) {

            this.finishedLink = finishedLink;

        }

        public String getFinishedBtnText() {

            return finishedBtnText;

        }

        public void setFinishedBtnText(String finishedBtnText) {

            this.finishedBtnText = finishedBtnText;

        }

        public String getStartDate() {

            return startDate;

        }

        public void setStartDate(String startDate) {

            this.startDate = startDate;

        }

        public String getEndDate() {

            return endDate;

        }

        public void setEndDate(String endDate) {

            this.endDate = endDate;

        }

        public String getStatus() {

            return status;

        }

        public void setStatus(String status) {

            this.status = status;

        }

        public String getLikeCount() {

            return likeCount;

        }

        public void setLikeCount(String likeCount) {

            this.likeCount = likeCount;

        }

        public String getCoummentCount() {

            return coummentCount;

        }

        public void setCoummentCount(String coummentCount) {

            this.coummentCount = coummentCount;

        }

        public String getTotalVoteCount() {

            return totalVoteCount;

        }

        public void setTotalVoteCount(String totalVoteCount) {

            this.totalVoteCount = totalVoteCount;

        }

        public String getVoteCountGap() {

            return voteCountGap;

        }

        public void setVoteCountGap(String voteCountGap) {

            this.voteCountGap = voteCountGap;

        }

        public String getFirstPrizeTitle() {

            return firstPrizeTitle;

        }

        public void setFirstPrizeTitle(String firstPrizeTitle) {

            this.firstPrizeTitle = firstPrizeTitle;

        }

        public String getSecondPrizeTitle() {

            return secondPrizeTitle;

        }

        public void setSecondPrizeTitle(String secondPrizeTitle) {

            this.secondPrizeTitle = secondPrizeTitle;

        }

        public String getThirdPrizeTitle() {

            return thirdPrizeTitle;

        }

        public void setThirdPrizeTitle(String thirdPrizeTitle) {

            this.thirdPrizeTitle = thirdPrizeTitle;

        }

        public String getFirstPrizeDescription() {

            return firstPrizeDescription;

        }

        public void setFirstPrizeDescription(String firstPrizeDescription) {

            this.firstPrizeDescription = firstPrizeDescription;

        }

        public String getSecondPrizeDescription() {

            return secondPrizeDescription;

        }

        public void setSecondPrizeDescription(String secondPrizeDescription) {

            this.secondPrizeDescription = secondPrizeDescription;

        }

        public String getThirdPrizeDescription() {

            return thirdPrizeDescription;

        }

        public void setThirdPrizeDescription(String thirdPrizeDescription) {

            this.thirdPrizeDescription = thirdPrizeDescription;

        }

        public String getFirstPrizeImage() {

            return firstPrizeImage;

        }

        public void setFirstPrizeImage(String firstPrizeImage) {

            this.firstPrizeImage = firstPrizeImage;

        }

        public String getSecondPrizeImage() {

            return secondPrizeImage;

        }

        public void setSecondPrizeImage(String secondPrizeImage) {

            this.secondPrizeImage = secondPrizeImage;

        }

        public String getThirdPrizeImage() {

            return thirdPrizeImage;

        }

        public void setThirdPrizeImage(String thirdPrizeImage) {

            this.thirdPrizeImage = thirdPrizeImage;

        }

        /**
         * Returns the stored list itself; adding or removing entries through it changes this
         * VoteData.
         */
        public ArrayList<Star> getStars() {

            return stars;

        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * here too.
         */
        public void setStars(ArrayList<Star> stars) {

            this.stars = stars;

        }

    }

    /**
     * One ranked entry in a vote. Every value except USER_VOTE_CNT is text, so comparing RANK as
     * strings puts "10" before "2"; parse it first to get numeric order.
     */
    public class Star {

        @SerializedName("RANK")
        private String rank;

        @SerializedName("VOTE_IDX")
        private String voteIndex;

        @SerializedName("STAR_IDX")
        private String starIndex;

        @SerializedName("STAR_GROUP_IDX")
        private String starGroupIndex;

        @SerializedName("PROFILE_IMG")
        private String profileImage;

        /**
         * Total VOTE_CNT for this entry, kept as text, unlike userVoteCount, which is an int.
         */
        @SerializedName("VOTE_CNT")
        private String voteCount;

        @SerializedName("STAR_NAME")
        private String starName;

        @SerializedName("STAR_DEFAULT_PHOTO")
        private String starDefaultPhoto;

        @SerializedName("STAR_GROUP_NAME")
        private String starGroupName;

        /**
         * Primitive int, so a missing USER_VOTE_CNT reads as 0. Gson's int reader also turns a
         * quoted number such as "3" into 3.
         */
        @SerializedName("USER_VOTE_CNT")
        private int userVoteCount;

        public Star() {}

        /**
         * Ten values in field order. Only the last is an int, so any two of the nine strings
         * before it can be swapped without a compile error.
         */
        public Star(String rank, String voteIndex, String starIndex, String starGroupIndex, String profileImage, String voteCount, String starName, String starDefaultPhoto, String starGroupName, int userVoteCount) {

            this.rank = rank;

            this.voteIndex = voteIndex;

            this.starIndex = starIndex;

            this.starGroupIndex = starGroupIndex;

            this.profileImage = profileImage;

            this.voteCount = voteCount;

            this.starName = starName;

            this.starDefaultPhoto = starDefaultPhoto;

            this.starGroupName = starGroupName;

            this.userVoteCount = userVoteCount;

        }

        /**
         * Returns the rank as raw text, not as a number.
         */
        public String getRank() {

            return rank;

        }

        public void setRank(String rank) {

            this.rank = rank;

        }

        public String getVoteIndex() {

            return voteIndex;

        }

        public void setVoteIndex(String voteIndex) {

            this.voteIndex = voteIndex;

        }

        public String getStarIndex() {

            return starIndex;

        }

        public void setStarIndex(String starIndex) {

            this.starIndex = starIndex;

        }

        public String getStarGroupIndex() {

            return starGroupIndex;

        }

        public void setStarGroupIndex(String starGroupIndex) {

            this.starGroupIndex = starGroupIndex;

        }

        public String getProfileImage() {

            return profileImage;

        }

        public void setProfileImage(String profileImage) {

            this.profileImage = profileImage;

        }

        public String getVoteCount() {

            return voteCount;

        }

        public void setVoteCount(String voteCount) {

            this.voteCount = voteCount;

        }

        public String getStarName() {

            return starName;

        }

        public void setStarName(String starName) {

            this.starName = starName;

        }

        public String getStarDefaultPhoto() {

            return starDefaultPhoto;

        }

        public void setStarDefaultPhoto(String starDefaultPhoto) {

            this.starDefaultPhoto = starDefaultPhoto;

        }

        public String getStarGroupName() {

            return starGroupName;

        }

        public void setStarGroupName(String starGroupName) {

            this.starGroupName = starGroupName;

        }

        /**
         * Returns 0 when the key was absent, so a missing key and an explicit zero look the same.
         */
        public int getUserVoteCount() {

            return userVoteCount;

        }

        public void setUserVoteCount(int userVoteCount) {

            this.userVoteCount = userVoteCount;

        }

    }

}

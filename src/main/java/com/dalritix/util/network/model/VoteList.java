/*
 * Holds the parsed reply for a page of votes, which Gson reads from JSON named by each
 * @SerializedName key. The outer object keeps one Result under RESULTS, and Result carries ERROR,
 * MSG and a VoteData under DATAS. VoteData holds the VoteInfo list under DATA plus PAGE, PER_PAGE
 * and RETURN_CNT, and each VoteInfo can hold two RankStarInfo entries from FIRST_RANK_STAR_INFO
 * and SECOND_RANK_STAR_INFO. The types only store values, with no checks or derived fields.
 * Example:
 * {"RESULTS":{"ERROR":0,"DATAS":{"DATA":[{"VOTE_IDX":7}],"PAGE":1,"PER_PAGE":20,"RETURN_CNT":1}}}
 * gives one VoteInfo whose getVoteIdx() returns 7.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Top-level object for the list reply. Its nested types are non-static inner classes, so code that
 * builds one by hand needs an enclosing VoteList, as in list.new VoteInfo().
 */
public class VoteList {

    /**
     * Null when RESULTS is missing, so check it before calling getResult().getData().
     */
    @SerializedName("RESULTS")
    private Result result;

    public VoteList () {}

    public VoteList (Result result) {

        this.result = result;

    }

    public Result getResult() {

        return result;

    }

    public void setResult(Result result) {

        this.result = result;

    }

    /**
     * Here DATAS maps straight to the page object, with no extra wrapper between DATAS and DATA.
     */
    public class Result {

        /**
         * This field is public and also has a getter, so code may read or replace it either way;
         * both paths use the same reference.
         */
        @SerializedName("DATAS")
        public VoteData data;

        /**
         * A missing ERROR key leaves 0, the same value as an explicit 0.
         */
        @SerializedName("ERROR")
        private int error;

        @SerializedName("MSG")
        private String msg;

        public Result() {}

        /**
         * Arguments come in the order data, error, msg, matching the field order, and each is
         * assigned as given.
         */
        public Result(VoteData data, int error, String msg) {
            this.data = data;
            this.error = error;
            this.msg = msg;
        }

        public VoteData getData() {
            return data;
        }

        public void setData(VoteData data) {
            this.data = data;
        }

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

    }

    /**
     * One page of votes with its paging numbers. The numbers are stored as sent; nothing here
     * checks that RETURN_CNT equals the list size or that PAGE falls in any range.
     */
    public class VoteData {

        /**
         * Read from a JSON array; null when DATA is absent and empty for []. Because the field is
         * public, it can be changed without the setter.
         */
        @SerializedName("DATA")
        public ArrayList<VoteInfo> voteInfos;

        /**
         * A missing PAGE key leaves 0, so page 0 can mean either a sent 0 or no key at all.
         */
        @SerializedName("PAGE")
        private int page;

        @SerializedName("PER_PAGE")
        private int perPage;

        /**
         * Kept separate from voteInfos.size(), and nothing here keeps the two in step; the list
         * size gives the number of entries actually parsed.
         */
        @SerializedName("RETURN_CNT")
        private int returnCount;

        public VoteData(){}

        public VoteData(ArrayList<VoteInfo> voteInfos, int page, int perPage, int returnCount) {
            this.voteInfos = voteInfos;
            this.page = page;
            this.perPage = perPage;
            this.returnCount = returnCount;
        }

        /**
         * Returns the live list, not a copy.
         */
        public ArrayList<VoteInfo> getVoteInfos() {
            return voteInfos;
        }

        public void setVoteInfos(ArrayList<VoteInfo> voteInfos) {
            this.voteInfos = voteInfos;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPerPage() {
            return perPage;
        }

        public void setPerPage(int perPage) {
            this.perPage = perPage;
        }

        public int getReturnCount() {
            return returnCount;
        }

        public void setReturnCount(int returnCount) {
            this.returnCount = returnCount;
        }
    }

    /**
     * Summary of one vote in the list. VOTE_IDX is an int here while counts such as LIKE_CNT stay
     * strings, so any numeric work on the counts needs parsing first.
     */
    public class VoteInfo {

        /**
         * Read from FIRST_RANK_STAR_INFO; it is null when that key is absent, and the same holds
         * for secondRankStarInfo.
         */
        @SerializedName("FIRST_RANK_STAR_INFO")
        public RankStarInfo firstRankStartInfo;

        @SerializedName("SECOND_RANK_STAR_INFO")
        public RankStarInfo secondRankStarInfo;

        /**
         * Primitive int, so a missing VOTE_IDX reads as 0.
         */
        @SerializedName("VOTE_IDX")
        private int voteIdx;

        @SerializedName("TITLE")
        private String title;

        @SerializedName("TITLE_IMG")
        private String titleImg;

        @SerializedName("DESCRIPTION")
        private String description;

        @SerializedName("LINK_TXT")
        private String linkText;

        @SerializedName("LINK")
        private String link;

        /**
         * The JSON key is FINISHED_LINK, taken only from the annotation, so the Java name
         * finishedLine does not affect parsing.
         */
        @SerializedName("FINISHED_LINK")
        private String finishedLine;

        @SerializedName("FINISHED_BTN_TXT")
        private String finishedBtnText;

        @SerializedName("START_DATE")
        private String startDate;

        @SerializedName("END_DATE")
        private String endDate;

        @SerializedName("STATUS")
        private String status;

        /**
         * Counts stay text, so a JSON number such as 5 is read as "5".
         */
        @SerializedName("LIKE_CNT")
        private String likeCount;

        @SerializedName("COMMENT_CNT")
        private String commentCount;

        @SerializedName("TOTAL_VOTE_CNT")
        private String totalVoteCount;

        public VoteInfo (){}

        /**
         * Sixteen values in field order. The two RankStarInfo references and all strings are
         * stored without copying.
         */
        public VoteInfo(RankStarInfo firstRankStartInfo, RankStarInfo secondRankStarInfo, int voteIdx, String title, String titleImg, String description, String linkText, String link, String finishedLine, String finishedBtnText, String startDate, String endDate, String status, String likeCount, String commentCount, String totalVoteCount) {
            this.firstRankStartInfo = firstRankStartInfo;
            this.secondRankStarInfo = secondRankStarInfo;
            this.voteIdx = voteIdx;
            this.title = title;
            this.titleImg = titleImg;
            this.description = description;
            this.linkText = linkText;
            this.link = link;
            this.finishedLine = finishedLine;
            this.finishedBtnText = finishedBtnText;
            this.startDate = startDate;
            this.endDate = endDate;
            this.status = status;
            this.likeCount = likeCount;
            this.commentCount = commentCount;
            this.totalVoteCount = totalVoteCount;
        }

        /**
         * Returns the same object as the public field, so reading either gives the same reference.
         */
        public RankStarInfo getFirstRankStartInfo() {
            return firstRankStartInfo;
        }

        public void setFirstRankStartInfo(RankStarInfo firstRankStartInfo) {
            this.firstRankStartInfo = firstRankStartInfo;
        }

        public RankStarInfo getSecondRankStarInfo() {
            return secondRankStarInfo;
        }

        public void setSecondRankStarInfo(RankStarInfo secondRankStarInfo) {
            this.secondRankStarInfo = secondRankStarInfo;
        }

        public int getVoteIdx() {
            return voteIdx;
        }

        public void setVoteIdx(int voteIdx) {
            this.voteIdx = voteIdx;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public void setTitleImg(String titleImg) {
            this.titleImg = titleImg;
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

        public String getFinishedLine() {
            return finishedLine;
        }

        public void setFinishedLine(String finishedLine) {
            this.finishedLine = finishedLine;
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

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getTotalVoteCount() {
            return totalVoteCount;
        }

        public void setTotalVoteCount(String totalVoteCount) {
            this.totalVoteCount = totalVoteCount;
        }
    }

    /**
     * Short star record inside a list item. All seven values are strings, STAR_RANK and VOTE_CNT
     * included, so comparing ranks as text puts "10" before "2".
     */
    public class RankStarInfo {

        @SerializedName("STAR_IDX")
        private String starIndex;

        @SerializedName("STAR_GROUP_IDX")
        private String starGroupIndex;

        @SerializedName("STAR_RANK")
        private String starRank;

        @SerializedName("STAR_NAME")
        private String starName;

        @SerializedName("STAR_GROUP_NAME")
        private String starGroupName;

        @SerializedName("STAR_IMG")
        private String starImage;

        @SerializedName("VOTE_CNT")
        private String voteCount;

        public  RankStarInfo(){}

        /**
         * Seven strings in field order; because all share one type, a swapped pair still compiles.
         */
        public RankStarInfo(String starIndex, String starGroupIndex, String starRank, String starName, String starGroupName, String starImage, String voteCount) {
            this.starIndex = starIndex;
            this.starGroupIndex = starGroupIndex;
            this.starRank = starRank;
            this.starName = starName;
            this.starGroupName = starGroupName;
            this.starImage = starImage;
            this.voteCount = voteCount;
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

        /**
         * Returns the raw rank text, not a parsed number.
         */
        public String getStarRank() {
            return starRank;
        }

        public void setStarRank(String starRank) {
            this.starRank = starRank;
        }

        public String getStarName() {
            return starName;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public String getStarGroupName() {
            return starGroupName;
        }

        public void setStarGroupName(String starGroupName) {
            this.starGroupName = starGroupName;
        }

        public String getStarImage() {
            return starImage;
        }

        public void setStarImage(String starImage) {
            this.starImage = starImage;
        }

        /**
         * Returns the vote count as text; parse it before summing, since "3" + "4" concatenates to
         * "34".
         */
        public String getVoteCount() {
            return voteCount;
        }

        public void setVoteCount(String voteCount) {
            this.voteCount = voteCount;
        }

    }

}

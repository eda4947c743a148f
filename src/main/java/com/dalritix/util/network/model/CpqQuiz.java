/*
 * Gson binding for a quiz list response. The top object holds a result and an error. The result
 * holds a list of quiz entries and a coming string, and each entry is a flat record of an id, a
 * title, int values and image URLs. Parsing follows the @SerializedName keys downward, so a
 * payload shaped {"result":{"list":[...],"coming":...},"error":...} fills each level in turn.
 * Nothing here computes or checks a value; every field is only stored and read back through its
 * getter and setter.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * <pre>
 * 퀴즈 정보를 가지고 있는 클래스
 * 파일명
 * - CpqQuiz.java
 * </pre>
 */
public class CpqQuiz {

    /**
     * Null when the payload has no result key, so callers must check getResult() before reaching
     * the list or the coming value.
     */
    @SerializedName("result")
    private Result result;

    /**
     * Parsed alongside result rather than in place of it, so after parsing both, one or neither
     * may be set.
     */
    @SerializedName("error")
    private Error error;

    public CpqQuiz() {
    }

    public CpqQuiz(Result result, Error error) {
        this.result = result;
        this.error = error;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * This is a non-static inner class, so code outside Gson must create it through an enclosing
     * CpqQuiz instance, as in quiz.new Result().
     */
    public class Result {

        /**
         * Entries keep the order of the JSON array; an empty array gives an empty list, while a
         * missing key leaves the field null.
         */
        @SerializedName("list")
        private ArrayList<List> list;

        @SerializedName("coming")
        private String coming;

        public Result() {
        }

        public Result(ArrayList<List> list, String coming) {
            this.list = list;
            this.coming = coming;
        }

        public ArrayList<List> getList() {
            return list;
        }

        public void setList(ArrayList<List> list) {
            this.list = list;
        }

        public String getComing() {
            return coming;
        }

        public void setComing(String coming) {
            this.coming = coming;
        }
    }

    /**
     * Because this nested class is named List, List inside CpqQuiz always means this class; it is
     * unrelated to java.util.List, which this file does not import.
     */
    public class List {

        @SerializedName("id")
        private long id;

        @SerializedName("title")
        private String title;

        /**
         * The int fields winner, point, lock and participate read as 0 when their keys are
         * missing, so a sent 0 cannot be told apart from an absent key.
         */
        @SerializedName("winner")
        private int winner;

        @SerializedName("point")
        private int point;

        @SerializedName("lock")
        private int lock;

        /**
         * The date and both URLs stay raw strings, and nothing here parses or checks them.
         */
        @SerializedName("beginDate")
        private String beginDate;

        @SerializedName("iconImageUrl")
        private String iconImageUrl;

        @SerializedName("imageUrl")
        private String imageUrl;

        @SerializedName("participate")
        private int participate;

        public List() {
        }

        /**
         * Copies each argument into the field of the same name with no checks, for building an
         * entry by hand without Gson.
         */
        public List(long id, String title, int winner, int point, int lock, String beginDate, String iconImageUrl, String imageUrl, int participate) {
            this.id = id;
            this.title = title;
            this.winner = winner;
            this.point = point;
            this.lock = lock;
            this.beginDate = beginDate;
            this.iconImageUrl = iconImageUrl;
            this.imageUrl = imageUrl;
            this.participate = participate;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getWinner() {
            return winner;
        }

        public void setWinner(int winner) {
            this.winner = winner;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getLock() {
            return lock;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getIconImageUrl() {
            return iconImageUrl;
        }

        public void setIconImageUrl(String iconImageUrl) {
            this.iconImageUrl = iconImageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getParticipate() {
            return participate;
        }

        public void setParticipate(int participate) {
            this.participate = participate;
        }
    }
}

/*
 * Gson binding for one quiz's detail response, nested three levels deep. The wrapper holds a
 * result and an error, the result holds a winner list and one quiz, and that quiz holds a further
 * detail record with question and hint text. Parsing follows the @SerializedName keys downward, so
 * a payload shaped {"result":{"winnerList":[...],"quiz":{...,"detail":{...}}},"error":...} fills
 * each class in turn. Every nested type is a non-static inner class of CpqQuizDetail. All state is
 * plain fields with matching getters and setters, and nothing is derived or checked.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * <pre>
 * 퀴즈 상세 정보를 가지고 있는 클래스
 * 파일명
 * - CpqQuizDetail.java
 * </pre>
 */
public class CpqQuizDetail {

    /**
     * Null when the result key is absent, and then neither the quiz nor the winner list can be
     * reached.
     */
    @SerializedName("result")
    private Result result;

    /**
     * Parsed alongside result, not in place of it, so callers may see both set at once.
     */
    @SerializedName("error")
    private Error error;

    public CpqQuizDetail() {
    }

    public CpqQuizDetail(Result result, Error error) {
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
     * Pairs one quiz with its winners; Gson fills the two separately, so either one may be null
     * while the other is set.
     */
    public class Result {

        /**
         * Keeps the order of the JSON array; an empty array gives an empty list, while a missing
         * key gives null.
         */
        @SerializedName("winnerList")
        private ArrayList<Winner> winnerList;

        @SerializedName("quiz")
        private Quiz quiz;

        public Result() {
        }

        public Result(ArrayList<Winner> winnerList, Quiz quiz) {
            this.winnerList = winnerList;
            this.quiz = quiz;
        }

        public ArrayList<Winner> getWinnerList() {
            return winnerList;
        }

        public void setWinnerList(ArrayList<Winner> winnerList) {
            this.winnerList = winnerList;
        }

        public Quiz getQuiz() {
            return quiz;
        }

        public void setQuiz(Quiz quiz) {
            this.quiz = quiz;
        }
    }

    /**
     * Holds the quiz itself. It shares the id, title, lock, participate, iconImageUrl and imageUrl
     * keys with CpqQuiz.List but is a separate type, so a value of one cannot be passed where the
     * other is expected.
     */
    public class Quiz {

        @SerializedName("id")
        private long id;

        @SerializedName("imageUrl")
        private String imageUrl;

        /**
         * Like imageUrl, this and the other link and image strings below are stored exactly as
         * received, with no URL check.
         */
        @SerializedName("youtubeUrl")
        private String youtubeUrl;

        @SerializedName("iconImageUrl")
        private String iconImageUrl;

        @SerializedName("detailBannerImageUrl")
        private String detailBannerImageUrl;

        @SerializedName("detailImageUrl")
        private String detailImageUrl;

        @SerializedName("title")
        private String title;

        @SerializedName("keyword")
        private String keyword;

        @SerializedName("keywordImageUrl")
        private String keywordImageUrl;

        @SerializedName("demandUrl")
        private String demandUrl;

        /**
         * Primitive int, so a payload without total parses as 0 rather than null.
         */
        @SerializedName("total")
        private int total;

        @SerializedName("description")
        private String description;

        /**
         * lock and participate are ints as well and default to 0 when their keys are missing.
         */
        @SerializedName("lock")
        private int lock;

        @SerializedName("participate")
        private int participate;

        /**
         * Nested object mapped to the Detail class below; if the payload omits it, getDetail()
         * returns null, so callers must check it before reading the question or hint.
         */
        @SerializedName("detail")
        private Detail detail;

        /**
         * Kept on Quiz rather than in Detail, so the answer text can still be read when detail is
         * missing.
         */
        @SerializedName("answerText")
        private String answerText;

        public Quiz() {
        }

        /**
         * Sixteen arguments copied straight into the matching fields in declaration order; most of
         * them are Strings, so two swapped String arguments still compile.
         */
        public Quiz(long id, String imageUrl, String youtubeUrl, String iconImageUrl, String detailBannerImageUrl, String detailImageUrl, String title, String keyword, String keywordImageUrl, String demandUrl, int total, String description, int lock, int participate, Detail detail, String answerText) {
            this.id = id;
            this.imageUrl = imageUrl;
            this.youtubeUrl = youtubeUrl;
            this.iconImageUrl = iconImageUrl;
            this.detailBannerImageUrl = detailBannerImageUrl;
            this.detailImageUrl = detailImageUrl;
            this.title = title;
            this.keyword = keyword;
            this.keywordImageUrl = keywordImageUrl;
            this.demandUrl = demandUrl;
            this.total = total;
            this.description = description;
            this.lock = lock;
            this.participate = participate;
            this.detail = detail;
            this.answerText = answerText;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getYoutubeUrl() {
            return youtubeUrl;
        }

        public void setYoutubeUrl(String youtubeUrl) {
            this.youtubeUrl = youtubeUrl;
        }

        public String getIconImageUrl() {
            return iconImageUrl;
        }

        public void setIconImageUrl(String iconImageUrl) {
            this.iconImageUrl = iconImageUrl;
        }

        public String getDetailBannerImageUrl() {
            return detailBannerImageUrl;
        }

        public void setDetailBannerImageUrl(String detailBannerImageUrl) {
            this.detailBannerImageUrl = detailBannerImageUrl;
        }

        public String getDetailImageUrl() {
            return detailImageUrl;
        }

        public void setDetailImageUrl(String detailImageUrl) {
            this.detailImageUrl = detailImageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getKeywordImageUrl() {
            return keywordImageUrl;
        }

        public void setKeywordImageUrl(String keywordImageUrl) {
            this.keywordImageUrl = keywordImageUrl;
        }

        public String getDemandUrl() {
            return demandUrl;
        }

        public void setDemandUrl(String demandUrl) {
            this.demandUrl = demandUrl;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getLock() {
            return lock;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }

        public int getParticipate() {
            return participate;
        }

        public void setParticipate(int participate) {
            this.participate = participate;
        }

        public Detail getDetail() {
            return detail;
        }

        public void setDetail(Detail detail) {
            this.detail = detail;
        }

        public String getAnswerText() {
            return answerText;
        }

        public void setAnswerText(String answerText) {
            this.answerText = answerText;
        }
    }

    /**
     * Question-level record nested in Quiz. quizId is stored as its own field, and nothing here
     * compares it with the enclosing Quiz's id.
     */
    public class Detail {

        @SerializedName("id")
        private long id;

        @SerializedName("quizId")
        private long quizId;

        @SerializedName("question")
        private String question;

        @SerializedName("hint")
        private String hint;

        /**
         * searchBtnText and redirectUrl are kept as raw strings, and nothing in this class reads
         * them.
         */
        @SerializedName("searchBtnText")
        private String searchBtnText;

        @SerializedName("redirectUrl")
        private String redirectUrl;

        public Detail() {
        }

        /**
         * Copies all six values in order; id and quizId are both long, so passing them in swapped
         * order compiles without error.
         */
        public Detail(long id, long quizId, String question, String hint, String searchBtnText, String redirectUrl) {
            this.id = id;
            this.quizId = quizId;
            this.question = question;
            this.hint = hint;
            this.searchBtnText = searchBtnText;
            this.redirectUrl = redirectUrl;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getQuizId() {
            return quizId;
        }

        public void setQuizId(long quizId) {
            this.quizId = quizId;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public String getSearchBtnText() {
            return searchBtnText;
        }

        public void setSearchBtnText(String searchBtnText) {
            this.searchBtnText = searchBtnText;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }

    /**
     * One entry of winnerList. point is an int that reads as 0 when its key is missing, while the
     * three String fields read as null.
     */
    public class Winner {

        @SerializedName("point")
        private int point;

        @SerializedName("nickname")
        private String nickname;

        @SerializedName("owner")
        private String owner;

        @SerializedName("profileUrl")
        private String profileUrl;

        public Winner() {
        }

        /**
         * Builds a winner by hand; arguments follow field order with no checks.
         */
        public Winner(int point, String nickname, String owner, String profileUrl) {
            this.point = point;
            this.nickname = nickname;
            this.owner = owner;
            this.profileUrl = profileUrl;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public void setProfileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
        }
    }
}

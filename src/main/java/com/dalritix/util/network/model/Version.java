/*
 * Holds an app configuration response decoded by Gson, pairing a version string with counters,
 * interval and point settings, game links and nested groups of switches. Scalar values sit
 * directly on Version. Menu visibility, ad source names, main-screen badges, a per-feature
 * interval and ad flags are grouped into the inner classes ShowMenu, AdSource, ShowMainBadge,
 * Interval and ShowAd. All fields are private and are read or written only through plain accessors
 * that do no checking or conversion. The inner classes are non-static, so Java code that creates
 * one needs an existing Version, as in version.new ShowMenu().
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

public class Version {

    /**
     * Null when the JSON has no error key. Version never inspects it, so callers decide how an
     * error affects the other settings.
     */
    @SerializedName("error")
    private Error error;
    /**
     * totalStep and totalReward are long, unlike the int settings below, so values beyond the int
     * limit of about 2.1 billion still fit.
     */
    @SerializedName("totalStep")
    private long totalStep;
    @SerializedName("totalReward")
    private long totalReward;
    /**
     * exchangeRate through reAuthBlockPeriod are plain ints stored exactly as sent, with no units
     * or bounds stated here. A missing key leaves the value at 0, which callers cannot tell apart
     * from an explicit 0.
     */
    @SerializedName("exchangeRate")
    private int exchangeRate;
    @SerializedName("popupInterval")
    private int popupInterval;
    @SerializedName("gameItemPopupInterval")
    private int gameItemPopupInterval;
    @SerializedName("adInterval")
    private int adInterval;
    @SerializedName("recommendPoint")
    private int recommendPoint;
    @SerializedName("reAuthBlockPeriod")
    private int reAuthBlockPeriod;
    /**
     * Kept verbatim as a String with no parsing. Comparing versions such as 1.10 and 1.9 therefore
     * needs numeric handling by the caller, because plain string order would put 1.10 first.
     */
    @SerializedName("version")
    private String version;
    /**
     * gameUrl and gameMoveUrl are stored as plain strings with no URL validation, and they are
     * null when their keys are absent.
     */
    @SerializedName("gameUrl")
    private String gameUrl;
    @SerializedName("gameMoveUrl")
    private String gameMoveUrl;

    /**
     * Each nested group is null when its key is missing, so callers must null-check it before
     * reading a flag such as showMenu.isOfferwall().
     */
    @SerializedName("showMenu")
    private ShowMenu showMenu;
    @SerializedName("adSource")
    private AdSource adSource;
    @SerializedName("showMainBadge")
    private ShowMainBadge showMainBadge;
    @SerializedName("interval")
    private Interval interval;
    @SerializedName("showAd")
    private ShowAd showAd;

    public Version() {
    }

    /**
     * The parameters follow a different order from the field declarations: error comes after
     * showAd, and reAuthBlockPeriod comes last. Positional calls must therefore match this
     * signature rather than the field list.
     */
    public Version(long totalStep, long totalReward, int exchangeRate, int popupInterval, int gameItemPopupInterval, int adInterval, int recommendPoint, String version, String gameUrl, String gameMoveUrl, ShowMenu showMenu, AdSource adSource, ShowMainBadge showMainBadge, Interval interval, ShowAd showAd, Error error, int reAuthBlockPeriod) {
        this.totalStep = totalStep;
        this.totalReward = totalReward;
        this.exchangeRate = exchangeRate;
        this.popupInterval = popupInterval;
        this.gameItemPopupInterval = gameItemPopupInterval;
        this.adInterval = adInterval;
        this.recommendPoint = recommendPoint;
        this.version = version;
        this.gameUrl = gameUrl;
        this.gameMoveUrl = gameMoveUrl;
        this.showMenu = showMenu;
        this.adSource = adSource;
        this.showMainBadge = showMainBadge;
        this.interval = interval;
        this.showAd = showAd;
        this.error = error;
        this.reAuthBlockPeriod = reAuthBlockPeriod;
    }

    /**
     * The getters and setters below only read or assign their own field. Nothing is recomputed or
     * validated when a value changes.
     */
    public long getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(long totalStep) {
        this.totalStep = totalStep;
    }

    public long getTotalReward() {
        return totalReward;
    }

    public void setTotalReward(long totalReward) {
        this.totalReward = totalReward;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public int getPopupInterval() {
        return popupInterval;
    }

    public void setPopupInterval(int popupInterval) {
        this.popupInterval = popupInterval;
    }

    public int getGameItemPopupInterval() {
        return gameItemPopupInterval;
    }

    public void setGameItemPopupInterval(int gameItemPopupInterval) {
        this.gameItemPopupInterval = gameItemPopupInterval;
    }

    public int getAdInterval() {
        return adInterval;
    }

    public void setAdInterval(int adInterval) {
        this.adInterval = adInterval;
    }

    public int getRecommendPoint() {
        return recommendPoint;
    }

    public void setRecommendPoint(int recommendPoint) {
        this.recommendPoint = recommendPoint;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getGameMoveUrl() {
        return gameMoveUrl;
    }

    public void setGameMoveUrl(String gameMoveUrl) {
        this.gameMoveUrl = gameMoveUrl;
    }

    public ShowMenu getShowMenu() {
        return showMenu;
    }

    public void setShowMenu(ShowMenu showMenu) {
        this.showMenu = showMenu;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public void setAdSource(AdSource adSource) {
        this.adSource = adSource;
    }

    public ShowMainBadge getShowMainBadge() {
        return showMainBadge;
    }

    public void setShowMainBadge(ShowMainBadge showMainBadge) {
        this.showMainBadge = showMainBadge;
    }

    public Interval getInterval() {
        return interval;
    }

    public void setInterval(Interval interval) {
        this.interval = interval;
    }

    public ShowAd getShowAd() {
        return showAd;
    }

    public void setShowAd(ShowAd showAd) {
        this.showAd = showAd;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public int getReAuthBlockPeriod() {
        return reAuthBlockPeriod;
    }

    public void setReAuthBlockPeriod(int reAuthBlockPeriod) {
        this.reAuthBlockPeriod = reAuthBlockPeriod;
    }

    /**
     * Three visibility switches read from showMenu. Each one defaults to false when its key is
     * missing from the JSON.
     */
    public class ShowMenu {
        @SerializedName("offerwall")
        private boolean offerwall;
        @SerializedName("inviteEvent")
        private boolean inviteEvent;
        @SerializedName("homeTab")
        private boolean homeTab;

        public ShowMenu() {
        }

        public ShowMenu(boolean offerwall, boolean inviteEvent, boolean homeTab) {
            this.offerwall = offerwall;
            this.inviteEvent = inviteEvent;
            this.homeTab = homeTab;
        }

        public boolean isOfferwall() {
            return offerwall;
        }

        public void setOfferwall(boolean offerwall) {
            this.offerwall = offerwall;
        }

        public boolean isInviteEvent() {
            return inviteEvent;
        }

        public void setInviteEvent(boolean inviteEvent) {
            this.inviteEvent = inviteEvent;
        }

        public boolean isHomeTab() {
            return homeTab;
        }

        public void setHomeTab(boolean homeTab) {
            this.homeTab = homeTab;
        }
    }

    /**
     * Two ad source values stored as plain strings, each null when its key is absent. This class
     * gives them no further meaning.
     */
    public class AdSource {
        @SerializedName("treasureBox")
        private String treasureBox;
        @SerializedName("bottomBanner")
        private String bottomBanner;

        public AdSource() {
        }

        public AdSource(String treasureBox, String bottomBanner) {
            this.treasureBox = treasureBox;
            this.bottomBanner = bottomBanner;
        }

        public String getTreasureBox() {
            return treasureBox;
        }

        public void setTreasureBox(String treasureBox) {
            this.treasureBox = treasureBox;
        }

        public String getBottomBanner() {
            return bottomBanner;
        }

        public void setBottomBanner(String bottomBanner) {
            this.bottomBanner = bottomBanner;
        }
    }

    /**
     * Badge switches from showMainBadge. Each stays false unless the JSON sets it to true.
     */
    public class ShowMainBadge {
        @SerializedName("directPoint")
        private boolean directPoint;
        @SerializedName("withFriend")
        private boolean withFriend;
        @SerializedName("raffle")
        private boolean raffle;

        public ShowMainBadge() {
        }

        public ShowMainBadge(boolean directPoint, boolean withFriend, boolean raffle) {
            this.directPoint = directPoint;
            this.withFriend = withFriend;
            this.raffle = raffle;
        }

        public boolean isDirectPoint() {
            return directPoint;
        }

        public void setDirectPoint(boolean directPoint) {
            this.directPoint = directPoint;
        }

        public boolean isWithFriend() {
            return withFriend;
        }

        public void setWithFriend(boolean withFriend) {
            this.withFriend = withFriend;
        }

        public boolean isRaffle() {
            return raffle;
        }

        public void setRaffle(boolean raffle) {
            this.raffle = raffle;
        }
    }

    /**
     * Holds a single int under the key movigame, which is 0 when the key is missing.
     */
    public class Interval {
        @SerializedName("movigame")
        private int movigame;

        public Interval() {
        }

        public Interval(int movigame) {
            this.movigame = movigame;
        }

        public int getMovigame() {
            return movigame;
        }

        public void setMovigame(int movigame) {
            this.movigame = movigame;
        }
    }

    /**
     * installed and roulette are ints rather than booleans, so callers compare them against
     * numbers instead of reading true or false. Both are 0 when absent.
     */
    public class ShowAd {
        @SerializedName("installed")
        private int installed;
        @SerializedName("roulette")
        private int roulette;

        public ShowAd() {
        }

        public ShowAd(int installed, int roulette) {
            this.installed = installed;
            this.roulette = roulette;
        }

        public int getInstalled() {
            return installed;
        }

        public void setInstalled(int installed) {
            this.installed = installed;
        }

        public int getRoulette() {
            return roulette;
        }

        public void setRoulette(int roulette) {
            this.roulette = roulette;
        }
    }

}

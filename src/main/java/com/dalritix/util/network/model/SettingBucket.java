/*
 * Gson-mapped settings document with four top-level parts: a Show block of lock-screen booleans, a
 * list of icon strings, an AdTypes block of per-section Info lists, and a list of Yeogiya entries.
 * Gson fills each nested inner class from the key named in its @SerializedName, and callers read
 * the tree top-down, as in getShow().getLockscreen().isDrawer(). No getter substitutes a default,
 * so a missing key leaves that level null and a chained read throws NullPointerException. Building
 * the tree by hand needs an enclosing instance at every level, because every nested class is
 * non-static.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SettingBucket {

    @SerializedName("show")
    private Show show;

    /**
     * A top-level list of strings; LockScreen also has a "topIcon" key, but it is a boolean in a
     * different JSON object and the two are read independently.
     */
    @SerializedName("topIcon")
    private ArrayList<String> topIcon;

    @SerializedName("adTypes")
    private AdTypes adTypes;

    @SerializedName("yeogiya")
    private ArrayList<Yeogiya> yeogiya;

    public SettingBucket() {
    }

    public SettingBucket(Show show, ArrayList<String> topIcon, AdTypes adTypes, ArrayList<Yeogiya> yeogiya) {
        this.show = show;
        this.topIcon = topIcon;
        this.adTypes = adTypes;
        this.yeogiya = yeogiya;
    }

    public Show getShow() {
        return show;
    }

    public void setShow(Show show) {
        this.show = show;
    }

    public ArrayList<String> getTopIcon() {
        return topIcon;
    }

    public void setTopIcon(ArrayList<String> topIcon) {
        this.topIcon = topIcon;
    }

    public AdTypes getAdTypes() {
        return adTypes;
    }

    public void setAdTypes(AdTypes adTypes) {
        this.adTypes = adTypes;
    }

    public ArrayList<Yeogiya> getYeogiya() {
        return yeogiya;
    }

    public void setYeogiya(ArrayList<Yeogiya> yeogiya) {
        this.yeogiya = yeogiya;
    }

    /**
     * Only wraps the lockscreen object, adding one level of nesting between SettingBucket and the
     * booleans.
     */
    public class Show {
        @SerializedName("lockscreen")
        private LockScreen lockscreen;

        public Show() {
        }

        public Show(LockScreen lockscreen) {
            this.lockscreen = lockscreen;
        }

        public LockScreen getLockscreen() {
            return lockscreen;
        }

        public void setLockscreen(LockScreen lockscreen) {
            this.lockscreen = lockscreen;
        }

        /**
         * An inner class of an inner class, so creating one by hand needs a Show, which in turn
         * needs a SettingBucket. Each boolean reads false when its key is absent.
         */
        public class LockScreen {
            @SerializedName("topIcon")
            private boolean topIcon;
            @SerializedName("quizIcon")
            private boolean quizIcon;
            @SerializedName("drawer")
            private boolean drawer;
            @SerializedName("lineNews")
            private boolean lineNews;
            @SerializedName("buzzvil")
            private boolean buzzvil;

            public LockScreen() {
            }

            /**
             * All five parameters are boolean in field order, so the compiler cannot catch two
             * swapped arguments.
             */
            public LockScreen(boolean topIcon, boolean quizIcon, boolean drawer, boolean lineNews, boolean buzzvil) {
                this.topIcon = topIcon;
                this.quizIcon = quizIcon;
                this.drawer = drawer;
                this.lineNews = lineNews;
                this.buzzvil = buzzvil;
            }

            public boolean isTopIcon() {
                return topIcon;
            }

            public void setTopIcon(boolean topIcon) {
                this.topIcon = topIcon;
            }

            public boolean isQuizIcon() {
                return quizIcon;
            }

            public void setQuizIcon(boolean quizIcon) {
                this.quizIcon = quizIcon;
            }

            public boolean isDrawer() {
                return drawer;
            }

            public void setDrawer(boolean drawer) {
                this.drawer = drawer;
            }

            public boolean isLineNews() {
                return lineNews;
            }

            public void setLineNews(boolean lineNews) {
                this.lineNews = lineNews;
            }

            public boolean isBuzzvil() {
                return buzzvil;
            }

            public void setBuzzvil(boolean buzzvil) {
                this.buzzvil = buzzvil;
            }
        }
    }

    /**
     * Six keys that each map to a list of the same Info type, so every section shares one shape; a
     * section missing from the JSON is null, not an empty list.
     */
    public class AdTypes {

        @SerializedName("walkStatistics")
        private ArrayList<Info> walkStatistics;

        @SerializedName("weather")
        private ArrayList<Info> weather;

        @SerializedName("news")
        private ArrayList<Info> news;

        @SerializedName("home")
        private ArrayList<Info> home;

        @SerializedName("fanplus")
        private ArrayList<Info> fanplus;

        @SerializedName("communityAd")
        private ArrayList<Info> communityAd;

        public AdTypes() {
        }

        public AdTypes(ArrayList<Info> walkStatistics, ArrayList<Info> weather, ArrayList<Info> news, ArrayList<Info> home, ArrayList<Info> fanplus, ArrayList<Info> communityAd) {
            this.walkStatistics = walkStatistics;
            this.weather = weather;
            this.news = news;
            this.home = home;
            this.fanplus = fanplus;
            this.communityAd = communityAd;
        }

        public ArrayList<Info> getWalkStatistics() {
            return walkStatistics;
        }

        public void setWalkStatistics(ArrayList<Info> walkStatistics) {
            this.walkStatistics = walkStatistics;
        }

        public ArrayList<Info> getWeather() {
            return weather;
        }

        public void setWeather(ArrayList<Info> weather) {
            this.weather = weather;
        }

        public ArrayList<Info> getNews() {
            return news;
        }

        public void setNews(ArrayList<Info> news) {
            this.news = news;
        }

        public ArrayList<Info> getHome() {
            return home;
        }

        public void setHome(ArrayList<Info> home) {
            this.home = home;
        }

        public ArrayList<Info> getFanplus() {
            return fanplus;
        }

        public void setFanplus(ArrayList<Info> fanplus) {
            this.fanplus = fanplus;
        }

        public ArrayList<Info> getCommunityAd() {
            return communityAd;
        }

        public void setCommunityAd(ArrayList<Info> communityAd) {
            this.communityAd = communityAd;
        }

        /**
         * One element of a section list: a version string, two ints and a list of Integer limits,
         * all copied from the JSON as they arrive.
         */
        public class Info {

            @SerializedName("version")
            private String version;

            @SerializedName("refresh")
            private int refresh;

            @SerializedName("count")
            private int count;

            /**
             * Elements are boxed Integer, so a JSON null inside the array becomes a null element
             * and throws NullPointerException if auto-unboxed to int.
             */
            @SerializedName("limits")
            private ArrayList<Integer> limits;

            public Info() {
            }

            public Info(String version, int refresh, int count, ArrayList<Integer> limits) {
                this.version = version;
                this.refresh = refresh;
                this.count = count;
                this.limits = limits;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public int getRefresh() {
                return refresh;
            }

            public void setRefresh(int refresh) {
                this.refresh = refresh;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public ArrayList<Integer> getLimits() {
                return limits;
            }

            public void setLimits(ArrayList<Integer> limits) {
                this.limits = limits;
            }
        }

    }

    /**
     * Each entry pairs an env string with a url and an open flag; the list can hold several
     * entries, and nothing here selects one by env.
     */
    public class Yeogiya {
        @SerializedName("env")
        private String env;
        @SerializedName("url")
        private String url;
        /**
         * Bound to the JSON key "isOpen", while the accessors are isOpen() and setOpen(),
         * following the boolean property convention rather than the field name.
         */
        @SerializedName("isOpen")
        private boolean isOpen;

        public Yeogiya() {
        }

        public Yeogiya(String env, String url, boolean isOpen) {
            this.env = env;
            this.url = url;
            this.isOpen = isOpen;
        }

        public void setEnv(String env) {
            this.env = env;
        }

        public String getEnv() {
            return this.env;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }
    }
}

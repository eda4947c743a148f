/*
 * Gson model for browser settings: a single Result with two optional flags and an ordered list of
 * browser names. Unlike the other response wrappers here, it has no error field.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BrowserSetting {

    public BrowserSetting() {
    }

    public BrowserSetting(Result result) {
        this.result = result;
    }

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result{

        public Result() {
        }

        public Result(Boolean webView, Boolean ignore, ArrayList<String> browserOrder) {
            this.webView = webView;
            this.ignore = ignore;
            this.browserOrder = browserOrder;
        }

        /**
         * Boxed Booleans stay null when the JSON omits them, and auto-unboxing a null one throws
         * NullPointerException.
         */
        @SerializedName("webView")
        private Boolean webView;

        @SerializedName("ignore")
        private Boolean ignore;

        /**
         * Keeps the order of the JSON array; null if the key is missing.
         */
        @SerializedName("browserOrder")
        private ArrayList<String> browserOrder;

        public Boolean getWebView() {
            return webView;
        }

        public void setWebView(Boolean webView) {
            this.webView = webView;
        }

        public Boolean getIgnore() {
            return ignore;
        }

        public void setIgnore(Boolean ignore) {
            this.ignore = ignore;
        }

        public ArrayList<String> getBrowserOrder() {
            return browserOrder;
        }

        public void setBrowserOrder(ArrayList<String> browserOrder) {
            this.browserOrder = browserOrder;
        }
    }
}

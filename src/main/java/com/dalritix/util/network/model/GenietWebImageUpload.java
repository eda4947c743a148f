/*
 * Gson binding for an image upload reply: an int code next to a result object that holds the
 * upload path and the returned file name.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

public class GenietWebImageUpload {

    @SerializedName("result")
    private Result result;

    /**
     * Primitive int, so a reply without a code key parses as 0.
     */
    @SerializedName("code")
    private int code;

    public GenietWebImageUpload() {
    }

    public GenietWebImageUpload(Result result, int code) {
        this.result = result;
        this.code = code;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public class Result {

        @SerializedName("uploadPath")
        private String uploadPath;

        /**
         * The JSON key is filename while the field and its accessors say filepath, so
         * getFilepath() returns whatever the filename key held.
         */
        @SerializedName("filename")
        private String filepath;

        public Result() {
        }

        public Result(String uploadPath, String filepath) {
            this.uploadPath = uploadPath;
            this.filepath = filepath;
        }

        public String getUploadPath() {
            return uploadPath;
        }

        public void setUploadPath(String uploadPath) {
            this.uploadPath = uploadPath;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }
    }
}

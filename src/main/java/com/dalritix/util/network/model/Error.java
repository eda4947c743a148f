/*
 * Carries the error part of a server reply: type, code and message strings. Inside this package
 * the name refers to this class, not java.lang.Error, because same-package types shadow the
 * implicit java.lang import.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Error implements Serializable {
    @SerializedName("type")
    private String type;
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;

    public Error() {
    }

    /**
     * The parameter order is code, type, message, which differs from the field order. Both of the
     * first two are strings, so swapping them compiles silently.
     */
    public Error(String code, String type, String message) {
        this.code = code;
        this.type = type;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

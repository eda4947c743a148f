/*
 * Serves both directions. Built with the constructor, it is a request body carrying tokens, ids
 * and phone numbers. Parsed from a reply, it holds an Error and a Boolean result.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class FriendSNSConnect implements Serializable {
    @SerializedName("error")
    private Error error;
    @SerializedName("result")
    private Boolean result;
    /**
     * The request-side fields have no getters; Gson reads them by reflection when serializing.
     * Under Gson's defaults, any that are null are left out, such as numbers when none are passed.
     */
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("type")
    private String type;
    @SerializedName("id")
    private String id;
    @SerializedName("token")
    private String token;
    @SerializedName("numbers")
    private ArrayList<String> numbers;

    public FriendSNSConnect() {
    }

    /** The connect request: the user's token, the SNS (type, its user id and token) and, for the address book, its numbers. */
    public FriendSNSConnect(String accessToken, String type, String id, String token, ArrayList<String> numbers) {
        this.accessToken = accessToken;
        this.type = type;
        this.id = id;
        this.token = token;
        this.numbers = numbers;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}

package com.dalritix.dalritix.util.retrofit.model;

import com.dalritix.util.network.model.Error;

import lombok.Data;

/** The answer to a new comment: the comment's id, or the error (code 131 / BanWordError: a banned word). */
@Data
public class AddCommentInfo {
    private String result;
    private Error error;
}

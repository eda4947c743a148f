/*
 * Holds an owner's dated list of image entries, each with image and thumbnail URLs; only code can
 * be reassigned.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

data class GenietGetNoonBodyImage(var code: Int, val owner: String, val date: String, val contents: List<Content>) {
    data class Content(val imgUrl: String, val thumbUrl: String, val timeStamp: String, val showTypes: Int)
}

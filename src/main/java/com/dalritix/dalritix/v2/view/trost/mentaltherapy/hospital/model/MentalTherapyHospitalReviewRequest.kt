/*
 * Turns a review passed as URI query parameters into a JavaScript call to createCenterReview. of
 * defaults a missing or non-numeric point or payment to 0 and a missing text field to an empty
 * string, and toScript embeds the fields as JSON literals.
 */
package com.dalritix.dalritix.v2.view.trost.mentaltherapy.hospital.model

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject

class MentalTherapyHospitalReviewRequest(
    val point: Int,
    val impression: String,
    val gender: String,
    val type: String,
    val payment: Int,
    val keywords: List<String>,
    val content: String,
) {

    companion object {
        fun of(uri: Uri) = uri.run {
            val point = getQueryParameter("point")?.toIntOrNull() ?: 0
            val impression = getQueryParameter("impression") ?: ""
            val gender = getQueryParameter("gender") ?: ""
            val type = getQueryParameter("type") ?: ""
            val payment = getQueryParameter("payment")?.toIntOrNull() ?: 0
            // With no keywords parameter, the split below yields one empty keyword rather than an
            // empty list; "a.b/c" becomes ["a/b", "c"].
            val keywords =
                getQueryParameter("keywords") ?: ""
            val content = getQueryParameter("content") ?: ""

            // Keywords are separated by "/", and "." inside a keyword stands for "/"
            MentalTherapyHospitalReviewRequest(
                point,
                impression,
                gender,
                type,
                payment,
                keywords.split("/").map { it.replace(".", "/") },
                content
            )
        }
    }

    /**
     * quote escapes each string and wraps it as a JSON literal, and JSONArray renders the list as
     * an array, so quotes or line breaks in user text stay inside their values.
     */
    fun toScript() =
        """createCenterReview({
            point: $point,
            impression: ${JSONObject.quote(impression)},
            gender: ${JSONObject.quote(gender)},
            type: ${JSONObject.quote(type)},
            payment: $payment,
            keywords: ${JSONArray(keywords)},
            content: ${JSONObject.quote(content)}
        });
        """
}

/*
 * Reads the review fields from a URI's query parameters and renders them as a
 * `createMedicineReview({...})` call for a web page. `of` parses the URI and `toScript` builds the
 * script text from the stored values.
 */
package com.dalritix.dalritix.v2.view.trost.mentaltherapy.medicine.model

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject

class MentalTherapyMedicineReviewRequest(
    val point: Int,
    val periodOfPills: String?,
    val keywords: List<String>?,
    val recommendReason: String?,
    val notRecommendReason: String?
) {

    companion object {
        /**
         * A missing or non-numeric point becomes 0, and any other absent parameter stays null.
         * Keywords come slash-separated, and a dot inside a keyword turns back into a slash, so
         * "a.b/c" yields ["a/b", "c"].
         */
        fun of(uri: Uri) =
            MentalTherapyMedicineReviewRequest(
                uri.getQueryParameter("point")?.toIntOrNull() ?: 0,
                uri.getQueryParameter("periodOfPills"),
                uri.getQueryParameter("keywords")?.split("/")?.map { it.replace(".", "/") },
                uri.getQueryParameter("recommendReason"),
                uri.getQueryParameter("notRecommendReason")
            )
    }

    // String values are quoted and escaped so they stay plain JS string literals
    fun toScript(): String = """createMedicineReview({
            point: ${point},
            periodOfPills: ${periodOfPills?.let { JSONObject.quote(it) } ?: "null"},
            keywords: ${JSONArray(keywords)},
            recommendReason: ${recommendReason?.let { JSONObject.quote(it) } ?: "null"},
            notRecommendReason: ${notRecommendReason?.let { JSONObject.quote(it) } ?: "null"}
        });
        """

}

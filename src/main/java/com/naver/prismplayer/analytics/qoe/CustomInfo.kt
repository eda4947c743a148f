/*
 * Holds optional service identifiers and ten free-form custom fields for QoE analytics, serialized
 * by Gson under short keys (scid, scc, stid, c1 to c10). Its print method passes only the non-null
 * fields to printObject under the label CustomInfo.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomInfo(
    @SerializedName("scid")
    @Expose
    var serviceContentId: String? = null,

    @SerializedName("scc")
    @Expose
    var serviceCategoryCode: List<String>? = null,

    @SerializedName("stid")
    @Expose
    var serviceTrackingId: String? = null,

    @SerializedName("c1")
    @Expose
    var customField1: String? = null,

    @SerializedName("c2")
    @Expose
    var customField2: String? = null,

    @SerializedName("c3")
    @Expose
    var customField3: String? = null,

    @SerializedName("c4")
    @Expose
    var customField4: String? = null,

    @SerializedName("c5")
    @Expose
    var customField5: String? = null,

    @SerializedName("c6")
    @Expose
    var customField6: String? = null,

    @SerializedName("c7")
    @Expose
    var customField7: String? = null,

    @SerializedName("c8")
    @Expose
    var customField8: String? = null,

    @SerializedName("c9")
    @Expose
    var customField9: String? = null,

    @SerializedName("c10")
    @Expose
    var customField10: String? = null
) {
    /**
     * The simple flag goes to printObject unchanged. Null fields are skipped, and
     * serviceCategoryCode prints through the list's toString, such as [a, b].
     */
    fun print(simple: Boolean = false) {
        printObject("CustomInfo", simple) {
            serviceContentId?.let { print("serviceContentId: $it") }
            serviceCategoryCode?.let { print("serviceCategoryCode: $it") }
            serviceTrackingId?.let { print("serviceTrackingId: $it") }
            customField1?.let { print("customField1: $it") }
            customField2?.let { print("customField2: $it") }
            customField3?.let { print("customField3: $it") }
            customField4?.let { print("customField4: $it") }
            customField5?.let { print("customField5: $it") }
            customField6?.let { print("customField6: $it") }
            customField7?.let { print("customField7: $it") }
            customField8?.let { print("customField8: $it") }
            customField9?.let { print("customField9: $it") }
            customField10?.let { print("customField10: $it") }
        }
    }
}

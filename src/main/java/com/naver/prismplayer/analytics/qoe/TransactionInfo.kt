/*
 * Carries the QoE transaction ID and its optional service details for Gson under short JSON keys
 * such as tid and sid, and print lists only the fields that are set.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TransactionInfo(
    /**
     * QoE 거래 ID (transaction ID)
     */
    @Expose
    @SerializedName(value = "tid")
    var transactionId: String,

    /**
     * tid 생성 시간
     */
    @Expose
    @SerializedName(value = "tidgt")
    var tidGenerationTime: Long?,

    /**
     * 서비스 ID
     */
    @Expose
    @SerializedName(value = "sid")
    var serviceId: Int?,

    /**
     * 사업주 서비스 ID
     */
    @Expose
    @SerializedName(value = "osid")
    var ownerServiceId: Int?,

    /**
     * 서비스 타입
     */
    @Expose
    @SerializedName(value = "st")
    var serviceType: String?
) {
    /**
     * The simple flag is only handed on to printObject.
     */
    fun print(simple: Boolean = false) {
        printObject("TransactionInfo", simple) {
            print("transactionId: $transactionId")
            // Null optional fields are skipped, so with only transactionId set the block prints a
            // single line.
            tidGenerationTime?.let {
                print("tidGenerationTime: $tidGenerationTime")
            }
            serviceId?.let {
                print("serviceId: $serviceId")
            }
            ownerServiceId?.let {
                print("ownerServiceId: $ownerServiceId")
            }
            serviceType?.let {
                print("serviceType: $serviceType")
            }
        }
    }
}

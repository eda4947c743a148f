/*
 * Describes the viewer's ID type, ID value, country, age and gender for Gson under one- to
 * three-letter keys; every field is nullable and only idType has no default.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserInfo(
    /**
     * 사용자 ID 종류
     */
    @Expose
    @SerializedName(value = "idt")
    var idType: String?,
    /**
     * 사용자 ID 값
     */
    @Expose
    @SerializedName(value = "idn")
    var idNo: String? = null,
    /**
     * 사용자 국가 정보
     */
    @Expose
    @SerializedName(value = "idc")
    var idCountry: String? = null,
    /**
     * 사용자 나이
     */
    @Expose
    @SerializedName(value = "a")
    var age: Int? = null,
    /**
     * 사용자 성별
     */
    @Expose
    @SerializedName(value = "g")
    var gender: String? = null
) {
    fun print(simple: Boolean = false) {
        printObject("UserInfo", simple) {
            // Each field is printed only when non-null, so with only age = 30 set the block prints
            // just age: 30.
            idType?.let {
                print("idType: $idType")
            }
            idNo?.let {
                print("idNo: $idNo")
            }
            idCountry?.let {
                print("idCountry: $idCountry")
            }
            age?.let {
                print("age: $age")
            }
            gender?.let {
                print("gender: $gender")
            }
        }
    }
}

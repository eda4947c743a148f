/*
 * Holds a user record parsed from a web API response, wrapped in a nested Result. Both classes
 * extend BaseResponse. Every property is nullable, so callers must handle absent values.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The result property is a var, so it can be replaced after parsing.
 */
data class GenietWebUserResponse (
    var result: Result?
) : BaseResponse() {
  /**
   * weightGoal is the only property with an explicit JSON name: it reads the key "weight_goal".
   */
  data class Result(
      val id : String?,
      val nickname : String?,
      val uid : String?,
      val profileUrl: String? ,
      val origin: String? ,
      val code : String?,
      val gender: String?,
      val phone: String?,
      val point: Int?,
      val weight: Int?,
      @SerializedName("weight_goal")
      val weightGoal: Int?,
      val height: Int?,
      val timezone : String? ,
      val birth: String?,
      val blockedAt: String?,
      val lastAccessAt: String?,
      val smsAuth : Int?,
      val referral: Int?,
      val os: String?,
      val totalStep: Int?,
      val createdAt: String? ,
      val pushId : String?,
      val pushRecv: Int?,
      val kakao: String?,
      val naver: String?,
      val apple: String?,
      val adId: String?
  ) : BaseResponse()
}

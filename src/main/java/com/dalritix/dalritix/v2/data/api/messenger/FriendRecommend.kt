/*
 * Holds a friend-recommendation reply whose "result" object is kept as raw Gson JSON and turned
 * into typed lists on demand. Callers ask isDisconnect about a source key, or read result, which
 * goes through getData: it walks the known keys, builds each list with Result.getList and
 * Friend.getFriend, and caches the outcome in tempResult. Changes to _result after the first read
 * are not seen.
 */
package com.dalritix.dalritix.v2.data.api.messenger

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import org.json.JSONException

class FriendRecommend : Serializable {
    /**
     * Raw result object: each key is a source type whose value may be an array of friends or a
     * primitive such as "disconnect".
     */
    @SerializedName("result")
    private var _result: JsonObject? = null

    @SerializedName("error")
    var error: Error? = null

    /**
     * 함부로 사용하지 않도록 주의하십쇼.
     * _result 가 json문서 객체로 사용되다보니 getData 를 이용하도록 해야함.
     */
    @SerializedName("etc")
    var result: Result? = null
        get() = getData()

    /**
     * Cache filled by the first getData call; it stays null until then.
     */
    private var tempResult: Result? = null

    /**
     * Returns true when _result is null, when the key is absent, or when its value is the
     * primitive "disconnect". It returns false for any other value, including arrays. For example,
     * {"kakao":"disconnect"} gives true for "kakao", and {"fb":[]} gives false for "fb".
     */
    fun isDisconnect(type: String): Boolean {
        val res = _result
        return if (res?.has(type) == true) {
            val jsonElement = res.get(type)

            if (jsonElement.isJsonPrimitive) {
                jsonElement.asString == "disconnect"
            } else {
                false
            }
        } else {
            true
        }
    }

    private fun getData(): Result {
        if (tempResult == null) {
            // Cached only once every list has been parsed
            val newResult = Result()

            // Only request, kakao, fb and phone are read, and other keys are ignored. A list whose
            // key is absent keeps its empty default, so a null _result yields four empty lists.
            _result?.keySet()?.forEach {
                when (it) {
                    "request" -> newResult.request = Result.getList(_result, "request")
                    "kakao" -> newResult.kakao = Result.getList(_result, "kakao")
                    "fb" -> newResult.fb = Result.getList(_result, "fb")
                    "phone" -> newResult.phone = Result.getList(_result, "phone")
                }
            }

            tempResult = newResult
        }

        return tempResult!!
    }

    data class Result(
        @SerializedName("request")
        var request: ArrayList<Friend> = ArrayList(),
        @SerializedName("kakao")
        var kakao: ArrayList<Friend> = ArrayList(),
        @SerializedName("fb")
        var fb: ArrayList<Friend> = ArrayList(),
        @SerializedName("phone")
        var phone: ArrayList<Friend> = ArrayList()
    ) : Serializable {
        companion object {
            fun getList(
                json: JsonObject?,
                key: String
            ): java.util.ArrayList<Friend> {
                val data = ArrayList<Friend>()

                try {
                    if (json == null) return data
                    // A missing key or a non-array value, such as the "disconnect" string, returns
                    // an empty list.
                    if (json.has(key) && json[key].isJsonArray) {
                        val array = json.getAsJsonArray(key)
                        data.addAll(
                            (0 until array.size())
                                .map { array[it] }
                                .map { it.asJsonObject }
                                .map { Friend.getFriend(it) }
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return data
            }
        }

        data class Friend(
            @SerializedName("id")
            val id: String?,
            @SerializedName("nickname")
            val nickname: String?,
            @SerializedName("bgImageUrl")
            val bgImageUrl: String?,
            @SerializedName("profileUrl")
            val profileUrl: String?,
            @SerializedName("status")
            val status: String?,
            @SerializedName("type")
            val type: String?
        ) : Serializable {
            companion object {
                fun getFriend(
                    obj: JsonObject
                ): Friend {
                    // Each field becomes null when its key is absent or JSON null. Other
                    // primitives are read with asString, so a numeric id 42 yields "42".
                    return Friend(
                        if (obj.has("id") && !obj["id"].isJsonNull) obj["id"].asString else null,
                        if (obj.has("nickname") && !obj["nickname"].isJsonNull) obj["nickname"].asString else null,
                        if (obj.has("bgImageUrl") && !obj["bgImageUrl"].isJsonNull) obj["bgImageUrl"].asString else null,
                        if (obj.has("profileUrl") && !obj["profileUrl"].isJsonNull) obj["profileUrl"].asString else null,
                        if (obj.has("status") && !obj["status"].isJsonNull) obj["status"].asString else null,
                        if (obj.has("type") && !obj["type"].isJsonNull) obj["type"].asString else null
                    )
                }
            }
        }
    }
}

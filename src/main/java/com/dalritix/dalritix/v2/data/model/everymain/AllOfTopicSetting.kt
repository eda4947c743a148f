/*
 * Holds a push flag, which Gson maps from the JSON key allPush, plus topic names.
 */
package com.dalritix.dalritix.v2.data.model.everymain

import com.google.gson.annotations.SerializedName

data class AllOfTopicSetting(@SerializedName("allPush") var requestSubscribe: Boolean, var topics: List<String>)

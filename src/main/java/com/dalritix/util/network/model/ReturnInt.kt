/*
 * Carries a plain integer result or an error, and implements Serializable for Java serialization.
 */
package com.dalritix.util.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ReturnInt(
        @SerializedName("result") val result: Int = 0,
        @SerializedName("error") val error: com.dalritix.util.network.model.Error? = null
) : Serializable

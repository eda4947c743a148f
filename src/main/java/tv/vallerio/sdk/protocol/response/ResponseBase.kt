/*
 * Holds the status and message fields shared by every response subclass, under short JSON keys.
 * Null messages are left out when written, and tStatus is kept out of JSON.
 */
package tv.vallerio.sdk.protocol.response

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import tv.vallerio.sdk.protocol.Status

@JsonIgnoreProperties("tstatus")
abstract class ResponseBase {
    @JsonProperty("_s")
    var status: Status = Status.SUCCESS

    @JsonProperty("_e")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    var errorMessage: String? = null

    @JsonProperty("_d")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    var debugMessage: String? = null

    @JsonIgnore
    var tStatus: Int = 0

    /**
     * Throws ClassCastException when this instance is not a clazz.
     */
    fun <R : ResponseBase> cast(clazz: Class<R>): R {
        @Suppress("UNCHECKED_CAST")
        return clazz.cast(this)
    }
}

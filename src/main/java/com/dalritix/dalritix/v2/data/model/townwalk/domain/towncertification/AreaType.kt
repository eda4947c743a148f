/*
 * Area kinds for town certification, each paired with its exact string form.
 */
package com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification

enum class AreaType(val string: String) {
    RESIDENTIAL("RESIDENTIAL"), ACTIVE("ACTIVE");

    companion object {
        /**
         * The match is exact and case-sensitive, so null, "residential" or any unknown string
         * returns null.
         */
        fun getAreaTypeByString(string: String?): AreaType? {
            return values().find { it -> string == it.string }
        }
    }
}

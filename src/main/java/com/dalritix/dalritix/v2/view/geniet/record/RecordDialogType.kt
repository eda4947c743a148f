/*
 * Maps the record type strings the web page sends to constants.
 */
package com.dalritix.dalritix.v2.view.geniet.record

enum class RecordDialogType(val type: String) {
    WEIGHT("weight"),
    MEALSDATA("mealsData"),
    BMI("bmi"),
    EYESBODY("eyesbody"),
    WATER("water"),
    PEE("pee"),
    CONDITION("condition"),
    PERIOD("period"),
    BREAKFAST("breakfast"),
    LUNCH("lunch"),
    DINNER("dinner"),
    OTHER("other");

    companion object {
        fun fromString(type: String): RecordDialogType {
            // Matching is exact and case-sensitive, so "Weight" or an unknown string falls back to
            // WEIGHT.
            return RecordDialogType.values().find { it.type == type } ?: WEIGHT
        }
    }
}

/*
 * Holds a participant count and lists the record categories, each with its string value.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

data class Participants(
    val participants: Int
) {
    enum class Type(val value: String) {
        WEIGHT("weight"),
        MEALS("meals"),
        BLOOD_SUGAR("bloodSugar"),
        BLOOD_PRESSURE("bloodPressure"),
        BMI("bmi"),
        EYES_BODY("eyesbody"),
        WATER("water"),
        PEE("pee"),
        CONDITION("condition");
    }
}

/*
 * Bundles owner, date, isBefore, snsCondition, comment and a list of ImageDataEntity items.
 */
package com.dalritix.dalritix.v2.data.model.geniet.record

data class RequestUpLoadSetEyesBodyEntity(
    val owner: String,
    val date: String,
    val isBefore: Int,
    val contents: List<ImageDataEntity>,
    val snsCondition: Int,
    val comment: String
)

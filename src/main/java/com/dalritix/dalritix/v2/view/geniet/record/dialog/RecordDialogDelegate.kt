/*
 * Declares one call per record dialog kind, each given the date string that dialog works on.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog

interface RecordDialogDelegate {
    fun openBmiDialog(date: String)
    fun openPeeDialog(date: String)
    fun openConditionDialog(date: String)
    fun openNoonBodyDialog(date: String)
    fun openWeightDialog(date: String)
    fun openWaterDialog(date: String)
}

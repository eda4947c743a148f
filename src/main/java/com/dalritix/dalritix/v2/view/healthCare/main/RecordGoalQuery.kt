/*
 * Looks up the goal tied to one record through the view model's running repository, and the result
 * may be null.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal

// 레코드 ID로 골을 가져오는 함수
internal class RecordGoalQuery(
    private val model: HealthCareViewModel,
    private val recordId: Int,
) {
    /**
     * Each call queries the repository anew, and no result is cached.
     */
    suspend operator fun invoke(): Goal? {
        return model.runningRepo.selectGoalFromRecordId(recordId)
    }
}

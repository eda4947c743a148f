/*
 * Function value wrapping toHealthCondition on the HealthCondition companion; unlike the weight
 * and BMI mappers, its result type is a non-null HealthCondition for each condition response.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareConditionResponse
import com.dalritix.dalritix.v2.data.model.healthcare.HealthCondition

private class HealthConditionMapper(private val receiver: HealthCondition.Companion) :
    (HealthCareConditionResponse) -> @JvmSuppressWildcards HealthCondition {
    override fun invoke(response: HealthCareConditionResponse) = receiver.toHealthCondition(response)
}

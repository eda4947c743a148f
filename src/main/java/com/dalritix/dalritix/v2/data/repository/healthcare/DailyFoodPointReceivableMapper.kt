/*
 * Singleton function value converting a receivable point response into a DailyFoodPointReceivable
 * through the toPointReceivable extension; it keeps no state, so one instance serves every call.
 */
package com.dalritix.dalritix.v2.data.repository.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareReceivablePointResponse
import com.dalritix.dalritix.v2.data.api.healthcare.response.toPointReceivable
import com.dalritix.dalritix.v2.data.model.healthcare.DailyFoodPointReceivable

private object DailyFoodPointReceivableMapper :
    (HealthCareReceivablePointResponse) -> @JvmSuppressWildcards DailyFoodPointReceivable {
    override fun invoke(response: HealthCareReceivablePointResponse) = response.toPointReceivable()
}

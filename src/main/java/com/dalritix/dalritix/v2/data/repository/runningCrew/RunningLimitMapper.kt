/*
 * Exposes Limit::toLimit as the function value for mapping running limit data.
 */
package com.dalritix.dalritix.v2.data.repository.runningCrew

import com.dalritix.dalritix.v2.data.model.runningCrew.Limit

internal val runningLimitMapper = Limit::toLimit

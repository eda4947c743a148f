/*
 * Exposes Type::toRunningTypes as the function value for mapping running type lists.
 */
package com.dalritix.dalritix.v2.data.repository.runningCrew

import com.dalritix.dalritix.v2.data.model.runningCrew.Type

internal val runningTypeListMapper = Type::toRunningTypes

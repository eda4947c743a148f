/*
 * Base for responses that carry an optional ErrorResponse, null by default.
 */
package com.dalritix.dalritix.v2.base

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse

open class BaseResponse(val error: ErrorResponse? = null)

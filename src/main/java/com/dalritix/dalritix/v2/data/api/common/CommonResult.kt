package com.dalritix.dalritix.v2.data.api.common

import com.dalritix.dalritix.v2.base.BaseResponse

/**
 * 알 수 없는 값을 리턴할때 사용하기 위한 BaseResponse 의 extends
 */
data class CommonResult(val result: Any?) : BaseResponse()

package com.dalritix.dalritix.v2.view.running.view.main.free

/**
 * 러닝 레코드 생성 요청
 */
internal suspend fun RunFreeViewModel.createRecord(paramMap: HashMap<String, Any>)
        = runningRepo.createRecord(getBearerToken(), paramMap)

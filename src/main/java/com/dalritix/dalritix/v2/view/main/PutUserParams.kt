package com.dalritix.dalritix.v2.view.main

/**
 * 사용자 파라미터를 업데이트한다.
 *
 * @param params 업데이트할 사용자 파라미터
 */
suspend fun putUserParams(model: MainViewModel, params: HashMap<String, String?>) {
    // The map is forwarded unchanged, null values included; the second argument is always null.
    model.userRepo.putUser(params, null)
}

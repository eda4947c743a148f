/*
 * Carries a permission request's outcome; isGranted needs a non-empty request whose granted count
 * equals its requested count.
 */
package com.dalritix.dalritix.model

data class PermissionResult(
    val permissions: List<String>,
    val grantedList: List<String> = emptyList(),
    val deniedList: List<String> = emptyList()
) {

    // 권한 모두 동의 했을때
    fun isGranted(): Boolean {
        return permissions.size == grantedList.size && permissions.isNotEmpty()
    }
}

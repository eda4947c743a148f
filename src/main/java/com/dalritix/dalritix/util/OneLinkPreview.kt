package com.dalritix.dalritix.util

data class OneLinkPreview(
    val title: String = NOT_EMPTY_DEFAULT_VALUE,
    val description: String = NOT_EMPTY_DEFAULT_VALUE,
    val imageUrl: String = NOT_EMPTY_DEFAULT_VALUE
) {
    companion object {
        // 기본값으로 빈 문자열 대신 공백 한 칸을 사용한다.
        const val NOT_EMPTY_DEFAULT_VALUE = " "
    }
}

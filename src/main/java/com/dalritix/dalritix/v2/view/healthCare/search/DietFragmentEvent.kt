package com.dalritix.dalritix.v2.view.healthCare.search

/**
 * @property RefreshFavorites 건강즐겨찾기 데이터 초기화가 필요한 경우
 * @property RefreshDirectRegistration 건강다이렉트등록 데이터 초기화가 필요한 경우
 */
sealed interface DietFragmentEvent {
    /**
     * These are singletons, so every emission of an event equals any other.
     */
    object RefreshFavorites : DietFragmentEvent
    object RefreshDirectRegistration : DietFragmentEvent
}

/*
 * Exposes the shop screen's user name, photo URL and point count as LiveData taken from the user
 * repository, and turns a search keyword into view events. The values are read at construction and
 * again only when refreshUserData runs.
 */
package com.dalritix.dalritix.v2.view.main.shop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers

class MainShopViewModel : BaseViewModel() {

    /**
     * Declared before the LiveData fields because their initializers read the repository during
     * construction.
     */
    private val userRepository: UserRepository by lazy { UserRepositoryImpl.getInstance() }

    private val _userName = MutableLiveData(loadUserName())
    val userName: LiveData<String> get() = _userName
    private val _userPhotoUrl = MutableLiveData(userRepository.userPhotoUrl)
    val userPhotoUrl: LiveData<String?> get() = _userPhotoUrl
    private val _userPoint = MutableLiveData(userRepository.userPoint)
    val userPoint: LiveData<Int> get() = _userPoint

    fun refreshUserData() {
        _userPoint.value = userRepository.userPoint
        _userName.value = loadUserName()
        _userPhotoUrl.value = userRepository.userPhotoUrl
    }

    private fun loadUserName(): String {
        // A null name becomes a fixed default label, so userName never holds null.
        return userRepository.userName ?: "사용자"
    }

    fun search(keyword: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // Whitespace-only text still counts as a keyword; only an empty string shows the
            // toast.
            if (keyword.isNotEmpty()) {
                viewEvent(Event.ClearSearchKeyword)
                viewEvent(Event.ClearSearchFocus)
                viewEvent(Event.MoveToSearchScreen(keyword))
            } else {
                viewEvent(Event.ShowKeywordNotFoundToast)
            }
        }
    }

    sealed interface Event {

        object ClearSearchKeyword : Event

        object ClearSearchFocus : Event

        object ShowKeywordNotFoundToast : Event

        data class MoveToSearchScreen(val keyword: String) : Event

    }

}

/*
 * Turns a search keyword into one-shot events for the view. loadSearchPage and search each answer
 * an empty keyword with a toast event. Otherwise they post UI and analytics events and a coupon
 * search URL built from the keyword. refreshUserData reads the user profile on the IO dispatcher
 * and posts it. The keyword field is the only shared state: it starts from saved state and search
 * replaces it, so a later loadSearchPage reloads the latest accepted keyword.
 */
package com.dalritix.dalritix.v2.view.main.shop.search

import android.os.Bundle
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.util.common.UrlUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShopSearchViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {
    sealed interface Event {
        data class InitUserProfile(
            val userPhotoUrl: String?,
            val userName: String,
            val userPoint: Int
        ) : Event
        data class SendFirebaseEvent(
            val tag: String,
            val data: Bundle = bundleOf()
        ) : Event
        data class MoveToMoreSearchActivity(val keyword: String) : Event

        data class LoadSearchPage(val url: String) : Event
        data class InitSearchKeyword(val keyword: String) : Event
        object ShowKeywordNotFoundToast : Event
        object ClearSearchFocus : Event
    }

    private val userRepository: UserRepository by lazy { UserRepositoryImpl.getInstance() }

    private var keyword: String = ""

    init {
        // A missing saved-state entry leaves the keyword empty, so loadSearchPage then only shows
        // the not-found toast.
        keyword = savedStateHandle.get<String>("EXTRA_SEARCH_KEYWORD") ?: ""
    }

    fun refreshUserData() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val profile  = withContext(Dispatchers.IO) {
                // Repository reads run on the IO dispatcher. A null user name falls back to a
                // fixed placeholder, while the photo URL may stay null.
                Event.InitUserProfile(userRepository.userPhotoUrl, userRepository.userName ?: "\uc0ac\uc6a9\uc790", userRepository.userPoint)
            }
            viewEvent(profile)
        }
    }

    fun loadSearchPage() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            if(keyword.isEmpty()){
                viewEvent(Event.ShowKeywordNotFoundToast)
                return@launch
            }

            viewEvent(Event.InitSearchKeyword(keyword))

            // appendQueryParameter encodes the keyword, so "a b" is added to the base URL as
            // keyword=a%20b.
            val queryUrl = UrlUtils.SHOP_MOBILE_COUPON_SEARCH_URL
                .toUri().buildUpon()
                .appendQueryParameter("keyword", keyword)
                .build()
                .toString()

            viewEvent(Event.LoadSearchPage(queryUrl))
        }
    }

    fun search(keyword: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // An empty keyword leaves the stored keyword unchanged, so an earlier search stays
            // reloadable.
            if (keyword.isNotEmpty()) {
                this@ShopSearchViewModel.keyword = keyword
                viewEvent(Event.ClearSearchFocus)
                viewEvent(
                    Event.SendFirebaseEvent(
                    "dalritix_event",
                    FirebaseEventUtils.createParams("dalritix_shop_search_search")
                ))

                // Unlike loadSearchPage, no InitSearchKeyword event is sent here.
                val queryUrl = UrlUtils.SHOP_MOBILE_COUPON_SEARCH_URL
                    .toUri().buildUpon()
                    .appendQueryParameter("keyword", keyword)
                    .build()
                    .toString()

                viewEvent(Event.LoadSearchPage(queryUrl))
            } else viewEvent(Event.ShowKeywordNotFoundToast)
        }
    }
}

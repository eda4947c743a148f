/*
 * Loads a shop category for the view, by id or by title, and hands the outcome back to it. Each
 * request launches a coroutine tied to the caller's lifecycle and fetches on the IO dispatcher
 * with the current bearer token. It then returns to the main thread to call initViewData or
 * showErrorToast.
 */
package com.dalritix.dalritix.view.main.shop.category

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.repository.main.shop.category.CategoryRepository
import com.dalritix.dalritix.v2.data.repository.main.shop.category.CategoryRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryPresenter(private val view: CategoryContract.View) : CategoryContract.Presenter {

    private val categoryRepository: CategoryRepository = CategoryRepositoryImpl.newInstance()
    /**
     * Built on the first token lookup, which happens on an IO thread inside a fetch, not when the
     * presenter is created.
     */
    private val userRepository : UserRepository by lazy { UserRepositoryImpl.getInstance() }
    private fun getBearerToken() = userRepository.getBearerToken()

    /**
     * Exceptions thrown in either request, including from the token lookup or the repository call,
     * are only logged here, so the view gets neither data nor an error toast.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, e ->
        CLog.e("CategoryPresenter", e)
    }

    override fun getCategoryData(lifecycleOwner: LifecycleOwner, categoryId: Int) {
        // lifecycleScope cancels the request when the owner is destroyed and runs on the main
        // dispatcher, so the view callbacks below run on the main thread.
        lifecycleOwner.lifecycleScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.IO) {
                categoryRepository.getCategory(getBearerToken(), categoryId)
            }.result(
                { data -> view.initViewData(data) },
                { response -> view.showErrorToast() },
            )
        }
    }

    /**
     * Same flow as the id overload, except that it looks the category up by title.
     */
    override fun getCategoryData(lifecycleOwner: LifecycleOwner, categoryTitle: String) {
        lifecycleOwner.lifecycleScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.IO) {
                categoryRepository.getCategory(getBearerToken(), categoryTitle)
            }.result(
                { data -> view.initViewData(data) },
                { response -> view.showErrorToast() },
            )
        }
    }
}

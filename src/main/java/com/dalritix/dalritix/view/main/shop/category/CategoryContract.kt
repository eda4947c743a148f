/*
 * Contract for a shop category screen: the presenter loads a category by numeric id or by title,
 * and the view receives either the data or an error signal.
 */
package com.dalritix.dalritix.view.main.shop.category

import androidx.lifecycle.LifecycleOwner

import com.dalritix.dalritix.view.main.shop.category.model.CategoryData

interface CategoryContract {
    interface Presenter {
        fun getCategoryData(lifecycleOwner: LifecycleOwner, categoryId: Int)
        fun getCategoryData(lifecycleOwner: LifecycleOwner, categoryTitle: String)
    }
    interface View {
        fun initViewData(categoryData: CategoryData)

        fun showErrorToast()
    }
}

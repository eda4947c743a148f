/*
 * Declares the View and Model roles that NewsArticleTabAdapter implements, adding nothing to the
 * base adapter contract.
 */
package com.dalritix.dalritix.adapter.news.article;

import com.dalritix.dalritix.adapter.BaseAdapterContract;

public interface NewsArticleTabContract {
    interface View extends BaseAdapterContract.View {

    }

    interface Model extends BaseAdapterContract.Model {

    }
}

/*
 * Declares the view and presenter roles for the diet tip screen; the presenter receives adapters
 * split into a data part and a refresh part, then loads their data.
 */
package com.dalritix.dalritix.view.diet;

import com.dalritix.dalritix.adapter.diet.populer.DietPopularPostListAdapterContract;
import com.dalritix.dalritix.adapter.diet.shortcut.DietShortcutGridAdapterContract;

public interface DietTipContract {
    /**
     * Empty, so a screen can attach without supplying any callbacks.
     */
    interface View {
    }

    interface Presenter {
        void attachView(DietTipContract.View view);

        void loadShortcutData();

        void loadPopularPostData();

        void setShortcutGridAdapterModel(DietShortcutGridAdapterContract.Model shortcutGridAdapterModel);

        void setShortcutGridAdapterView(DietShortcutGridAdapterContract.View shortcutGridAdapterView);

        void setPopularListAdapterModel(DietPopularPostListAdapterContract.Model popularListAdapterModel);

        void setPopularListAdapterView(DietPopularPostListAdapterContract.View popularListAdapterView);
    }
}

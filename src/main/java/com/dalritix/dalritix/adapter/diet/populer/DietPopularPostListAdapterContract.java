/*
 * Model takes the new list and View redraws it; callers call setList first, then notifyAdapter.
 */
package com.dalritix.dalritix.adapter.diet.populer;

import com.dalritix.util.network.model.DietPopularPost;

import java.util.ArrayList;

public interface DietPopularPostListAdapterContract {
    interface Model {
        void setList(ArrayList<DietPopularPost> list);
    }

    interface View {
        void notifyAdapter();
    }
}

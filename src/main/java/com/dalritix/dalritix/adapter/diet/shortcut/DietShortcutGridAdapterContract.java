/*
 * Model takes the new list and View redraws it; callers call setList first, then notifyAdapter.
 */
package com.dalritix.dalritix.adapter.diet.shortcut;

import com.dalritix.util.network.model.DietShortcut;

import java.util.ArrayList;

public interface DietShortcutGridAdapterContract {
    interface Model {
        void setList(ArrayList<DietShortcut> list);
    }

    interface View {
        void notifyAdapter();
    }
}

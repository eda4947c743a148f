/*
 * Splits the drawer shortcut adapter's API into a refresh call and a list setter, both implemented
 * by DrawerShortcutListAdapter.
 */
package com.dalritix.dalritix.adapter.drawershortcut;

import com.dalritix.dalritix.util.model.DrawerShortcut;

import java.util.ArrayList;

public interface DrawerShortcutListAdapterContract {

    interface View {
        void notifyAdapter();
    }

    interface Model {
        void setList(ArrayList<DrawerShortcut> dashboardList);
    }
}

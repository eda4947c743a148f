/*
 * Splits the tab list adapter's interface into a View side for selection, click wiring and redraw,
 * and a Model side that supplies the tab list.
 */
package com.dalritix.dalritix.adapter.news.tab;

import com.dalritix.dalritix.listener.OnClickNewTabListener;
import com.dalritix.dalritix.model.ZumNewsTabSelector;

import java.util.ArrayList;

public interface DrawerNewsTabListAdapterContract {
    interface View {
        void selectTab(int position);
        void setOnClickListener(OnClickNewTabListener l);
        void notifyAdapter();
    }

    interface Model {
        void setList(ArrayList<ZumNewsTabSelector> list);
    }
}

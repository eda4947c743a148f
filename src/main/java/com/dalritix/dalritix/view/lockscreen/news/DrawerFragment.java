/*
 * Abstract drawer fragment: subclasses implement opening and hiding, with a public mOnOpened flag.
 */
package com.dalritix.dalritix.view.lockscreen.news;

import androidx.fragment.app.Fragment;

public abstract class DrawerFragment extends Fragment {
    public boolean mOnOpened = false;
    public abstract void openDrawer();

    public abstract void hideDrawer();
}

/*
 * Adapter callbacks split into a view side that refreshes and a model side that takes a new list.
 */
package com.dalritix.dalritix.base;

import java.util.ArrayList;

/**
 * Adapter MVP Pattern
 */
public interface BaseAdapterContract {

    interface View {
        void notifyAdapter();
    }

    interface Model {
        void setList(ArrayList<?> list);
    }

}

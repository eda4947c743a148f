/*
 * Splits an adapter into a list-taking Model role and a refresh View role.
 */
package com.dalritix.dalritix.adapter;

import java.util.ArrayList;

public interface BaseAdapterContract
{
    interface Model
    {
        void setList(ArrayList<?> list);
    }

    interface View
    {
        void notifyAdapter();
    }
}

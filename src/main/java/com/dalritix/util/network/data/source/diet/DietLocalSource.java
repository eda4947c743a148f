/*
 * Callback-style source of the diet shortcuts, which DietRepo delegates to.
 */
package com.dalritix.util.network.data.source.diet;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.DietShortcut;

import java.util.ArrayList;

public interface DietLocalSource {
    void getShortcuts(CallbackListener<ArrayList<DietShortcut>> listener);
}

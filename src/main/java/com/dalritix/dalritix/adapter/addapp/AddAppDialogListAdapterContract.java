/*
 * Splits the app list adapter's duties into redrawing (View) and receiving data (Model).
 * AddAppDialogListAdapter implements both.
 */
package com.dalritix.dalritix.adapter.addapp;

import com.dalritix.dalritix.model.AddAppInfo;

import java.util.List;

public interface AddAppDialogListAdapterContract {
    interface View {
        void notifyAdapter();
    }

    interface Model {
        void setList(List<AddAppInfo> overlayLive);
    }
}

/*
 * Asynchronous browser-setting contract shared by the remote source and the repository that wraps
 * it.
 */
package com.dalritix.util.network.data.source.browsersetting;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.BrowserSetting;

public interface BrowserSettingSource {
    void getBrowserSetting(CallbackListener<BrowserSetting.Result> listener);
}

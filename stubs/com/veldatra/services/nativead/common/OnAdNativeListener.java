// Stand-in for the Momento ad SDK (ad service, not shipped here): native ad callbacks.
package com.veldatra.services.nativead.common;

import com.veldatra.services.common.MomentoError;

public interface OnAdNativeListener {
    void onLoaded();

    void onFailed(MomentoError error);

    void onShow();

    void onClick(String requestId);
}

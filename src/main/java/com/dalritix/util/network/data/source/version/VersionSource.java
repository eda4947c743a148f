/*
 * Contract shared by VersionRepo and VersionRemoteDataSource; both methods report asynchronously
 * through the listener instead of returning values.
 */
package com.dalritix.util.network.data.source.version;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Version;

import okhttp3.ResponseBody;

public interface VersionSource {
    void getVersion(CallbackListener<Version> callback);
    void getDownloadVersionFile(CallbackListener<ResponseBody> callback);
}
